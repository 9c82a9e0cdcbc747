// Stand-in for Umeng U-Game analytics (com.umeng.umsdk:game), which Maven Central does not serve.
// Sends nothing: the calls the older SDK in com.ew.sdk makes are accepted and do nothing.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
