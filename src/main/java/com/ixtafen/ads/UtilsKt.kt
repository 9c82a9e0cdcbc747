/*
 * Keeps process-wide SDK state and startup helpers. loadConfig fills a string map from resources
 * through StringResolver, and getConfig reads it, so loadConfig must run before initSdk,
 * initAdjust or initUmeng; otherwise every key reads as "" and the trackers are skipped. Adjust
 * attribution and YFDataAgent readiness meet through adjustAttribution and dataAgentReady, so user
 * properties are sent whichever of the two finishes first. Network state lives in networkConnected
 * and is pushed to networkListeners. The policy helpers build dialogs from the same config values.
 */
package com.ixtafen.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.adjust.sdk.LogLevel
import com.adjust.sdk.imei.AdjustImei
import com.adjust.sdk.oaid.AdjustOaid
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.dialog.PrivatePolicyDialog
import com.ixtafen.sdkx.EventEndPoint
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import com.umeng.analytics.MobclickAgent
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.commonsdk.UMConfigure

import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlin.concurrent.thread

/**
 * Default oversea channel name, replaced by setOverseaChannel; the policy helpers treat
 * SdkX.getChannel() equal to this value as oversea, alongside "Google Play" and "huawei".
 */
private var channel = "oversea"
/**
 * Buffers attribution that arrives before YFDataAgent is ready; onInitSuccess in initDataAgent
 * reads it to send adjust_id and adjust_tracker_name.
 */
internal var adjustAttribution: AdjustAttribution? = null
/**
 * Set to true only in YFDataAgent's onInitSuccess; from then on the Adjust attribution listener
 * sends properties directly instead of buffering them.
 */
internal var dataAgentReady = false

/**
 * Flag in the ".ads" preferences; once it is true, scheduleAutoEvents does nothing, so the auto
 * events run once per install.
 */
private const val HAS_TRACK_AUTO_EVENTS_KEY = "hasTrackAutoEvents2"

private const val KEY_HAS_SET_CHANNEL = "hasSetChannel"
private const val KEY_UNIQUE_ID = "sdkx_uniqueId"

/**
 * Both "" and DUMMY count as unset, so a config key that holds the placeholder behaves like a
 * missing one.
 */
val String.isValidValue
    get() = this != "" && this != DUMMY

val String.isInvalidValue
    get() = !isValidValue

internal typealias Callback1 = (Boolean) -> Unit
internal typealias Action0 = () -> Unit

/**
 * Maps a config key to its resolved string; a key never stored reads as "" through getConfig.
 */
private val configValues = mutableMapOf<String, String>()

/**
 * Matching is case-insensitive, so "TRUE" or "On" enable a flag, while the "" returned by a failed
 * property lookup disables it.
 */
private fun String.isSystemPropertyEnabled(): Boolean {
    return lowercase() in listOf("1", "true", "on")
}

const val DUMMY = "dummy"

/**
 * Assigned only by registerActivityWatcher; reading it before any non-ignored activity has been
 * created, started or resumed throws UninitializedPropertyAccessException.
 */
@SuppressLint("StaticFieldLeak")
internal lateinit var currentActivity: Activity

/**
 * Each command gets a new thread with no pool or queue, so submitted tasks run concurrently and
 * their number is not bounded.
 */
val networkExecutor: Executor = object : Executor {
    override fun execute(command: Runnable) {
        Thread(command).start()
    }
}

/**
 * Either of the two system properties turns this on; it selects Adjust's sandbox environment and
 * turns on verbose Adjust and YFDataAgent logging. Both flags are read once, at initialization.
 */
internal val testMode = "debug.sdkx.test".getSystemProperty().isSystemPropertyEnabled()
        || "debug.ixtafen.test".getSystemProperty().isSystemPropertyEnabled()

internal val logEnabled = "debug.sdkx.log".getSystemProperty().isSystemPropertyEnabled()
        || "debug.ixtafen.log".getSystemProperty().isSystemPropertyEnabled()


/**
 * Install-wide id: Adjust's adid or a random UUID, persisted under KEY_UNIQUE_ID. The attribution
 * listener in initAdjust replaces it when Adjust later reports a different adid.
 */
internal var uniqueId = ""

/**
 * force writes the log line even when logEnabled is false.
 */
fun logInfo(msg: String, force: Boolean = false) {
    if (logEnabled || force) {
        Log.i("SdkX", msg)
    }
}

fun logError(msg: String, force: Boolean = false) {
    if (logEnabled || force) {
        Log.e("SdkX", msg)
    }
}

fun Context.getAdsPreferences(): SharedPreferences {
    return getSharedPreferences(".ads", Context.MODE_PRIVATE)
}

fun loadConfig(context: Context) {
    val keys =
        "sdkX_videoId,sdkX_interstitialId,sdkX_bannerId,sdkX_splashId,sdkX_nativeId,sdkX_appId,sdkX_appKey,sdkX_appSecret,sdkX_adLtvKey,sdkX_mediaId,sdkX_admobId,sdkX_facebookId,sdkX_umengId,sdkX_umengPushSecret,sdkX_adjustId,sdkX_easId,sdkX_splashDesc,sdkX_splashTitle,sdkX_videoBizId,sdkX_interstitialBizId,sdkX_bannerBizId,sdkX_splashBizId,sdkX_amazon_appId,sdkX_amazon_bannerId,sdkX_amazon_bannerId2,sdkX_hotInterstitialId,sdkX_admob_splashId,sdkX_mintegral_appId,sdkX_mintegral_appKey,sdkX_pangle_appId,sdkX_ixtafen_app_id,sdkX_account,sdkX_custom_account,sdkX_custom_email,sdkX_single_activity,sdkX_policy_checkbox,sdkX_initAdUnitIds,sdkX_anti_addiction,sdkX_max_cmp,sdkX_policy_url,sdkX_terms_url,sdkX_ads_revenue_not_track,sdkX_adjustTracker,sdkX_check_app_update,sdkX_facebookToken,sdkX_ixtafen_app_secret".split(
            ","
        )
    // Every listed key is stored, even when it resolves to nothing, which the !! below relies on.
    val reader = StringResolver(context)
    keys.forEach {
        configValues[it] = reader.resolve(it)
    }
    // When sdkX_single_activity is unset, the value is inferred: "true" if any known game-engine
    // class can be loaded, otherwise "false".
    if (!configValues["sdkX_single_activity"]!!.isValidValue) {
        var isGameEngine = false
        for (name in listOf(
            "com.unity3d.player.UnityPlayer",
            "org.cocos2dx.lib.Cocos2dxActivity",
            "org.egret.egretnativeandroid.EgretNativeAndroid"
        )) {
            // Class.forName throws when the class is absent; safeRun swallows that, leaving
            // isGameEngine false, so the loop goes on to the next engine.
            safeRun {
                Class.forName(name)
                isGameEngine = true
            }
            if (isGameEngine) break
        }
        // Stored as "true" or "false" so that initSdk's toBoolean() check skips the activity
        // watcher for single-activity engines.
        configValues["sdkX_single_activity"] = isGameEngine.toString()
    }
    // Adds a ProcessLifecycleOwner observer; lifecycle observers must be added on the main thread,
    // so loadConfig has to be called there.
    observeTrackerLifecycle(context)
}

/**
 * Optimistic default until watchNetworkState reads the active network.
 */
internal var networkConnected = true
/**
 * Copy-on-write lets addNetworkListener run while a network callback is iterating the list.
 */
internal val networkListeners = CopyOnWriteArrayList<Callback1>()

/**
 * Catches every Throwable, Errors included, then prints it, logs its message and runs fallback; an
 * exception thrown by fallback itself propagates.
 */
fun safeRun(
    fallback: Action0 = {
    },
    action: Action0
) {
    try {
        action.invoke()
    } catch (e: Throwable) {
        e.printStackTrace()
        logInfo(e.message.toString())
        fallback.invoke()
    }
}

fun setOverseaChannel(channel: String) {
    com.ixtafen.ads.channel = channel
}

internal fun putConfig(key: String, value: String) {
    configValues[key] = value
}

fun getConfig(name: String): String {
    return configValues[name] ?: ""
}

/**
 * Only the first launch chooses the id. Adjust may not have an adid this early, in which case a
 * random UUID is stored and the attribution listener overwrites it later.
 */
private fun initUniqueId(context: Context) {
    val pref = context.getAdsPreferences()
    if (!pref.contains(KEY_UNIQUE_ID)) {
        var adid: String? = Adjust.getAdid()
        if (adid.isNullOrEmpty()) adid = Adjust.getAttribution()?.adid
        if (adid.isNullOrEmpty()) adid = UUID.randomUUID().toString()
        uniqueId = adid
        pref.edit {
            putString(KEY_UNIQUE_ID, uniqueId)
        }
    } else {
        uniqueId = pref.getString(KEY_UNIQUE_ID, "")!!
    }
}

private fun registerActivityWatcher(application: Application) {
    application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {

        // The check uses contains, not a prefix test, so any class name with one of these strings
        // anywhere in it is ignored; third-party ad and platform activities therefore never become
        // currentActivity.
        private val ignoredPrefixes = ArrayList<String>().apply {
            add("com.bytedance")
            add("com.mbridge")
            add("com.anythink")
            add("cn.com.chinatelecom")
            add("cn.m4399")
            add("com.kwad")
            add("com.qq")
            add("com.ss.android")
            add("com.tencent")
            add("com.huawei")
            add("com.baidu")
            add("com.google")
            add("com.android")
            add("com.applovin")
            add("com.chartboost")
            add("com.inmobi")
            add("com.facebook")
            add("com.vungle")
            add("com.smaato")
            add("com.adcolony")
            add("com.ironsource")
            add("com.fyber")
            add("com.unity3d")
            add("com.alxad")
            add("com.amazon")
            add("net.pubnative.lite")
            add("sg.bigo.ads")
            add("io.bidmachine")
            add("com.renlarix")
        }

        // For ignored classes currentActivity stays unchanged, so it keeps pointing at the last
        // app activity, for example while a "com.applovin…" ad activity is on top.
        private fun check(activity: Activity) {
            val className = activity.javaClass.name
            for (packageName in ignoredPrefixes) {
                if (className.contains(packageName)) return
            }
            currentActivity = activity
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            check(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            check(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            check(activity)
        }
    })
}

/**
 * Reads the current state once, then keeps networkConnected updated from callbacks for every
 * network type and notifies networkListeners.
 */
internal fun watchNetworkState(context: Context) {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    networkConnected = networkInfo?.isConnected == true
    connectivityManager.registerNetworkCallback(
        NetworkRequest.Builder().build(),
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                networkConnected = true
                for (listener in networkListeners) listener.invoke(true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // The state is checked again because another network may still be up; for example,
                // losing Wi-Fi while cellular stays active reports true.
                networkConnected = connectivityManager.activeNetworkInfo?.isConnected == true
                for (listener in networkListeners) listener.invoke(networkConnected)
            }
        })
}

/**
 * Produces the Base64 SHA digest of each signing certificate, sorted so the order is stable and
 * joined with spaces. On any exception it returns whatever was collected so far, possibly "".
 * Base64.DEFAULT adds a trailing newline to each entry.
 */
private fun getSignatureHash(context: Context): String {
    val hash = arrayListOf<String>()
    try {
        var signatures: Array<Signature>? = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
        // On API 28 and above, the signing certificates are used when the legacy signatures field
        // is empty.
        if (signatures.isNullOrEmpty() && Build.VERSION.SDK_INT >= 28) {
            signatures = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            ).signingInfo?.apkContentsSigners
        }
        if (signatures != null) {
            for (signature in signatures) {
                val sha = MessageDigest.getInstance("SHA")
                sha.update(signature.toByteArray())
                val encode = Base64.encodeToString(sha.digest(), Base64.DEFAULT)
                hash.add(encode)
            }
        }
        hash.sort()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return hash.joinToString(" ")
}

/**
 * The flag is written only in runAutoEvents, after tracking, so if the process dies during the 500
 * ms delay the events run on the next launch.
 */
fun scheduleAutoEvents(context: Context) {
    if (!context.getAdsPreferences().getBoolean(HAS_TRACK_AUTO_EVENTS_KEY, false)) {
        Handler(Looper.getMainLooper()).postDelayed({
            runAutoEvents(context)
        }, 500L)
    }
}

private fun runAutoEvents(context: Context) {
    trackRamUsage(context)
    context.getAdsPreferences().edit {
        putBoolean(HAS_TRACK_AUTO_EVENTS_KEY, true)
    }
}

private fun trackRamUsage(context: Context) {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memInfo)
    // Example: totalMem of 4,000,000,000 bytes is about 3814.7 MiB, divided by 512 that truncates
    // to 7, giving "3.5GB"; 8 steps give "4.0GB", because the Double prints with a decimal.
    val ram = memInfo.totalMem / 1024.0 / 1024.0
    val count = (ram / 512).toInt()
    SdkX.trackEvent(EventEndPoint.YF, "counting", mapOf("ram" to "${count * 0.5}GB"))
}

/**
 * 根据 TCF 用途同意串（IABTCF_PurposeConsents）向 Adjust 上报 google_dma 参数。
 * 没有同意串且非 EEA 时，全部按同意上报。
 */
internal fun applyGdprConsent(context: Context, granted: Boolean) {
    val tcf = PreferenceManager.getDefaultSharedPreferences(context)
        .getString("IABTCF_PurposeConsents", "")!!
    // Characters are indexed from 0, so tcf[n] is purpose n+1; the length check ensures index 6
    // exists. Example: "1101111" has tcf[2] == '0', so ad_personalization is "0" and ad_user_data
    // is "1".
    if (tcf.isNotEmpty() && tcf.length > 6) {
        // 用途 3、4 均同意时才允许个性化广告
        val adPersonalization = tcf[2] == '1' && tcf[3] == '1'
        // 用途 1、7 均同意时才允许上报广告用户数据
        val adUserData = tcf[0] == '1' && tcf[6] == '1'
        val gdpr = AdjustThirdPartySharing(null)
        // The eea option follows the granted argument, not the content of the consent string.
        gdpr.addGranularOption("google_dma", "eea", if (granted) "1" else "0")
        gdpr.addGranularOption("google_dma", "ad_personalization", if (adPersonalization) "1" else "0")
        gdpr.addGranularOption("google_dma", "ad_user_data", if (adUserData) "1" else "0")
        Adjust.trackThirdPartySharing(gdpr)
    } else if (!granted) {
        // 非 EEA 一律给予
        val gdpr = AdjustThirdPartySharing(null)
        gdpr.addGranularOption("google_dma", "eea", "0")
        gdpr.addGranularOption("google_dma", "ad_personalization", "1")
        gdpr.addGranularOption("google_dma", "ad_user_data", "1")
        Adjust.trackThirdPartySharing(gdpr)
    }
}

fun trackUserProperty(key: String, value: Any) {
    val map = mapOf(key to value)
    // first_channel goes through trackUserSetOnce and every other key through trackUserSet.
    if (key == "first_channel") YFDataAgent.trackUserSetOnce(map) else YFDataAgent.trackUserSet(map)
}

/**
 * Reads android.os.SystemProperties.get by reflection; an unset property comes back as "", and any
 * reflection failure also returns "".
 */
fun String.getSystemProperty(): String {
    return try {
        val c = Class.forName("android.os.SystemProperties")
        val get = c.getMethod("get", String::class.java)
        get.invoke(null, this).toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun addNetworkListener(listener: Callback1) {
    networkListeners.add(listener)
}

/**
 * Returns false and shows the health dialog on the UI thread when offline, so the caller should
 * stop. The result is only current after watchNetworkState has run.
 */
internal fun Activity.checkNetworkOrRetry(): Boolean {
    if (!networkConnected) {
        runOnUiThread {
            showPolicyAgain(this)
        }
        return false
    }
    return true
}

private fun showPolicyAgain(activity: Activity) {
    EwPolicySDK.createHealthDialogBuilder(activity).show()
}

fun PrivatePolicyDialog.Builder.showWithPolicyLinks() {
    // These are the same conditions under which buildPolicyDialog uses an explicit account or a
    // custom account.
    val hasAccount =
        getConfig("sdkX_account").isValidValue ||
            (getConfig("sdkX_custom_account").isValidValue && getConfig("sdkX_custom_email").isValidValue)
    val isOverSea = SdkX.getChannel() in listOf("Google Play", "huawei", channel)
    // The links open the in-app policy pages only for oversea channels that have an account configured.
    if (isOverSea && hasAccount) {
        setExtraCallback(PolicyLinkSpanWrapper)
    }
    show()
}

fun Context.showFullScreenPolicy(oversea: Boolean) {
    // Posted to the main executor because the dialog and the WebView must be created on the main
    // thread; this may be called from any thread.
    ContextCompat.getMainExecutor(this).execute {
        buildPolicyDialog(this, oversea)
    }
}

private fun dismissDialog(dialog: AppCompatDialog, v: View) {
    dialog.dismiss()
}

private fun buildPolicyDialog(context: Context, oversea: Boolean) {
    val projectView = FrameLayout(context)
    val isZhibo = SdkX.getChannel() == "zhibo"
    // On the zhibo channel the host app's ZhiboFullScreenDialog style is used when it exists;
    // getIdentifier returns 0 when it doesn't, which falls back to the SdkX style.
    val themeRes = if (!isZhibo) {
        R.style.SdkX_FullScreenDialog
    } else {
        context.resources.getIdentifier(
            "ZhiboFullScreenDialog", "style", context.packageName
        ).takeIf { it != 0 } ?: R.style.SdkX_FullScreenDialog
    }
    val dialog = if (isZhibo) {
        AppCompatDialog(context, themeRes).apply {
            setContentView(projectView)
        }
    } else {
        AlertDialog.Builder(context, R.style.SdkX_FullScreenDialog)
            .setView(projectView)
            .create()
    }
    val webView = WebView(context)
    val str = EwPolicySDK.createPolicyBuilder(context)
        .setContentType(if (oversea) 1 else 2)
        .also {
            val isOverSea = SdkX.getChannel() in listOf("Google Play", "huawei", channel)
            if (getConfig("sdkX_account").isValidValue) {
                // valueOf needs the exact name of an enum constant; any other value throws
                // IllegalArgumentException.
                it.setAccount(EwPolicySDK.PolicyAccount.valueOf(getConfig("sdkX_account")))
            } else if (getConfig("sdkX_custom_account").isValidValue && getConfig("sdkX_custom_email").isValidValue) {
                // The custom account keeps the region's default account and adds the custom name
                // and email, passing false when oversea and true otherwise.
                it.setAccount(if (isOverSea) EwPolicySDK.PolicyAccount.GP_IXTAFEN else EwPolicySDK.PolicyAccount.MAINLAND_CHINA)
                if (isOverSea) {
                    it.setCustomAccount(
                        getConfig("sdkX_custom_account"),
                        getConfig("sdkX_custom_email"),
                        false
                    )
                } else {
                    it.setCustomAccount(
                        getConfig("sdkX_custom_account"),
                        getConfig("sdkX_custom_email"),
                        true
                    )
                }
            } else {
                it.setAccount(if (isOverSea) EwPolicySDK.PolicyAccount.GP_IXTAFEN else EwPolicySDK.PolicyAccount.MAINLAND_CHINA)
                logInfo("policy account not set, default value used")
            }
        }
        .build()
    // The policy HTML is loaded inline with a null base URL, so no page is fetched.
    webView.loadDataWithBaseURL(null, str, "text/html; charset=utf-8", "utf-8", null)
    projectView.addView(
        webView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
    )
    val closeButton = ImageButton(context)
    closeButton.setBackgroundResource(R.drawable.sdkx_close)
    closeButton.setOnClickListener {
        dismissDialog(dialog, it)
    }
    projectView.addView(closeButton, FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        gravity = Gravity.TOP or Gravity.RIGHT
        (16 * context.resources.displayMetrics.density).toInt().let {
            setMargins(0, it, it, 0)
        }
    })
    dialog.show()
}

fun initAdjust(context: Context, onAttributionChanged: ((AdjustAttribution) -> Unit)? = null) {
    // Adjust is started only when sdkX_adjustId is set, but registerTrackers below still runs
    // either way.
    if (getConfig("sdkX_adjustId").isValidValue) {
        val config = AdjustConfig(
            context, getConfig("sdkX_adjustId"), if (testMode) "sandbox" else "production"
        )
        if (testMode || logEnabled) config.setLogLevel(LogLevel.VERBOSE)
        getConfig("sdkX_adjustTracker").takeIf { it.isValidValue }?.let {
            config.setDefaultTracker(it)
        }
        config.setOnAttributionChangedListener { attribution ->
            onAttributionChanged?.invoke(attribution)
            // Properties go straight to YFDataAgent once it is ready; until then the attribution
            // is buffered for onInitSuccess.
            if (dataAgentReady) {
                if (!TextUtils.isEmpty(attribution.trackerName)) {
                    SdkX.setUserProperty(
                        EventEndPoint.YF, "adjust_tracker_name", attribution.trackerName
                    )
                }
                if (!TextUtils.isEmpty(attribution.adid)) {
                    SdkX.setUserProperty(EventEndPoint.YF, "adjust_id", attribution.adid)
                }
            } else {
                adjustAttribution = attribution
            }
            // Keeps uniqueId equal to Adjust's adid and persists it, so the next initUniqueId
            // reads the same value.
            if (!attribution.adid.isNullOrEmpty() && uniqueId != attribution.adid) {
                uniqueId = attribution.adid
                context.getAdsPreferences().edit { putString(KEY_UNIQUE_ID, uniqueId) }
            }
        }
        getConfig("sdkX_facebookId").takeIf { it.isValidValue }?.let { token ->
            safeRun {
                AdjustConfig::class.java.getDeclaredMethod("setFbAppId", String::class.java)
                    .invoke(config, token)
            }
        }
        Adjust.onCreate(config)
    }
    (context.applicationContext as Application).registerTrackers()
    // Lifecycle callbacks registered now miss an onResume that has already happened, so a resumed
    // activity resumes the trackers directly.
    if (context is AppCompatActivity && context.lifecycle.currentState == Lifecycle.State.RESUMED) {
        context.resumeTrackers()
    }
}

/**
 * 在后台线程中提交隐私授权结果并初始化友盟 UMConfigure。
 */
fun initUmeng(context: Context) {
    // Skipped when no Umeng id is configured; pushSecret is passed as null when it is unset.
    if (getConfig("sdkX_umengId").isValidValue) {
        thread {
            UMConfigure.submitPolicyGrantResult(context, true);
            val pushSecret =
                getConfig("sdkX_umengPushSecret").takeIf { it.isValidValue }
            UMConfigure.init(context, getConfig("sdkX_umengId"), SdkX.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, pushSecret)
        }
    }
}

internal fun initSdk(
    application: Application,
    init: Boolean,
    registerActivityWatcher: Boolean,
    initDataAgent: Boolean,
) {
    // Runs first so that uniqueId is set before YFDataAgent's onInitSuccess may send it as
    // adjust_id.
    initUniqueId(application)
    if (init) {
        AdjustImei.readImei()
        AdjustOaid.readOaid()
        UMRemoteConfig.getInstance()
            .setConfigSettings(RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(true).build())
    }
    getConfig("sdkX_umengId").takeIf { it.isValidValue }?.let { umengId ->
        UMConfigure.preInit(application, umengId, SdkX.getChannel())
    }
    // The watcher is skipped when sdkX_single_activity is "true", whether it was set in config or
    // inferred by loadConfig.
    if (registerActivityWatcher && !getConfig("sdkX_single_activity").toBoolean()) {
        registerActivityWatcher(application)
    }
    if (initDataAgent) {
        (if (application.lacksAppStoreMeta()) MetaInjectApplication(application) else application).initDataAgent()
    }
}

/**
 * Each tracker's callbacks are registered only when its id is configured.
 */
private fun Application.registerTrackers() {
    if (getConfig("sdkX_adjustId").isValidValue) {
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }
    if (getConfig("sdkX_umengId").isValidValue) {
        registerActivityLifecycleCallbacks(UmengActivityTracker())
    }
}

/** 注册进程级生命周期观察者。 */
private fun observeTrackerLifecycle(context: Context) {
    ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleObserver())
}

/**
 * Mirrors registerTrackers: each SDK is resumed only when its id is configured.
 */
internal fun Context.resumeTrackers() {
    if (getConfig("sdkX_adjustId").isValidValue) Adjust.onResume()
    if (getConfig("sdkX_umengId").isValidValue) MobclickAgent.onResume(this)
}

internal fun Context.initDataAgent() {
    if (logEnabled || testMode) {
        YFDataAgent.setLogSwitch(true)
    }
    YFDataAgent.init(this, object : AcquInitCallBack {
        override fun onInitFailed(errorMsg: String) {
            logError("YFDataAgent onInitFailed $errorMsg")
        }

        override fun onInitSuccess() {
            logInfo("YFDataAgent onInitSuccess")
            dataAgentReady = true
            // With a buffered attribution, adjust_id is its adid when non-empty, otherwise
            // uniqueId; without one, uniqueId is sent.
            adjustAttribution?.let { attribution ->
                var hasAdid = false
                if (!TextUtils.isEmpty(attribution.adid)) {
                    SdkX.setUserProperty(EventEndPoint.YF, "adjust_id", attribution.adid)
                    hasAdid = true
                }
                if (!TextUtils.isEmpty(attribution.trackerName)) {
                    SdkX.setUserProperty(
                        EventEndPoint.YF, "adjust_tracker_name", attribution.trackerName
                    )
                }
                if (!hasAdid) {
                    SdkX.setUserProperty(EventEndPoint.YF, "adjust_id", uniqueId)
                }
            } ?: kotlin.run {
                SdkX.setUserProperty(EventEndPoint.YF, "adjust_id", uniqueId)
            }
            // The flag is written before the property is sent, so first_channel is sent at
            // most once per install. latest_channel is sent on every successful init.
            if (!getAdsPreferences().getBoolean(KEY_HAS_SET_CHANNEL, false)) {
                getAdsPreferences().edit {
                    putBoolean(KEY_HAS_SET_CHANNEL, true)
                }
                val channel = SdkX.getChannel()
                SdkX.setUserProperty(EventEndPoint.YF, "first_channel", channel)
            }
            SdkX.setUserProperty(EventEndPoint.YF, "latest_channel", SdkX.getChannel())
            // sign_hash is sent on every successful init, using getSignatureHash on this context.
            SdkX.setUserProperty(EventEndPoint.YF, "sign_hash", getSignatureHash(this@initDataAgent))
        }
    })
}

/**
 * True when the application has no metaData bundle or no string under APP_STORE; Bundle.getString
 * also returns null for a value of another type.
 */
private fun Application.lacksAppStoreMeta(): Boolean {
    return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("APP_STORE") == null
}
