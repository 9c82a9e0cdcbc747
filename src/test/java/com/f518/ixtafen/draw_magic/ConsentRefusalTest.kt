package com.f518.ixtafen.draw_magic

import android.view.View
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.ixtafen.policy.R as PolicyR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Refusing the privacy policy at first start ends the process (a JVM of its own: the refusal leaves
 * the process-wide SDK state behind, as a real exit would take it away).
 */
@RunWith(HostTestRunner::class)
class ConsentRefusalTest {

    @Test
    fun refusingConsentEndsTheProcess() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(runLooperUntil { shownDialogWith(PolicyR.id.ew_policy_accept) != null })
        shownDialogWith(PolicyR.id.ew_policy_accept)!!.findViewById<View>(PolicyR.id.ew_policy_disagree).performClick()
        // the policy library asks once more before leaving
        assertTrue(runLooperUntil { shownDialogWith(PolicyR.id.ew_policy_exit) != null })
        val status = exitStatusOf {
            shownDialogWith(PolicyR.id.ew_policy_exit)!!.findViewById<View>(PolicyR.id.ew_policy_exit).performClick()
        }
        assertEquals(0, status)
        assertNull(activity.findViewById<View>(R.id.view_pager))
    }
}
