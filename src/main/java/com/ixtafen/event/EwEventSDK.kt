/*
 * Exposes static entry points that forward event logging, default parameters, user properties and
 * key lookups to whichever analytics manager is active, plus direct Adjust tracking. Before
 * initialize, calls go to a plain AnalyticsManager that shares the eventConfig notifier.
 * Initialize creates a ConfiguredAnalyticsManager over the same notifier, and from then on
 * activeManager returns it. The EventPlatform entries wrap the same entry points with a flag that
 * marks a call as meant for one platform only.
 */
package com.ixtafen.event

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.events.EventTracker
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixtafen.event.analytics.AnalyticsManager
import com.ixtafen.event.analytics.ConfiguredAnalyticsManager
import com.ixtafen.event.debugger.DebuggerEvent
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.SdkX
import com.ixtafen.event.listener.EventListener
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.pool.StatePool
import com.ixtafen.util.MainHandler
import logger.EventLogger
import java.io.InputStream
import java.util.Properties

object EwEventSDK {

    /**
     * Values are distinct bits, 1, 2 and 4, so platforms can be combined into one mask.
     */
    enum class EventPlatform(val value: Int) {
        FIREBASE(1),
        UMENG(1 shl 1),
        YIFAN(1 shl 2);

        /**
         * Held per entry, not per call; runExclusively sets it to true only while the wrapped call
         * runs, then resets it to false.
         */
        var onlyThisPlatform = false

        fun addDefaultEventParameters(context: Context, key: String, value: Any) {
            runExclusively {
                addDefaultParameter(context, key, value)
            }
        }

        fun logEvent(context: Context, event: String) {
            runExclusively {
                EwEventSDK.logEvent(context, event)
            }
        }

        fun removeDefaultEventParameters(context: Context, key: String) {
            runExclusively {
                removeDefaultParameter(context, key)
            }
        }

        fun setUserProperty(context: Context, propertyName: String, propertyValue: Any) {
            runExclusively {
                EwEventSDK.setUserProperty(context, propertyName, propertyValue)
            }
        }

        fun logEvent(context: Context, event: String, params: Bundle) {
            runExclusively {
                logEventWithParams(context, event, params)
            }
        }

        fun logEvent(context: Context, event: String, params: Map<String, Any>) {
            runExclusively {
                logEventWithMap(context, event, params)
            }
        }

        private fun runExclusively(call: () -> Unit) {
            onlyThisPlatform = true
            call.invoke()
            onlyThisPlatform = false
        }
    }

    @JvmStatic
    val firebasePlatform = EventPlatform.FIREBASE

    @JvmStatic
    val umengPlatform = EventPlatform.UMENG

    @JvmStatic
    val yifanPlatform = EventPlatform.YIFAN

    private var platforms = emptyArray<EventPlatform>()

    private var eventConfig = ChangeNotifier<EventListener>()

    private var analyticsManager = AnalyticsManager(eventConfig)

    private var analyticsSetup: ConfiguredAnalyticsManager? = null

    /**
     * Returns the configured manager once initialize has run and the default one before it, so
     * calls made earlier still reach a manager.
     */
    private val activeManager: AnalyticsManager
        get() = (analyticsSetup ?: analyticsManager)

    @JvmStatic
    val eventLogger: EventLogger?
        get() {
            return null
        }

    @JvmStatic
    fun addDefaultParameter(context: Context, key: String, value: Any) {
        activeManager.setDefaultParam(context, key, value)
    }

    @JvmStatic
    fun initialize(application: Application, platforms: Array<EventPlatform>, multiProcess: Boolean) {
        EventTracker.init(application)
        StatePool.init(application)
        // Referencing the object forces its initialization now without calling anything on it.
        DebuggerEvent

        // Null when ewconfig.properties is missing or unreadable or has no channel key; in that
        // case no channel property is written.
        val channelId = loadProperties().getProperty("channel")
        analyticsSetup = ConfiguredAnalyticsManager(application, platforms, eventConfig, multiProcess)
        // Posted to the main thread after analyticsSetup is assigned, so both the comparison and
        // the write go through the configured manager. The property is written only when the
        // channel differs from what getProperty returns for ew_channel.
        MainHandler.getHandler().post {
            if (channelId != null && channelId != getProperty("ew_channel")) {
                setUserPropertyValue(application, "ew_channel", channelId)
            }
        }
    }

    /**
     * Load errors are swallowed and the stream is closed in finally, so a missing or broken file
     * yields an empty Properties.
     */
    private fun loadProperties(): Properties {
        val properties = Properties()
        var input: InputStream? = null
        try {
            input = EwEventSDK::class.java.classLoader?.getResourceAsStream("ewconfig.properties")
            input?.let { properties.load(it) }
        } catch (e: Exception) {
        } finally {
            input?.close()
        }
        return properties
    }

    @JvmStatic
    fun logEvent(context: Context, event: String) {
        activeManager.logEvent(context, event)
    }

    @JvmStatic
    fun logEventWithParams(context: Context, event: String, params: Bundle) {
        activeManager.logEvent(context, event, params)
    }

    @JvmStatic
    fun logEventWithMap(context: Context, event: String, params: Map<String, Any>) {
        activeManager.logEvent(context, event, params)
    }

    /**
     * Called by the manager at the end of each logEvent, once the event has gone to the
     * platforms, the listeners, the debugger and the local database. Nothing is left to do then.
     */
    internal fun onEventLogged() {
    }

    @JvmStatic
    fun getProperty(name: String): String? {
        // Returns whatever the active manager's buildKey produces for the name.
        return activeManager.buildKey(name)
    }

    @JvmStatic
    fun removeDefaultParameter(context: Context, key: String) {
        activeManager.removeDefaultParam(context, key)
    }

    @JvmStatic
    fun setUserProperty(context: Context, propertyName: String, propertyValue: Any) {
        activeManager.setUserProperty(context, propertyName, propertyValue)
    }

    @JvmStatic
    fun setUserPropertyValue(context: Context, propertyName: String, propertyValue: String) {
        // A String-typed variant that forwards to setUserProperty.
        setUserProperty(context, propertyName, propertyValue)
    }

    @JvmStatic
    fun trackAdjustEvent(token: String) {
        // Tracks the event without revenue.
        sendAdjustEvent(token, null)
    }

    @JvmStatic
    fun trackAdjustEventWithValue(token: String, value: Double) {
        sendAdjustEvent(token, value)
    }

    /**
     * An empty token is ignored before anything is recorded, and a null revenue means the Adjust
     * event carries none.
     */
    private fun sendAdjustEvent(token: String, revenue: Double?) {
        if (token.isEmpty()) return
        // The debugger records the token before sending, on either route.
        DebuggerEvent.recordAdjustEvent(token)
        // Sending goes through sdkX when the active manager asks for it, and straight to Adjust
        // otherwise; sdkX sends Adjust events without values, so only the direct route carries the
        // revenue (USD, as the MAX revenue).
        if (activeManager.shouldUseSdkX()) {
            SdkX.trackEvent(EventEndPoint.ADJUST, token, null)
        } else {
            Adjust.trackEvent(AdjustEvent(token).apply { if (revenue != null) setRevenue(revenue, "USD") })
        }
        // Logs the token to the current event logger, if one is present.
        EventLogger.instance.current()?.log("Adjust埋点", token)
    }
}
