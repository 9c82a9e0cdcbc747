/*
 * Sets up the whole process when it starts: the app's SDKs, the ad manager, the local database,
 * preference migrations and overrides for remote config values, and a process-lifecycle watcher
 * that can show a splash ad when the app comes back to the foreground. onCreate drives the proxy
 * builder, whose version callback migrates stored preferences on first install or upgrade. It then
 * builds the ad manager, whose listener forwards ad-show events to changeNotifier and revenue to
 * the AdTracker calls. daoSession is usable only after onCreate runs initDatabase. initServices is
 * not called here and must be invoked elsewhere to add billing, state handlers and count
 * listeners.
 */
package com.f518.ixtafen.draw_magic

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import ads.AdListener
import bits.BitFlags
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.ad.sdkx.SdkXAdImp
import com.ixtafen.billing.BillingHelperGoogle
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.img_loader.ImageLoader
import com.ixtafen.notifier.ArgsCallback
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.pool.StatePool
import com.ixtafen.proxy.base.AppOnCreateProxyBuilder
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.activity.BaseActivity
import com.f518.ixtafen.draw_magic.ad.Splash
import com.f518.ixtafen.draw_magic.database.dao.DaoMaster
import com.f518.ixtafen.draw_magic.database.dao.DaoSession
import com.ixtafen.draw_magic.dialog.AdLoadingDialog
import com.ixtafen.draw_magic.helper.EventHelper
import com.f518.ixtafen.draw_magic.widget.Commodity
import app.util.AppFlags
import app.util.WebViewProcessPatch
import values.ConfigValue
import listener.ConfigListener
import db.DbOpenHelper
import prefs.PreferenceStore
import app.state.PreferenceState
import tracking.AppLogHelper
import app.ads.AdTracker
import app.ads.RevenueReporter
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class App : Application() {
    /**
     * Listeners registered here are called with the AdType each time a video or interstitial ad is
     * shown.
     */
    val changeNotifier = ChangeNotifier<(AdType) -> Unit>()

    /**
     * Assigned by initDatabase during onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var daoSession: DaoSession

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs right after super so the secondary dex files are loaded before any class outside
        // the primary dex is touched.
        MultiDex.install(this)
    }

    private fun initDatabase() {
        // Opening writableDatabase creates or upgrades the "draw_magic" database synchronously on
        // the calling thread before the session is built.
        val helper = DbOpenHelper(this, "draw_magic")
        val db = helper.writableDatabase
        daoSession = DaoMaster(db).newSession()
    }

    override fun onCreate() {
        super.onCreate()
        WebViewProcessPatch.applyDataDirectorySuffix(this, packageName)
        startTime = System.currentTimeMillis()
        // The companion instance is set this early so the callbacks and other code that read
        // App.instance during the rest of startup can find it.
        instance = this
        // Must come before the proxy builder, because its version callback and the view-width
        // cache read and write PreferenceStore.
        PreferenceStore.init("sp_ixtafen")
        AppOnCreateProxyBuilder(this)
            .initCore().initPolicy()
            .setChannelKey("YOUR_CHANNEL_KEY")
            .setConfigPlatform(EwConfigSDK.getPlatform())
            .setEventPlatforms(EwEventSDK.yifanPlatform, EwEventSDK.firebasePlatform)
            .initCrashReport().initPush().initAnalytics().initRating().initNotification()
            .initAttribution("YOUR_APP_TOKEN", true, false)
            .setVersionCallback { isUpdated, channel ->
                VersionInfo.init(this, isUpdated, channel, false, { _, _ ->
                    AppSettings.INSTANCE.installDay.value = AppSettings.INSTANCE.todayIndex
                    // First-install branch: setting installDay to todayIndex makes use_days below
                    // come out as (t - t) + 1 = 1 on the first day.
                    AppSettings.INSTANCE.userFlags.addFlags(1L)
                    AppSettings.INSTANCE.guideFlags.addFlags(1L)
                }, { _, oldVersion ->
                    // 修正数据
                    EwEventSDK.setUserProperty(this, "upgradeFromVersion", oldVersion)
                    // Upgrades from before 79 keep the raw value as record_state and store one
                    // mapped code. 131072 set in stateFlags gives 4. Otherwise bit 32768 gives 16,
                    // else bit 256 gives 2, else 0. For example, state = 256 or 32768 with no
                    // 131072 flag becomes 16.
                    if (oldVersion < 79) {
                        // keep the old state as record_state and store a single mapped state value
                        val state = PreferenceStore.getLong("state")
                        val fromOld = if (BitFlags.has(state, 256L)) 2L else 0L
                        val fromLegacy = if (BitFlags.has(state, 32768L)) 16L else fromOld
                        val newState = if (AppSettings.INSTANCE.stateFlags.hasAllFlags(131072L)) 4L else fromLegacy
                        PreferenceStore.put("record_state", state)
                        PreferenceStore.put("state", newState)
                    }
                    // These three upgrade checks are independent ifs, so an upgrade from version
                    // 30 runs all of them in order.
                    if (oldVersion <= 36) {
                        AppSettings.INSTANCE.userFlags.addFlags(2L)
                        AppSettings.INSTANCE.guideFlags.addFlags(1L)
                    }
                    if (oldVersion <= 56) {
                        // Creates the Spiro directory if needed and deletes the artInfo file
                        // inside it; File.delete just returns false when the file is absent.
                        File(filesDir, "Spiro").run {
                            if (!exists()) {
                                mkdirs()
                            }
                            File(this, "artInfo").delete()
                        }
                    }
                })
                //统计使用天数
                EwEventSDK.setUserProperty(this, "use_days", (AppSettings.INSTANCE.todayIndex - AppSettings.INSTANCE.installDay.value) + 1)

                // A stored 0 is treated as unset. The first launch stores the screen width in
                // pixels, and later launches reuse that stored value even if the display changes.
                AppFlags.viewWidth = PreferenceStore.getInt("view_width")
                if (AppFlags.viewWidth == 0) {
                    AppFlags.viewWidth = resources.displayMetrics.widthPixels
                    PreferenceStore.put("view_width", AppFlags.viewWidth)
                }
            }
            .start()
        val builder = SdkXAdImp.Builder()
            .enableAmazon(
                this,
                "YOUR_AMAZON_APP_ID",
                "YOUR_AMAZON_SLOT_ID",
                "YOUR_AMAZON_SLOT_ID_2"
            )
            .setBanner("YOUR_MAX_BANNER_ID", true)
            .setSplashId("YOUR_MAX_SPLASH_ID")
            .setInterstitialIds(mapOf("hot" to "YOUR_MAX_INTERSTITIAL_ID"))
            .setActionCallBack { _, action ->
                if (action == LaunchAction.SHOW_POLICY) {
                    // The SHOW_POLICY launch action ends the process at once with exit code 0.
                    exitProcess(0)
                }
            }
            .enableAnalytics()
            .setEventBuilder { AdLoadingDialog(it) }
            .setNoAdCallback { AppFlags.isAdShowing() }
            .setAdListener(object : AdListener {
                override fun onAdShow(adUnit: String?, adType: AdType) {
                    // Only video and interstitial shows reach changeNotifier; each listener is
                    // invoked with the shown type.
                    if (adType == AdType.VIDEO || adType == AdType.INTERSTITIAL) {
                        changeNotifier.notifyListeners { invoke(adType) }
                    }
                }

                override fun onAdRevenue(
                    adType: AdType,
                    adProvider: String,
                    revenue: Double,
                    adCurrency: String,
                    adUnit: String,
                    filed: Any?,
                ) {
                    // Every revenue event goes through these calls in this order. The threshold
                    // calls below run only when the install version is 79 or higher.
                    AdTracker.logAdData(filed)
                    AdTracker.checkRevenue01(this@App, revenue)
                    AdTracker.checkRevenue001(this@App, revenue)
                    AdTracker.checkRevenue003(this@App, revenue)
                    AdTracker.checkRevenue005(this@App, revenue)
                    AdTracker.reportAdImpression(this@App, revenue, adCurrency, adProvider, adType.value, adUnit, "applovin")
                    AdTracker.reportAdRevenue(this@App, revenue, adCurrency, adProvider, adType.value)
                    if (VersionInfo.getInstallVersion() >= 79) {
                        // The float array and the token array both hold 14 entries and pair up by
                        // index, so 0.005F goes with the first token and 0.4F with the last. The
                        // window is seven days, 604,800,000 ms.
                        AdTracker.trackRevenueThresholds(
                            revenue,
                            floatArrayOf(
                                0.005F,
                                0.006F,
                                0.007F,
                                0.008F,
                                0.009F,
                                0.01F,
                                0.02F,
                                0.03F,
                                0.04F,
                                0.05F,
                                0.1F,
                                0.2F,
                                0.3F,
                                0.4F
                            ),
                            arrayOf(
                                "vv7cp7",
                                "68gwh4",
                                "8jdckx",
                                "h9qr2c",
                                "9zeekq",
                                "mm6qm6",
                                "2hgdwb",
                                "qbk3qb",
                                "phch4f",
                                "o0cdsp",
                                "2ifeay",
                                "g7bluo",
                                "l5cyq3",
                                "yr35i9"
                            ),
                            TimeUnit.DAYS.toMillis(7)
                        )
                        // Three further calls use the thresholds 0.2, 0.3 and 0.4 with the same
                        // seven-day window.
                        AdTracker.trackAdjustRevenue("rdvz3z", revenue, 0.2F, TimeUnit.DAYS.toMillis(7))
                        AdTracker.trackAdjustRevenue("bae86b", revenue, 0.3F, TimeUnit.DAYS.toMillis(7))
                        AdTracker.trackAdjustRevenue("maq4qo", revenue, 0.4F, TimeUnit.DAYS.toMillis(7))
                    }
                }
            })

        // The ad manager is initialized before settings, database and config listeners, so ad
        // callbacks may fire while those are still being set up.
        AdManager.initialize(this, builder.build())
        AppSettings.INSTANCE.init()
        initDatabase()
        AppFlags.init(this)
        EventHelper.init()
        EwConfigSDK.addListener(ConfigSyncListener())

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    val current = System.currentTimeMillis()
                    // The hot-launch splash needs all of the following: the resume is not an
                    // internal jump, more than 3000 ms have passed since the last pause, no ad is
                    // showing, and the remote SplashHotLaunch flag is true (default false). A
                    // pause at t followed by a resume at t + 2500 shows nothing.
                    if (!BaseActivity.isInternalJump() && (current - lastPauseTime) > 3000 && !AppFlags.isAdShowing()
                        && EwConfigSDK.getBooleanValue("SplashHotLaunch", false)
                    ) {
                        Splash.HOT_LAUNCH.showAd(null)
                    }
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    // Pausing records the time for the 3000 ms check and cancels image requests
                    // tied to the App context.
                    lastPauseTime = System.currentTimeMillis()
                    ImageLoader.cancelRequest(this@App)
                }
            }

        })
    }

    /**
     * Initialized when the App is constructed, so a resume within 3000 ms of construction never
     * triggers the splash.
     */
    private var lastPauseTime = System.currentTimeMillis()

    /**
     * Each call registers another set of listeners and state handlers, so callers should run it
     * once.
     */
    fun initServices() {
        BillingHelperGoogle.initialize(
            this, Commodity.commodityInfos, true, null
        ) { product ->
            product.priceInfo?.let { info ->
                val currency = info.priceCurrencyCode
                // Converts micros to currency units, e.g. 4,990,000 micros becomes 4.99.
                val price = info.priceAmountMicros / 1e6
                AppLogHelper.trackPurchase(this, price, currency, product.sku, null)
                RevenueReporter.reportPurchase(this, price, currency)
            }
        }
        StatePool.let {
            // Registers two handlers keyed useTime and gameTime, each backed by a PreferenceState
            // with the same key.
            it.registerHandler("useTime", PreferenceState("useTime"))
            it.registerHandler("gameTime", PreferenceState("gameTime"))
        }

        AdManager.getInterstitialShowCount().addListener(UseTimeEventListener())
        AdManager.getClickNotifier().addListener(AdEventListener())

        // The count listeners are added only while the stored value is below its limit: 6 for
        // hints and 18 for levels.
        if (AppSettings.INSTANCE.hintCount.value
            < 6
        ) {
            AppSettings.INSTANCE.hintCount.addListener(HintCountListener())
        }
        if (AppSettings.INSTANCE.levelCount.value
            < 18
        ) {
            AppSettings.INSTANCE.levelCount.addListener(LevelCountListener())
        }
    }

    /**
     * Adjusts remote config values as they load, based on local preferences and the version the
     * app was installed at. It also pins some keys against later remote changes.
     */
    private class ConfigSyncListener : ConfigListener {
        override fun onValueLoaded(key: String, value: ConfigValue) {
            // Only these four keys are rewritten; any other key passes through unchanged.
            if (key in arrayOf(
                    "ink_switch",
                    "divine_switch",
                    "line_style",
                    "trial_mode"
                )
            ) {
                // The non-null assertion throws if the store returns null; onCreate calls
                // PreferenceStore.init before this listener is registered.
                val sp = PreferenceStore.getPreferences()!!
                when (key) {
                    "trial_mode" -> {
                        // A locally stored value always wins. Without one, installs before version
                        // 45 are forced to false, and newer installs keep the remote value.
                        if (sp.contains(key)) {
                            value.setBoolean(sp.getBoolean(key, value.getBoolean()))
                        } else if (VersionInfo.getInstallVersion() < 45) {
                            value.setBoolean(false)
                        }
                    }
                    "ink_switch" -> {
                        if (sp.contains(key)) {
                            value.setBoolean(sp.getBoolean(key, value.getBoolean()))
                        } else if (VersionInfo.getInstallVersion() < 37) {
                            value.setBoolean(false)
                        }
                    }
                    "line_style" -> {
                        if (sp.contains(key)) {
                            // Falls back to the remote string if the stored string is null.
                            value.setString((sp.getString(key, value.getString()) ?: value.getString())!!)
                        } else if (VersionInfo.getInstallVersion() < 37) {
                            // Installs before version 37 that have no stored value get this fixed
                            // list.
                            value.setString("[1,2,3,4,5,6,7,8,9,10,11,12,15,18,35,71]")
                        }
                    }
                    "divine_switch" -> {
                        if (sp.contains(key)) {
                            value.setBoolean(sp.getBoolean(key, value.getBoolean()))
                        } else if (VersionInfo.isInstallVersion(37) || VersionInfo.isInstallVersion(38)) {
                            value.setBoolean(true)
                        }
                    }
                    "spiro_style_order" -> {
                        if (VersionInfo.getInstallVersion() < 57) {
                            value.setString("[1,2,3,4,5,6,7,8]")
                        }
                    }
                }
            }
        }

        /**
         * For these keys the new value's string is reset to the old one, so a remote change
         * arriving after load does not take effect.
         */
        override fun onValueChanged(key: String, value: ConfigValue, oldValue: ConfigValue) {
            when (key) {

                "spiro_style_order", "line_style", "line_style_locked", "trial_mode" -> {
                    value.setString(oldValue.getString())
                }
            }
        }
    }

    private class UseTimeEventListener : ArgsCallback<Int> {
        override fun dispatch(
            value: Int,
            tag: Any,
            vararg extras: Any,
        ) {
            // Each dispatch tracks one event. It then passes the count and the index-paired arrays
            // (2, 3, 4 with three tokens) to logTargetEvent.
            EwEventSDK.trackAdjustEvent("71kebs")
            AdTracker.logTargetEvent(
                value,
                intArrayOf(
                    2,
                    3,
                    4
                ),
                arrayOf(
                    "fj3dnj",
                    "hvy9n7",
                    "3mgblg"
                )
            )
        }
    }

    private class AdEventListener : ArgsCallback<Int> {
        override fun dispatch(
            value: Int,
            tag: Any,
            vararg extras: Any,
        ) {
            // Each ad-click dispatch tracks one event.
            EwEventSDK.trackAdjustEvent("m7kzrp")
        }
    }

    private class HintCountListener : ArgsCallback<Int> {
        override fun dispatch(
            value: Int,
            tag: Any,
            vararg extras: Any,
        ) {
        }

    }
    private class LevelCountListener : ArgsCallback<Int> {
        override fun dispatch(
            value: Int,
            tag: Any,
            vararg extras: Any,
        ) {
        }
    }

    companion object {
        /**
         * Set in onCreate; reading it before Application.onCreate has run throws.
         */
        lateinit var instance: App

        /**
         * Set to the wall-clock time at the start of onCreate.
         */
        private var startTime = 0L
    }
}
