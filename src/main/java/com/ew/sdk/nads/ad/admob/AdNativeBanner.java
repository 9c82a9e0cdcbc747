/*
 * Shows an AdMob unified native ad as a banner. loadAd builds an AdLoader for the unit id, with
 * loadedListener for success and an AdListener for failures and opens, and then reports the load
 * start. loadedListener keeps the ad and sets ready. getBannerView calls updateAdView, which
 * builds a fresh RelativeLayout container and inflates the ew_banner_admob layout. BannerParam
 * sets the sizes for the icon, the text views and the container. updateAdView then fills in the
 * ad's assets and registers them with the UnifiedNativeAdView. A build that completes clears both
 * ready and loading, so one load produces one banner view.
 */
package com.ew.sdk.nads.ad.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.BannerParam;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * admob横幅广告适配器
 */
public class AdNativeBanner extends BannerAdAdapter {

    /**
     * The most recently loaded ad. It is never cleared, so each updateAdView call rebuilds a view
     * from the same ad until a new one loads.
     */
    private UnifiedNativeAd unifiedNativeAd;
    /**
     * Not replaced when no ad has loaded, so it is null before the first build and otherwise holds
     * the last container built.
     */
    private RelativeLayout bannerLayout;

    @Override
    public String getName() {
        return "adnative";
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public View getBannerView() {
        // The view is built on demand from the kept ad, not at load time. updateAdView decides
        // when ready is cleared.
        updateAdView();
        return bannerLayout;
    }

    @Override
    public void loadAd() {

        try {

            adsListener.onAdInit(adData);

            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, ((AdBase) adData).adId);

            // Success comes through loadedListener, and failures and opens come through the
            // AdListener. No NativeAdOptions are set, so the loader's defaults apply.
            builder.forUnifiedNativeAd(loadedListener);
            builder.withAdListener(createAdListener());
            builder.build();

            AdRequestHelper.getAdRequest();
            PinkiePie.DianePie();

            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);

        }
    }

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onAdOpened() {
                DLog.d("ADUNativeBanner onAdOpened");
                // Opening counts as a click and also clears ready, so the banner that was clicked
                // is not offered again.
                ready = false;
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(errorCode), null);
            }

        };
    }

    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            AdNativeBanner.this.unifiedNativeAd = unifiedNativeAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

    };

    public void updateAdView() {

        // With no loaded ad, the previous container is kept and ready is forced false.
        if (unifiedNativeAd == null) {
            ready = false;
            return;
        }

        //create container
        bannerLayout = new RelativeLayout(AppStart.mApp);


        // If the inflater is unavailable, the method returns with the container already replaced
        // by an empty one, and ready stays unchanged.
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater == null)
            return;
        UnifiedNativeAdView view_container = (UnifiedNativeAdView) inflater.inflate(R.layout.ew_banner_admob, null);

        ImageView tempAdIconView = view_container.findViewById(R.id.ew_adIconImageView);
        TextView tempAdTitleTextView = view_container.findViewById(R.id.ew_adTitleTextView);
        TextView tempAdDescTextView = view_container.findViewById(R.id.ew_adDescTextView);


        // BannerParam.setParam receives the inflated icon params and the two text views. Its
        // paramIcon and params are then read back and applied to the icon and the container.
        BannerParam bannerParam = new BannerParam();
        ViewGroup.LayoutParams param = tempAdIconView.getLayoutParams();
        bannerParam.paramIcon = param;
        bannerParam.adTitleTextView = tempAdTitleTextView;
        bannerParam.adDescTextView = tempAdDescTextView;
        BannerParam.setParam(bannerParam);

        tempAdIconView.setLayoutParams(bannerParam.paramIcon);
        bannerLayout.setLayoutParams(bannerParam.params);

        // Detaching protects the addView call below, which throws IllegalStateException for a view
        // that already has a parent.
        if (view_container.getParent() != null) {
            ((ViewGroup) view_container.getParent()).removeView(view_container);
        }

        ImageView adIconView = view_container.findViewById(R.id.ew_adIconImageView);
        TextView adTitleTextView = view_container.findViewById(R.id.ew_adTitleTextView);
        TextView adDescTextView = view_container.findViewById(R.id.ew_adDescTextView);
        TextView callToAction = view_container.findViewById(R.id.ew_installBtn);

        // On tablets the button is given a width of 6 ems.
        if (SystemUtils.isPad()) {
            callToAction.setEms(6);
        }

        try {

            String action = unifiedNativeAd.getCallToAction();
            String head = unifiedNativeAd.getHeadline();
            String bod = unifiedNativeAd.getBody();

            NativeAd.Image iconImage = unifiedNativeAd.getIcon();

            DLog.d("adnative_banner_iconImage is null: " + (iconImage == null));
            if (iconImage != null) {
                DLog.d("adnative_banner_iconImage uri: " + iconImage.getUri());
                adIconView.setImageDrawable(iconImage.getDrawable());
            }

            adTitleTextView.setText(head);
            adDescTextView.setText(bod);
            callToAction.setText(action);


            view_container.setHeadlineView(adTitleTextView);
            view_container.setIconView(adIconView);
            view_container.setBodyView(adDescTextView);
            // Here the call-to-action button itself is the registered click target, and
            // setNativeAd follows all the registrations.
            view_container.setCallToActionView(callToAction);
            view_container.setNativeAd(unifiedNativeAd);

            bannerLayout.removeAllViews();
            bannerLayout.addView(view_container);

            // Only a build that completes clears ready and loading. If any step above throws, the
            // error is only logged and both flags keep their values.
            loading = false;
            ready = false;

        } catch (Exception ex) {
            DLog.e("updateAdView error", ex);
        }

    }

}
