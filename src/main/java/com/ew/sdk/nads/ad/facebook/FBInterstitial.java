/*
 * Shows an Audience Network native ad as a full-screen dialog interstitial. loadAd creates a
 * NativeAd with a new listener whose onAdLoaded sets ready. show then calls updateAdView to
 * inflate an orientation- and device-specific layout, calls refreshAction to wire the close and
 * touch rules, and opens an FBDialog. show then moves the ad into shownAd. nativeAd (the next or
 * current ad) and shownAd (the ad on screen) are tracked separately, so a reload does not destroy
 * the ad being displayed, and dismissing the dialog destroys the shown ad once a newer one has
 * replaced it. Closing with the close button or the back key goes through finishAd, which
 * dismisses the dialog and reports onAdClosed.
 */
package com.ew.sdk.nads.ad.facebook;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class FBInterstitial extends InterstitialAdAdapter {

    /**
     * Ad being loaded or waiting to be shown; after show it equals shownAd until the next loadAd
     * replaces it.
     */
    private NativeAd nativeAd;
    /**
     * Ad on screen in the dialog, or null when no dialog has been shown since the last dismiss.
     */
    private NativeAd shownAd;
    /**
     * Layout inflated by updateAdView and set as the dialog content.
     */
    private ViewGroup rootView;
    private FBDialog dialog;
    private View closeButton, rootLayout,  buttonLayout;
    private TextView closeAdView, topTitleView;

    private AdIconView iconView;
    private MediaView mediaView;
    private long showTimeMillis;
    /**
     * Cached per ad: loadAd resets it so the next updateAdView builds one for the new NativeAd.
     */
    private AdChoicesView adChoicesView;

    private NativeAdListener createNativeAdListener() {
        return new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                if (DLog.isDebug()) {
                    DLog.d("FBInterstital Native ad finished downloading all assets.");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                ready = false;
                loading = false;

                adsListener.onAdError(adData, String.valueOf(adError.getErrorCode()) + " " + adError.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                adsListener.onAdShow(adData);
            }
        };
    }

    @Override
    public String getName() {
        return "fbnative";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                //开启儿童定向
                AdSettings.setIsChildDirected(true);
            }

            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }

            adsListener.onAdInit(adData);

            // An ad still on screen is not destroyed here; dismissDialog releases it once it is
            // closed.
            if (nativeAd != null && nativeAd != shownAd) {
                nativeAd.destroy();
            }
            // Forces updateAdView to create an AdChoices view bound to the new ad.
            adChoicesView = null;
            nativeAd = new NativeAd(AppStart.mApp, ((AdBase) adData).adId);
            nativeAd.setAdListener(createNativeAdListener());
            PinkiePie.DianePie();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
            // Any failure while starting the load clears both flags so the adapter does not look
            // ready or busy.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "loadAd error", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // dismissDialog destroys shownAd only when it differs from nativeAd; otherwise
            // nativeAd is destroyed just below, so the ad on screen is released in both cases.
            dismissDialog();
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            ready = false;
        } catch (Exception e) {
            DLog.e("onDestroy error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            // The page name is stored on the ad data before anything is shown.
            if (adData != null) {
                ((AdBase) adData).page = page;
            }
            // The view is rebuilt only for a ready ad; updateAdView sets ready to true again at
            // its end.
            if (isReady()) {
                updateAdView();
            }
            showTimeMillis = System.currentTimeMillis();

            // No dialog opens unless the ad is ready and a layout was inflated; in that case ready
            // is left unchanged.
            if(isReady() && rootView != null){

                refreshAction();

                dialog = new FBDialog(BaseAgent.currentActivity, R.style.ew_dialog);
                dialog.setContentView(rootView);
                dialog.show();
                // Recording the ad as shown keeps the next loadAd from destroying it, and clearing
                // ready keeps it from being shown twice.
                shownAd = nativeAd;
                ready = false;
            }

        } catch (Exception e) {
            DLog.e("show error", e);
        }

    }

    /**
     * Picks and inflates the layout, binds the ad content and AdChoices, and registers the ad area
     * for clicks; an early return leaves rootView and ready as they were.
     */
    public void updateAdView() {

        if (nativeAd == null) {
            return;
        }
        boolean pad = SystemUtils.isPad();

        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(AppStart.mApp.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // Landscape uses one layout; portrait uses the v2 layout, scaled, on tablets and the v1
        // layout on phones.
        int orientation = AdSize.getOrientation();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = (ViewGroup) inflater.inflate(R.layout.ew_interstitial_l_fb_ni, null);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (pad) {
                //v2
                rootView = (ViewGroup) inflater.inflate(R.layout.ew_interstitial_p_fb_ni_2, null);
                // The tablet layout is a 480:800 box fitted into 90% of the screen. For a
                // 1200x1920 screen the area is 1080x1728 and rat is 0.625 > 0.6, so per = 1728/800
                // = 2.16 and the box is 1036x1728. For 800x1600 the area is 720x1440 and rat is
                // 0.5, so per = 720/480 = 1.5 and the box is 720x1200.
                final float padPer = 0.9f;
                RelativeLayout.LayoutParams params = null;
                float width = AdSize.getWidthPixels() * padPer;
                float height =AdSize.getHeightPixels()*padPer;
                float rat = width / height;
                float per = 1f;
                //480 :800 0.6f
                if (0.6f < rat) {
                    //以height为参考
                    per = height / 800f;
                } else {
                    //以width为参考
                    per = width / 480f;

                }
                int pixel480, pixel800;
                pixel480 = (int) (per * 480f);
                pixel800 = (int) (per * 800f);
                View rootLayout = rootView.findViewById(R.id.ew_rootLayout);
                params = new RelativeLayout.LayoutParams(pixel480, pixel800);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootLayout.setLayoutParams(params);

            } else {
                //v1
                rootView = (ViewGroup) inflater.inflate(R.layout.ew_interstitial_p_fb_ni_1, null);
            }

        }

        // These views are stored in fields because refreshAction attaches its listeners to them
        // after this method returns.
        rootLayout = rootView.findViewById(R.id.ew_rootLayout);
        closeButton = rootView.findViewById(R.id.ew_closeBtn);
        closeAdView = rootView.findViewById(R.id.ew_nativeAdClose);
        View adLayout = rootView.findViewById(R.id.ew_adLayout);
        iconView = rootView.findViewById(R.id.ew_nativeAdIcon);

        TextView tvTitle = rootView.findViewById(R.id.ew_nativeAdTitle);
        TextView tvContent = rootView.findViewById(R.id.ew_nativeAdDesc);
        mediaView = rootView.findViewById(R.id.ew_nativeAdMedia);
        TextView tvBtn = rootView.findViewById(R.id.ew_nativeAdCallToAction);

        buttonLayout = rootView.findViewById(R.id.ew_buttonLayout);
        RelativeLayout adTagLayout = rootView.findViewById(R.id.ew_adTagLayout);
        topTitleView = rootView.findViewById(R.id.ew_top_title);

        try {

            // The AdChoices view is made once per ad; if that fails the error is reported and the
            // rest of the layout is still bound.
            if (adChoicesView == null) {
                try {
                    adChoicesView = new AdChoicesView(AppStart.mApp, nativeAd, true);
                } catch (Exception e) {
                    adsListener.onAdError(adData, "add adChoicesView error!", e);
                }

            }
            if (adTagLayout != null && adChoicesView != null) {
                // Android does not allow adding a view that already has a parent, so the cached
                // AdChoices view is detached from the previous layout first.
                if (adChoicesView.getParent() != null) {
                    ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
                }
                RelativeLayout.LayoutParams adChoicestParams = new RelativeLayout.LayoutParams((int) (52 * AdSize.density), RelativeLayout.LayoutParams.WRAP_CONTENT);
                adChoicestParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                // Index 0 makes it the first child of the tag layout, aligned to the left.
                adTagLayout.addView(adChoicesView, 0, adChoicestParams);
            }

            //设置按钮文字
            String appName = AppStart.mApp.getPackageManager().getPackageInfo(AppStart.mApp.getPackageName(), 0).applicationInfo.loadLabel(AppStart.mApp.getPackageManager()).toString();
            String adCallToAction = nativeAd.getAdCallToAction();

            //加载name 文字
            String adTitle = nativeAd.getAdvertiserName();

            // 加载自定义或默认文字
            String adDesc = nativeAd.getAdBodyText();
            tvBtn.setText(adCallToAction);
            tvTitle.setText(adTitle);
            tvContent.setText(adDesc);
            topTitleView.setText(appName);

            // Only the ad area is clickable; registration is skipped when the layout has no ad
            // area.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adLayout);
            if (adLayout != null) {
                nativeAd.registerViewForInteraction(adLayout, mediaView, iconView, clickableViews);
            }

        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }

        // Set even when binding failed in the try above, so show still opens the dialog with
        // whatever was inflated.
        ready = true;
    }


    /**
     * The root view is detached first so the same view can be set as the content of a later
     * dialog.
     */
    private void dismissDialog() {
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DLog.e("finish error", e);
        }
        // shownAd is destroyed only when a newer nativeAd has replaced it; it is cleared either
        // way.
        if (shownAd != null && shownAd != nativeAd) {
            shownAd.destroy();
        }
        shownAd = null;
    }

    /**
     * Shared close path for the close button and the back key.
     */
    private void finishAd() {
        dismissDialog();
        adsListener.onAdClosed(adData);
    }

    /**
     * isTouched is set by touches on the media view, icon or button; isTouchReleased is set when
     * the top title lets one of those through.
     */
    private boolean isTouched, isTouchReleased;

    /**
     * Must run after updateAdView, since it uses the views stored there; the close button is shown
     * and the alternative close view hidden.
     */
    public void refreshAction() {
        closeButton.setVisibility(View.VISIBLE);
        closeAdView.setVisibility(View.GONE);

        //只有先触摸广告区域（媒体、图标、按钮）后，根布局和顶部标题才放行触摸事件
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishAd();
            }
        });
        // Returning true takes the event, so the root layout blocks touches unless a flag is set.
        // For example, a touch on the media view sets isTouched, so the next event reaching the
        // root is let through and both flags are cleared.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isTouched || isTouchReleased) {
                    isTouched = false;
                    isTouchReleased = false;
                    return false;
                }
                return true;
            }
        });
        // The title lets an event through only right after a touch on the ad area, and turns
        // isTouched into isTouchReleased so the root passes the next event as well.
        topTitleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isTouched) {
                    isTouched = false;
                    isTouchReleased = true;
                    return false;
                }
                return true;
            }
        });
        // Returning false lets the media view, icon and button still handle the touch normally
        // after marking it.
        mediaView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouched = true;
                return false;
            }
        });
        iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouched = true;
                return false;
            }
        });
        buttonLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouched = true;
                return false;
            }
        });
    }

    /**
     * Routes the back key through finishAd, so going back closes the ad like the close button and
     * reports onAdClosed.
     */
    public class FBDialog extends Dialog{
        public FBDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onBackPressed() {
            finishAd();
        }
    }
}
