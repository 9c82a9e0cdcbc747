package com.ixtafen.glibrary.common;

/**
 * Resource ids of the common library, the same ids as in the app's resource table.
 */
public final class R {

    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int activity_enter_of_in = 2130968610;
        public static int activity_exit_of_in = 2130968611;
        public static int activity_exit_of_out = 2130968612;
    }

    public static final class id {
        private id() {
        }

        public static int content = 2131427615;
        public static int imageloader_uri = 2131428636;
        public static int snackbar_text = 2131428464;
        public static int value = 2131428592;
    }

    public static final class layout {
        private layout() {
        }

        public static int debugger_item_sp_value = 2131624284;
    }

    public static final class string {
        private string() {
        }

        public static int permission_setting = 2132018051;
    }
}
