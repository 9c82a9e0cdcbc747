package com.ixtafen.ad;

/**
 * XML resource ids; the private constructor blocks instantiation.
 */
public final class R$xml {
  public static int anythink_bk_gdt_file_path = 2132213760;

  public static int anythink_bk_sigmob_file_path = 2132213761;

  public static int anythink_bk_tt_file_path = 2132213762;

  private R$xml() {
  }
}
