package com.ixtafen.debugger;

/**
 * Resource ids of the debugger library, the same ids as in the app's resource table.
 */
public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int arrow = 2131428635;
        public static int content = 2131427615;
        public static int edittext = 0x7f0b0e41;
        public static int recycler_view = 2131428383;
        public static int refresh = 0x7f0b0e40;
        public static int spinner = 0x7f0b0479;
        public static int value = 2131428592;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_ads_display = 0x7f0e0740;
        public static int debugger_divider_line = 2131624280;
        public static int debugger_item_bool = 2131624281;
        public static int debugger_item_group = 2131624282;
        public static int debugger_item_simple = 2131624283;
        public static int debugger_item_sp_value = 2131624284;
        public static int debugger_item_value = 2131624285;
        public static int edit_pool_value = 0x7f0e0741;
    }

    public static final class raw {
        private raw() {
        }

        public static int debugger_display = 2131951621;
    }
}
