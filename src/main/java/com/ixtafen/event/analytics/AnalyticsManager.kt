/*
 * Sends each analytics event and user property to up to three SDKs (Firebase, Umeng, YF), either
 * directly or through SdkX endpoints when SdkX routing is on. Availability flags are set at
 * construction, and enablePlatforms sets the enable flags; the is*Enabled checks combine both with
 * each platform's onlyThisPlatform override. Each log helper returns its platform value, and the
 * caller sums these values and passes the total to EventTracker and EventLogger after notifying
 * listeners and DebuggerEvent. The shared defaultParams map is merged into every event and
 * mirrored into Firebase and StatePool.
 */
package com.ixtafen.event.analytics

import prefs.PreferenceStore
import android.content.Context
import android.os.Bundle
import com.ixtafen.event.EwEventSDK
import com.ixtafen.event.debugger.DebuggerEvent
import com.ixtafen.event.exception.EwAnalyticsException
import com.ixtafen.pool.StatePool
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.SdkX
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.umeng.analytics.MobclickAgent
import app.events.EventTracker
import app.state.PreferenceState
import com.ixtafen.event.listener.EventListener
import com.ixtafen.notifier.ChangeNotifier
import logger.EventLogger
import java.util.concurrent.ConcurrentHashMap

open class AnalyticsManager(private val listeners: ChangeNotifier<EventListener>) {

    /**
     * Availability flags mean an SDK may be called at all and are set once by detectLibraries.
     */
    private var firebaseAvailable = false
    private var umengAvailable = false
    private var yfAvailable = false
    private var sdkxAvailable = false
    /**
     * Enable flags record what enablePlatforms asked for; enablePlatforms sets one only after its
     * availability flag is confirmed true.
     */
    private var firebaseEnabled = false
    private var umengEnabled = false
    private var yfEnabled = false
    private var sdkxRouting = false
    /**
     * A concurrent map, because events copy it into a fresh HashMap each time, so later default
     * changes never alter data already dispatched.
     */
    private val defaultParams: MutableMap<String, Any> = ConcurrentHashMap()

    /**
     * The handler maps a String key such as "pp_level" to a PreferenceState for "level" in the
     * "ew_analytics" store, where setUserProperty writes; any other key gets null.
     */
    init {
        detectLibraries()
        // register handler for "pp_*" keys
        StatePool.addHandlerFactory { key ->
            if (key is String && key.startsWith("pp_")) PreferenceState(key.substring(3), "ew_analytics", null) else null
        }
    }

    private fun detectLibraries() {
        // Only SDKX is probed; the other SDKs are assumed present.
        try { firebaseAvailable = true } catch (_: Throwable) {}
        try { umengAvailable = true } catch (_: Throwable) {}
        try { yfAvailable = true } catch (_: Throwable) {}
        // Touching the SdkX object loads its class; if it is absent, the Throwable is caught and
        // sdkxAvailable stays false.
        try { SdkX; sdkxAvailable = true } catch (_: Throwable) {}
    }

    /** True when SDKX routing should handle event/property dispatch. */
    fun shouldUseSdkX() = sdkxAvailable && sdkxRouting

    /**
     * An exclusive (onlyThisPlatform) platform wins outright; otherwise a platform needs no other
     * exclusive platform plus its enable flag. Example: Firebase enabled, Umeng exclusive, so
     * Firebase is false and Umeng is true even if never enabled.
     */
    private fun isFirebaseEnabled() = firebaseAvailable && (EwEventSDK.firebasePlatform.onlyThisPlatform || (!EwEventSDK.umengPlatform.onlyThisPlatform && !EwEventSDK.yifanPlatform.onlyThisPlatform && firebaseEnabled))
    protected fun isUmengEnabled() = umengAvailable && (EwEventSDK.umengPlatform.onlyThisPlatform || (!umengBlocked && !EwEventSDK.firebasePlatform.onlyThisPlatform && !EwEventSDK.yifanPlatform.onlyThisPlatform && umengEnabled))
    protected fun isYfEnabled() = yfAvailable && (EwEventSDK.yifanPlatform.onlyThisPlatform || (!EwEventSDK.firebasePlatform.onlyThisPlatform && !EwEventSDK.umengPlatform.onlyThisPlatform && yfEnabled))

    // ===== log helpers =====

    private fun logFirebase(context: Context, name: String, bundle: Map<String, Any>?): Int {
        // Returning 0 when skipped lets callers sum only the platforms that actually received the
        // event.
        if (!isFirebaseEnabled()) return 0
        if (shouldUseSdkX()) {
            // SdkX gets the raw map; the direct path converts it to a Bundle and keeps null as
            // null.
            SdkX.trackEvent(EventEndPoint.FIREBASE, name, bundle)
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(name, bundle?.let { toBundle(it) })
        }
        return EwEventSDK.firebasePlatform.value
    }

    private fun logUmeng(context: Context, name: String, bundle: Map<String, Any>?): Int {
        if (!isUmengEnabled()) return 0
        if (shouldUseSdkX()) {
            SdkX.trackEvent(EventEndPoint.UMENG, name, bundle)
        } else if (bundle == null) {
            MobclickAgent.onEvent(context, name)
        } else {
            MobclickAgent.onEventObject(context, name, bundle)
        }
        return EwEventSDK.umengPlatform.value
    }

    private fun logYf(name: String, bundle: Map<String, Any>?): Int {
        if (!isYfEnabled()) return 0
        if (shouldUseSdkX()) {
            SdkX.trackEvent(EventEndPoint.YF, name, bundle)
        } else {
            YFDataAgent.trackEvents(name, bundle)
        }
        return EwEventSDK.yifanPlatform.value
    }

    /**
     * Six types keep their type; anything else is stored as its toString, so a List [1, 2] becomes
     * the string "[1, 2]".
     */
    private fun toBundle(map: Map<String, Any>): Bundle = Bundle().apply {
        map.forEach { (k, v) ->
            when (v) {
                is Int -> putInt(k, v)
                is Long -> putLong(k, v)
                is Boolean -> putBoolean(k, v)
                is String -> putString(k, v)
                is Float -> putFloat(k, v)
                is Double -> putDouble(k, v)
                else -> putString(k, v.toString())
            }
        }
    }

    /**
     * Writes into the given map, so Bundle values overwrite defaults with the same key; null
     * values are skipped.
     */
    private fun bundleToMap(bundle: Bundle, map: HashMap<String, Any>): HashMap<String, Any> {
        for (key in bundle.keySet()) {
            bundle[key]?.let { map[key] = it }
        }
        return map
    }

    // ===== default event parameters =====

    fun setDefaultParam(context: Context, key: String, value: Any) {
        // Firebase receives the whole current map each time, not just the new key.
        defaultParams[key] = value
        if (isFirebaseEnabled()) {
            FirebaseAnalytics.getInstance(context).setDefaultEventParameters(toBundle(defaultParams))
        }
        StatePool.setValue(key, value)
        EventLogger.instance.current()?.log("添加默认埋点参数", key + "=" + value)
    }

    fun removeDefaultParam(context: Context, key: String) {
        // Clears the StatePool state, removes from the map, then re-sends the remaining defaults;
        // the log shows null if the key was absent.
        StatePool.getState(key).setValue(null)
        val removed = defaultParams.remove(key)
        if (isFirebaseEnabled()) {
            FirebaseAnalytics.getInstance(context).setDefaultEventParameters(toBundle(defaultParams))
        }
        EventLogger.instance.current()?.log("移除默认埋点参数", "$key->$removed")
    }

    /** Routing through SDKX only takes effect when SDKX is available. */
    fun setSdkxEnabled(enabled: Boolean) {
        // Requesting routing without SdkX present leaves it off.
        sdkxRouting = enabled && sdkxAvailable
    }

    /**
     * Throws on the first requested but unavailable platform; flags set earlier in the same call
     * stay set, and nothing is ever cleared.
     */
    fun enablePlatforms(platforms: Array<EwEventSDK.EventPlatform>) {
        if (platforms.contains(EwEventSDK.EventPlatform.FIREBASE)) {
            if (!firebaseAvailable) throw EwAnalyticsException("未集成com.google.firebase:firebase-analytics依赖库") else firebaseEnabled = true
        }
        if (platforms.contains(EwEventSDK.EventPlatform.UMENG)) {
            if (!umengAvailable) throw EwAnalyticsException("未集成com.umeng.umsdk:common依赖库") else umengEnabled = true
        }
        if (platforms.contains(EwEventSDK.EventPlatform.YIFAN)) {
            if (!yfAvailable) throw EwAnalyticsException("未集成com.fineboost.sdk:dataacqu依赖库") else yfEnabled = true
        }
    }

    /**
     * Gives Java callers a (context, event) overload with null params.
     */
    @JvmOverloads
    fun logEvent(context: Context, event: String, params: Bundle? = null) {
        var platform = 0
        if (params == null) {
            // Firebase already carries the default parameters, so it gets none here
            val data = defaultParams.takeIf { it.isNotEmpty() }?.let { HashMap(it) }
            platform += logFirebase(context, event, null)
            platform += logUmeng(context, event, data)
            platform += logYf(event, data)
            listeners.notifyListeners { onEvent(event, data) }
            DebuggerEvent.trackEvent(context, event, data)
            EventTracker.logEvent(event, data, platform)
            EventLogger.instance.current()?.log(event, EventLogger.instance.levelName(platform))
        } else {
            // Defaults go in first, then the Bundle on top, so a param "level" overrides a default
            // "level"; Firebase gets the merged map explicitly here.
            val data = HashMap(defaultParams)
            bundleToMap(params, data)
            platform = logFirebase(context, event, data) + logUmeng(context, event, data) + logYf(event, data)
            listeners.notifyListeners { onEvent(event, data) }
            DebuggerEvent.trackEvent(context, event, data)
            EventTracker.logEvent(event, data, platform)
            EventLogger.instance.current()?.log(event, data, EventLogger.instance.levelName(platform))
        }
        // Runs after every dispatch and notification in both branches.
        EwEventSDK.onEventLogged()
    }

    fun logEvent(context: Context, event: String, params: Map<String, Any>) {
        // data is never null, even when empty, so Umeng always takes the onEventObject path here.
        val data = HashMap(defaultParams)
        data.putAll(params)

        var platform = 0
        platform += logFirebase(context, event, data)
        platform += logUmeng(context, event, data)
        platform += logYf(event, data)

        listeners.notifyListeners { onEvent(event, data) }
        DebuggerEvent.trackEvent(context, event, data)
        EventTracker.logEvent(event, data, platform)
        EventLogger.instance.current()?.log(event, data, EventLogger.instance.levelName(platform))

        EwEventSDK.onEventLogged()
    }

    // ===== user properties =====

    open fun setUserProperty(context: Context, propertyName: String, propertyValue: Any) {
        // Umeng is never sent user properties and adds nothing to the platform sum; direct
        // Firebase gets the string form, while SdkX and YF get the raw value.
        val str = propertyValue.toString()
        var platform = 0
        if (isFirebaseEnabled()) {
            if (shouldUseSdkX()) {
                SdkX.setUserProperty(EventEndPoint.FIREBASE, propertyName, propertyValue)
            } else {
                FirebaseAnalytics.getInstance(context).setUserProperty(propertyName, str)
            }
            platform = EwEventSDK.firebasePlatform.value
        }
        if (isYfEnabled()) {
            if (shouldUseSdkX()) {
                SdkX.setUserProperty(EventEndPoint.YF, propertyName, propertyValue)
            } else {
                YFDataAgent.trackUserSet(mapOf(propertyName to propertyValue))
            }
            platform += EwEventSDK.yifanPlatform.value
        }
        // Stored whatever the enabled platforms, under the bare name that the "pp_" StatePool
        // handler reads.
        PreferenceStore.put(propertyName, str, "ew_analytics")
        listeners.notifyListeners { onUserProperty(propertyName, str) }
        DebuggerEvent.trackProperty(context, propertyName, propertyValue.toString())
        EventTracker.logValue(propertyName, str, platform)
        EventLogger.instance.current()?.log("设置用户属性", "$propertyName=$str", EventLogger.instance.levelName(platform))
    }

    /**
     * Returns the stored property string, or null if none was ever stored.
     */
    fun buildKey(name: String) = PreferenceStore.get<String?>(name, null, "ew_analytics")

    companion object {
        // Shared by all instances; while true, Umeng is used only when it is the exclusive
        // platform.
        private var umengBlocked = false
    }
}
