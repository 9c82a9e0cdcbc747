package com.f518.ixtafen.draw_magic

import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.f518.ixtafen.draw_magic.spiro.SpiroPaintingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSurfaceView
import prefs.PreferenceStore
import java.time.Duration
import java.util.concurrent.Semaphore

/**
 * The host's part for SpiroView's surface. A device creates the surface once the window is attached
 * and lets the drawing thread through lockCanvas once per display frame. Robolectric's surface is
 * never created; this one is, on attach, still gives no canvas (null), and lets the drawing thread
 * through one frame each time a test asks ([FramedHolder.frames]), so that the thread's
 * SystemClock.sleep moves the clock only by the frames a test runs.
 */
@Implements(SurfaceView::class)
class ShadowFramedSurfaceView : ShadowSurfaceView() {
    private val surface = FramedHolder()

    @Implementation
    override fun getHolder(): SurfaceHolder = surface

    @Implementation
    override fun onAttachedToWindow() {
        surface.callbacks.toList().forEach { it.surfaceCreated(surface) }
    }
}

class FramedHolder : ShadowSurfaceView.FakeSurfaceHolder() {
    private val permits = Semaphore(0)
    @Volatile private var asked = 0

    override fun lockCanvas(): Canvas? {
        asked++
        permits.acquire()
        return null
    }

    /** Lets the drawing thread run [n] frames (16 ms each) and waits until it asks for the next. */
    fun frames(n: Int) {
        val target = asked + n
        permits.release(n)
        val end = System.nanoTime() + 20_000_000_000L
        while (asked < target && System.nanoTime() < end) Thread.sleep(1)
        assertTrue("the drawing thread ran $n frames", asked >= target)
        advance(0)
    }

    /**
     * Two frames: a frame reads the clock before it waits for its canvas, so the second one is the
     * first to see the present time and post the income update (price, sell button) when it is due.
     */
    fun refresh() = frames(2)

    /**
     * The drawing thread's periodic check (every 256 frames, about 4 s): after the test has moved
     * the clock on by 4 s or more, the next frame counts the frames it missed and makes the check.
     */
    fun check() = frames(1)
}

fun SpiroPaintingActivity.surface() = mBinding.spiroView.holder as FramedHolder

/**
 * Moves the app's clock on by [ms] a display frame at a time, running what falls due on the main
 * thread and the animations' frames. The tests list the spiro package among Robolectric's
 * instrumented packages, so that its System.currentTimeMillis() reads this clock too.
 */
fun advance(ms: Long) {
    val end = SystemClock.uptimeMillis() + ms
    do shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(16, end - SystemClock.uptimeMillis())))
    while (SystemClock.uptimeMillis() < end)
}

fun View.touch(action: Int) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action, width / 2f, height / 2f, 0))

/**
 * A user whose install was first seen at version 60 (policy accepted then) starts the app and taps
 * the Spiro tab; the activity it starts is built with that Intent.
 */
fun openSpiro(): SpiroPaintingActivity {
    PreferenceStore.put("install_version", 60)
    PreferenceStore.put("last_version", 60)
    (RuntimeEnvironment.getApplication() as App).onCreate()
    val main = openMainScreen().get()
    // the policy SDK's server-time probe sleeps between its tries, which moves the clock: wait it out
    val end = System.nanoTime() + 60_000_000_000L
    while (System.nanoTime() < end &&
        Thread.getAllStackTraces().values.any { s -> s.any { it.methodName == "initializeInBackground" } }) Thread.sleep(20)
    val tab = main.findViewById<View>(R.id.spiro)
    assertEquals(View.VISIBLE, tab.visibility)
    tab.performClick()
    val spiro = Robolectric.buildActivity(SpiroPaintingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    // from here on a running animation no longer moves the clock on by itself, frame after frame, to its end
    ShadowChoreographer.setPaused(true)
    return spiro
}
