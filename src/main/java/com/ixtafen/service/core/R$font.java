package com.ixtafen.service.core;

public final class R$font {

  public static int roboto_medium_numbers = 0x7f090000;

  private R$font() {}
}
