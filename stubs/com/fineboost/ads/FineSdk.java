// Stand-in for the Fineboost ads SDK (proprietary): initialisation succeeds at once; loads never fill
// (the listener hears nothing) and no ad is shown or paid.
package com.fineboost.ads;

import android.content.Context;

public class FineSdk {
    private static final FineSdk instance = new FineSdk();

    public static FineSdk getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, AdInitResultListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void loadAd(AdLoadListener listener) {
    }
}
