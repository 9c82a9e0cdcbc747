package com.f518.ixtafen.draw_magic

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.f518.ixtafen.draw_magic.activity.MagicActivity
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.view.core.MagicView
import com.ixtafen.policy.R as PolicyR
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The steps a new user takes to reach the editor, and the taps and strokes made there. */
object EditorSteps {

    /**
     * Lets [ms] of app time pass on the main looper, and real time past the click guard (400 ms),
     * which reads the wall clock.
     */
    fun later(ms: Long = 500) {
        Thread.sleep(410)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Launcher, consent, main screen. */
    fun mainScreen(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): MainActivity {
        val main = controller.setup().get()
        val home = { main.findViewById<ViewPager2>(R.id.view_pager)?.adapter != null && main.findViewById<View>(R.id.add) != null }
        assertTrue(runLooperUntil { shownDialogWith(PolicyR.id.ew_policy_accept) != null || home() })
        shownDialogWith(PolicyR.id.ew_policy_accept)?.findViewById<View>(PolicyR.id.ew_policy_accept)?.performClick()
        assertTrue(runLooperUntil(home))
        later()
        return main
    }

    /** The main screen's "+" and the new-canvas dialog's OK: the Intent the main screen starts. */
    fun newCanvasIntent(main: MainActivity): Intent {
        tap(main.findViewById(R.id.add))
        val dialog = shownDialogWith(R.id.ok)
        assertNotNull(dialog)
        later()
        dialog!!.findViewById<View>(R.id.ok).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertNotNull(intent)
        return intent
    }

    /** The editor opened from the main screen with exactly the Intent it started. */
    fun editorController(intent: Intent): ActivityController<MagicActivity> =
        Robolectric.buildActivity(MagicActivity::class.java, intent).setup().also { later() }

    fun editor(intent: Intent): MagicActivity = editorController(intent).get()

    fun newEditor(): MagicActivity = editor(newCanvasIntent(mainScreen()))

    /** The dialog in front. */
    fun front(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing }

    /** Presses a button of the dialog in front. */
    fun press(id: Int) {
        later()
        front().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the panel of [button] (brush, lines_num, brush_color) and taps its item [index]. */
    fun choose(activity: MagicActivity, button: Int, index: Int) {
        later()
        tap(activity.findViewById(button))
        tapPanelItem(activity, index)
    }

    /** How many pixels differ between [a] and [b] inside the given rectangle. */
    fun changed(a: Bitmap, b: Bitmap, left: Int = 0, top: Int = 0, right: Int = a.width, bottom: Int = a.height): Int {
        var n = 0
        for (x in left until right) for (y in top until bottom) if (a.getPixel(x, y) != b.getPixel(x, y)) n++
        return n
    }

    /** Whether [drawn] is [colour] laid on black at some opacity (the brushes draw translucent). */
    fun isShadeOf(colour: Int, drawn: Int): Boolean {
        val channels = listOf(Color::red, Color::green, Color::blue)
        val k = channels.maxOf { it(drawn) }.toFloat() / channels.maxOf { it(colour) }
        return channels.all { c -> Math.abs(c(drawn) - k * c(colour)) <= 8 }
    }

    /** The colour most pixels that changed from [before] to [after] have. */
    fun strokeColour(before: Bitmap, after: Bitmap): Int {
        val counts = HashMap<Int, Int>()
        for (x in 0 until after.width) for (y in 0 until after.height) {
            val c = after.getPixel(x, y)
            if (c != before.getPixel(x, y)) counts[c] = (counts[c] ?: 0) + 1
        }
        return counts.maxByOrNull { it.value }!!.key
    }

    /** The canvas of the editor in front waits until its save has started the next screen. */
    fun saved(activity: MagicActivity): Intent {
        assertTrue(runLooperUntil { shadowOf(activity).peekNextStartedActivity() != null })
        return shadowOf(activity).nextStartedActivity
    }

    /** A finger down and up on [view], as the screen delivers it. */
    fun tap(view: View) {
        val loc = IntArray(2).also { view.getLocationOnScreen(it) }
        val x = loc[0] + view.width / 2f
        val y = loc[1] + view.height / 2f
        val root = view.rootView
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps item [index] of the editor's panel list. */
    fun tapPanelItem(activity: Activity, index: Int) {
        later(300)
        val holder = activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(index)!!
        tap(holder.itemView.findViewById(R.id.img) ?: holder.itemView)
    }

    /** A one-finger stroke through [points] given in canvas pixels, then the drawing thread's work. */
    fun stroke(activity: MagicActivity, vararg points: Pair<Float, Float>) {
        val canvasView = activity.findViewById<View>(R.id.magic_view)
        val loc = IntArray(2).also { canvasView.getLocationOnScreen(it) }
        val root = canvasView.rootView
        val queue = drawThread(activity).looper.queue
        val t = SystemClock.uptimeMillis()
        // four samples a segment, and the last one again for the lift
        val samples = points.toList().zipWithNext { (x0, y0), (x1, y1) ->
            (0 until 4).map { x0 + (x1 - x0) * it / 4 to y0 + (y1 - y0) * it / 4 }
        }.flatten() + points.last() + points.last()
        samples.forEachIndexed { i, (cx, cy) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                samples.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, action, loc[0] + cx * canvasView.scaleX, loc[1] + cy * canvasView.scaleY, 0))
            // the drawing thread follows the newest point only: it takes up the stroke, then
            // each point before the next comes
            var wait = 0
            while (i == 0 && !queue.isIdle && wait++ < 500) Thread.sleep(5)
            Thread.sleep(25)
        }
        drawThreadIdle(activity)
    }

    private fun drawThread(activity: Activity): HandlerThread {
        val field = MagicView::class.java.getDeclaredField("drawThread").apply { isAccessible = true }
        return field.get(activity.findViewById(R.id.magic_view)) as HandlerThread
    }

    /** Waits until the canvas's drawing thread has done all it was given. */
    fun drawThreadIdle(activity: Activity) {
        shadowOf(drawThread(activity).looper).idle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A remote config value as the server would serve it. */
    fun config(key: String, value: String) = com.ixtafen.config.EwConfigSDK.getPlatform().set(key, value)

    /** What the canvas shows, in canvas pixels. */
    fun pixels(activity: Activity): Bitmap {
        val canvasView = activity.findViewById<View>(R.id.magic_view)
        val bitmap = Bitmap.createBitmap(canvasView.width, canvasView.height, Bitmap.Config.ARGB_8888)
        canvasView.draw(Canvas(bitmap))
        return bitmap
    }
}
