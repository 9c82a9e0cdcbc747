/*
 * Banner container that asks a BannerAdapter for an ad view. On success it replaces its children
 * with that view, sized from the chosen AdSize. setAdSize must come before loadAd, because the
 * size is handed to the adapter when loading starts. isReady tracks whether the latest load
 * succeeded, and adapter callbacks are relayed to the public AdListener, with errors reduced to
 * their message text.
 */
package com.ew.sdk.adboost;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.PinkiePie;
import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.BannerAdapter;
import com.ew.sdk.adboost.listener.AdListener;

public class BannerAdView extends RelativeLayout implements Ad {

    private final BannerAdapter bannerAdapter;
    private View view;
    /**
     * Defaults to the smart banner, so the width matches the parent and the height follows the
     * screen.
     */
    private AdSize adSize = AdSize.SMART_BANNER;
    private AdListener adListener;
    private boolean isReady;


    public BannerAdView(Context context) {
        super(context);
        this.bannerAdapter = new BannerAdapter();
        // Keeps the banner pinned to the bottom centre of this layout.
        setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    }


    public boolean isReady() {
        return isReady;
    }

    public void showAd() {
        if ( bannerAdapter != null ){
            PinkiePie.DianePie();
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }


    @Override
    public String getPlacementId() {
        return AdType.BANNER;
    }

    @Override
    public void loadAd(){
        // Cleared first so isReady never reports an earlier ad while a new one is loading.
        isReady = false;
        bannerAdapter.setAdSize(adSize);
        bannerAdapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter adAdapter, View view) {
                // Pixel sizes are computed on each load from the current context rather than
                // cached.
                int width = adSize.getWidthInPixels(getContext());
                int height = adSize.getHeightInPixels(getContext());
                BannerAdView.this.view = view;
                // Drops any earlier banner so only one ad view is shown at a time.
                removeAllViews();
                addView( BannerAdView.this.view, new ViewGroup.LayoutParams(width, height) );

                isReady = true;
                if ( adListener != null ){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError error) {
                isReady = false;
                // A null error is swallowed without notifying the listener.
                if ( adListener != null && error != null){
                    adListener.onAdError( error.getErrorMessage() );
                }
            }

            @Override
            public void onAdClicked(AdAdapter adAdapter) {
                if ( adListener != null ){
                    adListener.onAdClicked();
                }
            }
        });
        PinkiePie.DianePie();
    }

    @Override
    public void destroy() {
        removeAllViews();
        this.view = null;
    }
}
