/*
 * Forwards events to YFDataAgent and retries initialization on each trackEvent until it succeeds;
 * while it keeps failing, events are silently dropped.
 */
package com.ixtafen.nativead;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.Map;

class AnalyticsTracker implements EventTracker {

    private boolean initialized = false;
    private YFDataAgent agent;

    public AnalyticsTracker() {
        initAgent();
    }

    private void initAgent() {
        try {
            if (AdLog.DEBUG) {
                YFDataAgent.setLogSwitch(true);
            }
            agent = YFDataAgent.sharedInstance("YOUR_YF_APP_KEY");
            // Set only after sharedInstance returns without throwing.
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackEvent(String eventId, Map params) {
        if (!initialized) {
            initAgent();
        }
        if (initialized) {
            try {
                YFDataAgent.trackEvents(eventId, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
