package com.ixtafen.lib.message;

public final class R {

    private R() {
    }

    public static final class layout {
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
      private layout() {}
    }

    public static final class string {
      /**
       * Not final, so the value is read at run time rather than copied into callers.
       */
      public static int abc_action_bar_home_description = 2132017153;

      public static int abc_action_bar_up_description = 2132017154;

      public static int abc_action_menu_overflow_description = 2132017155;

      public static int abc_action_mode_done = 2132017156;

      public static int abc_activity_chooser_view_see_all = 2132017157;

      public static int abc_activitychooserview_choose_application = 2132017158;

      public static int abc_capital_off = 2132017159;

      public static int abc_capital_on = 2132017160;

      public static int abc_menu_alt_shortcut_label = 2132017161;

      public static int abc_menu_ctrl_shortcut_label = 2132017162;

      public static int abc_menu_delete_shortcut_label = 2132017163;

      public static int abc_menu_enter_shortcut_label = 2132017164;

      public static int abc_menu_function_shortcut_label = 2132017165;

      public static int abc_menu_meta_shortcut_label = 2132017166;

      public static int abc_menu_shift_shortcut_label = 2132017167;

      public static int abc_menu_space_shortcut_label = 2132017168;

      public static int abc_menu_sym_shortcut_label = 2132017169;

      public static int abc_prepend_shortcut_label = 2132017170;

      public static int abc_search_hint = 2132017171;

      public static int abc_searchview_description_clear = 2132017172;

      public static int abc_searchview_description_query = 2132017173;

      public static int abc_searchview_description_search = 2132017174;

      public static int abc_searchview_description_submit = 2132017175;

      public static int abc_searchview_description_voice = 2132017176;

      public static int abc_shareactionprovider_share_with = 2132017177;

      public static int abc_shareactionprovider_share_with_application = 2132017178;

      public static int abc_toolbar_collapse_description = 2132017179;

      public static int search_menu_title = 2132017791;

      public static int status_bar_notification_info_overflow = 2132017870;

      /**
       * Holds identifiers only and is never instantiated.
       */
      private string() {}
    }
}
