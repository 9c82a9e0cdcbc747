package com.f518.ixtafen.draw_magic

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewRootImpl
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.f518.ixtafen.draw_magic.activity.MagicActivity
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.ShareActivity
import com.f518.ixtafen.draw_magic.view.core.MagicView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/**
 * A finger's tap on [view] (down, up), after the 1 s in which a screen starts no second screen
 * (and the 400 ms guard against rapid clicks).
 */
fun slowTap(view: View) {
    Thread.sleep(1050)
    val t = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(t, t, action, view.width / 2f, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
    idleMain()
}

/** A click on [view], after the app's 400 ms guard against rapid clicks. */
fun click(view: View) {
    Thread.sleep(450)
    assertTrue(view.performClick())
    idleMain()
}

fun click(activity: Activity, id: Int) = click(activity.findViewById<View>(id))

/** The item at [position] of the list of the tab [fragment] (Home or Design), scrolled into view. */
fun listItem(main: MainActivity, fragment: Class<out Fragment>, position: Int): View {
    val list = main.supportFragmentManager.fragments.first { fragment.isInstance(it) }
        .requireView().findViewById<RecyclerView>(R.id.recycler_view)
    list.scrollToPosition(position)
    assertTrue(runLooperUntil { list.findViewHolderForAdapterPosition(position) != null })
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The Intent [from] started last, which must be for [cls]. */
fun startedIntent(from: Activity, cls: Class<out Activity>): Intent {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent?.component?.className)
    return intent
}

/** The next screen, built with exactly the Intent [from] started. */
fun <T : Activity> next(from: Activity, cls: Class<T>): T =
    Robolectric.buildActivity(cls, startedIntent(from, cls)).setup().get()

/**
 * What the window manager does for a window it shows: it tells the window that the app is visible.
 * The host leaves every window hidden to the app, so animations that wait for it (Lottie) stand
 * still. The display's frames then come as the looper's clock moves (by default each frame moves
 * the clock, so an endless animation would never let the looper go idle).
 */
fun showWindow(activity: Activity) {
    ShadowChoreographer.setPaused(true)
    (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
}

/** The SEND Intent inside the share sheet (chooser) that [from] started last. */
fun sharedIntent(from: Activity): Intent {
    val chooser = shadowOf(from).nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
}

/** Home "+", the new canvas dialog's OK, one stroke and Done: the Share screen of the new work. */
fun drawOwnWork(main: MainActivity): ShareActivity {
    click(main, R.id.add)
    click(shownDialogWith(R.id.ratio11)!!.findViewById(R.id.ok))
    return drawAndFinish(next(main, MagicActivity::class.java))
}

/** One stroke in the editor and Done: the Share screen the editor opens. */
fun drawAndFinish(magic: MagicActivity): ShareActivity {
    drawStroke(magic)
    click(magic, R.id.done)
    assertTrue(runLooperUntil { shadowOf(magic).peekNextStartedActivity() != null })
    return next(magic, ShareActivity::class.java)
}

/**
 * A stroke drawn with a finger across the canvas of an editor (MagicActivity or ZbMagicActivity);
 * returns once the editor has recorded it.
 */
fun drawStroke(editor: Activity) {
    val layer = editor.findViewById<View>(R.id.magic_view).parent as View
    val t = SystemClock.uptimeMillis()
    val w = layer.width.toFloat()
    val h = layer.height.toFloat()
    fun send(action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0)
        layer.dispatchTouchEvent(event)
        event.recycle()
        Thread.sleep(20)
    }
    send(MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.3f)
    for (i in 1..10) send(MotionEvent.ACTION_MOVE, w * (0.2f + i * 0.06f), h * (0.3f + i * 0.04f))
    send(MotionEvent.ACTION_UP, w * 0.8f, h * 0.7f)
    assertTrue(runLooperUntil { editor.findViewById<MagicView>(R.id.magic_view).isDrew() })
}

fun sameDrawable(view: ImageView, id: Int) =
    view.drawable.constantState == ContextCompat.getDrawable(view.context, id)!!.constantState
