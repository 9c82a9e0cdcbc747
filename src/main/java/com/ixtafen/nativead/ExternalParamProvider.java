package com.ixtafen.nativead;

import com.ixtafen.config.EwConfigSDK;

import app.util.AppFlags;

/**
 * Online params taken from the host app's remote config instead of the ads.json download. With
 * this provider the host's ad-free purchase blocks the native ads.
 */
final class ExternalParamProvider implements ParamProvider {
    static final ExternalParamProvider INSTANCE = new ExternalParamProvider();

    private ExternalParamProvider() {
    }

    static boolean isAdDisabled() {
        return AppFlags.isVip();
    }

    @Override
    public String getOnlineParam(String key) {
        return EwConfigSDK.getStringValue(key, "");
    }
}
