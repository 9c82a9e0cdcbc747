package com.ixtafen.nativead;

import java.util.Map;

/**
 * Receives the ad_show / ad_click events of the native ads. The default only logs them, for when
 * no analytics tracker could be created.
 */
interface EventTracker {
    default void trackEvent(String event, Map params) {
        AdLog.d("trackEvent " + event + " " + params);
    }
}
