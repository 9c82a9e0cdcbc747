/*
 * Holds developer switches for the policy SDK's time check, real-name authentication and user age,
 * read once from Android system properties when the object is first used. When DebuggerRegistry is
 * enabled, init also builds a debug panel group with status rows and editable items, and the
 * getters then prefer the panel's current values over the property values. Without the registry
 * the panel items stay null, so getBirthTime, isSkipAuth and isUseLocalTime return only what the
 * properties gave at startup.
 */
package com.ixtafen.policy.util

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.debugger.item.EditableItem
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.util.LogHelper
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import debugview.ActionItem
import debuglog.StatLogger
import java.util.Calendar

object DebugSwitch {
    private val enabled: Boolean = true

    /**
     * Property values read once in init; each acts as the fallback whenever the matching panel
     * item is absent or has no value.
     */
    private val useLocalTime: Boolean
    private val skipAuth: Boolean
    private val defaultBirthTime: Long?

    var ageItem: EditableItem<Int>? = null
        private set

    /**
     * Assigned only when the debug panel is built; null otherwise.
     */
    private var localTimeItem: BoolValueInfo? = null
    private var skipAuthItem: BoolValueInfo? = null

    init {
        val localTime = getBoolProperty("debug.ewpolicy.localTime")
        val skipAuth = getBoolProperty("debug.ewpolicy.skipAuth")
        val age = getIntProperty("debug.ewpolicy.age")

        // An age property of 18 becomes the current time moved back 18 years; a missing, empty or
        // non-numeric property gives null.
        val birthTime = if(age != null) {
            Calendar.getInstance().apply {
                add(Calendar.YEAR, -age)
            }.timeInMillis
        } else null

        this.useLocalTime = localTime
        this.skipAuth = skipAuth
        defaultBirthTime = birthTime

        // Items are created and stored only when the debugger is enabled; the assignments at the
        // end of this block must run for the getters to read panel values.
        if (DebuggerRegistry.isEnabled) {
            val log = LogHelper("policyLog", "实名/隐私")
            StatLogger.helper = log
            val app = GroupInfo("隐私/实名组件")
            DebuggerRegistry.addItem("app_policy", app)

            // Each switch starts from the property value read above, and its lambda takes a view
            // and shows an explanatory dialog.
            val localTimeItem = BoolValueInfo("允许修改本地时间", localTime, "policy_localTime", {
                AlertDialog.Builder(it.context)
                    .setMessage("开启后，可修改本地时间，进行签到，获取体力，提前更新素材等")
                    .show()
            })
            val skipAuthItem = BoolValueInfo("允许跳过实名认证", skipAuth, "policy_skipAuth", {
                AlertDialog.Builder(it.context)
                    .setMessage("开启后，可以关闭实名认证窗口，不强制认证")
                    .show()
            })
            // Inside this lambda, ageItem names the object property, not the local being declared,
            // so it depends on the assignment further down; a value of 0 or below picks the
            // not-authenticated message.
            val ageItem = AgeItem({ it.toInt() }, onNameChange = {view: View ->
                if(ageItem!!.valueOrNull <= 0) {
                    AlertDialog.Builder(view.context)
                        .setMessage("未认证身份信息")
                        .show()
                } else {
                    AlertDialog.Builder(view.context)
                        .setMessage("修改用户当前年龄")
                        .show()
                }
            })
            // The lambda reads SDK state when it is called, so the row shows the agreement state
            // at that call.
            val privacyItem = ActionItem({ view: View ->
                val isPolicyAgreed = EwPolicySDK.isPolicyAgreed(view.context)
                view.findViewById<TextView>(R.id.content).text = "隐私条款"
                view.findViewById<TextView>(R.id.value).text = if(isPolicyAgreed) "已同意" else "暂未同意"
            })
            // The when gives a label for each AuthMode case; clicking builds the real-name dialog
            // with the app id from PolicyAuthApi, or a fixed placeholder string when that id is
            // null.
            val authItem = ActionItem({ view: View ->
                val authMode = EwPolicySDK.getAuthMode(view.context)
                view.findViewById<TextView>(R.id.content).text = "实名认证(点击调用)"
                val value = view.findViewById<TextView>(R.id.value)
                value.text = when (authMode) {
                    EwPolicySDK.AuthMode.UnAuth -> "未认证"
                    EwPolicySDK.AuthMode.SkippedAuth -> "已跳过认证"
                    EwPolicySDK.AuthMode.LocalIDCardNoAuth -> "身份证简单校验"
                    EwPolicySDK.AuthMode.ServiceAutoPassAuth -> "服务器假验证"
                    EwPolicySDK.AuthMode.DatabaseCompareAuth -> "数据库对比验证"
                    EwPolicySDK.AuthMode.RealAuth -> "已联网实名验证"
                }
            }, onClick = {
                val builder = EwPolicySDK.createRealNameAuthBuilder(it)
                val appId = PolicyAuthApi.getAppId(it)
                builder
                    .setAppId(appId ?: "YOUR_APP_ID")
                    .buildDialog().show()
            })
            val playTime = ActionItem({ view: View ->
                view.findViewById<TextView>(R.id.content).text = "处于可游戏时间(仅国内)"
                view.findViewById<TextView>(R.id.value).text = if(EwPolicySDK.isGameTime(view.context)) "是" else "否"
            })
            app.appendItem(privacyItem)
            app.appendItem(authItem)
            app.appendItem(playTime)
            // The log row is added only when the helper exposes a non-null info item.
            StatLogger.helper?.info?.also { app.appendItem(it) }
            app.appendItem(localTimeItem)
            app.appendItem(skipAuthItem)
            app.appendItem(ageItem)
            this.ageItem = ageItem
            this.localTimeItem = localTimeItem
            this.skipAuthItem = skipAuthItem
        }
    }

    /**
     * A positive panel age wins: with ageItem at 25 the result is now minus 25 years, while 0 or
     * the initial -1 falls back to the property-derived time, which may be null.
     */
    fun getBirthTime(): Long? {
        val ageItem = ageItem
        return if(ageItem != null && ageItem.valueOrNull > 0) {
            Calendar.getInstance().apply {
                add(Calendar.YEAR, -ageItem.valueOrNull)
            }.timeInMillis
        } else defaultBirthTime
    }

    /**
     * The panel value is used when the item exists and holds a non-null value; otherwise the
     * property read at startup is returned.
     */
    fun isSkipAuth() : Boolean {
        return skipAuthItem?.valueOrNull ?: skipAuth
    }

    /**
     * Same precedence as isSkipAuth: panel value first, startup property second.
     */
    fun isUseLocalTime(): Boolean = localTimeItem?.valueOrNull ?: useLocalTime

    /**
     * Starts at -1, meaning no age set, and turns entered text into an Int with the supplied parse
     * function.
     */
    class AgeItem(parse: (String) -> Int, onNameChange: (View) -> Unit) : EditableItem<Int>("修改用户年龄", -1, parse, "policy_age", onNameChange) {
        override fun onBind(view: View) {
            val context = view.context
            // Without a debug age, fall back to the age of an authenticated user
            if(DebugSwitch.ageItem!!.valueOrNull <= 0) {
                val authMode = EwPolicySDK.getAuthMode(context)
                // Only a mode whose _value is above SkippedAuth's fills in the SDK's user age, and
                // only while no positive age is set, before the view is bound.
                if(authMode._value > EwPolicySDK.AuthMode.SkippedAuth._value) {
                    DebugSwitch.ageItem!!.updateValue(EwPolicySDK.getUserAge(context))
                }
            }
            super.onBind(view)
        }
    }

    // Reads an Android system property through reflection
    fun getIntProperty(key: String): Int? {
        // SystemProperties is reached through reflection; an empty value gives null, and a
        // non-numeric value throws inside the try, is logged, and also gives null.
        try {
            val clz = Class.forName("android.os.SystemProperties")
            val get = clz.getMethod("get", String::class.java)
            val sp = get.invoke(null, key).toString()
            if(sp.isNotEmpty()) {
                return sp.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @SuppressLint("PrivateApi")
    fun getBoolProperty(key: String): Boolean {
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val get = clz.getMethod("get", String::class.java)
            val sp = get.invoke(null, key).toString()
            // Accepts "true" in any letter case or "1"; any other value, an empty value or a
            // reflection failure gives false.
            sp.equals("true", true) || "1" == sp
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
