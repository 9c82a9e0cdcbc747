package com.f518.ixtafen.draw_magic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.fragment.DesignFragment
import com.f518.ixtafen.draw_magic.fragment.HomeFragment
import com.f518.ixtafen.draw_magic.fragment.LeftMenuFragment
import com.ixtafen.policy.R as PolicyR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import prefs.PreferenceStore

/**
 * The launcher from a fresh install: loading screen, first-run seeding, the privacy consent, then
 * the main screen.
 */
@RunWith(HostTestRunner::class)
class MainScreenTest {

    private fun consentDialog() = shownDialogWith(PolicyR.id.ew_policy_accept)

    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun freshInstallReachesTheMainScreenOnceConsentIsGiven() {
        val controller = launch()
        val activity = controller.get()
        assertNotNull(activity.findViewById(R.id.progress_bar))
        assertTrue(runLooperUntil { consentDialog() != null })
        // nothing of the main screen before the user has agreed
        assertNull(activity.findViewById<View>(R.id.view_pager))

        consentDialog()!!.findViewById<View>(PolicyR.id.ew_policy_accept).performClick()
        assertTrue(runLooperUntil { activity.findViewById<ViewPager2>(R.id.view_pager)?.adapter != null })

        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home).visibility)
        assertTrue(activity.findViewById<View>(R.id.home).isSelected)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.drawer) is LeftMenuFragment)
        // first run: 9 background and 13 foreground colours, the 61 demo works, the templates
        assertEquals(61, WorkService().list().size)
        assertEquals(22, ColorService().listBackgroundColor().size + ColorService().listForegroundColor().size)
        assertEquals(5, MaskPictureService().list().size)
        // the home tab lists the demo works, the design tab the templates
        val lists: Map<Class<*>, Int?> = activity.supportFragmentManager.fragments.associate {
            it.javaClass to it.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount
        }
        assertEquals(61, lists[HomeFragment::class.java])
        assertEquals(5, lists[DesignFragment::class.java])
        assertTrue(PreferenceStore.getBoolean("acceptedMaxPolicy", false))
    }
}
