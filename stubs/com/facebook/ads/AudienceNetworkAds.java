// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk): initialisation
// succeeds at once and is remembered; no ad is ever served or paid.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static InitSettings buildInitSettings(Context context) {
        return new InitSettings(context);
    }

    public interface InitListener {
        void onInitialized(InitResult initResult);
    }

    public static class InitResult {
        public boolean isSuccess() {
            return true;
        }

        public String getMessage() {
            return "initialized";
        }
    }

    public static class InitSettings {
        private final Context context;
        private InitListener listener;

        InitSettings(Context context) {
            this.context = context;
        }

        public InitSettings withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            AudienceNetworkAds.initialize(context);
            if (listener != null) {
                listener.onInitialized(new InitResult());
            }
        }
    }
}
