/*
 * Coordinates a set of analytics, ad, consent, rating and feedback SDKs behind the SdkXComponent
 * interface. initSdk reads the app config, starts AppLovin, and delays Firebase and card-ad setup
 * until AppLovin has finished whenever a consent flow for that SDK is still pending. launchFlow
 * then runs the requested launch actions one after another, and its final step starts ads, the
 * splash and the data agent. Events and user properties sent before their end point is ready wait
 * in pendingEvents, and markEndPointReady replays them. sdkInitialized and pendingAction link the
 * AppLovin callback to a launch flow that reaches its end first.
 */
package com.ixtafen.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.ixtafen.ad.card.CardAdManager
import com.ixtafen.dialog.rate.IxtafenRateDialog
import com.ixtafen.feedback.FeedbackConfig
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx.Purchase
import com.ixtafen.sdkx.SdkXComponent
import com.ixtafen.util.MainHandler
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.yifants.sdk.purchase.VerifyHelper
import policy.ExitCallback
import java.util.concurrent.CopyOnWriteArrayList

object SdkX : SdkXComponent {

    private lateinit var app: Application

    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set only in onAppLovinInitialized; runSequence and showPolicy read it to choose between
     * acting now and deferring through pendingAction.
     */
    @Volatile private var sdkInitialized = false
    // Runs once the AppLovin SDK has finished initializing
    private var pendingAction: (() -> Unit)? = null

    /**
     * True when the AppLovin consent flow is on and isAcceptPolicy2 is not yet stored; runSequence
     * then starts the data agent and flushes YF events.
     */
    @Volatile private var needsPolicy = false
    /**
     * Taken from the sdkX_max_cmp config; it chooses between AppLovin's consent flow and the
     * EwPolicySDK dialog.
     */
    @Volatile private var isMaxCmp = false
    /**
     * When false, UMENG events are dropped instead of cached.
     */
    @Volatile private var umengEnabled = false
    @Volatile private var umengReady = false
    @Volatile private var adCardReady = false
    /**
     * Starts true and no code in this object clears it, so ADJUST events are sent at once.
     */
    @Volatile private var adjustReady = true
    /**
     * Set only by the EwPolicySDK branch of showPolicy; runSequence uses it to skip its own
     * onFlowComplete call.
     */
    private var policyFlowStarted = false
    /**
     * Cleared while the policy dialog is pending, so that launch does not show the splash ad at
     * the end.
     */
    private var showRateAfterInit = true
    /**
     * Reported to the launchFlow callback on success; it holds the first action of the flow, not
     * the last one run.
     */
    private var launchAction: LaunchAction = LaunchAction.SHOW_POLICY
    // Events and user properties held back until their end point is ready
    private val pendingEvents = CopyOnWriteArrayList<CacheEvent>()
    /**
     * Replaced by the APP_STORE manifest meta-data when it is present.
     */
    private var channel = "Google Play"

    /**
     * Logs each rating change as a YF button_click, with the flags turned into a string.
     */
    private class RateClickListener : IxtafenRateDialog.OnRatingListener {
        override fun onRatingChanged(flags: Int) {
            trackEvent(EventEndPoint.YF, "button_click", mapOf(
                "button_id" to "rate",
                "flags" to "$flags"
            ))
        }
    }

    /**
     * Ends the SHOW_POLICY step: the result passed to callback either continues runSequence or
     * stops it.
     */
    private class PolicyCallback(
        private val activity: AppCompatActivity,
        private val callback: (Boolean) -> Unit
    ) : ExitCallback {
        /**
         * The false result makes runSequence report SHOW_POLICY as failed and stop the remaining
         * actions.
         */
        override fun onDisagree() {
            UMConfigure.submitPolicyGrantResult(activity, false)
            callback.invoke(false)
        }

        /**
         * Saves the acceptance under isAcceptPolicy, then runs onFlowComplete with both flags
         * false so that Umeng and Ads start but no remote config fetch is triggered.
         */
        override fun onAgree() {
            activity.getAdsPreferences().edit {
                putBoolean("isAcceptPolicy", true)
            }
            onFlowComplete(activity, false, false)
            callback.invoke(true)
        }
    }

    // ── SdkXComponent implementation ─────────────────────────────────────────

    override fun getOnlineParam(key: String): String {
        // Returns an empty string until initComponents has created the FirebaseAnalytics instance,
        // even if Remote Config holds the key.
        return firebaseAnalytics?.let {
            FirebaseRemoteConfig.getInstance().getString(key)
        } ?: ""
    }

    override fun getChannel(): String = channel

    /**
     * With the AppLovin consent flow the policy URL opens in an external viewer, and nothing
     * happens if no app can handle it.
     */
    override fun showPrivatePolicy(activity: Activity) {
        if (isMaxCmp) {
            val policyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getConfig("sdkX_policy_url")))
            if (policyIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(policyIntent)
            }
        } else {
            activity.showFullScreenPolicy(true)
        }
    }

    override fun showTerms(activity: Activity) {
        // Terms fall back to the in-app screen when no valid sdkX_terms_url is configured, even in
        // the consent-flow mode.
        if (isMaxCmp && getConfig("sdkX_terms_url").isValidValue) {
            val termsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getConfig("sdkX_terms_url")))
            if (termsIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(termsIntent)
            }
        } else {
            activity.showFullScreenPolicy(false)
        }
    }

    override fun checkNetworkAvailable(activity: Activity): Boolean {
        return activity.checkNetworkOrRetry()
    }

    /**
     * Gives up, with only a log entry, when the activity is not an AppCompatActivity or the app id
     * or secret is invalid.
     */
    override fun showRateDialog(activity: Activity, guideToScore: Boolean) {
        val appCompatActivity = activity as? AppCompatActivity
        if (appCompatActivity == null) {
            logError("activity is not AppCompatActivity")
            return
        }
        val appId = getConfig("sdkX_ixtafen_app_id")
        val appSecret = getConfig("sdkX_ixtafen_app_secret")
        if (!appId.isValidValue || !appSecret.isValidValue) {
            logError("miss ixtafen_app_id or ixtafen_app_secret")
            return
        }
        // The popup event is logged before the dialog is posted to the UI thread.
        trackEvent(EventEndPoint.YF, "popup_window", mapOf("popup_id" to "rate"))
        appCompatActivity.runOnUiThread { openRateDialog(appCompatActivity, appId, appSecret, guideToScore) }
    }

    override fun showFeedback() {
        // Uses the tracked currentActivity rather than a passed activity.
        val appCompatActivity = currentActivity as? AppCompatActivity
        if (appCompatActivity == null) {
            logError("currentActivity is not AppCompatActivity")
            return
        }
        val appId = getConfig("sdkX_ixtafen_app_id")
        val appSecret = getConfig("sdkX_ixtafen_app_secret")
        if (!appId.isValidValue || !appSecret.isValidValue) {
            logError("miss ixtafen_app_id or ixtafen_app_secret")
            return
        }
        // versionName can be null; openFeedback turns it into an empty string.
        val versionName = appCompatActivity.packageManager.getPackageInfo(appCompatActivity.packageName, 0).versionName
        appCompatActivity.runOnUiThread { openFeedback(appCompatActivity, versionName, appId, appSecret) }
    }

    /**
     * Only YF values are cached until ready; FIREBASE values are dropped while analytics is null,
     * and other end points are ignored.
     */
    override fun setUserProperty(endPoint: EventEndPoint, key: String, value: Any) {
        when (endPoint) {
            EventEndPoint.YF -> {
                if (dataAgentReady) {
                    trackUserProperty(key, value)
                } else {
                    pendingEvents.add(CacheEvent(false, endPoint, key, null, value))
                }
            }

            EventEndPoint.FIREBASE -> firebaseAnalytics?.setUserProperty(key, value.toString())
            else -> Unit
        }
    }

    /**
     * Routes by end point; YF and UMENG (when enabled) are cached until ready, while FIREBASE
     * events are lost if analytics is not created yet.
     */
    override fun trackEvent(endPoint: EventEndPoint, key: String, params: Map<String, Any>?) {
        when (endPoint) {
            EventEndPoint.YF -> {
                if (dataAgentReady) {
                    YFDataAgent.trackEvents(key, params)
                } else {
                    pendingEvents.add(CacheEvent(true, endPoint, key, params))
                }
            }

            EventEndPoint.FIREBASE -> {
                // Each map entry becomes a (key, value) pair passed to toBundle; a null map sends
                // an empty Bundle.
                firebaseAnalytics?.logEvent(
                    key,
                    if (params == null) Bundle() else toBundle(*params.toList().toTypedArray())
                )
            }

            EventEndPoint.ADJUST -> {
                if (adjustReady) {
                    // Only the event key reaches Adjust; params are not attached.
                    Adjust.trackEvent(AdjustEvent(key))
                } else {
                    pendingEvents.add(CacheEvent(true, endPoint, key, params))
                }
            }

            EventEndPoint.UMENG -> {
                // When Umeng is enabled and ready, events without params use onEvent and the
                // others use onEventObject.
                if (umengEnabled) {
                    if (umengReady) {
                        if (params.isNullOrEmpty()) {
                            MobclickAgent.onEvent(app, key)
                        } else {
                            MobclickAgent.onEventObject(app, key, params)
                        }
                    } else {
                        pendingEvents.add(CacheEvent(true, endPoint, key, params))
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * The purchase type is passed as its lowercase string, and the last argument is always null.
     */
    override fun verifyPurchase(purchase: Purchase) {
        VerifyHelper.getInstance().verifyPurchase(
            purchase.type.toString().lowercase(),
            purchase.skuId, purchase.price, purchase.priceMicros, purchase.currencyCode,
            purchase.orderId, purchase.purchaseToken, purchase.purchaseTime, null
        )
    }

    override fun showAdCard(eventParams: Map<String, Any>) {
        // Ignored until initComponents has initialized CardAdManager.
        if (!adCardReady) return
        currentActivity.runOnUiThread { sendAdCardParams(eventParams) }
    }

    override fun hasAdCard(): Boolean {
        // False before card-ad init, whatever CardAdManager holds.
        return adCardReady && CardAdManager.hasAd(currentActivity)
    }

    override fun launchFlow(
        activity: AppCompatActivity,
        actions: List<LaunchAction>?,
        callback: (LaunchAction, Boolean) -> Unit
    ) {
        currentActivity = activity

        // A null list runs only SHOW_POLICY; an empty list jumps straight to the final step of
        // runSequence.
        val flow = actions ?: listOf(LaunchAction.SHOW_POLICY)
        val actionMap = mapOf(
            LaunchAction.CHECK_PERMISSIONS to this::skipPolicy,
            LaunchAction.SHOW_POLICY to this::showPolicy,
            LaunchAction.LOGIN to this::skipPolicy,
            LaunchAction.CHECK_REAL_NAME to this::skipPolicy,
            LaunchAction.CHECK_GAME_TIME to this::skipPolicy
        )
        // With an empty flow, launchAction keeps its earlier value.
        if (flow.isNotEmpty()) launchAction = flow.first()
        // Card ads are preloaded on the main thread while the launch actions run.
        MainHandler.postRunnable { CardAdManager.preload(activity) }
        // Every action in the flow needs an entry in actionMap; SHOW_POLICY is the only one that
        // does real work, and all others pass straight through skipPolicy.
        val actionsToRun = flow.map { action -> actionMap[action]!! to action }
        runSequence(actionsToRun, 0, activity, callback)
    }

    // ── Init ─────────────────────────────────────────────────────────────────

    fun initSdk(context: Application) {
        app = context
        loadConfig(context)
        watchNetworkState(context)

        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // Without APP_STORE meta-data the channel stays Google Play and setOverseaChannel is not
        // called.
        if (metaData != null && metaData.containsKey("APP_STORE")) {
            channel = metaData.get("APP_STORE").toString()
            setOverseaChannel(channel)
        }

        // isMaxCmp and umengEnabled are set before the AppLovin settings and the policy flow read
        // them.
        isMaxCmp = getConfig("sdkX_max_cmp").toBoolean()
        umengEnabled = getConfig("sdkX_umengId").isValidValue

        // Firebase and card-ad setup, run either right away or from the AppLovin callback,
        // depending on alPolicy.
        val initExtra = {
            initComponents(context)
        }
        val initSettings = AppLovinSdkSettings(context).also { initSettings ->
            initSettings.isExceptionHandlerEnabled = false
            // The creative debugger stays on only in test mode.
            if (!testMode) initSettings.isCreativeDebuggerEnabled = false
            // Without resolved ad unit ids, AppLovin uses its default initialization.
            resolveAdUnitIds(context)?.let {
                initSettings.setInitializationAdUnitIds(it)
            }
            // In consent-flow mode AppLovin shows its own terms and privacy flow during init; test
            // mode forces the GDPR geography so that the flow can be seen.
            if (isMaxCmp) {
                initSettings.termsAndPrivacyPolicyFlowSettings.apply {
                    isEnabled = true
                    privacyPolicyUri = Uri.parse(getConfig("sdkX_policy_url"))
                    getConfig("sdkX_terms_url").takeIf { it.isValidValue }?.let {
                        termsOfServiceUri = Uri.parse(it)
                    }
                    if (testMode) {
                        debugUserGeography = AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
                    }
                }
            }
        }
        // isAcceptPolicy2 is stored by showPolicy only after that flow, so this is true on each
        // launch until it has been accepted once.
        needsPolicy = isMaxCmp && !context.getAdsPreferences().getBoolean("isAcceptPolicy2", false)
        // Copied so that the AppLovin callback uses the value from init time.
        val alPolicy = needsPolicy
        AppLovinSdk.getInstance(initSettings, context).also {
            it.mediationProvider = "max"
            it.initializeSdk { configuration ->
                onAppLovinInitialized(alPolicy, initExtra, context, configuration)
            }
        }

        // The last argument is false exactly when the AppLovin consent flow is pending.
        initSdk(context, false, true, !alPolicy)
        initAdjust(context)
        context.registerActivityLifecycleCallbacks(SdkLifecycleObserver())
        // With no pending consent, Firebase and card ads start without waiting for AppLovin.
        if (!alPolicy) initExtra()
    }

    private fun onAppLovinInitialized(
        alPolicy: Boolean,
        initExtra: () -> Unit,
        context: Application,
        configuration: AppLovinSdkConfiguration
    ) {
        // Deferred setup runs only after AppLovin's consent flow has finished.
        if (alPolicy) initExtra()
        val isAccGdpr = configuration.consentFlowUserGeography ==
                AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
        applyGdprConsent(context, isAccGdpr)
        // Must be set before pendingAction runs, so that a launch flow resumed from it sees the
        // SDK as ready and does not defer again.
        sdkInitialized = true
        // The slot is cleared after the call; any action set during the call is dropped by that
        // clear.
        pendingAction?.invoke()
        pendingAction = null
        // The broadcast is limited to this app's own package.
        context.sendBroadcast(Intent("APPLOVIN_INITIALIZED").apply {
            `package` = context.packageName
        })
        logInfo("AppLovinSdk inited")
    }

    // ── Policy flow ──────────────────────────────────────────────────────────

    internal fun showPolicy(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        // In consent mode AppLovin itself shows the policy, so this step only records acceptance
        // and continues.
        if (isMaxCmp) {
            val accepted = activity.getAdsPreferences().getBoolean("isAcceptPolicy2", false)
            // Before AppLovin is ready the step pauses; the launch flow resumes only when
            // onAppLovinInitialized runs this action.
            if (!sdkInitialized && !accepted) {
                pendingAction = {
                    activity.getAdsPreferences().edit {
                        putBoolean("isAcceptPolicy2", true)
                    }
                    callback.invoke(true)
                }
            } else {
                // Stored once so that later launches do not set needsPolicy again.
                if (!accepted) {
                    activity.getAdsPreferences().edit {
                        putBoolean("isAcceptPolicy2", true)
                    }
                }
                callback.invoke(true)
            }
        } else {
            // Tells runSequence that this branch has already handled onFlowComplete.
            policyFlowStarted = true
            val isEwAccepted = EwPolicySDK.isPolicyAgreed(activity)
            val isIndependentAccepted = activity.getAdsPreferences().getBoolean("isAcceptPolicy", false)

            // Acceptance from either the EwPolicySDK or the local isAcceptPolicy flag skips the
            // dialog and starts Umeng, Ads and remote config.
            if (isEwAccepted || isIndependentAccepted) {
                onFlowComplete(activity, showRateDialog = true, isAccepted = true)
                callback.invoke(true)
            } else {
                // Without acceptance, onFlowComplete only fetches remote config and returns; the
                // rest waits for PolicyCallback.onAgree.
                showRateAfterInit = false
                onFlowComplete(activity, showRateDialog = true, isAccepted = false)
                EwPolicySDK.createPrivatePolicyDialogBuilder(activity)
                    .setPublishArea(2)
                    .setExitCallback(PolicyCallback(activity, callback))
                    .showWithPolicyLinks()
            }
        }
    }

    /**
     * Pass-through step that always reports success.
     */
    internal fun skipPolicy(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        callback.invoke(true)
    }

    // ── Private helpers ──────────────────────────────────────────────────────

    private fun initComponents(context: Context) {
        val appId = getConfig("sdkX_ixtafen_app_id").takeIf { it.isValidValue }
        // adCardReady is set in the same main-thread runnable, after CardAdManager.init has
        // returned.
        if (appId != null) MainHandler.postRunnable {
            CardAdManager.init(context, appId)
            adCardReady = true
        }
        // Until this runnable runs, Firebase events and user properties are dropped and
        // getOnlineParam returns an empty string.
        MainHandler.postRunnable { firebaseAnalytics = FirebaseAnalytics.getInstance(context) }
    }

    internal fun runSequence(
        sequence: List<Pair<(AppCompatActivity, (Boolean) -> Unit) -> Unit, LaunchAction>>,
        index: Int,
        activity: AppCompatActivity,
        callback: (LaunchAction, Boolean) -> Unit
    ) {
        // Each step calls back into runSequence with index + 1, so the steps run one at a time
        // even when a step waits for a dialog or for AppLovin.
        if (index < sequence.size) {
            val (store, _) = sequence[index]
            store.invoke(activity) { success ->
                if (success) {
                    runSequence(sequence, index + 1, activity, callback)
                } else {
                    // The first step that fails ends the flow, and the final block below does not
                    // run.
                    callback.invoke(sequence[index].second, false)
                }
            }
        } else {
            // If the policy dialog ran, onFlowComplete was already called there; otherwise it runs
            // here as accepted.
            if (policyFlowStarted) {
                if (sdkInitialized) Ads.init(activity)
            } else {
                onFlowComplete(activity, showRateDialog = true, isAccepted = true)
            }
            // Example: with a flow of only CHECK_PERMISSIONS before AppLovin is ready, Ads.init
            // and the splash wait in pendingAction until init completes.
            if (!sdkInitialized) {
                pendingAction = {
                    Ads.init(activity)
                    if (showRateAfterInit) showAds()
                }
            } else if (showRateAfterInit) {
                // The splash is shown through the activity's main executor.
                ContextCompat.getMainExecutor(activity).execute { showAds() }
            }
            // Disabling the splash here still leaves the showSplash(true) call in showAds free to
            // run.
            Ads.setSplashEnabled(false)
            // In consent mode the data agent starts only at the end of the launch flow, and the
            // cached YF events are flushed then.
            if (needsPolicy) {
                activity.initDataAgent()
                markEndPointReady(EventEndPoint.YF)
            }
            scheduleAutoEvents(activity)
            // Runs on every successful completion, even when Ads.init is still deferred.
            callback.invoke(launchAction, true)
        }
    }

    private fun onFlowComplete(
        activity: AppCompatActivity,
        showRateDialog: Boolean,
        isAccepted: Boolean = false
    ) {
        // The remote config fetch needs Firebase to exist; with a one-hour minimum interval,
        // repeated calls within an hour reuse cached values.
        if (firebaseAnalytics != null && (isAccepted || showRateDialog)) {
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L).build()
            )
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
        // Returns early only for a declined-so-far policy, that is, showRateDialog true and
        // isAccepted false.
        if (showRateDialog && !isAccepted) return
        initUmeng(activity)
        markEndPointReady(EventEndPoint.UMENG)
        if (sdkInitialized) Ads.init(activity)
    }

    private fun markEndPointReady(endPoint: EventEndPoint) {
        when (endPoint) {
            EventEndPoint.UMENG -> umengReady = true
            EventEndPoint.ADJUST -> adjustReady = true
            else -> {}
        }
        // Replays the cached entries for this end point through the normal paths, then removes the
        // replayed ones.
        if (pendingEvents.isNotEmpty()) {
            val pending = pendingEvents.filter { it.endPoint == endPoint }
            pending.forEach { cacheEvent ->
                if (cacheEvent.isEvent) {
                    trackEvent(endPoint, cacheEvent.key, cacheEvent.params)
                } else {
                    // value is non-null here because setUserProperty always caches a value.
                    setUserProperty(endPoint, cacheEvent.key, cacheEvent.value!!)
                }
            }
            // The filtered copy is removed only after the replay.
            pendingEvents.removeAll(pending.toList())
        }
    }

    /**
     * Called only when showRateAfterInit is true.
     */
    private fun showAds() = Ads.showSplash(true)

    private fun sendAdCardParams(params: Map<String, Any>) {
        // Each param is set as an extra before the ad is shown on currentActivity.
        for ((key, value) in params) CardAdManager.setExtra(key, value)
        CardAdManager.showAd(currentActivity)
    }

    private fun openRateDialog(
        activity: AppCompatActivity,
        appId: String,
        appSecret: String,
        guideToScore: Boolean
    ) {
        // The ratings listener logs each change to YF.
        IxtafenRateDialog.Builder()
            .create(activity, appId, appSecret, guideToScore)
            .setRatingListener(RateClickListener())
            .show()
    }

    private fun openFeedback(
        activity: AppCompatActivity,
        versionName: String?,
        appId: String,
        appSecret: String
    ) {
        // A null version name is passed as an empty string.
        FeedbackConfig.createDialogWithAppCredentials(activity, versionName.orEmpty(), appId, appSecret)
    }
}
