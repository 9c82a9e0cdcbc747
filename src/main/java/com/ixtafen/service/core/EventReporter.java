package com.ixtafen.service.core;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.Map;

import config.AppConfig;

/**
 * 通过 YFDataAgent 上报打点。The agent is looked up again on each event until it exists, and
 * events are dropped while there is none.
 */
public class EventReporter {
    private static YFDataAgent agent;

    public static synchronized void ensureAgent() {
        if (agent == null) {
            agent = YFDataAgent.sharedInstance(AppConfig.getAppId());
        }
    }

    public static void trackEvent(String eventName, Map<String, Object> params) {
        ensureAgent();
        if (agent != null) {
            YFDataAgent.trackEvents(eventName, params);
        }
    }
}
