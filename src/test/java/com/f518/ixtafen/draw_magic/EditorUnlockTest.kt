package com.f518.ixtafen.draw_magic

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.f518.ixtafen.draw_magic.EditorSteps.changed
import com.f518.ixtafen.draw_magic.EditorSteps.choose
import com.f518.ixtafen.draw_magic.EditorSteps.front
import com.f518.ixtafen.draw_magic.EditorSteps.later
import com.f518.ixtafen.draw_magic.EditorSteps.pixels
import com.f518.ixtafen.draw_magic.EditorSteps.press
import com.f518.ixtafen.draw_magic.EditorSteps.stroke
import com.f518.ixtafen.draw_magic.activity.MagicActivity
import com.f518.ixtafen.draw_magic.activity.PurchaseActivity
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.widget.LineStyle
import com.ixtafen.billing.BillingHelperGoogle
import com.ixtafen.draw_magic.dialog.ColorPickerDialog
import com.ixtafen.draw_magic.dialog.UnlockBrushDialog
import com.ixtafen.draw_magic.dialog.UnlockLineStyleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prefs.PreferenceStore

/** The brush (lockbit 4, 5: panel items 4, 5) or line style the editor shows. */
internal fun MagicActivity.brushIcon() = shadowOf(findViewById<ImageView>(R.id.brush).drawable).createdFromResId
internal fun MagicActivity.lineIcon() = shadowOf((findViewById<android.view.ViewGroup>(R.id.lines_num).getChildAt(0) as ImageView).drawable).createdFromResId

/** Draws a short stroke, saves with Done and gives the stored row. */
internal fun MagicActivity.saveNow(): com.f518.ixtafen.draw_magic.database.model.Work {
    stroke(this, 250f to 250f, 280f to 270f, 300f to 250f)
    later()
    findViewById<View>(R.id.done).performClick()
    return WorkService().load(EditorSteps.saved(this).getLongExtra("w_id", -1))!!
}

// Remote config as the tests set it: trial mode off (so locks are kept per work), 4A (number 7)
// locked; "follow_state" 3 means the user already follows both pages, so the dialogs offer videos.
internal fun lockedConfig(followed: Boolean = true) {
    PreferenceStore.put("trial_mode", false)
    EditorSteps.config("line_style_locked", "[7,8]")
    if (followed) PreferenceStore.put("follow_state", 3L)
}

/** Job 35: a locked brush is unlocked for the work by a rewarded video, kept in the saved row. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorBrushVideoTest {
    @Test
    fun videoUnlocksTheBrushForTheWork() {
        lockedConfig()
        val ed = EditorSteps.newEditor()
        choose(ed, R.id.brush, 4)
        assertTrue(front() is UnlockBrushDialog)
        assertTrue(front().findViewById<View>(R.id.video).isActivated)
        press(R.id.video)
        assertTrue(runLooperUntil { ed.brushIcon() == R.drawable.pen4 })
        val before = pixels(ed)
        stroke(ed, 60f to 60f, 120f to 90f, 180f to 60f)
        assertTrue(changed(before, pixels(ed)) > 50)
        // the next locked brush still asks
        choose(ed, R.id.brush, 5)
        assertTrue(front() is UnlockBrushDialog)
        press(R.id.cancel)
        assertEquals(R.drawable.pen4, ed.brushIcon())
        assertEquals(1L shl 4, ed.saveNow().brushState and (3L shl 4))
    }
}

/** Job 36: trial mode lends a locked brush or line style once, for the editor it was given in. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTrialTest {
    @Test
    fun oneTrialPerItemEndingWithTheEditor() {
        EditorSteps.config("line_style_locked", "[7]")
        val main = EditorSteps.mainScreen()
        val ed = EditorSteps.editor(EditorSteps.newCanvasIntent(main))
        val trialText = ed.getString(R.string.free_trial)
        choose(ed, R.id.brush, 4)
        assertEquals(trialText, front().findViewById<TextView>(R.id.video_text).text.toString())
        press(R.id.video)
        assertEquals(R.drawable.pen4, ed.brushIcon())
        val before = pixels(ed)
        stroke(ed, 60f to 60f, 120f to 90f, 180f to 60f)
        assertTrue(changed(before, pixels(ed)) > 50)
        choose(ed, R.id.lines_num, 4)
        assertTrue(front() is UnlockLineStyleDialog)
        assertEquals(trialText, front().findViewById<TextView>(R.id.video_text).text.toString())
        press(R.id.video)
        assertEquals(LineStyle.LINE_STYLE_4A.resId, ed.lineIcon())
        // while the editor lasts the trial holds; the next editor offers no second trial
        choose(ed, R.id.brush, 4)
        assertEquals(R.drawable.pen4, ed.brushIcon())
        Thread.sleep(1000)
        val next = EditorSteps.editor(EditorSteps.newCanvasIntent(main))
        choose(next, R.id.brush, 4)
        assertNotEquals(trialText, front().findViewById<TextView>(R.id.video_text).text.toString())
        press(R.id.cancel)
        assertNotEquals(R.drawable.pen4, next.brushIcon())
        choose(next, R.id.lines_num, 4)
        assertNotEquals(trialText, front().findViewById<TextView>(R.id.video_text).text.toString())
    }
}

/** Job 37: following the Facebook, then the YouTube page unlocks a brush each. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorFollowTest {
    private fun follow(ed: MagicActivity, brush: Int, label: String, page: String) {
        choose(ed, R.id.brush, brush)
        assertEquals(label, front().findViewById<TextView>(R.id.video_text).text.toString())
        press(R.id.video)
        press(android.R.id.button1)
        val open = shadowOf(ed).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.parse(page), open.data)
        assertTrue(runLooperUntil { ed.brushIcon() == listOf(R.drawable.pen4, R.drawable.pen5)[brush - 4] })
    }

    @Test
    fun followUnlocksABrushPerPage() {
        lockedConfig(followed = false)
        val ed = EditorSteps.newEditor()
        follow(ed, 4, "Facebook", "https://www.facebook.com/")
        follow(ed, 5, "Youtube", "https://www.youtube.com/")
        // both followed: the next lock offers the video
        choose(ed, R.id.brush, 6)
        assertTrue(front().findViewById<View>(R.id.video_icon).visibility == View.VISIBLE)
        assertNotEquals("Youtube", front().findViewById<TextView>(R.id.video_text).text.toString())
        press(R.id.cancel)
        assertEquals(3L shl 4, ed.saveNow().brushState and (7L shl 4))
    }
}

/** Job 38: a locked line style is unlocked for the work by a rewarded video. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorLineVideoTest {
    @Test
    fun videoUnlocksTheLineStyleForTheWork() {
        lockedConfig()
        val ed = EditorSteps.newEditor()
        choose(ed, R.id.lines_num, 4)
        assertTrue(front() is UnlockLineStyleDialog)
        press(R.id.video)
        assertTrue(runLooperUntil { ed.lineIcon() == LineStyle.LINE_STYLE_4A.resId })
        val before = pixels(ed)
        stroke(ed, 50f to 60f, 75f to 65f, 100f to 60f)
        val after = pixels(ed)
        assertTrue(listOf(0 to 0, 160 to 0, 0 to 160, 160 to 160).all { (x, y) -> changed(before, after, x, y, x + 160, y + 160) > 20 })
        // 4B stays locked; the unlock is the work's bit 1 shl (63 - index)
        choose(ed, R.id.lines_num, 5)
        assertTrue(front() is UnlockLineStyleDialog)
        press(R.id.cancel)
        assertEquals(1L shl 57, ed.saveNow().brushState and (3L shl 56))
    }
}

/**
 * Job 39: the picker's video unlocks custom colours with the colour chosen; with nothing chosen
 * it plays nothing and keeps nothing.
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorPickerVideoTest {
    @Test
    fun videoKeepsTheChosenColourOnly() {
        lockedConfig()
        val ed = EditorSteps.newEditor()
        choose(ed, R.id.brush_color, 14)
        assertTrue(front() is ColorPickerDialog)
        press(R.id.video)
        choose(ed, R.id.brush_color, 14)
        assertEquals(0, ColorService().listFgCustomColor().size)
        assertEquals(View.VISIBLE, front().findViewById<View>(R.id.video).visibility)
        val spectrum = front().findViewById<View>(R.id.colorSpectrum)
        spectrum.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, spectrum.width * 0.5f, spectrum.height * 0.5f, 0))
        press(R.id.video)
        assertTrue(runLooperUntil { ColorService().listFgCustomColor().size == 1 })
        val kept = ColorService().listFgCustomColor()[0]
        assertEquals(7, kept.state)
        assertTrue(kept.isSelected)
        // the work may now use custom colours: the picker shows OK in place of the video
        choose(ed, R.id.brush_color, 14)
        assertEquals(View.GONE, front().findViewById<View>(R.id.video).visibility)
        press(R.id.cancel)
        assertTrue(ed.saveNow().isCanCustomColor)
    }
}

/** Job 40: each unlock dialog leads to the purchase screen; once paid, everything is open. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorVipTest {
    @Test
    fun unlockDialogsLeadToVipAndVipOpensAll() {
        lockedConfig()
        val ed = EditorSteps.newEditor()
        for ((button, item) in listOf(R.id.brush to 4, R.id.lines_num to 4, R.id.brush_color to 14)) {
            Thread.sleep(1000)
            choose(ed, button, item)
            press(R.id.vip)
            assertEquals(PurchaseActivity::class.java.name, shadowOf(ed).nextStartedActivity?.component?.className)
        }
        // paid (the billing stand-in answers unpaid; only a test sets it)
        BillingHelperGoogle.vipNotifier.value = true
        choose(ed, R.id.brush, 4)
        assertEquals(R.drawable.pen4, ed.brushIcon())
        choose(ed, R.id.lines_num, 4)
        assertEquals(LineStyle.LINE_STYLE_4A.resId, ed.lineIcon())
        choose(ed, R.id.brush_color, 14)
        assertEquals(View.GONE, front().findViewById<View>(R.id.video).visibility)
        assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it.isShowing && it !is ColorPickerDialog })
    }
}
