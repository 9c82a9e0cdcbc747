package com.ixtafen.ad;

public final class R {

    private R() {
    }

    public static final class drawable {
      public static int abc_ic_clear_material = 2131230793;

      private drawable() {
      }
    }

    public static final class id {
      public static int applovin_ad_options_view = 2131427492;

      public static int applovin_advertiser_textView = 2131427494;

      public static int applovin_body_text_view = 2131427495;

      public static int applovin_cta_button = 2131427496;

      public static int applovin_icon_image_view = 2131427497;

      public static int applovin_media_view_container = 2131427498;

      public static int applovin_star_rating_view = 2131427517;

      public static int applovin_title_text_view = 2131427518;

      public static int ad_container = 2131427425;

      public static int close = 2131427595;

      public static int timer_text = 2131428549;

      public static int timer_view = 2131428550;

      public static int top_on_splash_container = 2131428562;

      private id() {
      }
    }

    public static final class layout {
      public static int topon_dialog_interstitial = 2131624279;

      private layout() {
      }
    }

    public static final class style {
      public static int InterstitialDialog = 2132083066;

      private style() {
      }
    }

    public static final class xml {
      public static int anythink_bk_gdt_file_path = 2132213760;

      public static int anythink_bk_sigmob_file_path = 2132213761;

      public static int anythink_bk_tt_file_path = 2132213762;

      private xml() {
      }
    }
}
