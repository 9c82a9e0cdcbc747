package com.f518.ixtafen.draw_magic

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.BitmapSaver
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.SplashHelper
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.fragment.HomeFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** A fresh install started from the launcher, consent given, up to the home grid. */
fun launchHome(): ActivityController<MainActivity> {
    // the splash seeds once per process, and every test is a new install
    SplashHelper::class.java.getDeclaredField("servicesInited").apply { isAccessible = true }.setBoolean(null, false)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    startMainScreen(controller)
    assertTrue(runLooperUntil { (homeView(controller.get())?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0 })
    return controller
}

fun homeView(activity: MainActivity): View? =
    activity.supportFragmentManager.fragments.firstOrNull { it is HomeFragment }?.view

/** The card of the home grid at [position] (laid out first). */
fun homeItem(activity: MainActivity, position: Int): View {
    shadowOf(Looper.getMainLooper()).idle()
    return homeGrid(activity).findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * A finger tap on [view] (down, up), at a user's pace: the app drops clicks within 400 ms of the last
 * one (ClickGuard, wall-clock time).
 */
fun tap(view: View) {
    Thread.sleep(410)
    val time = SystemClock.uptimeMillis()
    val x = view.width / 2f
    val y = view.height / 2f
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * An own work as the editor's save leaves it: the row (strokes, size, colour, save time) and the
 * preview (plus its "_shader" layer on a multi-canvas work) and thumbnail images under files/img.
 * The strokes are taken from a demo; the thumbnail is 100 px wide (the demos' are 64).
 */
fun saveOwnWork(bgColor: Int, multiCanvas: Boolean = false): Work {
    val strokes = WorkService().list().first { it.isDemo }
    val dir = File(App.instance.filesDir, "img").apply { mkdirs() }
    val now = System.currentTimeMillis()
    Thread.sleep(2)
    val work = Work().apply {
        state = Work.STATE_SUPPORT_NEW_PAINT
        setMultiCanvas(multiCanvas)
        width = strokes.width
        height = strokes.height
        density = strokes.density
        this.bgColor = bgColor
        paintingData = strokes.paintingData
        preview = File(dir, java.lang.Long.toString(now, 16) + "preview.png").path
        thumbnail = File(dir, java.lang.Long.toString(now, 16) + "thumbnail.png").path
        updateTime = now
    }
    val image = Bitmap.createBitmap(work.width, work.height, Bitmap.Config.ARGB_8888)
    BitmapSaver.saveBitmapAsPng(image, File(work.preview))
    if (multiCanvas) BitmapSaver.saveBitmapAsPng(image, File(work.preview + "_shader"))
    BitmapSaver.saveBitmapAsPng(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), File(work.thumbnail))
    WorkService().insert(work)
    return work
}

/** Back on the main screen after the editor's save (it starts MainActivity again with flag 4). */
fun returnFromEditor(controller: ActivityController<MainActivity>) {
    controller.newIntent(Intent(controller.get(), MainActivity::class.java).putExtra("sendCode", 4))
    shadowOf(Looper.getMainLooper()).idle()
}

private class ExitTrap(val status: Int) : SecurityException()

/** Runs [block] and returns the status it ended the process with (the JVM stays), or null. */
fun exitStatusOf(block: () -> Unit): Int? {
    val previous = System.getSecurityManager()
    System.setSecurityManager(object : SecurityManager() {
        override fun checkExit(status: Int) = throw ExitTrap(status)
        override fun checkPermission(perm: java.security.Permission) {}
    })
    return try {
        block()
        null
    } catch (e: ExitTrap) {
        e.status
    } finally {
        System.setSecurityManager(previous)
    }
}
