package com.ixtafen.pool;

public final class R$string {
  public static int sp_tag = 2132017845;

  private R$string() {}
}
