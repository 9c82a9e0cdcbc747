package com.f518.ixtafen.draw_magic

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.applovin.mediation.ads.MaxRewardedAd
import com.f518.ixtafen.draw_magic.EditorSteps.drawThreadIdle
import com.f518.ixtafen.draw_magic.EditorSteps.pixels
import com.f518.ixtafen.draw_magic.activity.BaseActivity
import com.f518.ixtafen.draw_magic.activity.PurchaseActivity
import com.f518.ixtafen.draw_magic.activity.ZbActivity
import com.f518.ixtafen.draw_magic.activity.ZbMagicActivity
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.fragment.DivineFragment
import com.f518.ixtafen.draw_magic.view.core.MagicView
import com.f518.ixtafen.draw_magic.widget.Commodity
import com.ixtafen.ad.base.AdManager
import com.ixtafen.billing.BillingHelperGoogle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

// The Divine tab, one class per job (each launch needs a JVM of its own).

/** Divine tab's button: the divine editor. */
private fun divineEditor(): ActivityController<ZbMagicActivity> {
    val main = startMainScreen()
    val tab = main.supportFragmentManager.fragments.first { it is DivineFragment }.requireView()
    click(tab.findViewById(R.id.divine))
    return Robolectric.buildActivity(ZbMagicActivity::class.java, startedIntent(main, ZbMagicActivity::class.java)).setup()
}

/** One stroke on the divine canvas, its "zb" button: the Intent of the report. */
private fun divineDrawing(editor: ZbMagicActivity = divineEditor().get()): Intent {
    drawStroke(editor)
    click(editor, R.id.zb)
    assertTrue(runLooperUntil { shadowOf(editor).peekNextStartedActivity() != null })
    return startedIntent(editor, ZbActivity::class.java)
}

/** The report as it opens at the moment [startTime] (its phrases and scores follow from it). */
private fun report(intent: Intent, startTime: Long? = null): ZbActivity {
    val controller = Robolectric.buildActivity(ZbActivity::class.java, intent)
    startTime?.let { time ->
        ZbActivity::class.java.getDeclaredField("startTime").apply { isAccessible = true }.setLong(controller.get(), time)
    }
    return controller.setup().get().also(::showWindow)
}

private fun sub(zb: ZbActivity, id: Int) = zb.findViewById<View>(id)

private fun unlocked(zb: ZbActivity, id: Int) =
    sub(zb, id).findViewById<View>(R.id.sub_info).visibility == View.VISIBLE &&
        sub(zb, id).findViewById<View>(R.id.sub_btn).visibility == View.GONE

private fun tapSub(zb: ZbActivity, id: Int) = click(sub(zb, id).findViewById(R.id.sub_btn))

/** Job 51: the divine drawing, saved, opens the report. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DivineDrawingTest {
    @Test
    fun divineDrawingIsSavedAndOpensTheReport() {
        val editor = divineEditor()
        val report = divineDrawing(editor.get())
        val work = WorkService().load(report.getLongExtra("w_id", -1))!!
        assertEquals(work.width, work.height)
        assertEquals(Color.BLACK, work.bgColor)
        assertEquals(1, work.paintingDataObj.size)
        assertTrue(File(work.preview).exists() && File(work.thumbnail).exists())
        // the report replays the strokes of this drawing
        assertEquals(1, MagicView.sharedHistory!!.size)
        // back in the editor, a second stroke undone leaves the saved one on the canvas
        val ed = editor.pause().resume().get()
        val saved = pixels(ed)
        drawStroke(ed)
        click(ed, R.id.undo)
        drawThreadIdle(ed)
        assertTrue(pixels(ed).sameAs(saved))
    }
}

/** Job 52: the report: animations, scores, sub-reports, four distinct phrases. */
@RunWith(HostTestRunner::class)
class DivineReportTest {
    @Test
    fun reportPlaysItsAnimationsAndShowsScoresAndFourDistinctPhrases() {
        val intent = divineDrawing()
        val zb = report(intent, 1019L)
        assertEquals("#Careful #Brave #Gentle #Warm ", zb.findViewById<TextView>(R.id.desc).text.toString())
        val scores = arrayOf(R.id.progress_number_1, R.id.progress_number_2, R.id.progress_number_3)
            .map { zb.findViewById<TextView>(it).text.toString().toInt() }
        assertEquals(listOf(94, 85, 74), scores)
        assertTrue(zb.findViewById<TextView>(R.id.title_2).text.contains("84%"))
        for (id in arrayOf(R.id.sub_msg_1, R.id.sub_msg_2, R.id.sub_msg_3)) {
            assertTrue(sub(zb, id).findViewById<TextView>(R.id.sub_info).text.isNotEmpty())
            assertFalse(unlocked(zb, id))
        }
        // intro, replay of the drawing, end: then the three sub-reports come in
        assertTrue(runLooperUntil { zb.findViewById<View>(R.id.lottie_start).visibility == View.VISIBLE })
        assertTrue(runLooperUntil { sub(zb, R.id.sub_msg_3).visibility == View.VISIBLE && sub(zb, R.id.sub_msg_3).alpha == 1f })

        // at 1019 the fourth pick, at 1024 the third, landed on an earlier one before the mend
        assertEquals("#Lucky #Calm #Brave #Curious ", report(intent, 1024L).findViewById<TextView>(R.id.desc).text.toString())
    }
}

/** Job 53: two sub-reports unlock free, the third by video. */
@RunWith(HostTestRunner::class)
class DivineUnlockTest {
    @Test
    fun twoSubReportsUnlockFreeTheThirdByVideo() {
        val zb = report(divineDrawing())
        val videos = AdManager.getRewardShowCount().value
        tapSub(zb, R.id.sub_msg_2)
        tapSub(zb, R.id.sub_msg_1)
        assertTrue(unlocked(zb, R.id.sub_msg_1) && unlocked(zb, R.id.sub_msg_2))
        assertTrue(sameDrawable(sub(zb, R.id.sub_msg_3).findViewById(R.id.unlock_icon), R.drawable.ic_ad))
        assertEquals(videos, AdManager.getRewardShowCount().value)
        tapSub(zb, R.id.sub_msg_3)
        assertTrue(runLooperUntil { unlocked(zb, R.id.sub_msg_3) })
        assertEquals(videos + 1, AdManager.getRewardShowCount().value)
    }
}

/** A rewarded ad network with no ad to give: nothing loads. */
@Implements(MaxRewardedAd::class)
class NoFillRewardedAd {
    @Implementation
    fun loadAd() {}

    @Implementation
    fun isReady() = false
}

/** Job 53 without a video: ChooseDialog (interstitial or VIP); VIP unlocks all. */
@RunWith(HostTestRunner::class)
class DivineChooseTest {
    @Test
    @Config(shadows = [NoFillRewardedAd::class])
    fun withoutVideoTheChooseDialogOffersTheInterstitialOrVipAndVipUnlocksAll() {
        val intent = divineDrawing()
        val all = arrayOf(R.id.sub_msg_1, R.id.sub_msg_2, R.id.sub_msg_3)
        fun chooseForTheThird(zb: ZbActivity): android.app.Dialog {
            all.forEach { tapSub(zb, it) }
            assertFalse(unlocked(zb, R.id.sub_msg_3))
            return shownDialogWith(R.id.vip)!!
        }
        val zb = report(intent)
        val choose = chooseForTheThird(zb)
        val ads = AdManager.getInterstitialShowCount().value
        click(choose.findViewById(R.id.ad))
        assertTrue(runLooperUntil { unlocked(zb, R.id.sub_msg_3) })
        assertEquals(ads + 1, AdManager.getInterstitialShowCount().value)

        // bought on the purchase screen: it returns flag 16, which unlocks every sub-report
        val other = report(intent)
        click(chooseForTheThird(other).findViewById(R.id.vip))
        val purchaseIntent = startedIntent(other, PurchaseActivity::class.java)
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, purchaseIntent).setup().get()
        BillingHelperGoogle.vipNotifier.value = true
        purchase.onPurchased(Commodity.VIP.commodityInfo)
        assertTrue(purchase.isFinishing)
        shadowOf(other).receiveResult(purchaseIntent, shadowOf(purchase).resultCode, shadowOf(purchase).resultIntent)
        assertTrue(all.all { unlocked(other, it) })
        // a VIP's report opens with every sub-report unlocked
        assertTrue(report(intent).let { vip -> all.all { unlocked(vip, it) } })
    }
}

/** Job 54: the report shared as an image. */
@RunWith(HostTestRunner::class)
class DivineShareTest {
    @Test
    fun reportImageIsSharedAsPng() {
        val zb = report(divineDrawing())
        click(zb, R.id.share_btn)
        val sent = sharedIntent(zb)
        assertEquals("image/png", sent.type)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val name = uri.lastPathSegment!!
        assertTrue(name.matches(Regex("Draw_Magic\\d{14}\\.png")))
        val file = File(zb.cacheDir, "share/$name")
        val png = zb.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(file.readBytes(), png)
        assertEquals(zb.resources.displayMetrics.widthPixels, BitmapFactory.decodeByteArray(png, 0, png.size).width)
        // coming back from the other app is no return from the background
        assertTrue(BaseActivity.isInternalJump())
    }
}

