// Stand-in for the Appnext ads SDK (com.appnext.sdk, vendor repository): initialisation and its
// parameters are accepted; no ad is ever served or paid.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }

    public static void setParam(String key, String value) {
    }
}
