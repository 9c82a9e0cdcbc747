/*
 * Lists the IDs of quantity-dependent string resources, with type byte 0x12. Code reads them
 * through Resources.getQuantityString with a count, which picks the right plural form.
 */
package com.ixtafen.lib.core;

/**
 * Helper class for finding the identifier of the resources contained in this module.
 */
public final class R$plurals {
  /**
   * Resource type "plurals".
   */
  public static int exo_controls_fastforward_by_amount_description = 0x7f120002;

  public static int exo_controls_rewind_by_amount_description = 0x7f120003;

  public static int mtrl_badge_content_description = 0x7f120004;

  private R$plurals() {}
}
