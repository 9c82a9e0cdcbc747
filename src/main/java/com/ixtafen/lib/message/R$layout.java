package com.ixtafen.lib.message;

/**
 * Layout resource identifiers used by this library's code. The values are not contiguous
 * (abc_tooltip is 2131623963, custom_dialog is 2131624011), so never derive one ID from another by
 * adding an offset.
 */
public final class R$layout {
  /**
   * Fields are static but not final, so callers read the value at run time instead of inlining the
   * number. Assigning a new value changes every later lookup.
   */
  public static int abc_action_bar_title_item = 2131623936;
  
  public static int abc_action_bar_up_container = 2131623937;
  
  public static int abc_action_menu_item_layout = 2131623938;
  
  public static int abc_action_menu_layout = 2131623939;
  
  public static int abc_action_mode_bar = 2131623940;
  
  public static int abc_action_mode_close_item_material = 2131623941;
  
  public static int abc_activity_chooser_view = 2131623942;
  
  public static int abc_activity_chooser_view_list_item = 2131623943;
  
  public static int abc_alert_dialog_button_bar_material = 2131623944;
  
  public static int abc_alert_dialog_material = 2131623945;
  
  public static int abc_alert_dialog_title_material = 2131623946;
  
  public static int abc_cascading_menu_item_layout = 2131623947;
  
  public static int abc_dialog_title_material = 2131623948;
  
  public static int abc_expanded_menu_layout = 2131623949;
  
  public static int abc_list_menu_item_checkbox = 2131623950;
  
  public static int abc_list_menu_item_icon = 2131623951;
  
  public static int abc_list_menu_item_layout = 2131623952;
  
  public static int abc_list_menu_item_radio = 2131623953;
  
  public static int abc_popup_menu_header_item_layout = 2131623954;
  
  public static int abc_popup_menu_item_layout = 2131623955;
  
  public static int abc_screen_content_include = 2131623956;
  
  public static int abc_screen_simple = 2131623957;
  
  public static int abc_screen_simple_overlay_action_mode = 2131623958;
  
  public static int abc_screen_toolbar = 2131623959;
  
  public static int abc_search_dropdown_item_icons_2line = 2131623960;
  
  public static int abc_search_view = 2131623961;
  
  public static int abc_select_dialog_material = 2131623962;
  
  public static int abc_tooltip = 2131623963;
  
  public static int custom_dialog = 2131624011;
  
  public static int notification_action = 2131624249;
  
  public static int notification_action_tombstone = 2131624250;
  
  public static int notification_template_custom_big = 2131624257;
  
  public static int notification_template_icon_group = 2131624258;
  
  public static int notification_template_part_chronometer = 2131624262;
  
  public static int notification_template_part_time = 2131624263;
  
  public static int select_dialog_item_material = 2131624270;
  
  public static int select_dialog_multichoice_material = 2131624271;
  
  public static int select_dialog_singlechoice_material = 2131624272;
  
  public static int support_simple_spinner_dropdown_item = 2131624276;
  
  /**
   * Private constructor: the class only holds identifiers and is never instantiated.
   */
  private R$layout() {}
}
