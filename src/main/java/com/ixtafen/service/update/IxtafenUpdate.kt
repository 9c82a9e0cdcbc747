/*
 * Decides when to show a remotely configured update prompt, and starts UpdateActivity to show it.
 * init runs one-time setup and asks IxtafenServiceConfig for the "start_popup" value, and
 * parseConfig turns that JSON into a ConfigInfo held in cachedConfig. checkAndShow uses the cached
 * config or fetches it again. showWithPolicy then reads and writes per-id day counters in the
 * "ixtafen_update" prefs to decide whether the prompt is due. showDialog starts the activity on
 * the UI thread. The prompt screens write -1 into the same counter when the user opts out.
 */
package com.ixtafen.service.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.support.PrefsCache
import com.ixtafen.lib.log.IxtafenLog
import com.ixtafen.service.core.IxtafenServiceConfig
import com.ixtafen.service.core.JsonLocaleUtils
import com.ixtafen.service.core.EventReporter
import com.ixtafen.service.core.LogHelper
import com.ixtafen.service.core.info.ValueInfo
import com.ixtafen.service.update.info.ConfigInfo
import org.json.JSONObject
import config.AppConfig
import app.events.Event
import app.events.EventBus
import java.util.Comparator
import java.util.concurrent.atomic.AtomicBoolean

object IxtafenUpdate {
    /**
     * Guards the one-time part of init: getAndSet lets only the first caller run it, even across
     * threads.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Opened on first access, so AppConfig must already hold a context by then; later reads reuse
     * the same instance.
     */
    private val sharedLazy: PrefsCache by lazy {
        PrefsCache.open(AppConfig.getContext(), "ixtafen_update")
    }
    /**
     * Internal so the prompt screens can write the opt-out marker into the same prefs that
     * showWithPolicy reads.
     */
    internal val shared: PrefsCache
        get() = sharedLazy

    @JvmStatic
    fun initYFDataAgent() {
        EventReporter.ensureAgent()
    }

    @JvmStatic
    fun init(context: Context) {
        if (!initialized.getAndSet(true)){
            val appId = AppConfig.getAppId()
            val channel = AppConfig.getChannel()
            // A missing id or channel is only logged; setup goes on regardless.
            if (appId.isNullOrEmpty() || channel.isNullOrEmpty()){
                IxtafenLog.e("【警告】ixtafenAppId或channel不能为空！！！")
            }
            AppConfig.getConfig().pluginConfig.setUpdateEnabled(true);
            IxtafenServiceConfig.init(context)
        }
        // This fetch runs on every init call, not only the first, so each call can refresh
        // cachedConfig when the callback brings a non-empty string.
        IxtafenServiceConfig.getParam(
            "start_popup",
            object : IxtafenServiceConfig.ConfigCallback {
                override fun onResult(info: ValueInfo?) {
                    info ?: return
                    val content = info.string
                    if (content.isNullOrEmpty()) {
                        return
                    }
                    parseConfig(content)
                }
            })
    }

    /**
     * 释放所有资源
     */
    @JvmStatic
    fun destroy() {
        // Only posts a destroy event; no state held in this object is reset here.
        EventBus.post(Event("IxtafenUpdate", "destroy"))
    }

    /**
     * 获取数据校验
     */
    @JvmStatic
    fun checkAndShow(activity: Activity) {
        // With nothing cached, the fetch below shows the prompt only if parseConfig succeeds
        // inside the callback, which may run later than this call returns.
        val config = cachedConfig
        if (config != null) {
            showWithPolicy(activity, config)
        } else {
            IxtafenServiceConfig.getParam("start_popup", object : IxtafenServiceConfig.ConfigCallback {
                override fun onResult(info: ValueInfo?) {
                    info?.string?.also {
                        if (it.isNotEmpty()) {
                            parseConfig(it)
                            cachedConfig?.let { config ->
                                showWithPolicy(activity, config)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 清除所有缓存内容
     */
    @JvmStatic
    fun cleanAllCache() {
        // Clearing the prefs also drops every day counter and every -1 opt-out, so each id counts
        // as never shown; nulling cachedConfig makes the next checkAndShow fetch again.
        IxtafenServiceConfig.cleanCache()
        shared.clearCache()
        cachedConfig = null
        LogHelper.log("IxtafenUpdateDialog", "清除缓存成功")
    }

    /**
     * Set only when parseConfig reaches its end; an empty or failed parse leaves the previous
     * value in place.
     */
    private var cachedConfig: ConfigInfo? = null

    private fun parseConfig(value: String) {
        // Any JSON error, such as a missing "id" or a redirect_button without "url", lands in the
        // catch and aborts the whole parse.
        try {
            if (value == "{}") {
                return
            }
            val info = ConfigInfo()
            val root = JSONObject(value)
            if (root.length() == 0) {
                return
            }

            val titleObj = root.optJSONObject("title")
            val contentObj = root.optJSONObject("content")

            // The prompt counts as closable only when a remove_button object is present, even if
            // it has no title inside.
            var hidable = false
            val removeObj = root.optJSONObject("remove_button")
            removeObj?.also { obj ->
                obj.optJSONObject("title")?.also {
                    info.removeButton = JsonLocaleUtils.getLocalizedString(it).orEmpty()
                }
                hidable = true
            }

            val closeObj = root.optJSONObject("close_button")
            closeObj?.also {
                it.optJSONObject("title")?.also { obj ->
                    info.closeButton = JsonLocaleUtils.getLocalizedString(obj).orEmpty()
                }
            }

            val redirectObj = root.optJSONObject("redirect_button")
            redirectObj?.also { obj ->
                obj.optJSONObject("title")?.also {
                    info.redirectButton = JsonLocaleUtils.getLocalizedString(it).orEmpty()
                }
                info.url = obj.getString("url")
            }
            info.hidable = hidable
            titleObj?.let { info.title = JsonLocaleUtils.getLocalizedString(it).orEmpty() }
            contentObj?.let { info.content = JsonLocaleUtils.getLocalizedString(it).orEmpty() }
            val policies = root.optJSONArray("policies")
            // When policies is absent or empty, the list keeps whatever a new ConfigInfo starts
            // with.
            if (policies != null && policies.length() > 0) {
                info.policies.let { list ->
                    list.clear()
                    var i = 0
                    val n = policies.length()
                    while (i < n) {
                        // getInt throws on a non-numeric entry, which aborts the parse.
                        list.add(policies.getInt(i))
                        i++
                    }
                    // Sorted ascending so the loop in showWithPolicy ends on the largest day
                    // already reached, for example [7, 1, 3] becomes [1, 3, 7].
                    if (list.size > 1) {
                        list.sortWith(Comparator { o1, o2 -> o1.compareTo(o2) })
                    }
                }
            }
            // Read last, so a config without "id" is never cached.
            info.id = root.getString("id")
            cachedConfig = info
        } catch (e: Exception) {
            IxtafenLog.logLibError("IxtafenUpdateDialog", "解析Json出错", e)
        }
    }

    private fun showWithPolicy(activity: Activity, config: ConfigInfo) {
        // A non-closable prompt skips the schedule and shows on every call, only recording the
        // current day count.
        if (!config.hidable) {
            shared.storeInt("esu_days_last_${config.id}", AppConfig.getUsageTracker().daysSinceFirst())
            showDialog(activity, config)
            return
        }
        val id = config.id
        val lastShowDay = shared.readInt("esu_days_last_$id", 0)
        // -1 is the opt-out written by the prompt's cancel path.
        if (lastShowDay < 0) {
            IxtafenLog.logLibInfo("IxtafenUpdateDialog", "上次已拒绝该弹窗再次显示:id=$id")
            return
        }

        val firstDay = shared.readInt("esu_days_base_$id", 0)
        val nowDay = AppConfig.getUsageTracker().daysSinceFirst() + 1
        // Days since this id was first shown, with nowDay counted from 1; a stored firstDay of 0
        // means it was never shown.
        val nowShowDay = if (firstDay == 0) 0 else nowDay - firstDay
        val policies = config.policies
        // 取已到达的最大策略天数
        var nowLevel = lastShowDay
        // Example with policies [1, 3, 7] and a first show at nowDay 11: at nowDay 12, nowShowDay
        // is 1 and nowLevel becomes 1, which is above 0, so it shows; at 13 nowLevel stays 1 and
        // it is skipped; at 14 nowLevel is 3 and it shows. Past 7 no level is larger, so it never
        // shows again.
        for (day in policies) {
            if (nowShowDay >= day) {
                nowLevel = day
            }
        }
        // On the first show nowShowDay is 0, so the stored level stays 0 unless a policy day is 0
        // or below.
        if (firstDay == 0 || nowLevel > lastShowDay) {
            showDialog(activity, config)
            if (firstDay == 0) {
                shared.storeInt("esu_days_base_$id", nowDay)
            }
            shared.storeInt("esu_days_last_$id", nowLevel)
            IxtafenLog.logLibInfo("IxtafenUpdateDialog", "显示弹窗id=$id,firstDay=$firstDay,nowShowDay=$nowLevel,nowDay=$nowDay")
        } else {
            IxtafenLog.logLibInfo("IxtafenUpdateDialog", "上次已显示过该弹窗，还未到下次可以显示的时间:id=$id,firstDay=$firstDay,lastShowDay=$lastShowDay,nowDay=$nowDay")
        }
    }

    private fun showDialog(activity: Activity, config: ConfigInfo) {
        // The config can arrive through a delayed callback, by which time the activity may be
        // gone; no activity is started from it then.
        if (activity.isFinishing || activity.isDestroyed) {
            IxtafenLog.logLibInfo("IxtafenUpdateDialog", "activity已被finish，放弃展示弹窗")
            return
        }
        // runOnUiThread runs at once on the main thread and posts the work otherwise, so this
        // works from a callback on any thread.
        activity.runOnUiThread {
            startUpdateActivity(activity, config)
        }
    }

    private fun startUpdateActivity(activity: Activity, config: ConfigInfo) {
        val intent = Intent(activity, UpdateActivity::class.java)
        // ConfigInfo travels as a Serializable extra, and UpdateActivity casts it back under the
        // same "config" key.
        intent.putExtra("config", config)
        activity.startActivity(intent)
    }

}
