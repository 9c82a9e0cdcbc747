package com.ixtafen.dialog.rate;

public final class R {
    private R() {
    }

    public static final class id {
        public static int btRate = 0x7f0b00ed;
        public static int conLayout = 0x7f0b0119;
        public static int ivClose = 0x7f0b0282;
        public static int ivHand = 0x7f0b0283;
        public static int ratingBar = 0x7f0b0417;
        public static int tvTip = 0x7f0b04e4;

        private id() {
        }
    }

    public static final class layout {
        public static int ixtafen_lib_rate_layout = 0x7f0e06c0;

        private layout() {
        }
    }

    public static final class style {
        public static int IxtafenRateDialog = 0x7f1506c0;

        private style() {
        }
    }
}
