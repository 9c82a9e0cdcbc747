// Stand-in for the Appnext native ads API (com.appnext.sdk, vendor repository): the listener type only.
package com.appnext.appnextsdk.API;

import java.util.ArrayList;

public class AppnextAPI {
    public interface AppnextAdListener {
        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }
}
