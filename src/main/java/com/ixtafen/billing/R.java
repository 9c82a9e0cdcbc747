package com.ixtafen.billing;

/**
 * Resource ids of the billing library, the same ids as in the app's resource table.
 */
public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int billing_msg_error_buy_fail = 2132019072;
        public static int billing_msg_error_fail_init_buy = 2132019073;
        public static int billing_msg_error_play_store_not_installed = 2132019074;
        public static int billing_msg_error_try_soon = 2132019075;
    }
}
