package com.ixtafen.analytics.event;

public final class R {

    private R() {
    }

    public static final class layout {
      public static int debugger_conifg_edit_dialog = 0x7f0e004c;

      /**
       * The private constructor keeps this holder of static ids from being instantiated.
       */
      private layout() {}
    }
}
