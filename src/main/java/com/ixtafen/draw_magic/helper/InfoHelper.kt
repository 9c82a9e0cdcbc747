/*
 * Adds entries to the in-app debugger: postDebugInfo queues the work as a named background task
 * only when the debugger is enabled, and addDebugItems then fills a shared "master_info" group.
 */
package com.ixtafen.draw_magic.helper

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.thread.ThreadPoolManager
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.item.SimpleValueInfo
import com.ixtafen.img_loader.thread.Priority
import prefs.PreferenceStore

object InfoHelper {


    private fun addDebugItems() {
        // Reuses the group if already registered, else adds it and fetches it back; if it still
        // cannot be found, nothing is appended.
        val groupInfo = DebuggerRegistry.getItem("master_info") ?: run {
            DebuggerRegistry.addItem("master_info", GroupInfo("Master相关"))
            DebuggerRegistry.getItem("master_info")
        } ?: return
        groupInfo.apply {
            // Tapping this entry opens a dialog listing five numbered rules built line by line.
            appendItem(SimpleValueInfo("插屏规则") { context ->
                StringBuilder().apply {
                    append("1、游戏页返回主页(需有绘制)\n")
                    append("2、游戏页进入分享页\n")
                    append("3、分享页进入游戏页\n")
                    append("4、分享页返回主页\n")
                    append("5、螺旋页返回主页(需有售卖)\n")
                }.let {
                    AlertDialog.Builder(context).setTitle("插屏规则").setMessage(it).show()
                }

            })
            appendItem(SimpleValueInfo("螺旋模式", "已于2.2.11-66版本移除"))
            appendItem(SimpleValueInfo("太极价值") {context ->
                PreferenceStore.getPreferences("ew_proxy")!!.apply {
                    Toast.makeText(
                        context,
                        "Total_Ads_Revenue_001:${getFloat("revenue_cache001", 0f)}\nTotal_Ads_Revenue_003:${
                            getFloat("revenue_cache003", 0f)}\nTotal_Ads_Revenue_005:${
                            getFloat("revenue_cache005", 0f)}\nTotal_Ads_Revenue_01:${getFloat("revenue_cache", 0f)}",
                        Toast.LENGTH_LONG
                    ).show()
                }

            })
        }
    }

    fun postDebugInfo() {
        if (!DebuggerRegistry.isEnabled) return
        ThreadPoolManager.executeNamedQueued({ addDebugItems() }, "DebugInfo", Priority.FIREBASE_TASK)
    }
}
