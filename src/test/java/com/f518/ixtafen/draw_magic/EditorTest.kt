package com.f518.ixtafen.draw_magic

import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.f518.ixtafen.draw_magic.EditorSteps.changed
import com.f518.ixtafen.draw_magic.EditorSteps.choose
import com.f518.ixtafen.draw_magic.EditorSteps.drawThreadIdle
import com.f518.ixtafen.draw_magic.EditorSteps.front
import com.f518.ixtafen.draw_magic.EditorSteps.later
import com.f518.ixtafen.draw_magic.EditorSteps.pixels
import com.f518.ixtafen.draw_magic.EditorSteps.press
import com.f518.ixtafen.draw_magic.EditorSteps.stroke
import com.f518.ixtafen.draw_magic.EditorSteps.strokeColour
import com.f518.ixtafen.draw_magic.EditorSteps.tap
import com.f518.ixtafen.draw_magic.activity.ShareActivity
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.ixtafen.draw_magic.dialog.ColorPickerDialog
import com.ixtafen.draw_magic.dialog.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceStore
import java.io.File
import java.time.Duration

// The editor as a new user reaches it: main screen, "+", OK. The canvas is 320 x 320 (mdpi), its
// centre at 160, 160; strokes are given in canvas pixels. The app keeps process-wide singletons,
// so each class (one JVM) holds one test. Brush panel: 0 GLOW_BRUSH4 .. 3 MAOBI_BRUSH2, 4 to 6 the
// locked stamps; line panel: 0 1A, 1 1B, 4 4A; colour panel: 0 random, 1..13 the palette, 14 "+".

/** Job 26: every free brush draws where the finger went, and the eraser takes a stroke away. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorBrushTest {
    @Test
    fun brushesDrawAndTheEraserErases() {
        val ed = EditorSteps.newEditor()
        choose(ed, R.id.lines_num, 0)
        for (brush in 0..3) {
            choose(ed, R.id.brush, brush)
            val y = 60f + brush * 50
            val before = pixels(ed)
            stroke(ed, 60f to y, 120f to y, 180f to y, 240f to y)
            assertTrue("brush $brush", changed(before, pixels(ed), 60, y.toInt() - 10, 240, y.toInt() + 10) > 100)
        }
        later()
        tap(ed.findViewById(R.id.eraser))
        val before = pixels(ed)
        stroke(ed, 40f to 60f, 120f to 60f, 200f to 60f, 280f to 60f)
        val after = pixels(ed)
        assertTrue(changed(before, after, 60, 50, 240, 70) > 100)
        // what the eraser went over shows the background again; the other strokes stay
        assertEquals(after.getPixel(5, 5), after.getPixel(150, 60))
        assertEquals(0, changed(before, after, 0, 90, 320, 320))
    }
}

/** Job 27: a line style copies each stroke: 1A once, 1B mirrored left-right, 4A into all quadrants. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorLineStyleTest {
    private fun quadrants(ed: com.f518.ixtafen.draw_magic.activity.MagicActivity, y: Float): List<Boolean> {
        val before = pixels(ed)
        stroke(ed, 50f to y, 75f to y + 5, 100f to y)
        val after = pixels(ed)
        return listOf(0 to 0, 160 to 0, 0 to 160, 160 to 160).map { (x, q) -> changed(before, after, x, q, x + 160, q + 160) > 20 }
    }

    @Test
    fun eachStyleCopiesTheStrokeIntoItsQuadrants() {
        val ed = EditorSteps.newEditor()
        choose(ed, R.id.lines_num, 0)
        assertEquals(listOf(true, false, false, false), quadrants(ed, 40f))
        choose(ed, R.id.lines_num, 1)
        assertEquals(listOf(true, true, false, false), quadrants(ed, 80f))
        choose(ed, R.id.lines_num, 4)
        assertEquals(listOf(true, true, true, true), quadrants(ed, 120f))
    }
}

/** Job 28: palette colour, the random sequence, and an HSV colour kept as a custom colour. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorColourTest {
    @Test
    fun paletteRandomAndCustomColours() {
        val ed = EditorSteps.newEditor()
        choose(ed, R.id.lines_num, 0)
        choose(ed, R.id.brush, 2)
        val palette = ColorService().listForegroundColor()
        choose(ed, R.id.brush_color, 1)
        var before = pixels(ed)
        stroke(ed, 40f to 40f, 120f to 40f, 200f to 40f)
        assertTrue(EditorSteps.isShadeOf(palette[0].color, strokeColour(before, pixels(ed))))
        // random: each stroke takes the next colour of the palette's sequence
        choose(ed, R.id.brush_color, 0)
        val randoms = listOf(80f, 120f).map { y ->
            before = pixels(ed)
            stroke(ed, 40f to y, 120f to y, 200f to y)
            strokeColour(before, pixels(ed))
        }
        assertNotEquals(randoms[0], randoms[1])
        assertTrue(randoms.all { c -> palette.any { EditorSteps.isShadeOf(it.color, c) } })
        // the picker: custom colours are unlocked for the work (by following the page it offers),
        // then a colour touched on the spectrum is kept (state 7) and drawn with
        choose(ed, R.id.brush_color, 14)
        press(R.id.video)
        press(android.R.id.button1)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        choose(ed, R.id.brush_color, 14)
        val spectrum = front().findViewById<View>(R.id.colorSpectrum)
        spectrum.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, spectrum.width * 0.8f, spectrum.height * 0.3f, 0))
        press(R.id.cancel)
        val custom = ColorService().listFgCustomColor()
        assertEquals(1, custom.size)
        before = pixels(ed)
        stroke(ed, 40f to 200f, 120f to 200f, 200f to 200f)
        assertTrue(EditorSteps.isShadeOf(custom[0].color, strokeColour(before, pixels(ed))))
        // kept colours are offered again in the picker
        choose(ed, R.id.brush_color, 14)
        assertEquals(custom[0].color, (front().findViewById<android.view.ViewGroup>(R.id.colors).getChildAt(1).tag as com.f518.ixtafen.draw_magic.database.model.Color).color)
    }
}

/** Job 29: undo and redo step through the strokes, within their bounds. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorUndoTest {
    @Test
    fun undoAndRedoStepWithinBounds() {
        val ed = EditorSteps.newEditor()
        val undo = ed.findViewById<View>(R.id.undo)
        val redo = ed.findViewById<View>(R.id.redo)
        val blank = pixels(ed)
        assertFalse(undo.isEnabled || redo.isEnabled)
        stroke(ed, 60f to 60f, 120f to 70f, 180f to 60f)
        val one = pixels(ed)
        stroke(ed, 60f to 250f, 120f to 240f, 180f to 250f)
        val two = pixels(ed)
        val click = { v: View -> later(); v.performClick(); drawThreadIdle(ed) }
        click(undo)
        assertTrue(pixels(ed).sameAs(one))
        assertTrue(undo.isEnabled && redo.isEnabled)
        click(undo)
        assertTrue(pixels(ed).sameAs(blank))
        assertFalse(undo.isEnabled)
        click(redo)
        assertTrue(pixels(ed).sameAs(one))
        click(redo)
        assertTrue(pixels(ed).sameAs(two))
        assertFalse(redo.isEnabled)
        // a new stroke after an undo drops what could be redone
        click(undo)
        stroke(ed, 200f to 160f, 250f to 170f, 300f to 160f)
        val three = pixels(ed)
        click(redo)
        assertTrue(pixels(ed).sameAs(three))
        assertFalse(redo.isEnabled)
    }
}

/** Job 30: two fingers zoom and pan the canvas without drawing; the scale button resets it. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorZoomTest {
    private fun pinch(root: View, action: Int, x0: Float, x1: Float, y: Float) {
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = arrayOf(x0, x1).map { MotionEvent.PointerCoords().apply { x = it; this.y = y } }.toTypedArray()
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun pinchZoomsAndPansAndTheScaleButtonResets() {
        val ed = EditorSteps.newEditor()
        val canvas = ed.findViewById<View>(R.id.magic_view)
        val root = canvas.rootView
        val scale = canvas.scaleX
        val (tx, ty) = canvas.translationX to canvas.translationY
        val blank = pixels(ed)
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120f, 200f, 0))
        Thread.sleep(20)
        pinch(root, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120f, 200f, 200f)
        pinch(root, MotionEvent.ACTION_MOVE, 120f, 200f, 200f)
        pinch(root, MotionEvent.ACTION_MOVE, 90f, 250f, 220f)
        pinch(root, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90f, 250f, 220f)
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90f, 220f, 0))
        drawThreadIdle(ed)
        assertEquals(scale * 2, canvas.scaleX, 0.01f)
        assertNotEquals(ty, canvas.translationY)
        // the second finger cancelled the stroke the first one began
        assertTrue(pixels(ed).sameAs(blank))
        assertFalse(ed.findViewById<View>(R.id.undo).isEnabled)
        val reset = ed.findViewById<View>(R.id.scale)
        assertEquals(View.VISIBLE, reset.visibility)
        later()
        reset.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(scale, canvas.scaleX, 0.001f)
        assertEquals(tx, canvas.translationX, 0.001f)
        assertEquals(ty, canvas.translationY, 0.001f)
        assertEquals(View.INVISIBLE, reset.visibility)
    }
}

/** Job 31: replay in the editor, with pause, speed and stop. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorReplayTest {
    @Test
    fun replayPausesChangesSpeedAndStops() {
        val ed = EditorSteps.newEditor()
        val play = ed.findViewById<View>(R.id.play)
        assertFalse(play.isEnabled)
        stroke(ed, 60f to 60f, 100f to 80f, 140f to 100f, 180f to 120f, 220f to 140f)
        val drawing = pixels(ed)
        later()
        play.performClick()
        assertEquals(View.VISIBLE, ed.findViewById<View>(R.id.play_widget).visibility)
        assertEquals(View.INVISIBLE, ed.findViewById<View>(R.id.top_bar).visibility)
        val progress = ed.findViewById<ProgressBar>(R.id.progress_bar)
        assertTrue(runLooperUntil { progress.progress > 0 })
        // speed: 20 -> 10 -> 5 -> 20 ms a point
        val speed = ed.findViewById<ImageView>(R.id.play_speed)
        val icons = (1..3).map { later(); speed.performClick(); shadowOf(speed.drawable).createdFromResId }
        assertEquals(listOf(R.drawable.play_speed_2, R.drawable.play_speed_3, R.drawable.play_speed_1), icons)
        // a quick tap on the canvas pauses; the pause button goes on
        val canvas = ed.findViewById<View>(R.id.magic_view)
        val t = SystemClock.uptimeMillis()
        canvas.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150f, 200f, 0))
        canvas.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150f, 200f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val pause = ed.findViewById<View>(R.id.pause_button)
        assertEquals(View.VISIBLE, pause.visibility)
        later()
        pause.performClick()
        assertEquals(View.INVISIBLE, pause.visibility)
        later()
        ed.findViewById<View>(R.id.play_stop).performClick()
        drawThreadIdle(ed)
        assertEquals(View.INVISIBLE, ed.findViewById<View>(R.id.play_widget).visibility)
        assertEquals(View.VISIBLE, ed.findViewById<View>(R.id.top_bar).visibility)
        assertTrue(runLooperUntil { pixels(ed).sameAs(drawing) })
    }
}

/**
 * Job 32: Done saves the work: the preview and thumbnail files, the database row with the strokes
 * read back as drawn, the finish counters, then the share screen for the new row.
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorSaveTest {
    @Test
    fun doneSavesFilesRowAndCountersThenShares() {
        val ed = EditorSteps.newEditor()
        val works = WorkService().list().size
        choose(ed, R.id.brush_color, 3)
        stroke(ed, 60f to 60f, 120f to 90f, 180f to 60f)
        later()
        tap(ed.findViewById(R.id.eraser))
        stroke(ed, 60f to 200f, 120f to 210f)
        later()
        ed.findViewById<View>(R.id.done).performClick()
        val next = EditorSteps.saved(ed)
        assertEquals(ShareActivity::class.java.name, next.component!!.className)
        assertEquals(4 or 128, next.getIntExtra("sendCode", 0) and (4 or 64 or 128))
        val rows = WorkService().list()
        assertEquals(works + 1, rows.size)
        val work = rows.first()
        assertEquals(work.id, next.getLongExtra("w_id", -1))
        assertEquals(listOf(320, 320, android.graphics.Color.BLACK), listOf(work.width, work.height, work.bgColor))
        // the strokes read back as drawn: brush, colour, first point
        val actions = work.paintingDataObj
        assertEquals(listOf(BrushType.GLOW_BRUSH4.number, BrushType.ERASER.number), actions.map { it.number })
        assertEquals(ColorService().listForegroundColor()[2].color, (actions[0] as com.f518.ixtafen.draw_magic.brush.databean.LineAction).color)
        // points are kept relative to the canvas centre, in half-widths: 60 on 320 is -0.625
        assertEquals(-0.625f, actions[0].points[0].x, 0.01f)
        assertEquals(-0.625f, actions[0].points[0].y, 0.01f)
        // the files named after the save time, under files/img
        assertTrue(File(work.preview).parentFile == File(ed.filesDir, "img"))
        val preview = BitmapFactory.decodeFile(work.preview)
        assertEquals(320, preview.width)
        assertTrue(changed(preview, android.graphics.Bitmap.createBitmap(320, 320, preview.config)) > 100)
        assertTrue(File(work.thumbnail).exists())
        assertEquals(1, PreferenceStore.getInt("finish_count"))
        assertEquals(1, AppSettings.INSTANCE.dailyFinishCount.load())
        assertTrue(ed.isFinishing)
    }
}

/** Job 33: the first canvas plays the intro once; later canvases show the enter-game loading. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorIntroTest {
    @Test
    fun introOnceThenEnterGameLoading() {
        val main = EditorSteps.mainScreen()
        val first = EditorSteps.editor(EditorSteps.newCanvasIntent(main))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.lottie).visibility)
        assertFalse(AppSettings.INSTANCE.recordState.hasAllFlags(8192L))
        assertNull(ShadowDialog.getShownDialogs().firstOrNull { it is LoadingDialog })
        Thread.sleep(1000)
        val second = EditorSteps.editor(EditorSteps.newCanvasIntent(main))
        val loading = ShadowDialog.getShownDialogs().first { it is LoadingDialog }
        assertTrue(loading.isShowing)
        assertEquals(View.GONE, second.findViewById<View>(R.id.lottie).visibility)
        // it stays enter_loading_time (3 s), then leaves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertFalse(loading.isShowing)
    }
}
