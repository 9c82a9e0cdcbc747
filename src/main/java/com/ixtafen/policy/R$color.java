package com.ixtafen.policy;

public final class R$color {
    public static int ew_policy_button_text_color = 2131099812;
    public static int ew_policy_disagree_button_text_color = 2131099813;
    public static int ew_policy_edittext_color_selector = 2131099814;
    public static int ew_policy_error_text_color = 2131099815;
    public static int ew_policy_hint_text_color = 2131099816;
    public static int ew_policy_primary_text_color = 2131099817;
    public static int ew_policy_progress_bar_color = 2131099818;
    public static int ew_policy_toast_text_color = 2131099819;

    private R$color() {
    }
}
