package com.ixtafen.nativead;

public final class R {

    private R() {
    }

    public static final class drawable {
      public static int abc_ab_share_pack_mtrl_alpha=0x7f080032;

      public static int abc_action_bar_item_background_material=0x7f080033;

      public static int abc_btn_borderless_material=0x7f080034;

      public static int abc_btn_check_material=0x7f080035;

      public static int abc_btn_check_material_anim=0x7f080036;

      public static int abc_btn_check_to_on_mtrl_000=0x7f080037;

      public static int abc_btn_check_to_on_mtrl_015=0x7f080038;

      public static int abc_btn_colored_material=0x7f080039;

      public static int abc_btn_default_mtrl_shape=0x7f08003a;

      public static int abc_btn_radio_material=0x7f08003b;

      public static int abc_btn_radio_material_anim=0x7f08003c;

      public static int abc_btn_radio_to_on_mtrl_000=0x7f08003d;

      public static int abc_btn_radio_to_on_mtrl_015=0x7f08003e;

      public static int abc_btn_switch_to_on_mtrl_00001=0x7f08003f;

      public static int abc_btn_switch_to_on_mtrl_00012=0x7f080040;

      public static int abc_cab_background_internal_bg=0x7f080041;

      public static int abc_cab_background_top_material=0x7f080042;

      public static int abc_cab_background_top_mtrl_alpha=0x7f080043;

      public static int abc_control_background_material=0x7f080044;

      public static int abc_dialog_material_background=0x7f080045;

      public static int abc_edit_text_material=0x7f080046;

      public static int abc_ic_ab_back_material=0x7f080047;

      public static int abc_ic_arrow_drop_right_black_24dp=0x7f080048;

      public static int abc_ic_clear_material=0x7f080049;

      public static int abc_ic_commit_search_api_mtrl_alpha=0x7f08004a;

      public static int abc_ic_go_search_api_material=0x7f08004b;

      public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f08004c;

      public static int abc_ic_menu_cut_mtrl_alpha=0x7f08004d;

      public static int abc_ic_menu_overflow_material=0x7f08004e;

      public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f08004f;

      public static int abc_ic_menu_selectall_mtrl_alpha=0x7f080050;

      public static int abc_ic_menu_share_mtrl_alpha=0x7f080051;

      public static int abc_ic_search_api_material=0x7f080052;

      public static int abc_ic_voice_search_api_material=0x7f080053;

      public static int abc_item_background_holo_dark=0x7f080054;

      public static int abc_item_background_holo_light=0x7f080055;

      public static int abc_list_divider_material=0x7f080056;

      public static int abc_list_divider_mtrl_alpha=0x7f080057;

      public static int abc_list_focused_holo=0x7f080058;

      public static int abc_list_longpressed_holo=0x7f080059;

      public static int abc_list_pressed_holo_dark=0x7f08005a;

      public static int abc_list_pressed_holo_light=0x7f08005b;

      public static int abc_list_selector_background_transition_holo_dark=0x7f08005c;

      public static int abc_list_selector_background_transition_holo_light=0x7f08005d;

      public static int abc_list_selector_disabled_holo_dark=0x7f08005e;

      public static int abc_list_selector_disabled_holo_light=0x7f08005f;

      public static int abc_list_selector_holo_dark=0x7f080060;

      public static int abc_list_selector_holo_light=0x7f080061;

      public static int abc_menu_hardkey_panel_mtrl_mult=0x7f080062;

      public static int abc_popup_background_mtrl_mult=0x7f080063;

      public static int abc_ratingbar_indicator_material=0x7f080064;

      public static int abc_ratingbar_material=0x7f080065;

      public static int abc_ratingbar_small_material=0x7f080066;

      public static int abc_scrubber_control_off_mtrl_alpha=0x7f080067;

      public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f080068;

      public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f080069;

      public static int abc_scrubber_primary_mtrl_alpha=0x7f08006a;

      public static int abc_scrubber_track_mtrl_alpha=0x7f08006b;

      public static int abc_seekbar_thumb_material=0x7f08006c;

      public static int abc_seekbar_tick_mark_material=0x7f08006d;

      public static int abc_seekbar_track_material=0x7f08006e;

      public static int abc_spinner_mtrl_am_alpha=0x7f08006f;

      public static int abc_spinner_textfield_background_material=0x7f080070;

      public static int abc_star_black_48dp=0x7f080071;

      public static int abc_star_half_black_48dp=0x7f080072;

      public static int abc_switch_thumb_material=0x7f080073;

      public static int abc_switch_track_mtrl_alpha=0x7f080074;

      public static int abc_tab_indicator_material=0x7f080075;

      public static int abc_tab_indicator_mtrl_alpha=0x7f080076;

      public static int abc_text_cursor_material=0x7f080077;

      public static int abc_text_select_handle_left_mtrl=0x7f080078;

      public static int abc_text_select_handle_middle_mtrl=0x7f080079;

      public static int abc_text_select_handle_right_mtrl=0x7f08007a;

      public static int abc_textfield_activated_mtrl_alpha=0x7f08007b;

      public static int abc_textfield_default_mtrl_alpha=0x7f08007c;

      public static int abc_textfield_search_activated_mtrl_alpha=0x7f08007d;

      public static int abc_textfield_search_default_mtrl_alpha=0x7f08007e;

      public static int abc_textfield_search_material=0x7f08007f;

      public static int abc_vector_test=0x7f080080;

      public static int applovin_ic_check_mark_bordered=0x7f0800da;

      public static int applovin_ic_check_mark_borderless=0x7f0800db;

      public static int applovin_ic_disclosure_arrow=0x7f0800dc;

      public static int applovin_ic_mediation_admob=0x7f0800dd;

      public static int applovin_ic_mediation_applovin=0x7f0800df;

      public static int applovin_ic_mediation_chartboost=0x7f0800e2;

      public static int applovin_ic_mediation_facebook=0x7f0800e3;

      public static int applovin_ic_mediation_fyber=0x7f0800e4;

      public static int applovin_ic_mediation_google_ad_manager=0x7f0800e5;

      public static int applovin_ic_mediation_hyprmx=0x7f0800e6;

      public static int applovin_ic_mediation_inmobi=0x7f0800e7;

      public static int applovin_ic_mediation_ironsource=0x7f0800e8;

      public static int applovin_ic_mediation_line=0x7f0800e9;

      public static int applovin_ic_mediation_maio=0x7f0800ea;

      public static int applovin_ic_mediation_mintegral=0x7f0800eb;

      public static int applovin_ic_mediation_mytarget=0x7f0800ee;

      public static int applovin_ic_mediation_nend=0x7f0800ef;

      public static int applovin_ic_mediation_ogury_presage=0x7f0800f0;

      public static int applovin_ic_mediation_pangle=0x7f0800f1;

      public static int applovin_ic_mediation_placeholder=0x7f0800f2;

      public static int applovin_ic_mediation_smaato=0x7f0800f3;

      public static int applovin_ic_mediation_tiktok=0x7f0800f4;

      public static int applovin_ic_mediation_unity=0x7f0800f5;

      public static int applovin_ic_mediation_vungle=0x7f0800f7;

      public static int applovin_ic_mediation_yandex=0x7f0800f8;

      public static int applovin_ic_white_small=0x7f080102;

      public static int applovin_ic_x_mark=0x7f080103;

      public static int avd_hide_password=0x7f08010c;

      public static int avd_show_password=0x7f08010d;

      public static int btn_checkbox_checked_mtrl=0x7f08011e;

      public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08011f;

      public static int btn_checkbox_unchecked_mtrl=0x7f080120;

      public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080121;

      public static int btn_radio_off_mtrl=0x7f080122;

      public static int btn_radio_off_to_on_mtrl_animation=0x7f080123;

      public static int btn_radio_on_mtrl=0x7f080124;

      public static int btn_radio_on_to_off_mtrl_animation=0x7f080125;

      public static int common_full_open_on_phone=0x7f080139;

      public static int common_google_signin_btn_icon_dark=0x7f08013a;

      public static int common_google_signin_btn_icon_dark_focused=0x7f08013b;

      public static int common_google_signin_btn_icon_dark_normal=0x7f08013c;

      public static int common_google_signin_btn_icon_dark_normal_background=0x7f08013d;

      public static int common_google_signin_btn_icon_disabled=0x7f08013e;

      public static int common_google_signin_btn_icon_light=0x7f08013f;

      public static int common_google_signin_btn_icon_light_focused=0x7f080140;

      public static int common_google_signin_btn_icon_light_normal=0x7f080141;

      public static int common_google_signin_btn_icon_light_normal_background=0x7f080142;

      public static int common_google_signin_btn_text_dark=0x7f080143;

      public static int common_google_signin_btn_text_dark_focused=0x7f080144;

      public static int common_google_signin_btn_text_dark_normal=0x7f080145;

      public static int common_google_signin_btn_text_dark_normal_background=0x7f080146;

      public static int common_google_signin_btn_text_disabled=0x7f080147;

      public static int common_google_signin_btn_text_light=0x7f080148;

      public static int common_google_signin_btn_text_light_focused=0x7f080149;

      public static int common_google_signin_btn_text_light_normal=0x7f08014a;

      public static int common_google_signin_btn_text_light_normal_background=0x7f08014b;

      public static int design_fab_background=0x7f08014c;

      public static int design_ic_visibility=0x7f08014d;

      public static int design_ic_visibility_off=0x7f08014e;

      public static int design_password_eye=0x7f08014f;

      public static int design_snackbar_background=0x7f080150;

      public static int exo_edit_mode_logo=0x7f080172;

      public static int exo_ic_audiotrack=0x7f080173;

      public static int exo_ic_check=0x7f080174;

      public static int exo_ic_chevron_left=0x7f080175;

      public static int exo_ic_chevron_right=0x7f080176;

      public static int exo_ic_default_album_image=0x7f080177;

      public static int exo_ic_forward=0x7f080178;

      public static int exo_ic_fullscreen_enter=0x7f080179;

      public static int exo_ic_fullscreen_exit=0x7f08017a;

      public static int exo_ic_pause_circle_filled=0x7f08017b;

      public static int exo_ic_play_circle_filled=0x7f08017c;

      public static int exo_ic_rewind=0x7f08017d;

      public static int exo_ic_settings=0x7f08017e;

      public static int exo_ic_skip_next=0x7f08017f;

      public static int exo_ic_skip_previous=0x7f080180;

      public static int exo_ic_speed=0x7f080181;

      public static int exo_ic_subtitle_off=0x7f080182;

      public static int exo_ic_subtitle_on=0x7f080183;

      public static int exo_icon_circular_play=0x7f080184;

      public static int exo_icon_fastforward=0x7f080185;

      public static int exo_icon_fullscreen_enter=0x7f080186;

      public static int exo_icon_fullscreen_exit=0x7f080187;

      public static int exo_icon_next=0x7f080188;

      public static int exo_icon_pause=0x7f080189;

      public static int exo_icon_play=0x7f08018a;

      public static int exo_icon_previous=0x7f08018b;

      public static int exo_icon_repeat_all=0x7f08018c;

      public static int exo_icon_repeat_off=0x7f08018d;

      public static int exo_icon_repeat_one=0x7f08018e;

      public static int exo_icon_rewind=0x7f08018f;

      public static int exo_icon_shuffle_off=0x7f080190;

      public static int exo_icon_shuffle_on=0x7f080191;

      public static int exo_icon_stop=0x7f080192;

      public static int exo_icon_vr=0x7f080193;

      public static int exo_notification_fastforward=0x7f0801a2;

      public static int exo_notification_next=0x7f0801a3;

      public static int exo_notification_pause=0x7f0801a4;

      public static int exo_notification_play=0x7f0801a5;

      public static int exo_notification_previous=0x7f0801a6;

      public static int exo_notification_rewind=0x7f0801a7;

      public static int exo_notification_small_icon=0x7f0801a8;

      public static int exo_notification_stop=0x7f0801a9;

      public static int exo_rounded_rectangle=0x7f0801aa;

      public static int exo_styled_controls_audiotrack=0x7f0801ab;

      public static int exo_styled_controls_check=0x7f0801ac;

      public static int exo_styled_controls_fastforward=0x7f0801ad;

      public static int exo_styled_controls_fullscreen_enter=0x7f0801ae;

      public static int exo_styled_controls_fullscreen_exit=0x7f0801af;

      public static int exo_styled_controls_next=0x7f0801b0;

      public static int exo_styled_controls_overflow_hide=0x7f0801b1;

      public static int exo_styled_controls_overflow_show=0x7f0801b2;

      public static int exo_styled_controls_pause=0x7f0801b3;

      public static int exo_styled_controls_play=0x7f0801b4;

      public static int exo_styled_controls_previous=0x7f0801b5;

      public static int exo_styled_controls_repeat_all=0x7f0801b6;

      public static int exo_styled_controls_repeat_off=0x7f0801b7;

      public static int exo_styled_controls_repeat_one=0x7f0801b8;

      public static int exo_styled_controls_rewind=0x7f0801b9;

      public static int exo_styled_controls_settings=0x7f0801ba;

      public static int exo_styled_controls_shuffle_off=0x7f0801bb;

      public static int exo_styled_controls_shuffle_on=0x7f0801bc;

      public static int exo_styled_controls_speed=0x7f0801bd;

      public static int exo_styled_controls_subtitle_off=0x7f0801be;

      public static int exo_styled_controls_subtitle_on=0x7f0801bf;

      public static int exo_styled_controls_vr=0x7f0801c0;

      public static int googleg_disabled_color_18=0x7f0801e7;

      public static int googleg_standard_color_18=0x7f0801e8;

      public static int ic_clock_black_24dp=0x7f080214;

      public static int ic_keyboard_black_24dp=0x7f080224;

      public static int ic_mtrl_checked_circle=0x7f08022d;

      public static int ic_mtrl_chip_checked_black=0x7f08022e;

      public static int ic_mtrl_chip_checked_circle=0x7f08022f;

      public static int ic_mtrl_chip_close_circle=0x7f080230;

      public static int material_cursor_drawable=0x7f08029b;

      public static int material_ic_calendar_black_24dp=0x7f08029c;

      public static int material_ic_clear_black_24dp=0x7f08029d;

      public static int material_ic_edit_black_24dp=0x7f08029e;

      public static int material_ic_keyboard_arrow_left_black_24dp=0x7f08029f;

      public static int material_ic_keyboard_arrow_next_black_24dp=0x7f0802a0;

      public static int material_ic_keyboard_arrow_previous_black_24dp=0x7f0802a1;

      public static int material_ic_keyboard_arrow_right_black_24dp=0x7f0802a2;

      public static int material_ic_menu_arrow_down_black_24dp=0x7f0802a3;

      public static int material_ic_menu_arrow_up_black_24dp=0x7f0802a4;

      public static int mtrl_dialog_background=0x7f08034f;

      public static int mtrl_dropdown_arrow=0x7f080350;

      public static int mtrl_ic_arrow_drop_down=0x7f080351;

      public static int mtrl_ic_arrow_drop_up=0x7f080352;

      public static int mtrl_ic_cancel=0x7f080353;

      public static int mtrl_ic_error=0x7f080357;

      public static int mtrl_navigation_bar_item_background=0x7f080359;

      public static int mtrl_popupmenu_background=0x7f08035a;

      public static int mtrl_tabs_default_indicator=0x7f080368;

      public static int navigation_empty_icon=0x7f080371;

      public static int notification_action_background=0x7f080372;

      public static int notification_bg=0x7f080373;

      public static int notification_bg_low=0x7f080374;

      public static int notification_bg_low_normal=0x7f080375;

      public static int notification_bg_low_pressed=0x7f080376;

      public static int notification_bg_normal=0x7f080377;

      public static int notification_bg_normal_pressed=0x7f080378;

      public static int notification_icon_background=0x7f080379;

      public static int notification_template_icon_bg=0x7f08037b;

      public static int notification_template_icon_low_bg=0x7f08037c;

      public static int notification_tile_bg=0x7f08037d;

      public static int notify_panel_notification_icon_bg=0x7f08037e;

      public static int tooltip_frame_dark=0x7f08040d;

      public static int tooltip_frame_light=0x7f08040e;

      public static int tt_ad_cover_btn_begin_bg=0x7f080416;

      public static int tt_ad_download_progress_bar_horizontal=0x7f080417;

      public static int tt_ad_logo=0x7f080421;

      public static int tt_ad_logo_reward_full=0x7f080424;

      public static int tt_ad_skip_btn_bg=0x7f080428;

      public static int tt_back_video=0x7f08042d;

      public static int tt_backup_btn_1=0x7f08042e;

      public static int tt_backup_btn_2=0x7f08042f;

      public static int tt_browser_download_selector=0x7f080431;

      public static int tt_browser_progress_style=0x7f080432;

      public static int tt_circle_solid_mian=0x7f080435;

      public static int tt_close_move_detail=0x7f080437;

      public static int tt_close_move_details_normal=0x7f080438;

      public static int tt_close_move_details_pressed=0x7f080439;

      public static int tt_comment_tv=0x7f08043a;

      public static int tt_custom_dialog_bg=0x7f08043b;

      public static int tt_detail_video_btn_bg=0x7f08043c;

      public static int tt_dislike_bottom_seletor=0x7f08043d;

      public static int tt_dislike_cancle_bg_selector=0x7f08043e;

      public static int tt_dislike_dialog_bg=0x7f08043f;

      public static int tt_dislike_icon=0x7f080440;

      public static int tt_dislike_icon2=0x7f080441;

      public static int tt_dislike_middle_seletor=0x7f080442;

      public static int tt_dislike_top_bg=0x7f080443;

      public static int tt_dislike_top_seletor=0x7f080444;

      public static int tt_download_corner_bg=0x7f080445;

      public static int tt_enlarge_video=0x7f080446;

      public static int tt_forward_video=0x7f080447;

      public static int tt_leftbackbutton_titlebar_photo_preview=0x7f080451;

      public static int tt_leftbackicon_selector=0x7f080452;

      public static int tt_leftbackicon_selector_for_dark=0x7f080453;

      public static int tt_lefterbackicon_titlebar=0x7f080454;

      public static int tt_lefterbackicon_titlebar_for_dark=0x7f080455;

      public static int tt_lefterbackicon_titlebar_press=0x7f080456;

      public static int tt_lefterbackicon_titlebar_press_for_dark=0x7f080457;

      public static int tt_mute=0x7f080459;

      public static int tt_mute_btn_bg=0x7f08045a;

      public static int tt_new_pause_video=0x7f08045c;

      public static int tt_new_pause_video_press=0x7f08045d;

      public static int tt_new_play_video=0x7f08045e;

      public static int tt_normalscreen_loading=0x7f08045f;

      public static int tt_pangle_ad_close_btn_bg=0x7f080460;

      public static int tt_pangle_ad_close_drawable=0x7f080461;

      public static int tt_pangle_ad_mute_btn_bg=0x7f080462;

      public static int tt_pangle_banner_btn_bg=0x7f080463;

      public static int tt_pangle_btn_bg=0x7f080464;

      public static int tt_pangle_close_icon=0x7f080465;

      public static int tt_pangle_star_empty_bg=0x7f080467;

      public static int tt_pangle_star_full_bg=0x7f080468;

      public static int tt_play_movebar_textpage=0x7f080469;

      public static int tt_playable_btn_bk=0x7f08046a;

      public static int tt_playable_progress_style=0x7f08046b;

      public static int tt_privacy_back_icon=0x7f08046c;

      public static int tt_privacy_bg=0x7f08046d;

      public static int tt_privacy_btn_bg=0x7f08046e;

      public static int tt_privacy_webview_bg=0x7f080470;

      public static int tt_refreshing_video_textpage=0x7f080471;

      public static int tt_refreshing_video_textpage_normal=0x7f080472;

      public static int tt_refreshing_video_textpage_pressed=0x7f080473;

      public static int tt_reward_countdown_bg=0x7f080474;

      public static int tt_reward_dislike_icon=0x7f080475;

      public static int tt_reward_full_new_bar_bg=0x7f080478;

      public static int tt_reward_full_new_bar_btn_bg=0x7f080479;

      public static int tt_reward_full_video_backup_btn_bg=0x7f08047b;

      public static int tt_reward_video_download_btn_bg=0x7f08047c;

      public static int tt_seek_progress=0x7f08047d;

      public static int tt_seek_thumb=0x7f08047e;

      public static int tt_seek_thumb_fullscreen=0x7f08047f;

      public static int tt_seek_thumb_fullscreen_press=0x7f080480;

      public static int tt_seek_thumb_fullscreen_selector=0x7f080481;

      public static int tt_seek_thumb_normal=0x7f080482;

      public static int tt_seek_thumb_press=0x7f080483;

      public static int tt_shadow_btn_back=0x7f080484;

      public static int tt_shadow_btn_back_withoutnight=0x7f080485;

      public static int tt_shadow_fullscreen_top=0x7f080486;

      public static int tt_shadow_lefterback_titlebar=0x7f080487;

      public static int tt_shadow_lefterback_titlebar_press=0x7f080488;

      public static int tt_shadow_lefterback_titlebar_press_withoutnight=0x7f080489;

      public static int tt_shadow_lefterback_titlebar_withoutnight=0x7f08048a;

      public static int tt_shrink_fullscreen=0x7f08048b;

      public static int tt_shrink_video=0x7f08048c;

      public static int tt_splash_mute=0x7f0804a2;

      public static int tt_splash_unmute=0x7f0804b2;

      public static int tt_stop_movebar_textpage=0x7f0804b5;

      public static int tt_suggestion_logo=0x7f0804b6;

      public static int tt_titlebar_close=0x7f0804b7;

      public static int tt_titlebar_close_drawable=0x7f0804b8;

      public static int tt_titlebar_close_for_dark=0x7f0804b9;

      public static int tt_titlebar_close_press=0x7f0804ba;

      public static int tt_titlebar_close_press_for_dark=0x7f0804bb;

      public static int tt_titlebar_close_seletor=0x7f0804bc;

      public static int tt_titlebar_close_seletor_for_dark=0x7f0804bd;

      public static int tt_unmute=0x7f0804be;

      public static int tt_video_black_desc_gradient=0x7f0804c3;

      public static int tt_video_close=0x7f0804c4;

      public static int tt_video_close_drawable=0x7f0804c5;

      public static int tt_video_loading_progress_bar=0x7f0804c6;

      public static int tt_video_progress=0x7f0804c7;

      public static int tt_video_progress_drawable=0x7f0804c8;

      public static int tt_white_lefterbackicon_titlebar=0x7f0804ca;

      public static int tt_white_lefterbackicon_titlebar_press=0x7f0804cb;

      private drawable() {}
    }

    public static final class font {
      public static int roboto_medium_numbers=0x7f090000;

      private font() {}
    }

    public static final class id {
      public static int native_ad_background=0x7f0b0d00;

      public static int native_ad_brief=0x7f0b0d01;

      public static int native_ad_button=0x7f0b0d02;

      public static int native_ad_image=0x7f0b0d03;

      public static int native_ad_title=0x7f0b0d04;

      private id() {}
    }

    public static final class string {
      public static int nativead_ads_url=0x7f140d00;

      public static int nativead_stats_url=0x7f140d01;

      public static int nativead_install=0x7f140d02;

      private string() {}
    }
}
