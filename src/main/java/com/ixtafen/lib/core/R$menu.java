/*
 * Holds the ID of one menu resource, with type byte 0x10, which code passes to a menu inflater.
 */
package com.ixtafen.lib.core;

/**
 * Helper class for finding the identifier of the resources contained in this module.
 */
public final class R$menu {
  /**
   * Resource type "menu".
   */
  public static int mediation_debugger_activity_menu = 0x7f100001;

  private R$menu() {}
}
