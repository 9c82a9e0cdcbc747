package com.ixtafen.pool;

public final class R$raw {
  public static int pool_value_mapping = 2131951636;

  private R$raw() {}
}
