package com.ixtafen.analytics.config;

public final class R$id {
  public static int content = 0x7f0b011f;

  public static int value = 0x7f0b04f0;

  /**
   * The private constructor keeps this holder of static ids from being instantiated.
   */
  private R$id() {}
}
