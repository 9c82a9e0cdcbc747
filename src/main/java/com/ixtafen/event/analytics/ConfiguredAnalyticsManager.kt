/*
 * Builds a manager for the given platforms and SdkX preference, then runs per-platform setup.
 * enablePlatforms and setSdkxEnabled must run first because every later is*Enabled and
 * shouldUseSdkX check reads their flags. The YF SDK is initialized asynchronously only when it
 * will be called directly; under SdkX routing only debugger info is recorded. Telemetry starts
 * last.
 */
package com.ixtafen.event.analytics

import android.app.Application
import com.ixtafen.event.EwEventSDK
import com.ixtafen.event.debugger.DebuggerEvent
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import com.ixtafen.event.listener.EventListener
import com.ixtafen.notifier.ChangeNotifier
import logger.EventLogger
import l1.Telemetry

/** Yifan async init lives here, not in the base manager. */
class ConfiguredAnalyticsManager(
    context: Application,
    analyticsPlatforms: Array<EwEventSDK.EventPlatform>,
    listeners: ChangeNotifier<EventListener>,
    sdkxEnabled: Boolean
) : AnalyticsManager(listeners) {

    init {
        // Throws for an unavailable platform, aborting construction before Telemetry starts.
        enablePlatforms(analyticsPlatforms)
        setSdkxEnabled(sdkxEnabled)
        if (isYfEnabled() && !shouldUseSdkX()) {
            // Both callbacks only log, so a failed init leaves YF enabled and events still reach
            // YFDataAgent.
            YFDataAgent.init(context, object : AcquInitCallBack {
                override fun onInitSuccess() {
                    DebuggerEvent.addYifanInfo(context)
                    EventLogger.instance.current()?.log("YFDataAgent---onInitSuccess")
                }

                override fun onInitFailed(msg: String?) {
                    EventLogger.instance.current()?.log("YFDataAgent---onInitFailed")
                }
            })
        } else if (isYfEnabled()) {
            DebuggerEvent.addYifanInfo(context)
        }
        if (isUmengEnabled()) {
            DebuggerEvent.addUmeng()
        }
        Telemetry.start(context)
    }

    companion object
}
