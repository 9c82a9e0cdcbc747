/*
 * Process-wide exit ad: a lazily created singleton that builds its ExitAdapter once. It registers
 * a fresh adapter listener on each loadAd call and loads against the application object from
 * AppStart. The adapter's callbacks go to the single ExitListener set by the app, including the
 * exit and no choices. show logs failures instead of throwing them.
 */
package com.ew.sdk.adboost;

import com.PinkiePie;
import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.ExitAdapter;
import com.ew.sdk.adboost.adapter.ExitAdapterListener;
import com.ew.sdk.adboost.listener.ExitListener;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;

public class ExitAd implements Ad {

    private final ExitAdapter exitAdapter;
    private ExitListener adListener;

    public boolean hasShowExit = false;


    private ExitAd() {
        exitAdapter = new ExitAdapter();
        PinkiePie.DianePie();
    }

    public static ExitAd getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises instance on the first getInstance call, which is thread
     * safe without locking.
     */
    private static class SingletonHolder {
        private static final ExitAd instance = new ExitAd();
    }

    public void setAdListener(ExitListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        try {
            if (exitAdapter != null) {
                exitAdapter.show();
            }
        } catch (Exception e) {
            DLog.e("Interstitial show e", e);
        }
    }


    @Override
    public String getPlacementId() {
        return AdType.INTERSTITIAL;
    }

    @Override
    public void loadAd() {
        // The relay reads adListener when each callback fires, so setAdListener may be called
        // before or after loadAd.
        ExitAdapterListener plusAdListener = new ExitAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter adAdapter) {
                // Keeps the base listener's handling before notifying the app.
                super.onAdLoaded(adAdapter);
                if ( adListener != null ){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError error) {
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
            public void onNoClicked(AdAdapter adAdapter) {
                if ( adListener != null ){
                    adListener.onNo();
                }
            }

            @Override
            public void onExitClicked(AdAdapter adAdapter) {
                if ( adListener != null ){
                    adListener.onExit();
                }
            }
        };
        exitAdapter.setExitAdapterListener(plusAdListener);
        exitAdapter.loadExitAd(AppStart.mApp);
    }

    @Override
    public void destroy() {
    }
}
