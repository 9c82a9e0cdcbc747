package com.f518.ixtafen.draw_magic

import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.RatingBar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.fragment.DesignFragment
import com.f518.ixtafen.draw_magic.recycler_view.adapter.DesignAdapter
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import prefs.PreferenceStore

/** The launcher of a returning user (policy accepted before), run until the main screen is up. */
fun openMainScreen(): ActivityController<MainActivity> {
    PreferenceStore.put("acceptedMaxPolicy", true)
    RuntimeEnvironment.getApplication().getSharedPreferences(".ads", Context.MODE_PRIVATE)
        .edit().putBoolean("isAcceptPolicy", true).commit()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    assertTrue(runLooperUntil { controller.get().findViewById<ViewPager2>(R.id.view_pager)?.adapter != null })
    return controller
}

/** Opens the side menu with the menu icon of the home tab and taps its item [id]. */
fun MainActivity.tapMenu(id: Int) {
    findViewById<View>(R.id.menu_icon).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Touches the rate dialog's stars at [stars] of five and lifts the finger, as the user does. */
fun touchStars(stars: Float) {
    val bar = shownDialogWith(R.id.rate)!!.findViewById<RatingBar>(R.id.rate)
    assertTrue(runLooperUntil { bar.width > 0 })
    val x = bar.width * stars / 5 - 1
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
    }
}

/** The design tab's template cards on screen, each with its template. */
fun MainActivity.templateCards(): List<Pair<MaskPicture, View>> {
    val list = supportFragmentManager.fragments.first { it is DesignFragment }.requireView()
        .findViewById<RecyclerView>(R.id.recycler_view)
    // cards rebound after a reload appear with the next layout pass
    assertTrue(runLooperUntil { !list.isLayoutRequested })
    val adapter = list.adapter as DesignAdapter
    return list.children.map { adapter.getItem(list.getChildAdapterPosition(it)) to it }.toList()
}

/** A finger down and up on [view] (the cards react to touches, not to performClick). */
fun touchDownUp(view: View) {
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
    }
}
