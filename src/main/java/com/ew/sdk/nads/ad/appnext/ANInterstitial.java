/*
 * Shows Appnext native ads as a full-screen interstitial inside a dialog. loadAd creates a fresh
 * AppnextAPI whose listener stores the ads, flips ready and loading, and notifies adsListener.
 * show builds a view from the first stored ad, choosing the layout by orientation and tablet, and
 * records an impression that also reports onAdShow. It then wires click handlers and a close
 * button and places the view in an ANDialog over the current activity. Closing through the button
 * or the back key detaches the view, dismisses the dialog and reports onAdClosed, while onDestroy
 * does the same teardown without the report.
 */
package com.ew.sdk.nads.ad.appnext;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.PinkiePie;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.ImgLoader;
import com.ew.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ANInterstitial extends InterstitialAdAdapter {
    /**
     * Set by onAdsLoaded; only index 0 is shown.
     */
    private List<AppnextAd> ads;
    private ViewGroup adView;
    private AppnextAd currentAd;
    private ANDialog dialog;
    private AppnextAPI api;
    /**
     * closeButton and closeTextView are used without null checks in refreshAction. The icon, media
     * and button views are checked before use because some layouts may lack them.
     */
    private View closeButton;
    private TextView closeTextView;
    private ImageView iconView;
    private ImageView mediaView;
    private View buttonLayout;
    private long showTime;

    private AppnextNativeListener createNativeListener() {
        return new AppnextNativeListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> ads) {
                if (ads != null && ads.size() > 0) {
                    DLog.d("annative interstiti size: " + ads.size());
                    ready = true;
                    loading = false;
                    ANInterstitial.this.ads = ads;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    loading = false;
                    adsListener.onAdError(adData, "no fill",null);
                }
            }

            @Override
            public void onError(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData,error,null);
            }

        };
    }

    private AppnextAd getFirstAd() {
        if (ads == null || ads.size() == 0) {
            return null;
        }
        return ads.get(0);
    }

    /**
     * Returns early, leaving adView as it was, when no ad is stored or no inflater is available.
     */
    private void updateAdView() {
        try{
            currentAd = getFirstAd();
            if (currentAd == null) {
                return;
            }
            boolean isPad = SystemUtils.isPad();
            // create adView
            LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService("layout_inflater");
            if (layoutInflater == null) {
                return;
            }
            // Only landscape and portrait values inflate a layout. For any other value adView
            // keeps the view from an earlier show, or stays null on the first, and then the
            // lookups below throw into the logging catch.
            int orientation = AdSize.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // landscape
                adView = (ViewGroup) layoutInflater
                        .inflate(R.layout.ew_interstitial_l_fb, null);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // portrait
                if (isPad) {
                    adView = (ViewGroup) layoutInflater
                            .inflate(R.layout.ew_interstitial_p_fb_4, null);
                } else {
                    adView = (ViewGroup) layoutInflater
                            .inflate(R.layout.ew_interstitial_p_fb_2, null);
                }
                // Only portrait layouts go through setImageWidth; landscape layouts keep their
                // inflated sizes.
                setImageWidth(adView);
            }

            closeButton = adView.findViewById(R.id.ew_closeBtn);
            closeTextView = adView.findViewById(R.id.ew_nativeAdClose);
            iconView = adView.findViewById(R.id.ew_nativeAdIcon);
            TextView titleView = adView.findViewById(R.id.ew_nativeAdTitle);
            TextView descView = adView.findViewById(R.id.ew_nativeAdDesc);
            mediaView = adView.findViewById(R.id.ew_nativeAdMedia);
            // This big media view receives the same wide image as mediaView but gets no click
            // handler.
            ImageView adIconFullImageView = adView.findViewById(R.id.ew_nativeAdMediaBig);
            buttonLayout = adView.findViewById(R.id.ew_buttonLayout);


            String adTitle = currentAd.getAdTitle();
            String adDesc = currentAd.getAdDescription();
            String media = currentAd.getWideImageURL();
            String adIcon = currentAd.getImageURL();

            titleView.setText(adTitle);
            descView.setText(adDesc);

            // Each image load is skipped when the chosen layout lacks that view. The wide image
            // URL feeds both media views.
            if (iconView != null){
                ImgLoader.getInstance().loadImg(adIcon,iconView);
            }
            if (mediaView != null){
                ImgLoader.getInstance().loadImg(media,mediaView);
            }
            if (adIconFullImageView != null){
                ImgLoader.getInstance().loadImg(media,adIconFullImageView);
            }
            // adImpression also fires onAdShow, so the show is reported here, before the dialog is
            // actually displayed.
            adImpression(currentAd);

        } catch (Exception e){
            DLog.e( "updateAdView error",e);
        }
    }

    /**
     * Shared by the close button and the dialog's back key, so both paths report onAdClosed
     * exactly the same way.
     */
    private void closeAd() {
        dismissDialog();
        adsListener.onAdClosed(adData);
    }

    /**
     * The view is detached from its old parent first so that a later show can set it as content of
     * a new dialog. Errors from dismissing are only logged.
     */
    private void dismissDialog() {
        if (adView != null && adView.getParent() != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            parent.removeView(adView);
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DLog.e( "finish error",e);
        }
    }

    /**
     * Like the media and icon binders, this attaches click reporting only when both an ad and the
     * target view exist. The handler rechecks currentAd at click time.
     */
    private void bindButtonClick() {
        if (currentAd != null && buttonLayout != null) {
            try {
                buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentAd != null) {
                            adClick(currentAd);
                        }
                    }
                });
            } catch (Exception e) {
                DLog.e( "refreshAction error",e);
            }
        }
    }

    private void bindMediaClick() {
        if (currentAd != null && mediaView != null) {
            try {
                mediaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentAd != null) {
                            adClick(currentAd);
                        }
                    }
                });
            } catch (Exception e) {
                DLog.e( "refreshAction error",e);
            }
        }
    }

    private void bindIconClick() {
        if (currentAd != null && iconView != null) {
            try {
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentAd != null) {
                            adClick(currentAd);
                        }
                    }
                });
            } catch (Exception e) {
                DLog.e( "refreshAction error",e);
            }
        }
    }
    /**
     * Clicks before any loadAd, while api is still null, are dropped silently.
     */
    public void adClick(AppnextAd ad) {
        try {
            if (api != null) {
                api.adClicked(ad);
                adsListener.onAdClicked(adData);
            }
        } catch (Exception e) {
            DLog.e("adClick error",e);
        }
    }

    /**
     * Sends the impression to Appnext and then signals onAdShow. Both are skipped when api is
     * null.
     */
    public void adImpression(AppnextAd ad) {
        try {
            if (api != null) {
                api.adImpression(ad);

                adsListener.onAdShow(adData);
            }
        } catch (Exception e) {
            DLog.e("adImpression error",e);
        }
    }

    @Override
    public String getName() {
        return "annative";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Every load replaces api and its listener and fires onAdInit again, unlike the banner, which
     * creates them once.
     */
    @Override
    public void loadAd() {
        try {
            adsListener.onAdInit(adData);
            api = new AppnextAPI(AppStart.mApp, ((AdBase) adData).adId);
            api.setAdListener(createNativeListener());
            new AppnextAdRequest().setCount(1);
            PinkiePie.DianePie();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e( "loadAd error",e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            dismissDialog();
        } catch (Exception e) {
            DLog.e( "onDestroy error",e);
        }
    }

    /**
     * Relies on updateAdView having found closeButton and closeTextView. It shows the close
     * button, hides the close text, and routes the button to closeAd.
     */
    public void refreshAction() {
        bindMediaClick();
        bindIconClick();
        bindButtonClick();
        closeButton.setVisibility(View.VISIBLE);
        closeTextView.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });
    }

    @Override
    public void show(String place) {
        try {
            ((AdBase) adData).page = place;

            updateAdView();
            showTime = System.currentTimeMillis();
            // When no view could be built, no dialog appears and no error is reported, yet ready
            // is still cleared below.
            if (adView != null) {
                refreshAction();

                // The dialog is attached to BaseAgent.currentActivity, so an activity must be
                // current at show time. The reference is kept for dismissDialog.
                dialog = new ANDialog(BaseAgent.currentActivity, R.style.ew_dialog);
                dialog.setContentView(adView);
                dialog.show();
            }
            ready = false;
        } catch (Exception e) {
            DLog.e( "show error",e);
        }
    }

    /**
     * Dialog subclass whose back key goes through closeAd instead of a plain dismiss, so
     * onAdClosed is reported.
     */
    public class ANDialog extends Dialog {

        public ANDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onBackPressed() {
            closeAd();
        }
    }
}
