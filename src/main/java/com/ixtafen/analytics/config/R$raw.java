package com.ixtafen.analytics.config;

public final class R$raw {
  public static int ew_default_config = 0x7f130006;

  /**
   * The private constructor keeps this holder of static ids from being instantiated.
   */
  private R$raw() {}
}
