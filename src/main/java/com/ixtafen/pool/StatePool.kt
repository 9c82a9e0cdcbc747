/*
 * Application-wide state pool: init records the Application and seeds version, locale and activity
 * states. It then installs the use-time and foreground-time handlers and keeps "resumeTime" and
 * "foreground" current through process lifecycle events. It also counts distinct days of use in
 * PreferenceStore, which the computed "useDays" state reads. Typed getters create missing entries
 * with the caller's default, and getState gives entries a system-property handler on demand.
 */
package com.ixtafen.pool

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.clock.BootDayClock
import prefs.PreferenceStore
import app.state.BaseState
import app.state.ComputedState
import app.state.ForegroundTimeState
import app.state.SystemPropertyState
import app.state.UseTimeState
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 全局状态管理器：管理应用全局状态，同时创建一些系统状态
 */
object StatePool: StatePoolHolder() {
    private val sharedUsage: StatePoolHolder = StatePoolHolder()
    private val sharedState: StatePoolHolder = StatePoolHolder()

    /**
     * Held weakly so the pool does not keep the Application alive; application is null until init
     * runs.
     */
    private var applicationRef: WeakReference<Application>? = null

    /**
     * 获取Application实例（若已初始化）
     */
    @JvmStatic
    val application: Application?
        get() = applicationRef?.get()

    /**
     * Must run with the Application before states that need it are read; it throws
     * NameNotFoundException if the package lookup fails.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun init(application: Application) {
        applicationRef = WeakReference(application)
        val pkg = application.packageName
        val packageInfo = application.packageManager.getPackageInfo(pkg, 0)
        val versionName = packageInfo.versionName
        val versionCode = packageInfo.versionCode
        setValue("versionCode", versionCode)
        setValue("versionName", versionName)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            // Resume clears "activityPausing" and records the activity in "curActivity", and pause
            // sets the flag again, so it shows whether the latest activity sits between pause and
            // the next resume.
            override fun onActivityResumed(activity: Activity) {
                setValue("activityPausing", false)
                setValue("curActivity", activity)
            }

            override fun onActivityPaused(activity: Activity) {
                setValue("activityPausing", true)
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        /**
         * 最后恢复时间
         */
        setValue("resumeTime", System.currentTimeMillis())
        // Registering here marks these entries with FLAG_SYSTEM_PROXY; onCreateStateValue maps the
        // same keys to the same objects if they are read before init.
        registerHandler("useTime", UseTimeState)
        registerHandler("sessionTime", ForegroundTimeState)
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    setValue("resumeTime", System.currentTimeMillis())
                    setValue("foreground", true)
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    // Flushing happens first, while "resumeTime" still holds the last resume
                    // instant.
                    UseTimeState.flushTime()
                    ForegroundTimeState.flushTime()
                    setValue("resumeTime", System.currentTimeMillis())
                    setValue("foreground", false)
                }
            }
        })
        val locale = Locale.getDefault()
        // Region is stored upper-case and language lower-case using Locale.ROOT, so the values do
        // not depend on the device's own casing rules.
        val region = locale.country.uppercase(Locale.ROOT)
        setValue("region", region)
        val language = locale.language.lowercase(Locale.ROOT)
        setValue("language", language)
        val firstDay = PreferenceStore.getInt("first_date")
        val lastDay = PreferenceStore.getInt("lastUseDay")
        val currentDay = BootDayClock.getCurrentDay(application)
        // Runs once per new day. For example, lastUseDay 10 and current day 11 increments
        // "useDaysCount" and sets "isNewDay". A first launch (first_date 0) also records the first
        // day and time. A second launch on day 11 only sets "isNewDay" to false.
        if (lastDay != currentDay) {
            if (firstDay == 0) {
                //首次使用
                PreferenceStore.put("first_enter_Time", System.currentTimeMillis())
                PreferenceStore.put("first_date", currentDay)
            }
            // 使用天数累加
            val useDays = PreferenceStore.getInt("useDaysCount")
            PreferenceStore.put("useDaysCount", useDays + 1)
            PreferenceStore.put("lastUseDay", currentDay)
            PreferenceStore.put("isNewDay", true)
        } else {
            PreferenceStore.put("isNewDay", false)
        }
    }

    /**
     * 获取布尔类型状态值，不存在则返回默认值并创建状态
     */
    @JvmStatic
    fun getBoolean(key: String, default: Boolean = false): Boolean {
        // The default is stored only when the entry is created, and an existing entry keeps its
        // value; the default is returned only when the value cannot be read as this type.
        val entry = getOrCreateWithValue(key, default)
        return entry.booleanValue ?: default
    }

    /**
     * 获取长整型状态值，不存在则返回默认值并创建状态
     */
    @JvmStatic
    fun getLong(key: String, default: Long = 0L): Long {
        val entry = getOrCreateWithValue(key, default)
        return entry.longValue ?: default
    }

    /**
     * 获取字符串类型状态值，不存在则返回默认值并创建状态
     */
    @JvmStatic
    fun getString(key: String, default: String): String {
        val entry = getOrCreateWithValue(key, default)
        return entry.stringValue ?: default
    }

    /**
     * 获取状态；尚未替换处理器时使用 SystemPropertyState
     */
    @JvmStatic
    fun getState(key: String): StateEntry {
        // A handler is swapped in only for entries without FLAG_SYSTEM_PROXY, so registered
        // handlers are kept; the entry is then loaded and refreshed without committing.
        val entry = getValue(key, false)
        if (entry.lacksFlag(StateEntry.FLAG_SYSTEM_PROXY)) {
            entry.setHandler(SystemPropertyState())
        }
        entry.refresh()
        entry.flush(false)
        return entry
    }

    /**
     * 创建状态处理器的核心实现，根据key分配具体的处理类型
     */
    private fun onCreateStateValue(key: String): BaseState {
        return when (key) {
            "sessionTime" -> ForegroundTimeState
            "useTime" -> UseTimeState
            "useDays" -> ComputedState {
                // Example: first_date 5 and today 7 gives 7 - 5 + 1 = 3 days; with no first day
                // recorded, or no Application, the value is null.
                application?.let { context ->
                    val todayDays = BootDayClock.getCurrentDay(context)
                    // 计算总使用天数
                    val firstUseDay = PreferenceStore.getInt("first_date")
                    if (firstUseDay != 0) {
                        todayDays - firstUseDay + 1
                    } else null
                }
            }
            else -> super.createValueHandle(key)
        }
    }

    /**
     * 当状态不存在时，动态创建专用的状态处理器
     */
    override fun createValueHandle(key: Any): BaseState {
        // Keys reaching this pool must be Strings, as the cast requires.
        return onCreateStateValue(key as String)
    }
}
