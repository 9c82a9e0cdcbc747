package com.ew.sdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ew_task_adlabel = 0x7f060e00;

        private color() {
        }
    }

    public static final class drawable {
        public static int ew_task_adlabel_bg = 0x7f080e00;
        public static int ew_task_two_adlabel_bg = 0x7f080e01;

        private drawable() {
        }
    }

    public static final class id {
        public static int ew_ivClose = 0x7f0b0e00;
        public static int ew_task_actionbar_back = 0x7f0b0e01;
        public static int ew_task_actionbar_more = 0x7f0b0e02;
        public static int ew_task_actionbar_title = 0x7f0b0e03;
        public static int ew_task_copy = 0x7f0b0e04;
        public static int ew_task_default_browser = 0x7f0b0e05;
        public static int ew_task_default_clean = 0x7f0b0e06;
        public static int ew_task_refresh = 0x7f0b0e07;
        public static int ew_tvButton = 0x7f0b0e08;
        public static int ew_tv_congratulations = 0x7f0b0e09;
        public static int ew_tv_rewards_msg = 0x7f0b0e0a;

        private id() {
        }
    }

    public static final class layout {
        public static int ew_rewardsmsg_dialog = 0x7f0e0e00;
        public static int ew_task_actionbar_more_view = 0x7f0e0e01;
        public static int ew_task_actionbar_view = 0x7f0e0e02;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ew_task_blackclose = 0x7f110e00;
        public static int ew_task_white_back = 0x7f110e01;
        public static int ew_task_white_close = 0x7f110e02;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ew_task_adLabel = 0x7f140e00;

        private string() {
        }
    }

    public static final class style {
        public static int ew_task_full_dialog = 0x7f150e00;
        public static int ew_task_wrap_dialog = 0x7f150e01;

        private style() {
        }
    }
}
