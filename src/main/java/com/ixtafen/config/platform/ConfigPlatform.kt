/*
 * Base for config sources. Each platform answers key lookups and reports A/B properties for
 * applied values. It is started through initialize, which stores the Application that
 * reportProperty needs.
 */
package com.ixtafen.config.platform

import android.app.Application
import callback.ParamsLoadListener
import app.config.RemoteSourceProbe
import com.ixtafen.event.EwEventSDK
import values.ConfigResult
import values.ConfigValue

abstract class ConfigPlatform {

    private var application: Application? = null

    /**
     * 平台等级
     */
    var level: Int = 3

    abstract val name: String
    abstract val dataName: String?

    /**
     * 获取指定key的值
     */
    abstract fun getValue(key: String): ConfigResult?

    abstract fun getBoolean(key: String): Boolean?

    /**
     * 初始化平台
     */
    open fun initialize(application: Application, listener: ParamsLoadListener) {
        // Overrides must call super, or reportProperty finds no Application and does nothing.
        this.application = application
    }

    /**
     * 上报远端值对应的AB测试属性
     */
    abstract fun applyValue(key: String, value: ConfigValue, force: Boolean)

    /**
     * Sends only when RemoteSourceProbe is enabled and the value differs from the stored event
     * property. force also sets the abtest property, and a non-empty multiValue sets abtest_multi.
     */
    protected fun reportProperty(propertyName: String, propertyValue: String, force: Boolean, multiValue: String?) {
        val mContext: Application = application ?: return
        if (RemoteSourceProbe.enabled && propertyValue != EwEventSDK.getProperty(propertyName)) {
            EwEventSDK.setUserPropertyValue(mContext, propertyName, propertyValue)
            if (force) {
                EwEventSDK.firebasePlatform.setUserProperty(mContext, "abtest", propertyValue)
            }
            if (!multiValue.isNullOrEmpty()) {
                EwEventSDK.firebasePlatform.setUserProperty(mContext, "abtest_multi", multiValue)
            }
        }
    }
}
