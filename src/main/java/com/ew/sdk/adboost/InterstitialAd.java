/*
 * Process-wide interstitial ad singleton wrapping one InterstitialAdapter, created on the first
 * getInstance call. loadAd installs an adapter listener that relays load, error, click, show and
 * close events to the app's AdListener. show passes a placement name to the adapter. On close, the
 * adapter's onDestroy runs before the app hears onAdClosed. Exceptions from show and destroy are
 * logged, not rethrown.
 */
package com.ew.sdk.adboost;

import com.PinkiePie;
import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.InterstitialAdapter;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.utils.DLog;

public class InterstitialAd implements Ad {

    private final InterstitialAdapter interstitialAdapter;
    private AdListener adListener;

    private InterstitialAd() {
        interstitialAdapter = new InterstitialAdapter();
        PinkiePie.DianePie();
    }

    public static InterstitialAd getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final InterstitialAd instance = new InterstitialAd();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show(String placement) {
        try {
            if (interstitialAdapter != null) {
                interstitialAdapter.show(placement);
            }
        } catch (Exception e) {
            DLog.e("Interstitial show e", e);
        }
    }

    /**
     * Static, so availability can be checked without creating the singleton.
     */
    public static boolean hasInterstitial(String placement){
        return InterstitialAdapter.hasInterstitial(placement);
    }


    @Override
    public String getPlacementId() {
        return AdType.INTERSTITIAL;
    }

    @Override
    public void loadAd() {
        // The relay reads adListener when each callback fires, so the latest setAdListener call
        // applies even after loading starts.
        AdAdapterListener plusAdListener = new AdAdapterListener() {

            @Override
            public void onAdLoaded(AdAdapter adAdapter) {
                if ( adListener != null ){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError error) {
                // Null errors are dropped instead of reaching the listener.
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

            @Override
            public void onAdClose(AdAdapter adAdapter) {
                // Runs the adapter's onDestroy before telling the app, so any follow-up the
                // listener starts happens after cleanup.
                InterstitialAd.this.destroy();
                if ( adListener != null ){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShow(AdAdapter adAdapter) {
                if ( adListener != null ){
                    adListener.onAdShow();
                }
            }
        };
        interstitialAdapter.setAdAdapterListener(plusAdListener);
        PinkiePie.DianePie();
    }

    @Override
    public void destroy() {
        // Errors from the adapter's onDestroy are logged, so close handling still goes on to
        // notify the listener.
        try {
            if (interstitialAdapter != null) {
                interstitialAdapter.onDestroy();
            }
        } catch (Exception e) {
            DLog.e("interstitial destory e", e);
        }
    }
}
