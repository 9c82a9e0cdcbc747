package com.ixtafen.service.update;

/**
 * Menu IDs carry type byte 0x10, where layouts carry 0x0e.
 */
public final class R$menu {
  public static int mediation_debugger_activity_menu = 0x7f100001;

  private R$menu() {}
}
