package com.f518.ixtafen.draw_magic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ads.service.core.AdsDisplayActivity
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.ixtafen.billing.BillingHelperGoogle
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.R as DebuggerR
import com.ixtafen.debugger.item.BoolValueInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceStore

/**
 * The debug-info panel: the debugger's display screen turns the debugger on, the app's start then
 * fills its groups (InfoHelper's "master_info", billing's debug switches), and the screen lists them.
 */
@RunWith(HostTestRunner::class)
class DebugPanelTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openPanel(link: String?): AdsDisplayActivity = Robolectric.buildActivity(
        AdsDisplayActivity::class.java, Intent(app, AdsDisplayActivity::class.java).setData(link?.let(Uri::parse))
    ).setup().get()

    private fun AdsDisplayActivity.list() = findViewById<RecyclerView>(DebuggerR.id.recycler_view)

    /** The panel's row whose label reads [label]. */
    private fun AdsDisplayActivity.row(label: String): View? =
        list().children.firstOrNull { it.findViewById<TextView>(DebuggerR.id.content)?.text?.toString() == label }

    private fun shownMessage(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun panelTurnsTheDebuggerOnAndShowsWhatTheAppPosts() {
        // a returning user (policy accepted before), the debugger off
        PreferenceStore.put("acceptedMaxPolicy", true)
        app.getSharedPreferences(".ads", Context.MODE_PRIVATE).edit().putBoolean("isAcceptPolicy", true).commit()
        assertFalse(DebuggerRegistry.isEnabled)

        // opened by a link whose parameter is not the one the screen looks for: debugger on, kept for later starts
        val first = openPanel("ixtafen://debugger?key=1234")
        assertTrue(DebuggerRegistry.isEnabled)
        assertTrue(app.getSharedPreferences("debugger_info", Context.MODE_PRIVATE).getBoolean("debugger_enable", false))
        assertEquals(0, first.list().adapter!!.itemCount)

        // the launcher then: the main screen posts its group, billing its debug switches, all of them off
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(runLooperUntil { main.findViewById<ViewPager2>(R.id.view_pager)?.adapter != null })
        assertTrue(runLooperUntil { DebuggerRegistry.getItem("master_info")?.size == 3 })
        val vip = DebuggerRegistry.getItem("GP_billing")!!.filterIsInstance<BoolValueInfo>().single { it.title == "vip" }
        assertFalse(vip.valueOrNull)
        assertFalse(BillingHelperGoogle.isSubscriptionEnabled())
        assertFalse(BillingHelperGoogle.isInappEnabled())

        // the screen lists the groups once the link's parameter matched (the flag the match sets; the
        // code keeps the parameter only as a digest) and the list is pulled to refresh
        DebuggerRegistry.setForceShow(true)
        val panel = openPanel(null)
        panel.onRefresh()
        assertTrue(runLooperUntil { panel.row("Master相关") != null })
        panel.row("Master相关")!!.performClick()
        assertTrue(runLooperUntil { panel.row("插屏规则") != null })
        panel.row("插屏规则")!!.performClick()
        assertTrue(runLooperUntil { shownMessage()?.contains("游戏页返回主页") == true })
        ShadowDialog.getLatestDialog().dismiss()

        // the vip debug switch alone is refused: the master debug switch must be on first
        panel.row("GP内购:7.0.0")!!.performClick()
        assertTrue(runLooperUntil { panel.row("vip:") != null })
        panel.row("vip:")!!.performClick()
        assertTrue(runLooperUntil { shownMessage()?.contains("强制修改内购(总)") == true })
        assertFalse(panel.row("vip:")!!.findViewById<SwitchCompat>(DebuggerR.id.value).isChecked)
        assertFalse(vip.valueOrNull)
        assertFalse(BillingHelperGoogle.isSubscriptionEnabled())
    }
}
