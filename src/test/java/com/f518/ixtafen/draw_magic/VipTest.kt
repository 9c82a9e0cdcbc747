package com.f518.ixtafen.draw_magic

import android.view.View
import android.view.ViewGroup
import com.f518.ixtafen.draw_magic.activity.MagicActivity
import com.ixtafen.billing.BillingHelperGoogle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** What a VIP install (bought before) finds on the main screen. */
@RunWith(HostTestRunner::class)
class VipTest {

    @Test
    fun vipShowsNoBannerNorVipEntryAndOpensLockedTemplatesInTheEditor() {
        BillingHelperGoogle.vipNotifier.value = true
        val main = openMainScreen().get()
        assertEquals(0, main.findViewById<ViewGroup>(R.id.banner_contain).childCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.menu_vip).visibility)
        // a template locked for others (state bit 1)
        touchDownUp(main.templateCards().first { it.first.state and 1L != 0L }.second)
        assertEquals(MagicActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
