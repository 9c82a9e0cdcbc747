package com.f518.ixtafen.draw_magic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.f518.ixtafen.draw_magic.spiro.SpiroPaintingActivity
import com.f518.ixtafen.draw_magic.spiro.SpiroStyle
import com.f518.ixtafen.draw_magic.spiro.dialog.SpiroDialog
import com.f518.ixtafen.draw_magic.spiro.dialog.SpiroTipDialog
import com.ixtafen.ad.base.AdManager
import com.ixtafen.draw_magic.dialog.CountdownDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import java.io.File
import kotlin.math.PI

/** The Spiro game, opened from the main screen's Spiro tab by an install first seen before version 66. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowFramedSurfaceView::class], instrumentedPackages = ["com.f518.ixtafen.draw_magic.spiro"])
abstract class SpiroScreenTest

private inline fun <reified T> shown(): T? = ShadowDialog.getShownDialogs().lastOrNull { it is T && it.isShowing } as T?

/** 55: holding the spirograph paints and earns five times as fast; back saves the art, read back when the game opens again. */
class SpiroPaintTest : SpiroScreenTest() {
    @Test
    fun holdingPaintsFasterAndEarnsMoreAndBackSavesTheArt() {
        val activity = openSpiro()
        val b = activity.mBinding
        val pens = b.spiroView.paintingHelper
        val art = Bitmap.createBitmap(b.measure.width, b.measure.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(art)
        fun turn(ms: Long): Double {
            pens.draw(canvas)
            val from = pens.getOuterDegree()
            advance(ms)
            pens.draw(canvas)
            return pens.getOuterDegree() - from
        }
        assertEquals("$0.2/S", b.incomePerSec.text.toString())
        val slow = turn(1_000)
        assertEquals(22.5 * PI / 180, slow, 1e-9) // the first style turns once in 16 s

        b.spiroView.touch(MotionEvent.ACTION_DOWN)
        advance(2_000)
        assertEquals("$1.0/S", b.incomePerSec.text.toString())
        assertEquals(5 * slow, turn(1_000), 1e-9)
        // the first pen, where it is now, painted in its colour (#6534FF)
        val dot = pens.iterator().apply { assertTrue(hasNext()) }.next()
        val pixel = art.getPixel(dot.getX().toInt(), dot.getY().toInt())
        assertTrue(Color.alpha(pixel) > 0 && Color.blue(pixel) > Color.red(pixel) && Color.red(pixel) > Color.green(pixel))

        b.spiroView.touch(MotionEvent.ACTION_UP)
        advance(2_100) // the boost ends 2 s after the release
        assertEquals("$0.2/S", b.incomePerSec.text.toString())
        // the $10 a new game starts with, 6.1 s at $0.2/s and $2.4 more for the hold (ramps of 2 s)
        activity.surface().refresh()
        assertEquals("+$13", b.sellPrice.text.toString())

        b.back.performClick()
        assertTrue(activity.isFinishing)
        val saved = BitmapFactory.decodeFile(File(activity.filesDir, "Spiro/artInfo").path)
        assertTrue(saved.width > 0 && saved.width == saved.height)
        assertEquals(pens.getOuterDegree().toFloat(), PreferenceStore.getPreferences()!!.getFloat("spiro_outer_degree", 0f))
        assertEquals(13, (PreferenceStore.getLong("spiro_art_price") / 1_000_000).toInt())

        // opened again, the game reads back the price and where the pens were
        val again = Robolectric.buildActivity(SpiroPaintingActivity::class.java, activity.intent).setup().get()
        advance(100)
        again.surface().refresh()
        assertEquals("+$13", again.mBinding.sellPrice.text.toString())
        assertEquals(pens.getOuterDegree(), again.mBinding.spiroView.paintingHelper.getOuterDegree(), 1e-6)
    }
}

/** 56: a sale pays the art's price in coins, ×2 to ×5 by a video while the offer runs; a sale vibrates if allowed. */
class SpiroSellTest : SpiroScreenTest() {
    @Test
    fun sellingPaysCoinsAndAVideoMultipliesTheSale() {
        val activity = openSpiro()
        val b = activity.mBinding
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        advance(5_000)
        activity.surface().refresh()
        assertEquals(View.VISIBLE, b.sellAdGroup.visibility) // the offer starts at ×5, one step down every 6 s
        advance(12_500)
        activity.surface().refresh()
        assertEquals("+$13", b.sellPrice.text.toString())
        assertEquals("+$39", b.sellAdPrice.text.toString())
        b.sellAd.performClick()
        advance(100)
        assertEquals(39, PreferenceStore.getInt("spiro_income"))
        assertEquals(0L, PreferenceStore.getLong("spiro_art_price"))
        assertEquals(View.INVISIBLE, b.sellAdGroup.visibility)

        advance(10_500)
        activity.surface().refresh()
        assertTrue(b.sell.isEnabled)
        b.sell.performClick()
        assertEquals(41, PreferenceStore.getInt("spiro_income"))
        assertEquals("41", b.balance.text.toString())
        assertTrue(vibrator.isVibrating)
        assertEquals(50L, vibrator.milliseconds)

        // the offer comes back 30 s after a sale
        advance(30_100)
        activity.surface().check()
        assertEquals(View.VISIBLE, b.sellAdGroup.visibility)
        AppSettings.INSTANCE.vibrateSwitch.save(false)
        b.sell.performClick()
        assertEquals(47, PreferenceStore.getInt("spiro_income"))
        assertFalse(vibrator.isVibrating)
    }
}

/** 57: a pen by coins, one by video, three pens merged, the canvas and the income upgraded. */
class SpiroShopTest : SpiroScreenTest() {
    @Test
    fun shopAddsMergesAndUpgradesByCoinsOrVideo() {
        PreferenceStore.put("spiro_income", 70)
        val activity = openSpiro()
        val b = activity.mBinding
        advance(5_000)
        for (item in listOf(b.addPaint, b.addPaint, b.mergePaint)) {
            item.root.performClick()
            advance(500)
        }
        // the merge made a pen of a new colour: its tip, then an interstitial
        shown<SpiroTipDialog>()!!.binding.confirm.performClick()
        advance(500)
        for (item in listOf(b.upgradeCanvas, b.upgradeIncome)) {
            item.root.performClick()
            advance(500)
        }
        // 10 for the first pen, 60 for the income; the rest by video
        assertEquals(0, PreferenceStore.getInt("spiro_income"))
        val paints = PreferenceStore.getLong("spiro_paints_level")
        assertEquals(listOf(2), (0 until 18).map { (paints shr it * 3 and 7L).toInt() }.filter { it > 0 })
        assertEquals(2, PreferenceStore.getInt("spiro_canvas_level"))
        assertEquals(2, PreferenceStore.getInt("spiro_income_rate_level"))
        assertEquals("$1.2/S", b.incomePerSec.text.toString()) // a second-level pen earns 3, twice
    }

    @Test
    fun aPenMergedToTheEighthLevelIsThereWhenTheGameOpensAgain() {
        PreferenceStore.put("spiro_paints_level", 7L or (7L shl 3) or (7L shl 6))
        PreferenceStore.put("spiro_income", 1000)
        val activity = openSpiro()
        advance(5_000)
        activity.mBinding.mergePaint.root.performClick()
        advance(500)
        assertTrue(shown<SpiroTipDialog>() != null) // the merge made a pen of the eighth level
        val income = activity.mBinding.incomePerSec.text.toString()
        val again = Robolectric.buildActivity(SpiroPaintingActivity::class.java, activity.intent).setup().get()
        assertEquals(income, again.mBinding.incomePerSec.text.toString())
    }
}

/** 58: the style popup lists the styles; the first locked one is unlocked by a video and taken. */
class SpiroStyleTest : SpiroScreenTest() {
    @Test
    fun stylePopupListsTheStylesAndAVideoUnlocksOne() {
        val activity = openSpiro()
        advance(5_000)
        activity.mBinding.style.performClick()
        advance(500)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(8, list.adapter!!.itemCount)
        assertTrue(list.getChildAt(0).isSelected)
        val offer = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<View>(R.id.ad).visibility == View.VISIBLE }
        offer.performClick()
        advance(500)
        assertFalse(popup.isShowing)
        shown<SpiroTipDialog>()!!.binding.confirm.performClick()
        advance(500)
        assertEquals(2, PreferenceStore.getInt("spiro_style_selected"))
        assertEquals(2L, PreferenceStore.getLong("spiro_state"))
        assertEquals(SpiroStyle.STYLE_2, SpiroStyle.selected)
    }
}

/** 59: the side buttons' videos: ×3 speed and ×3 income for 30 s, auto press for 20 s. */
class SpiroBoostTest : SpiroScreenTest() {
    @Test
    fun sideBoostsLastAsLongAsTheySay() {
        val activity = openSpiro()
        val b = activity.mBinding
        advance(5_000)
        assertEquals(View.VISIBLE, b.tripleSpeed.root.visibility)
        val start = SystemClock.uptimeMillis()
        b.tripleSpeed.bgImage.performClick()
        advance(500)
        assertEquals("$0.6/S", b.incomePerSec.text.toString())
        b.incomeUp.bgImage.performClick()
        advance(500)
        assertEquals("$1.8/S", b.incomePerSec.text.toString())
        activity.surface().frames(1) // the side timers are refreshed every 64 frames
        assertEquals(View.VISIBLE, b.tripleSpeed.timerView.visibility)
        advance(start + 29_900 - SystemClock.uptimeMillis())
        assertEquals("$1.8/S", b.incomePerSec.text.toString())
        advance(200)
        assertEquals("$0.2/S", b.incomePerSec.text.toString())

        val press = SystemClock.uptimeMillis()
        b.fiveSpeed.bgImage.performClick()
        advance(19_900)
        assertEquals("$1.0/S", b.incomePerSec.text.toString())
        advance(press + 22_200 - SystemClock.uptimeMillis())
        assertEquals("$0.2/S", b.incomePerSec.text.toString())
    }
}

/** 60: the game-wait countdown shows an interstitial and closes; the offers and the next wait follow their timers. */
class SpiroGameWaitTest : SpiroScreenTest() {
    @Test
    fun gameWaitCountdownClosesAfterItsAdAndTheTimersGoOn() {
        val activity = openSpiro()
        val b = activity.mBinding
        advance(5_000) // both timers start: the next wait and the next offer in 60 s
        advance(60_100)
        activity.surface().check()
        val countdown = shown<CountdownDialog>()!!
        val ads = AdManager.getInterstitialShowCount().value
        advance(6_000) // 5, 4, 3, 2, 1, loading, the ad
        assertEquals(ads + 1, AdManager.getInterstitialShowCount().value)
        advance(3_100)
        assertFalse(countdown.isShowing)

        // a tap puts the next wait off; the offer comes first
        advance(30_000)
        b.sell.performClick()
        advance(30_100)
        activity.surface().check()
        val offer = shown<SpiroDialog>()!!
        offer.binding.cancelText.performClick()
        advance(500)
        assertFalse(offer.isShowing)
        // the offer leaves the next wait to the next tap
        b.sell.performClick()
        advance(60_100)
        activity.surface().check()
        assertNotSame(countdown, shown<CountdownDialog>()!!)
    }
}

/** 61: the spiro.adjust panel sets the spirograph's ratios; a wrong entry is answered by a toast. */
class SpiroAdjustTest : SpiroScreenTest() {
    @Test
    fun adjustPanelSetsTheRatios() {
        ShadowSystemProperties.override("spiro.adjust", "true")
        val b = openSpiro().mBinding
        assertEquals(View.VISIBLE, b.adjustValue.visibility)
        val ratio = SpiroStyle.selected.innerRadiusRatio
        b.speedRatio.setText("x")
        b.radiusRatio.setText("0.8")
        b.cycleTime.setText("4")
        b.apply.performClick()
        assertEquals("内外圈速比输入有误", ShadowToast.getTextOfLatestToast())
        assertEquals(ratio, SpiroStyle.selected.innerRadiusRatio)

        b.speedRatio.setText("2")
        b.apply.performClick()
        assertEquals(0.8f, SpiroStyle.selected.innerRadiusRatio)
        // one turn in 4 s, the inner circle twice as fast
        val pens = b.spiroView.paintingHelper
        val canvas = Canvas(Bitmap.createBitmap(b.measure.width, b.measure.height, Bitmap.Config.ARGB_8888))
        pens.draw(canvas)
        val (inner, outer) = pens.getInnerDegree() to pens.getOuterDegree()
        advance(1_000)
        pens.draw(canvas)
        assertEquals(PI / 2, pens.getOuterDegree() - outer, 1e-9)
        assertEquals(PI, pens.getInnerDegree() - inner, 1e-9)
    }
}

