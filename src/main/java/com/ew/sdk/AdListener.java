/*
 * Public ad callback base built on the internal ads listener. Load success, error and no-fill
 * callbacks are abstract, so every app listener must handle them. The init, start-load, view,
 * click, show, close, view-end and reward callbacks are empty defaults that an app may override.
 */
package com.ew.sdk;

import com.ew.sdk.ads.model.AdBase;

/**
 * ad listener callback
 *
 */
public abstract class AdListener extends com.ew.sdk.ads.AdListener {
    @Override
    public void onAdInit(AdBase adBase, String error) {

    }

    @Override
    public abstract void onAdLoadSucceeded(AdBase adBase);

    @Override
    public abstract void onAdError(AdBase adBase, String error, Exception e);

    @Override
    public abstract void onAdNoFound(AdBase adBase);

    @Override
    public void onAdStartLoad(AdBase adBase) {

    }

    @Override
    public void onAdView(AdBase adBase) {

    }

    @Override
    public void onAdClicked(AdBase adBase) {

    }

    @Override
    public void onAdShow(AdBase adBase) {

    }

    @Override
    public void onAdClosed(AdBase adBase) {

    }

    @Override
    public void onAdViewEnd(AdBase adBase) {

    }

    @Override
    public void onRewarded(AdBase adBase) {

    }

}
