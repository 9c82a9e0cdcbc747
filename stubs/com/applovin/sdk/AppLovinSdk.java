// Stand-in for AppLovinSdk of the AppLovin MAX SDK (com.applovin:applovin-sdk). One instance per
// process; initializing contacts nothing: it marks the SDK initialized and hands the listener, on the
// main looper, a configuration whose consent-flow geography is the settings' debug geography, or UNKNOWN.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.impl.StandIn;

public final class AppLovinSdk {
    /** Told once initialization has finished. */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private volatile AppLovinSdkSettings settings;
    private volatile boolean initialized;
    private volatile String mediationProvider;

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    /** The process instance, made with default settings if there is none yet. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(new AppLovinSdkSettings(context));
        }
        return instance;
    }

    /** The process instance; until it is initialized, these settings replace the ones it had. */
    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(settings);
        } else if (!instance.initialized) {
            instance.settings = settings;
        }
        return instance;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        AppLovinSdkConfiguration.ConsentFlowUserGeography geography =
                settings.getTermsAndPrivacyPolicyFlowSettings().getDebugUserGeography();
        final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(
                geography != null ? geography : AppLovinSdkConfiguration.ConsentFlowUserGeography.UNKNOWN);
        initialized = true;
        if (listener != null) {
            StandIn.post(() -> listener.onSdkInitialized(configuration));
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
