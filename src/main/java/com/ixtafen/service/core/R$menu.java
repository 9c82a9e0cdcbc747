package com.ixtafen.service.core;

public final class R$menu {

  public static int mediation_debugger_activity_menu = 0x7f100001;

  private R$menu() {}
}
