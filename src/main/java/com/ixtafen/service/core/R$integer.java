package com.ixtafen.service.core;

public final class R$integer {

  public static int abc_config_activityDefaultDur = 0x7f0c0000;

  public static int abc_config_activityShortDur = 0x7f0c0001;

  public static int app_bar_elevation_anim_duration = 0x7f0c0004;

  public static int bottom_sheet_slide_duration = 0x7f0c0005;

  public static int cancel_button_image_alpha = 0x7f0c0006;

  public static int config_tooltipAnimTime = 0x7f0c0007;

  public static int design_snackbar_text_max_lines = 0x7f0c0008;

  public static int design_tab_indicator_anim_duration_ms = 0x7f0c0009;

  public static int exo_media_button_opacity_percentage_disabled = 0x7f0c000b;

  public static int exo_media_button_opacity_percentage_enabled = 0x7f0c000c;

  public static int google_play_services_version = 0x7f0c000d;

  public static int hide_password_duration = 0x7f0c000e;

  public static int ia_ib_button_size_dp = 0x7f0c000f;

  public static int ia_ib_toolbar_height_dp = 0x7f0c0010;

  public static int mtrl_badge_max_character_count = 0x7f0c0035;

  public static int mtrl_btn_anim_delay_ms = 0x7f0c0036;

  public static int mtrl_btn_anim_duration_ms = 0x7f0c0037;

  public static int mtrl_calendar_header_orientation = 0x7f0c0038;

  public static int mtrl_calendar_selection_text_lines = 0x7f0c0039;

  public static int mtrl_calendar_year_selector_span = 0x7f0c003a;

  public static int mtrl_card_anim_delay_ms = 0x7f0c003b;

  public static int mtrl_card_anim_duration_ms = 0x7f0c003c;

  public static int mtrl_chip_anim_duration = 0x7f0c003d;

  public static int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0046;

  public static int show_password_duration = 0x7f0c004a;

  public static int status_bar_notification_info_maxnum = 0x7f0c004b;

  public static int tt_video_progress_max = 0x7f0c004c;

  private R$integer() {}
}
