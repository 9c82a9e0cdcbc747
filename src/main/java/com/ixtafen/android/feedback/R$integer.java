package com.ixtafen.android.feedback;

/**
 * Integer resource IDs (type byte 0x0c). They are references to read through Resources.getInteger,
 * not the integers themselves.
 */
public final class R$integer {
  public static int abc_config_activityDefaultDur = 0x7f0c0000;

  public static int abc_config_activityShortDur = 0x7f0c0001;

  public static int cancel_button_image_alpha = 0x7f0c0006;

  public static int config_tooltipAnimTime = 0x7f0c0007;

  public static int status_bar_notification_info_maxnum = 0x7f0c004b;

  private R$integer() {
  }
}
