/*
 * Sends analytics events through EwEventSDK's Firebase platform: the enums carry the exact strings
 * sent as values, and each log method builds a parameter map and logs it against App.instance.
 */
package com.ixtafen.draw_magic.helper

import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import prefs.PreferenceStore
import com.f518.ixtafen.draw_magic.App

object EventHelper {

    enum class LaunchPurchase(val value: String) {
        LAUNCH_PURCHASE("launch_purchase"),
        PURCHASE_SUCCESS("purchase_success"),
    }

    enum class PurchaseDisplay(val value: String) {
        PURCHASE_BTN("purchase_btn"),
        PURCHASE_BTN_CLICK("purchase_btn_click")
    }

    enum class AdType(val value: String) {
        AD_VIDEO("video"),
        AD_INTERSTITIAL("interstitial"),
        AD_BANNER("banner"),
        AD_SPLASH("splash"),
        AD_NATIVE("native"),
    }

    enum class AdState(val value: String) {
        AD_LOADED("onAdLoadSucceeded"),
        AD_SHOWED("onAdShow"),
        AD_CLOSED("onAdClosed"),
        AD_CLICKED("onAdClicked"),
        AD_REWARDED("onRewarded"),
    }


    /**
     * Logs the app start with the days of use and whether it is the first start of the day.
     */
    @JvmStatic
    fun init() {
        // A stored useDays that is not an Int turns into null and is left out of the event.
        logAppOpen(StatePool.readValue("useDays") as? Int, PreferenceStore.getBoolean("isNewDay"))
    }

    @JvmStatic
    fun logLaunchPurchase(sku: String, result: LaunchPurchase) {
        EwEventSDK.firebasePlatform.logEvent(App.instance, "launch_purchase", mapOf(
            "sku" to sku,
            "result" to result.value
        ))
    }

    @JvmStatic
    fun logPurchaseDisplay(location: String, result: PurchaseDisplay) {
        EwEventSDK.firebasePlatform.logEvent(App.instance, "purchase_display", mapOf(
            "location" to location,
            "result" to result.value
        ))
    }

    /**
     * Keys are added only for non-null arguments, so a call with none logs app_open with an empty
     * map.
     */
    @JvmStatic
    fun logAppOpen(useDays: Int? = null, firstToday: Boolean? = null) {
        val args = HashMap<String, Any>()
        if (useDays != null) {
            args["use_days"] = useDays
        }
        if (firstToday != null) {
            args["first_today"] = firstToday
        }
        EwEventSDK.firebasePlatform.logEvent(App.instance, "app_open", args)
    }



}
