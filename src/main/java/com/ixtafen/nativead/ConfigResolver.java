package com.ixtafen.nativead;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app's ads.json, which names the url of the native-ad config under "url". An empty or
 * malformed file throws JSONException.
 */
final class ConfigResolver {
    private ConfigResolver() {
    }

    static String resolveUrl(Context context, String adsJson) throws JSONException {
        return new JSONObject(adsJson).getString("url");
    }
}
