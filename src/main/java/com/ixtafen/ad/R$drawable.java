package com.ixtafen.ad;

/**
 * Drawable resource ids; the private constructor blocks instantiation.
 */
public final class R$drawable {
  public static int abc_ic_clear_material = 2131230793;

  private R$drawable() {
  }
}
