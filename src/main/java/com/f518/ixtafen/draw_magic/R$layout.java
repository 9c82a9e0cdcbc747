package com.f518.ixtafen.draw_magic;

public final class R$layout {
    public static int activity_magic = 2131623966;
    public static int activity_main = 2131623967;
    public static int activity_main2 = 2131623968;
    public static int activity_purchase = 2131623969;
    public static int activity_share = 2131623970;
    public static int activity_spiro3 = 2131623971;
    public static int activity_splash = 2131623972;
    public static int activity_webview = 2131623973;
    public static int activity_zb = 2131623974;
    public static int activity_zb_magic = 2131623975;
    public static int applovin_exit_native = 2131623978;
    public static int applovin_interstitial_native = 2131623990;
    public static int btn_ad = 2131624005;
    public static int btn_vip = 2131624006;
    public static int color_picker = 2131624007;
    public static int dialog_ad_loading = 2131624036;
    public static int dialog_add_ink = 2131624037;
    public static int dialog_birthday = 2131624038;
    public static int dialog_choose = 2131624039;
    public static int dialog_color_picker = 2131624040;
    public static int dialog_create = 2131624041;
    public static int dialog_delete = 2131624042;
    public static int dialog_demo_tip = 2131624043;
    public static int dialog_enter_game = 2131624044;
    public static int dialog_exit = 2131624045;
    public static int dialog_follow = 2131624046;
    public static int dialog_force_spiro = 2131624047;
    public static int dialog_free_trial_brush = 2131624048;
    public static int dialog_game_wait = 2131624049;
    public static int dialog_paint_upgrade = 2131624050;
    public static int dialog_rate = 2131624051;
    public static int dialog_redraw = 2131624052;
    public static int dialog_spiro = 2131624053;
    public static int dialog_spiro_tip = 2131624054;
    public static int dialog_try_zb = 2131624055;
    public static int dialog_unlock_brush = 2131624056;
    public static int dialog_unlock_mask = 2131624057;
    public static int dialog_work = 2131624058;
    public static int dialog_zb = 2131624059;
    public static int ew_policy_dialog_policy_exit_confirm = 2131624068;
    public static int ew_policy_dialog_private_policy_gp = 2131624070;
    public static int fragment_design = 2131624097;
    public static int fragment_divine = 2131624098;
    public static int fragment_home = 2131624099;
    public static int fragment_menu = 2131624100;
    public static int item_ad_home = 2131624112;
    public static int item_adapter_title = 2131624113;
    public static int item_home = 2131624114;
    public static int item_pen = 2131624115;
    public static int item_pop_brush = 2131624116;
    public static int item_spiro = 2131624117;
    public static int item_spiro_btn = 2131624118;
    public static int item_spiro_style = 2131624119;
    public static int item_sub_zb = 2131624120;
    public static int progress_loading = 2131624267;
    public static int share_zb = 2131624273;
    public static int spiro_sidebar = 2131624275;
    public static int tab_indicator = 2131624277;

    private R$layout() {
    }
}
