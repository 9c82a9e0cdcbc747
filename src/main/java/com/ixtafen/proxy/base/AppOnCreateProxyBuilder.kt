package com.ixtafen.proxy.base

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.ixtafen.ads.AdjustLifecycleCallbacks
import com.ixtafen.ads.getConfig
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.pool.StatePool
import com.ixtafen.sdkx.SdkX
import prefs.PreferenceStore

/**
 * 在 Application.onCreate 中按需启动各个库：先记录要启用的部分，[start] 时依次初始化。
 */
class AppOnCreateProxyBuilder(private val application: Application) {
    private var core = false
    private var policy = false
    private var crashReport = false
    private var analytics = false
    private var rating = false
    private var notification = false
    private var channelKey: String? = null
    private var configPlatform: EwConfigSDK.RemoteSource? = null
    private var eventPlatforms: Array<out EwEventSDK.EventPlatform> = emptyArray()
    private var adjustToken: String? = null
    private var adjustLog = false
    private var versionCallback: ((Boolean, String) -> Unit)? = null

    /** 状态池与前后台状态 */
    fun initCore() = apply { core = true }

    /** 隐私政策库：保存的同意状态与服务器时间 */
    fun initPolicy() = apply { policy = true }

    /** 渠道名所在的 meta-data 键，没有时用 SdkX 的渠道 */
    fun setChannelKey(key: String) = apply { channelKey = key }

    fun setConfigPlatform(platform: EwConfigSDK.RemoteSource) = apply { configPlatform = platform }

    fun setEventPlatforms(vararg platforms: EwEventSDK.EventPlatform) = apply { eventPlatforms = platforms }

    /** 未捕获的异常记为 app_crash 事件，再交给原来的处理器 */
    fun initCrashReport() = apply { crashReport = true }

    /** 推送消息的通知渠道 */
    fun initPush() = apply { notification = true }

    /** EwEventSDK 事件采集 */
    fun initAnalytics() = apply { analytics = true }

    /** 评分与反馈用的应用码（sdkX_ixtafen_app_id）放入状态池 IxtafenAppId */
    fun initRating() = apply { rating = true }

    fun initNotification() = apply { notification = true }

    /** Adjust 归因；token 无效时 Adjust 不启动 */
    fun initAttribution(token: String, printLog: Boolean, payEvent: Boolean) = apply {
        adjustToken = token
        adjustLog = printLog
    }

    /** 启动完成后回调：版本是否有变化、渠道 */
    fun setVersionCallback(callback: (isUpdated: Boolean, channel: String) -> Unit) = apply { versionCallback = callback }

    fun start() {
        // EwEventSDK.initialize starts the state pool itself; it must be started once.
        if (analytics) EwEventSDK.initialize(application, arrayOf(*eventPlatforms), false)
        else if (core) StatePool.init(application)
        configPlatform?.let { EwConfigSDK.initialize(application, it) }
        if (policy) EwPolicySDK.Builder(application).initialize()
        if (crashReport) recordCrashes()
        if (rating) StatePool.setValue("IxtafenAppId", getConfig("sdkX_ixtafen_app_id"))
        if (notification) createNotificationChannel()
        adjustToken?.let { startAttribution(it) }
        versionCallback?.invoke(checkUpdated(), channel())
    }

    private fun recordCrashes() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            EwEventSDK.logEventWithMap(
                application, "app_crash", mapOf("type" to error.javaClass.name, "message" to error.message.orEmpty())
            )
            previous?.uncaughtException(thread, error)
        }
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name = application.applicationInfo.loadLabel(application.packageManager)
        manager.createNotificationChannel(NotificationChannel("default", name, NotificationManager.IMPORTANCE_DEFAULT))
    }

    private fun startAttribution(token: String) {
        val config = AdjustConfig(application, token, AdjustConfig.ENVIRONMENT_PRODUCTION)
        if (adjustLog) config.setLogLevel(LogLevel.VERBOSE)
        Adjust.onCreate(config)
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * True when the version code differs from the one stored at the last start.
     */
    private fun checkUpdated(): Boolean {
        val versionCode = application.packageManager.getPackageInfo(application.packageName, 0).versionCode
        val last = PreferenceStore.getInt("app_version_code", 0, "ew_proxy")
        PreferenceStore.put("app_version_code", versionCode, "ew_proxy")
        return last != 0 && last != versionCode
    }

    private fun channel(): String {
        val metaData = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
        return channelKey?.let { metaData?.getString(it) } ?: SdkX.getChannel()
    }
}
