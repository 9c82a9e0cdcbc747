package com.ixtafen.ad;

/**
 * Style resource ids; the private constructor blocks instantiation.
 */
public final class R$style {
  public static int InterstitialDialog = 2132083066;

  private R$style() {
  }
}
