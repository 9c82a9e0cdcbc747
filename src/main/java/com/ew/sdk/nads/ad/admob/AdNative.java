/*
 * Loads an AdMob unified native ad and lays it out in the SDK's native ad slot. loadAd sets video
 * to start muted and builds an AdLoader for the unit id, with unifiedLoadedListener for success
 * and an AdListener for failures and opens, then reports the load start. The loaded listener keeps
 * the ad, attaches the video lifecycle callbacks, sets ready and clears loading. bindView inflates
 * the ew_native_admob layout, fills the headline, body, call to action and icon from the kept ad,
 * and registers those views with the UnifiedNativeAdView. It then places that view in adLayout and
 * stretches the media images. getNativeView returns adLayout and uses up ready, and onDestroy
 * releases the kept ad.
 */
package com.ew.sdk.nads.ad.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.ew.sdk.R;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * admob本地广告适配器
 */
public class AdNative extends NativeAdAdapter {


    /**
     * Set only by unifiedLoadedListener. bindView returns early while it is null, and onDestroy
     * destroys it.
     */
    private UnifiedNativeAd unifiedNativeAd;

    @Override
    public String getName() {
        return "adnative";
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public View getNativeView() {
        // Taking the view uses up the load: ready stays false until another ad arrives.
        this.ready = false;
        return adLayout;
    }

    @Override
    public void loadAd() {
        try {

            adsListener.onAdInit(adData);

            // Video creatives start muted. These options reach the loader by way of
            // NativeAdOptions.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();


            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, ((AdBase) adData).adId);

            // Only unified native ads are requested. Success arrives through
            // unifiedLoadedListener, while failures and opens arrive through the AdListener built
            // below.
            builder.forUnifiedNativeAd(unifiedLoadedListener);
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(createAdListener());
            builder.build();

            AdRequestHelper.getAdRequest();
            PinkiePie.DianePie();

            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void bindView(String pageName) {

        // With no loaded ad there is nothing to bind, so ready is forced false and no show is
        // reported.
        if (unifiedNativeAd == null) {
            ready = false;
            return;
        }

        UnifiedNativeAdView nativeAdView = null;
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is unavailable, bindView returns without reporting a show and
        // leaves ready unchanged.
        if (inflater == null) return;

        nativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.ew_native_admob, null);

        View adLayoutView = nativeAdView.findViewById(R.id.ew_adLayout);

        // The ad view takes the fixed design width and height from NativeAdAdapter and is centred
        // in its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(NativeAdAdapter.designWidth, NativeAdAdapter.designHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        nativeAdView.setLayoutParams(params);
        // The show is reported before the fields are filled. If a later step throws, one show and
        // one error have both been reported.
        adsListener.onAdShow(adData);

        ImageView icon = nativeAdView.findViewById(R.id.ew_nativeAdIcon);
        TextView headline = nativeAdView.findViewById(R.id.ew_nativeAdTitle);
        TextView body = nativeAdView.findViewById(R.id.ew_nativeAdDesc);
        MediaView mediaView = nativeAdView.findViewById(R.id.ew_nativeAdMedia);
        TextView callToAction = nativeAdView.findViewById(R.id.ew_nativeAdCallToAction);

        try {
            String action = unifiedNativeAd.getCallToAction();
            String head = unifiedNativeAd.getHeadline();
            String bod = unifiedNativeAd.getBody();
            headline.setText(head);
            body.setText(bod);
            callToAction.setText(action);

            NativeAd.Image iconImage = unifiedNativeAd.getIcon();
            DLog.d("adnative_native_iconImage is null: " + (iconImage == null));
            // When the ad has no icon, the ImageView stays as it was inflated.
            if (iconImage != null) {
                DLog.d("adnative_native_iconImage uri: " + iconImage.getUri());
                icon.setImageDrawable(iconImage.getDrawable());
            }

            nativeAdView.setHeadlineView(headline);
            nativeAdView.setIconView(icon);
            nativeAdView.setBodyView(body);
            // The whole ew_adLayout container is registered as the call-to-action view, not the
            // callToAction text, so a tap anywhere in it counts as the call to action.
            nativeAdView.setCallToActionView(adLayoutView);
            nativeAdView.setMediaView(mediaView);
            // setNativeAd comes after every asset view is registered, because it binds the ad to
            // the views registered so far.
            nativeAdView.setNativeAd(unifiedNativeAd);


            // The slot is cleared first so that repeated binds do not stack ad views. If adLayout
            // is null, the exception is caught below and reported.
            adLayout.removeAllViews();
            adLayout.addView(nativeAdView);

            {
                // ImageView children already inside the MediaView are stretched with FIT_XY to
                // fill it, which can distort their aspect ratio. Other child views are left as
                // they are.
                int count = mediaView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = mediaView.getChildAt(i);
                    if (v instanceof ImageView) {
                        ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure while filling or attaching the views is reported as an ad error, after
            // the show has already been reported.
            adsListener.onAdError(adData, "bindView error!", ex);
        }

    }


    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            AdNative.this.unifiedNativeAd = unifiedNativeAd;
            VideoController vc = AdNative.this.unifiedNativeAd.getVideoController();
            // A missing video is only logged. The ad still counts as loaded, and the lifecycle
            // callbacks are attached either way.
            if (!vc.hasVideoContent()) {
                DLog.d("adnative_native_loadAd:  native video no ad!!! hasNativeVideoContent:" + vc.hasVideoContent());
            }
            vc.setVideoLifecycleCallbacks(videoLifecycleCallbacks);

            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

    };

    /**
     * Each callback only calls the default implementation, so video events change no state and
     * reach no listener.
     */
    private VideoController.VideoLifecycleCallbacks videoLifecycleCallbacks = new VideoController.VideoLifecycleCallbacks() {

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }

        @Override
        public void onVideoMute(boolean b) {
            super.onVideoMute(b);
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();
        }
    };

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures arrive here rather than in unifiedLoadedListener. The code is
                // passed on as its decimal string.
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(errorCode), null);
            }

            @Override
            public void onAdOpened() {
                // An opened ad counts as a click; ready is not touched.
                adsListener.onAdClicked(adData);
            }
        };
    }

    @Override
    public void onDestroy() {
        // After the superclass cleanup, the kept native ad, if there is one, is destroyed to free
        // its resources.
        super.onDestroy();
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
    }

}
