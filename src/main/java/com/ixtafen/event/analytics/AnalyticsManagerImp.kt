/*
 * Keeps a set of user properties as strings, both in the inherited properties map and in a JSON
 * object saved under the "properties_map" preference. Construction sets up the platforms and
 * reloads the saved properties. It then starts event setup, either directly or after the
 * YFDataAgent callback, and calls EventInitializer.init last. Every property change goes through
 * setProperty, which rewrites the stored JSON.
 */
package com.ixtafen.event.analytics

import android.app.Application
import android.content.Context
import com.ixtafen.event.EwEventSDK
import com.ixtafen.event.listener.EventListener
import com.ixtafen.event.log.DataLogger
import com.ixtafen.event.core.EventInitializer
import com.ixtafen.remote_config.listener.ListenerRegistry
import com.ixtafen.remote_config.utils.ConfigInitializer
import com.ixtafen.remote_config.utils.VersionInfo
import com.ixtafen.remote_config.shared_preferences.SharedPrefsHelper
import com.ixtafen.status.StatusTracker
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import org.json.JSONObject

internal class AnalyticsManagerImp(context: Application, analyticsPlatforms: Array<EwEventSDK.EventPlatform>, listeners: ListenerRegistry<EventListener>) : AnalyticsManager(listeners) {

    private val propertiesJson: JSONObject

    init {
        HashMap<Any?, Any?>()
        this.setupPlatforms(analyticsPlatforms)

        val preferences = SharedPrefsHelper.getPreferences(context)
        val jsonStr = preferences.getString("properties_map", "{}")

        // A corrupt or non-JSON saved string gives an empty object, so startup continues with no
        // restored properties.
        propertiesJson = try {
            val json = JSONObject(jsonStr)
            json
        } catch (e: Exception) {
            JSONObject()
        }

        // Copies each saved key into the inherited map; optString turns every value into a string,
        // matching what setProperty stores.
        val iterator = propertiesJson.keys()

        while(iterator.hasNext()) {
            val key = iterator.next()
            val properties = this.properties
            val property = propertiesJson.optString(key)
            properties.put(key, property)
        }

        // Both the success and the failure callback call initEvent, so event setup goes ahead
        // whether or not YFDataAgent initializes.
        if (this.isYfDataEnabled()) {
            YFDataAgent.init(context, object : AcquInitCallBack {
                override fun onInitFailed(msg: String?) {
                    DataLogger.log("YFDataAgent---onInitFailed")
                    this@AnalyticsManagerImp.initEvent(context)
                }

                override fun onInitSuccess() {
                    DataLogger.log("YFDataAgent---onInitSuccess")
                    this@AnalyticsManagerImp.initEvent(context)
                }
            })
        } else {
            this.initEvent(context)
        }

        // Only below version code 40 are the restored properties also recorded in StatusTracker,
        // with one call per entry.
        if (EventInitializer.versionCode() < 40) {
            val entryIterator = this.properties.entries.iterator()

            while(entryIterator.hasNext()) {
                val (key,value) = entryIterator.next()
                StatusTracker.record(key, value)
            }
        }

        EventInitializer.init(context)
    }

    private fun initEvent(context: Context) {
        // The block runs through ConfigInitializer.runWhenReady. It writes ew_first_version only
        // when that property is absent, so the first recorded install version is kept, and then it
        // tracks ew_app_open.
        ConfigInitializer.runWhenReady {
            if (!properties.contains("ew_first_version")) {
                setProperty(context, "ew_first_version", VersionInfo.getInstallVersion())
            }
            trackEvent(context, "ew_app_open")
        }
    }

    /**
     * Compares the string form with the stored one. Setting 5 when "5" is already stored skips
     * both the map update and the preference write, but super.setProperty is still called.
     */
    override fun setProperty(context: Context, propertyName: String, propertyValue: Any) {
        val valueStr = propertyValue.toString()
        if (valueStr != properties[propertyName]) {
            properties[propertyName] = valueStr
            propertiesJson.put(propertyName, valueStr)
            SharedPrefsHelper.saveString(context, "properties_map", propertiesJson.toString())
        }
        super.setProperty(context, propertyName, propertyValue)
    }

    companion object
}
