/*
 * Builds the Google AdRequest used by the admob adapters, applying a test device, the
 * child-directed flag and AdMob network extras from global settings, and keeps one lazily created
 * instance.
 */
package com.ew.sdk.nads.ad.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.utils.ConditionUtils;
import com.ew.sdk.utils.DLog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestHelper {
    /**
     * Filled once through the double-checked locking in getAdRequest; flags changed after that
     * point do not alter the cached request.
     */
    private static volatile AdRequest adRequest;

    /**
     * The extras bundle is created only when a family, consent or rating condition asks for it, so
     * otherwise no extras are attached. Example: agreePolicy false, no family flag and an empty
     * rating give a bundle holding only npa "1".
     */
    public static AdRequest createAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if(!TextUtils.isEmpty(Constant.admobTestId)) {
            adRequestBuilder.addTestDevice(Constant.admobTestId);
        }
        if (DLog.isDebug()) {
            DLog.d("admob_childDirected: " + Constant.childDirected);
        }

        if (Constant.childDirected) {
            adRequestBuilder.tagForChildDirectedTreatment(true);
        }


        Bundle extras = null;
        if(ConditionUtils.adAddfamily()) {
            extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
        }

        // This is com.ew.sdk.plugin.Constant, a different class from the imported ads Constant
        // used for the other settings.
        if(!com.ew.sdk.plugin.Constant.agreePolicy) {
            if(extras == null) {
                extras = new Bundle();
            }
            extras.putString("npa", "1");
        }

        if (DLog.isDebug()) {
            DLog.d("admob_max_rating: " + Constant.admobMaxRating);
        }

        if (!TextUtils.isEmpty(Constant.admobMaxRating)) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putBoolean("tag_for_under_age_of_consent", true);
            // Any non-empty rating also sets the under-age flag, and the rating is uppercased,
            // e.g. "pg" becomes "PG".
            extras.putString("max_ad_content_rating", Constant.admobMaxRating.toUpperCase());
        }

        if (extras != null) {
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adRequestBuilder.build();
    }

    public static AdRequest getAdRequest() {
        if (adRequest == null) {
            synchronized (AdRequestHelper.class) {
                if (adRequest == null) {
                    adRequest = createAdRequest();
                }
            }
        }
        return adRequest;
    }



}
