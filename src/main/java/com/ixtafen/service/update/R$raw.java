package com.ixtafen.service.update;

/**
 * Raw resource IDs use type byte 0x13, with entries 0x0007 to 0x000a.
 */
public final class R$raw {
  public static int ew_policy_cn_policy = 0x7f130007;

  public static int ew_policy_cn_terms = 0x7f130008;

  public static int ew_policy_gp_policy = 0x7f130009;

  public static int ew_policy_gp_terms = 0x7f13000a;

  private R$raw() {}
}
