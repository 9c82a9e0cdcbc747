package com.ixtafen.ad;

/**
 * Layout resource ids; the private constructor blocks instantiation.
 */
public final class R$layout {
  public static int topon_dialog_interstitial = 2131624279;

  private R$layout() {
  }
}
