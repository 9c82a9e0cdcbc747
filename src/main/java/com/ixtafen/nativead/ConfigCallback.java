package com.ixtafen.nativead;

import android.content.Context;

import com.ixtafen.ad.core.IxtafenAdConfig;

/**
 * Carries the loader and context for the config request made in local mode.
 */
public final class ConfigCallback implements IxtafenAdConfig.Callback {
    public final AdConfigLoader config;
    public final Context context;

    public ConfigCallback(AdConfigLoader config, Context context) {
        this.config = config;
        this.context = context;
    }
}
