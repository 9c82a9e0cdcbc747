package com.ixtafen.analytics.config;

public final class R$layout {
  public static int debugger_conifg_edit_dialog = 0x7f0e004c;

  public static int debugger_item_config = 0x7f0e0050;

  /**
   * The private constructor keeps this holder of static ids from being instantiated.
   */
  private R$layout() {}
}
