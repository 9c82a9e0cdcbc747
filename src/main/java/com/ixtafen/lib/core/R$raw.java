/*
 * Lists the IDs of raw file resources, with type byte 0x13, whose bytes code reads as a stream via
 * Resources.openRawResource. The four entries run from 0x0007 to 0x000a.
 */
package com.ixtafen.lib.core;

/**
 * Helper class for finding the identifier of the resources contained in this module.
 */
public final class R$raw {
  /**
   * Resource type "raw".
   */
  public static int ew_policy_cn_policy = 0x7f130007;

  public static int ew_policy_cn_terms = 0x7f130008;

  public static int ew_policy_gp_policy = 0x7f130009;

  public static int ew_policy_gp_terms = 0x7f13000a;

  private R$raw() {}
}
