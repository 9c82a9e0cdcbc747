package com.ixtafen.analytics.config;

public final class R {

    private R() {
    }

    public static final class id {
      public static int content = 0x7f0b011f;

      public static int value = 0x7f0b04f0;

      /**
       * The private constructor keeps this holder of static ids from being instantiated.
       */
      private id() {}
    }

    public static final class layout {
      public static int debugger_conifg_edit_dialog = 0x7f0e004c;

      public static int debugger_item_config = 0x7f0e0050;

      /**
       * The private constructor keeps this holder of static ids from being instantiated.
       */
      private layout() {}
    }

    public static final class raw {
      public static int ew_default_config = 0x7f130006;

      /**
       * The private constructor keeps this holder of static ids from being instantiated.
       */
      private raw() {}
    }
}
