/*
 * Narrows Appnext's ad listener to the two callbacks the native adapter overrides: loaded ads and
 * error.
 */
package com.ew.sdk.nads.ad.appnext;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;

import java.util.ArrayList;

public interface AppnextNativeListener extends AppnextAPI.AppnextAdListener {
    void onAdsLoaded(ArrayList<AppnextAd> ads);

    void onError(final String error);
}
