/*
 * Holds the ID of one font resource, with type byte 0x09, for Android lookups.
 */
package com.ixtafen.lib.core;

/**
 * Helper class for finding the identifier of the resources contained in this module.
 */
public final class R$font {
  /**
   * Resource type "font".
   */
  public static int roboto_medium_numbers = 0x7f090000;

  private R$font() {}
}
