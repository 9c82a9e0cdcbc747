package com.f518.ixtafen.draw_magic

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.children
import app.util.AppFlags
import com.f518.ixtafen.draw_magic.activity.BaseActivity
import com.f518.ixtafen.draw_magic.activity.PurchaseActivity
import com.ixtafen.billing.R as BillingR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import java.time.Duration

/** The side menu of the main screen, item by item, as a new user finds it. */
@RunWith(HostTestRunner::class)
class MenuTest {

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun rateOpensTheStorePageForLikeItAndForFiveStarsASecondLater() {
        val main = openMainScreen().get()
        val storePage = "market://details?id=${main.packageName}"
        main.tapMenu(R.id.menu_rate)
        shownDialogWith(R.id.like_it)!!.findViewById<View>(R.id.like_it).performClick()
        assertEquals(storePage, shadowOf(main).nextStartedActivity.dataString)

        main.tapMenu(R.id.menu_rate)
        touchStars(5f)
        idle(900)
        assertNull(shadowOf(main).nextStartedActivity)
        idle(100)
        assertEquals(storePage, shadowOf(main).nextStartedActivity.dataString)
        assertNull(shownDialogWith(R.id.rate))
    }

    @Test
    fun shareHandsTheAppLinkToTheShareSheetAndTheClipboard() {
        val main = openMainScreen().get()
        main.tapMenu(R.id.menu_share)
        val link = main.getString(R.string.share_link)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain" to link, send.type to send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(link, main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // coming back from the share sheet is no return from the background
        assertTrue(BaseActivity.isInternalJump())
    }

    @Test
    fun termsAndPolicyShowTheirPages() {
        val main = openMainScreen().get()
        fun shownPage(): String {
            fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull(::find)
            return shadowOf(find(ShadowDialog.getLatestDialog().window!!.decorView)!!).lastLoadDataWithBaseURL.data
        }
        main.tapMenu(R.id.menu_terms)
        assertTrue(shownPage().contains("<h1>Terms of Service</h1>"))
        main.tapMenu(R.id.menu_policy)
        assertTrue(shownPage().contains("<h1>Privacy Policy</h1>"))
    }

    @Test
    fun vipEntryOpensThePurchaseScreenWhereTheUnpaidStandInChangesNothing() {
        val main = openMainScreen().get()
        // a new, unpaid install: the VIP entry and a banner, no vibration switch
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.menu_vip).visibility)
        assertTrue(main.findViewById<ViewGroup>(R.id.banner_contain).childCount > 0)
        assertEquals(View.GONE, main.findViewById<View>(R.id.menu_vibrate).visibility)

        main.tapMenu(R.id.menu_vip)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(PurchaseActivity::class.java.name to 10086, started.intent.component!!.className to started.requestCode)
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, started.intent).setup().get()
        assertTrue(purchase.hasReceivedFlag(4))

        val price = purchase.findViewById<TextView>(R.id.price)
        val label = price.text
        price.performClick()
        idle()
        assertEquals(purchase.getString(BillingR.string.billing_msg_error_fail_init_buy), ShadowToast.getTextOfLatestToast())
        assertFalse(AppFlags.isVip())
        assertFalse(purchase.isFinishing)
        assertEquals(label, price.text)
    }

    @Test
    fun vibrationSwitchOfAnOldInstallFlipsTheStoredSetting() {
        PreferenceStore.put("install_version", 60)
        PreferenceStore.put("last_version", 60)
        (RuntimeEnvironment.getApplication() as App).onCreate()
        val main = openMainScreen().get()
        val switch = main.findViewById<View>(R.id.vibrate)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.menu_vibrate).visibility)
        assertTrue(switch.isSelected)

        main.tapMenu(R.id.menu_vibrate)
        assertEquals(false to false, switch.isSelected to AppSettings.INSTANCE.vibrateSwitch.load())
        val vibrator = shadowOf(main.getSystemService(Vibrator::class.java))
        assertFalse(vibrator.isVibrating)
        main.tapMenu(R.id.menu_vibrate)
        assertEquals(true to true, switch.isSelected to AppSettings.INSTANCE.vibrateSwitch.load())
        assertEquals(50L, vibrator.milliseconds)
    }

    @Test
    fun birthdayPickersFollowTheMonthAndDoneStoresNothing() {
        val main = openMainScreen().get()
        main.tapMenu(R.id.menu_birthday)
        val dialog = shownDialogWith(R.id.done)!!
        val month = dialog.findViewById<NumberPicker>(R.id.month)
        val day = dialog.findViewById<NumberPicker>(R.id.day)
        // twelve months and "unset" (shown first); days 1..31 and "unset"
        assertEquals(listOf(0, 12, 12), listOf(month.minValue, month.maxValue, month.value))
        assertEquals(listOf(0, 31, 0), listOf(day.minValue, day.maxValue, day.value))

        // the user turns the month wheel to February
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(month, 1, true)
        assertEquals(29, day.maxValue)

        val stored = PreferenceStore.getPreferences()!!.all
        dialog.findViewById<View>(R.id.done).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(stored, PreferenceStore.getPreferences()!!.all)
    }
}
