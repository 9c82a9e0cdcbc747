/*
 * Provides a single-object entry point for privacy-policy, real-name and minor play-time features.
 * It hands out dialog builders, reads the stored birthday, gender and auth state, and decides when
 * a minor may play. Builder.initialize copies the persisted policy state into AuthStateStore and
 * sets initialized; after that, isPolicyAgreed and getAuthMode stop reading storage and return the
 * in-memory values. When a listener is given, a main-thread timer fires health-tip events at 20:00
 * and 21:00 GMT+8 on Fridays and holidays. The resumed Activity is tracked so the dialog can be
 * shown at once or on the next resume, and a background thread registers StatePool handlers and
 * syncs time and holidays.
 */
package com.ixtafen.policy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.flags.PolicyStateEvent
import app.state.ComputedState
import app.state.LazyState
import com.ixtafen.policy.dialog.HealthTipsDialog
import com.ixtafen.policy.dialog.NetworkErrorDialog
import com.ixtafen.policy.dialog.PrivatePolicyDialog
import com.ixtafen.policy.dialog.RealNameAuthDialog
import com.ixtafen.policy.util.AuthStateStore
import com.ixtafen.policy.util.BootTimeTracker
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.policy.util.DebugSwitch
import com.ixtafen.policy.util.HolidayCache
import com.ixtafen.policy.util.IdCardRules
import com.ixtafen.policy.util.PolicyHttpUtil
import com.ixtafen.policy.util.PolicyPrefs
import com.ixtafen.pool.StatePool
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import html.PolicyBuilder
import listener.ConfirmCallback
import callbacks.HealthTipListener

object EwPolicySDK {

    /**
     * Each mode carries a stored integer. getAuthMode and Builder.initialize map the persisted
     * auth_state value back to a mode by matching _value, so a stored 2 yields
     * ServiceAutoPassAuth.
     */
    enum class AuthMode(val _value: Int) {
        RealAuth(4),
        DatabaseCompareAuth(3),
        ServiceAutoPassAuth(2),
        LocalIDCardNoAuth(1),
        SkippedAuth(0),
        UnAuth(-1)
    }

    enum class DisagreeState(val no_: Int) {
        OnBottom( 2 ),
        OnLeft( 3 ),
        Invisible( 1 ),
        OnLineCtrl( 4 )
    }
    enum class DisagreeAction(val no_: Int) {
        Exit( 1 ),
        ShowDialog( 2 ),
        ShowToast( 3 ),
        OnLineCtrl( 4 )
    }

    /**
     * no_ is the key EwPolicyWebView matches against its policyAccount attribute, and that
     * attribute's default of 0 matches no entry.
     */
    enum class PolicyAccount(val accountName: String, val no_: Int) {
        MAINLAND_CHINA("样例工作室", 1),
        GP_FOCUS_APPS("Bright Labs", 2),
        GP_IXTAFEN("Examplesoft", 3),
        GP_CREATIVE_APPS("Sample Works", 4),
        GP_PUZZLE_GAME_FOR_FREE("Demo Studio", 5),
        GP_HAPPY_COLORING("Acme Paint",6),
        GP_COLOR_FIT("Tintly",7),
        GP_DRAW_APP("Sketchly", 8),
        GP_Hydodo("Placeholder Co", 9),
        GP_COLOR_JOY("Brushwell", 10),
        GP_HUNDONG_SOULBOX("Cedar Labs", 11),
        GP_HAPPY_DRAW("Placeholder Co", 12),
    }

    /**
     * 展示类型，可通过 Builder.withDisplayType 设置
     */
    var displayType = 2

    /**
     * Receives the health-tip events raised by the timer that createHealthTipTimer schedules.
     */
    private val listeners = ChangeNotifier<HealthTipListener>()

    /**
     * Set only by Builder.initialize; until then isPolicyAgreed and getAuthMode reload their
     * values from storage on every call.
     */
    private var initialized = false

    /**
     * 在非游戏时间展示健康提示弹窗
     *
     * @param context 上下文
     * @param listener 确认回调监听器
     * @return 是否展示了弹窗
     */
    @JvmStatic
    fun showPolicyDialog(context: Context, listener: ConfirmCallback): Boolean {
        // The dialog is shown only while HealthTipsDialog.isEnabled is false and the user is
        // outside play time. Adults, for whom isGameTime is always true, never see it.
        if (!HealthTipsDialog.isEnabled && !isGameTime(context)) {
            createPolicyDialogBuilder(context, listener).show()
            return true
        }
        return false
    }

    /**
     * 为Activity展示健康提示弹窗
     *
     * @param activity FragmentActivity，确保能够获取到FragmentManager
     * @param listener 确认回调监听器
     * @return 是否展示了弹窗
     */
    @JvmStatic
    fun showPolicyDialogForActivity(activity: FragmentActivity, listener: ConfirmCallback): Boolean {
        if (!HealthTipsDialog.isEnabled && !isGameTime(activity)) {
            createPolicyDialogBuilderForActivity(activity, listener).show()
            return true
        }
        return false
    }

    /**
     * Keeps createHealthTipTimer from stacking timers. It is cleared after each timer callback has
     * notified the listeners, so a later call can schedule again.
     */
    private var tipScheduled = false

    private fun onHealthTipOff() {
        listeners.notifyListeners {
            onHealthTip(false)
        }
        tipScheduled = false
    }

    private fun onHealthTipOn() {
        listeners.notifyListeners {
            onHealthTip(true)
        }
        // Clearing the flag here lets the createHealthTipTimer call made right after onHealthTipOn
        // go on to schedule the 21:00 event.
        tipScheduled = false
    }

    @JvmStatic
    fun getSdkVersion() = "1.7.40"

    @JvmStatic
    fun createPolicyBuilder(context: Context): PolicyBuilder {
        return PolicyBuilder(context)
    }

    @JvmStatic
    fun createPrivatePolicyDialogBuilder(activity: FragmentActivity): PrivatePolicyDialog.Builder {
        return PrivatePolicyDialog.Builder(activity)
    }

    @JvmStatic
    fun createRealNameAuthBuilder(context: Context): RealNameAuthDialog.Builder {
        return RealNameAuthDialog.Builder(context)
    }

    /**
     * 获取当前服务器时间.
     * @return 当前服务器时间
     */
    @JvmStatic
    fun getServerTime(): Long {
        return BootTimeTracker.currentTime
    }

    /**
     * 创建带确认回调的健康提示弹窗Builder.
     */
    @JvmStatic
    fun createPolicyDialogBuilder(context: Context, listener: ConfirmCallback): HealthTipsDialog.HealthTipsFragment {
        return HealthTipsDialog.HealthTipsFragment(context).setListener(listener)
    }

    @JvmStatic
    fun createPolicyDialogBuilderForActivity(activity: FragmentActivity, listener: ConfirmCallback): HealthTipsDialog.HealthTipsFragment {
        return HealthTipsDialog.HealthTipsFragment(activity).setListener(listener)
    }

    /**
     * 获取用户年龄
     */
    @JvmStatic
    fun getUserAge(context: Context): Int {
        // A debug birthday override takes precedence over the stored user_birthday; the same
        // lookup is repeated in isMinorUser and isGameTime.
        val bday = DebugSwitch.getBirthTime() ?: PolicyPrefs.getLong(context, "user_birthday", 0L)
        return IdCardRules.getAge(bday)
    }

    /**
     * 获取用户性别
     * @return true--女，false--男。
     */
    @JvmStatic
    fun getUserGender(context: Context): Boolean? {
        // Gender is read from storage only when the auth info carries flag 4; otherwise null is
        // returned even if a value was stored.
        return if (AuthStateStore.authInfo.hasFlags(4L, null)) {
            PolicyPrefs.getBoolean(context, "user_sex", false)
        }else {
            null
        }
    }

    /**
     * 是否未成年
     */
    @JvmStatic
    fun isMinorUser(context: Context): Boolean {
        val bday = DebugSwitch.getBirthTime() ?: PolicyPrefs.getLong(context, "user_birthday", 0L)
        return IdCardRules.isMinor(bday)
    }

    /**
     * 判断用户是否同意过隐私政策
     * @return 是否已同意隐私政策
     */
    @JvmStatic
    fun isPolicyAgreed(context: Context): Boolean {
        // Before initialize, the persisted policy state is copied into AuthStateStore on every
        // call, so the answer follows storage. Afterwards the in-memory copy is used as is.
        if (!initialized) {
            val adp_policyState = PolicyStateEvent(context, "policy_state")
            AuthStateStore.authInfo.copyFrom(adp_policyState)
        }
        return AuthStateStore.authInfo.hasFlags(1L, null)
    }

    /**
     * 是否处于可游戏时间（非未成年用户始终为 true）
     */
    @JvmStatic
    fun isGameTime(context: Context): Boolean {
        val bday = DebugSwitch.getBirthTime() ?: PolicyPrefs.getLong(context, "user_birthday", 0L)
        if (!IdCardRules.isMinor(bday)) {
            return true
        }

        // Times are evaluated in GMT+8 against the server-adjusted clock, so the device's own time
        // zone has no effect.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA)
        calendar.time = Date(getServerTime())

        // Minors may play only during the 20:00–20:59 hour on Fridays or cached holidays. For
        // example, Friday 20:30 returns true, while Friday 19:59 or a non-holiday Wednesday
        // returns false.
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY
            || HolidayCache.isHoliday(calendar)) {
            return calendar[Calendar.HOUR_OF_DAY] == 20
        }
        return false
    }

    /**
     * 获取认证模式
     * @return 认证模式
     */
    @JvmStatic
    fun getAuthMode(context: Context): AuthMode {
        // If the stored value matches no mode, AuthStateStore.authMode keeps whatever it already
        // held.
        if (!initialized) {
            val value = PolicyPrefs.getInt(context, "auth_state", AuthMode.UnAuth._value)
            for (mode in AuthMode.values()) {
                if (mode._value == value) {
                    AuthStateStore.authMode = mode
                    break
                }
            }
        }
        return AuthStateStore.authMode
    }

    /**
     * 添加健康提示监听器.
     * @param listener 要添加的监听器
     */
    @JvmStatic
    fun addHealthTipListener(listener: HealthTipListener) {
        listeners.addListener(listener)
    }

    /**
     * 安排健康提示.
     * @param context 上下文
     */
    fun createHealthTipTimer(context: Context) {
        // Only one timer may be pending at a time, and only minors get one.
        if (tipScheduled) return
        if (!isMinorUser(context)) {
            return
        }
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA)
        calendar.time = Date(getServerTime())
        val hour = calendar[Calendar.HOUR_OF_DAY]
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY
            || HolidayCache.isHoliday(calendar))
        {
            // From 21:00 on, nothing is scheduled for the rest of the day.
            if (hour < 21) {
                tipScheduled = true
                // During the play hour the delay runs to the next full hour, since getServerTime()
                // % 3600000 is the time already spent in this hour. At 20:40 the delay is 20
                // minutes, so the off event fires at 21:00.
                if (hour == 20) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        onHealthTipOff()
                    }, 3600000L - getServerTime() % 3600000L)
                }else {
                    // The application context is kept for the follow-up call so the posted
                    // callback does not hold on to an Activity.
                    val appContext = context.applicationContext ?: context
                    // Before 20:00 the delay reaches 20:00: at 18:15 it is 2 hours minus 15
                    // minutes, or 1 hour 45 minutes. The whole-hour GMT+8 offset lets the
                    // UTC-based modulo stand for minutes into the local hour.
                    Handler(Looper.getMainLooper()).postDelayed({
                        onHealthTipOn()
                        // Schedules the 21:00 closing event for the window that just opened.
                        createHealthTipTimer(appContext)
                    }, (20 - hour) * 3600000L - getServerTime() % 3600000L)
                }
            }
        }
    }

    /**
     * 创建 NetworkErrorDialog 的 Builder.
     */
    @JvmStatic
    fun createHealthDialogBuilder(context: Context): NetworkErrorDialog.NetworkErrorFragment {
        return NetworkErrorDialog.NetworkErrorFragment(context)
    }

    @JvmStatic
    fun createHealthDialogBuilderForActivity(activity: FragmentActivity): NetworkErrorDialog.NetworkErrorFragment {
        return NetworkErrorDialog.NetworkErrorFragment(activity)
    }

    /**
     * Options are stored per Builder, but initialize writes the SDK object's shared state:
     * initialized, AuthStateStore and, through withDisplayType, displayType.
     */
    class Builder(private val application: Application) {
        private var resetOnInit = false
        private var listener: ConfirmCallback? = null
        private var hasListener = false

        // 健康提示触发时没有前台 Activity，等下次 onActivityResumed 时再展示
        private var pendingShow = false

        /**
         * 设置确认回调，初始化时会注册健康提示计时与 Activity 监听
         */
        fun withListener(listener: ConfirmCallback): Builder {
            this.listener = listener
            this.hasListener = true
            return this
        }
        fun initialize() {
            //初始化本地保存的状态
            val adp = PolicyStateEvent(application, "policy_state")
            // initialized is set right after this copy, switching isPolicyAgreed and getAuthMode
            // to in-memory values.
            AuthStateStore.authInfo.copyFrom(adp)
            initialized = true

            //按需读取本地保存的认证状态
            if (resetOnInit){
                // Without enableResetOnInit the stored auth mode is not loaded here. Because
                // initialized is now true, getAuthMode returns AuthStateStore's current value
                // instead of reading storage.
                val value = PolicyPrefs.getInt(application, "auth_state", AuthMode.UnAuth._value)
                for (mode in AuthMode.values()) {
                    if (mode._value == value) {
                        AuthStateStore.authMode = mode
                        break
                    }
                }
            }

            //预取服务器时间基准
            BootTimeTracker.loadBootTime(application)
            // 异步初始化
            Thread { initializeInBackground() }.start()
            
            // 设置监听器（如果有）
            if (hasListener) {
                // Runs after loadBootTime, so the timer started in setupListeners computes its
                // delays from the loaded time base.
                setupListeners()
            }
        }
        
        /**
         * Starts the health-tip timer, subscribes a listener that shows the dialog on the tracked
         * Activity, and registers lifecycle callbacks that keep activityRef current.
         */
        private fun setupListeners() {
            // 设置健康提示监听器
            createHealthTipTimer(application)
            addHealthTipListener( object : HealthTipListener {
                override fun onHealthTip(isNight: Boolean) {
                    // isNight is not consulted, and whether a dialog appears is left to
                    // showPolicyDialog's own checks. At 20:00 on a Friday a minor is inside play
                    // time, so nothing shows; at 21:00 it does.
                    listener?.let { listener ->
                        val activity = activityRef?.get()
                        if (activity != null) {
                            showPolicyDialog(activity, listener)
                        } else {
                            // With no tracked foreground Activity, the request is deferred to the
                            // next onActivityResumed.
                            pendingShow = true
                        }
                    }
                }
            })
            
            // 注册Activity生命周期回调
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                // Activities whose class name contains any of these strings neither become the
                // tracked Activity nor consume a pending dialog.
                private val ignoredPackages = arrayOf(
                    "com.bytedance", "com.mbridge", "com.anythink", "cn.com.chinatelecom",
                    "cn.m4399", "com.kwad", "com.qq", "com.ss.android", "com.tencent",
                    "com.huawei", "com.baidu", "com.google", "com.android",
                    "com.applovin", "com.chartboost", "com.inmobi", "com.facebook",
                    "com.vungle", "com.smaato", "com.adcolony", "com.ironsource",
                    "com.fyber", "com.unity3d", "com.alxad", "com.amazon",
                    "net.pubnative.lite"
                )

                override fun onActivityPaused(activity: Activity) {
                    // Only the tracked Activity clears the reference, so pauses of other
                    // Activities leave it intact.
                    if (activityRef?.get() == activity) {
                        activityRef = null
                    }
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

                override fun onActivityDestroyed(activity: Activity) {}

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {
                    // 跳过第三方 SDK（如广告）的 Activity
                    for (packageName in ignoredPackages) {
                        // contains is a substring test, not a prefix test, so a match anywhere in
                        // the fully qualified class name is enough to skip it.
                        if (activity.javaClass.name.contains(packageName)) {
                            return
                        }
                    }
                    
                    // 记录当前前台 Activity
                    if (activityRef?.get() != activity) {
                        activityRef = WeakReference(activity)
                    }
                    
                    // 处理挂起的显示请求
                    if (pendingShow) {
                        // If no listener is set, the request stays pending.
                        val callback = listener ?: return
                        // FragmentActivity instances take the FragmentManager-based variant; other
                        // Activities fall back to the Context-based one.
                        if (activity is FragmentActivity) {
                            showPolicyDialogForActivity(activity, callback)
                        } else {
                            showPolicyDialog(activity, callback)
                        }
                        // The flag is cleared even when the show call declined because of play
                        // time or isEnabled.
                        pendingShow = false
                    }
                }
            })
        }
        
        /**
         * A weak reference, so the tracked Activity is not kept alive by this Builder. It is set
         * in onActivityResumed and cleared in onActivityPaused.
         */
        private var activityRef: WeakReference<Activity>? = null
        
        /**
         * Runs on the plain thread started by initialize, after the state load and before or
         * alongside setupListeners.
         */
        private fun initializeInBackground() {
            // 设置StatePool工厂
            StatePool.addHandlerFactory { key ->
                when (key) {
                    "gender" -> LazyState { context ->
                        when ((context as? Context)?.let { getUserGender(it) }) {
                            // Maps the gender result to a string key; null, when gender is
                            // unavailable or the context is not a Context, yields null.
                            true -> "girl"
                            false -> "boy"
                            else -> null
                        }
                    }
                    "ageValue" -> LazyState { context -> (context as? Context)?.let { getUserAge(it) } }
                    "isGameTime" -> ComputedState { context -> (context as? Context)?.let { isGameTime(it) } }
                    else -> null
                }
            }
            
            // 网络相关初始化
            if (!PolicyHttpUtil.isNetworkAvailable(application)) {
                // Without a network, both the time sync and the holiday load are skipped, and
                // nothing here retries them.
                return
            }
            
            // 同步服务器时间
            PolicyHttpUtil.syncServerTime("https://www.apple.com", 3, application)
            
            // 加载节假日数据
            if (resetOnInit) {
                // Holidays are loaded only after enableResetOnInit.
                HolidayCache.loadHolidays(application)
            }
        }

        /**
         * Writes the object-wide displayType at once, so the last such call wins across all
         * Builders.
         */
        fun withDisplayType(type: Int): Builder {
            displayType = type
            return this
        }

        /**
         * 启用认证状态与节假日数据的加载，并将展示类型设为 1
         */
        fun enableResetOnInit(): Builder {
            // The 1 set here is overwritten by any withDisplayType call made later on this or
            // another Builder.
            withDisplayType(1)
            resetOnInit = true
            return this
        }

    }

}
