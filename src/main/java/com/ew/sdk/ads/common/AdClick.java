/*
 * Reads per-ad configuration maps to decide click behaviour: a weighted random action number, a
 * click-control mode for interstitial or native ads, and a random hide-close choice. The maps are
 * public fields that are filled in from outside. Each lookup tries the ad's own key first, then
 * the "default" key. When the map is null or the value is empty, it returns a fixed fallback.
 */
package com.ew.sdk.ads.common;

import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

public class AdClick {
    private static AdClick instance = new AdClick();
    /**
     * Values are "a|b" weight pairs that hasHideClose reads.
     */
    public Map<String, String> hideCloseMap;

    /**
     * Values are "a|b|c" weight triples that actionByName reads.
     */
    public Map<String, String> actionMap;
    /**
     * Values are single integers that are accepted only from 0 to 5.
     */
    public Map<String, String> clickCtrlMap;

    public static AdClick getInstance() {
        return instance;
    }

    // Picks 1, 2 or 3 at random, weighted by the "a|b|c" config of the ad
    public int actionByName(String adName) {
        // A null map means no configuration, so action 1 is returned.
        if(actionMap == null) {
            return 1;
        }

        String config = null;
        if(actionMap.containsKey(adName)) {
            config = actionMap.get(adName);
        } else {
            config = actionMap.get("default");
        }

        if(TextUtils.isEmpty(config)) {
            return 1;
        }

        // Only exactly three parts are used, and any other count falls through to 1. A part that
        // is not numeric makes Integer.parseInt throw NumberFormatException.
        String[] actions = config.split("\\|");
        if(actions.length == 3) {
            int v = 0;
            for (String action : actions) {
                v += Integer.parseInt(action);
            }
            if (v <= 0) {
                return 1;
            }
            // Example with "2|0|3": v is 5 and r is 0 to 4. An r of 0 or 1 returns 1, the zero
            // weight is skipped, and an r of 2 to 4 returns 3.
            int r = new Random().nextInt(v);
            int bound = 0;
            for (int i = 0; i < actions.length; i++) {
                int weight = Integer.parseInt(actions[i]);
                // A weight of zero or less never raises bound, so its action can never be picked.
                if (weight > 0) {
                    bound += weight;
                    if (r < bound) {
                        return i + 1;
                    }
                }
            }
        }

        return 1;
    }

    // interstitial
    private int interstitialClickCtrl(String adName) {
        if(clickCtrlMap == null) {
            return 4;
        }

        String config = null;
        if(clickCtrlMap.containsKey(adName)) {
            config = clickCtrlMap.get(adName);
        } else {
            config = clickCtrlMap.get("default");
        }

        if(!TextUtils.isEmpty(config)) {
            int actionType = Integer.parseInt(config);
            // Out-of-range values fall back to 4, the same as when nothing is configured.
            if(actionType >= 0 && actionType <= 5) {
                return actionType;
            } else {
                return 4;
            }
        }
        return 4;
    }

    // native
    private int nativeClickCtrl(String adName) {
        if(clickCtrlMap == null) {
            return 0;
        }

        String config = null;
        if(clickCtrlMap.containsKey(adName)) {
            config = clickCtrlMap.get(adName);
        } else {
            config = clickCtrlMap.get("default");
        }

        if(!TextUtils.isEmpty(config)) {
            int actionType = Integer.parseInt(config);
            // Out-of-range values fall back to 0 here, while interstitial falls back to 4.
            if(actionType >= 0 && actionType <= 5) {
                return actionType;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Get interstitial/native ad click control mode
     */
    public int clickCtrl(String adName, String adType) {
        if (AdType.TYPE_INTERSTITIAL.equals(adType)) {
            return interstitialClickCtrl(adName);
        }
        if (AdType.TYPE_NATIVE.equals(adType)) {
            return nativeClickCtrl(adName);
        }
        // Any other ad type returns 4 without reading the map.
        return 4; // default 4
    }

    public boolean hasHideClose(String adName) {
        if(hideCloseMap == null) {
            return false;
        }

        String rate = null;
        if(hideCloseMap.containsKey(adName)) {
            rate = hideCloseMap.get(adName);
        } else {
            rate = hideCloseMap.get("default");
        }
        if(TextUtils.isEmpty(rate)) {
            return false;
        }

        String[] rates = rate.split("\\|");
        // A value that does not have exactly two parts gives false.
        if(rates.length == 2) {
            int v1 = Integer.parseInt(rates[0]);
            int v2 = Integer.parseInt(rates[1]);
            int v = v1 + v2;
            if(v <= 0) {
                return false;
            }
            // Returns true with chance v1/(v1+v2). For example, "1|3" gives an r of 0 to 3, which
            // is true only for 0, so 25%. A negative v1 never gives true.
            int r = new Random().nextInt(v);
            if(r < v1) {
                return true;
            }

        }
        return false;
    }
}
