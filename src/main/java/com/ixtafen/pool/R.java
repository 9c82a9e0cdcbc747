package com.ixtafen.pool;

public final class R {

    private R() {
    }

    public static final class raw {
      public static int pool_value_mapping = 2131951636;

      private raw() {}
    }

    public static final class string {
      public static int sp_tag = 2132017845;

      private string() {}
    }
}
