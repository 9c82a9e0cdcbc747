package com.f518.ixtafen.draw_magic

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ixtafen.service.update.IxtafenUpdate
import com.ixtafen.service.update.R as UpdateR
import com.ixtafen.service.update.UpdateActivity
import com.ixtafen.service.update.info.ConfigInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The update popup, opened with the Intent IxtafenUpdate.checkAndShow starts: the parsed
 * "start_popup" config under the extra "config".
 */
@RunWith(HostTestRunner::class)
class UpdateScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val link = "market://details?id=com.f518.ixtafen.draw_magic"

    private fun config(hidable: Boolean) = ConfigInfo().also {
        it.id = "v80"
        it.title = "New version"
        it.content = "<b>Faster</b> drawing"
        it.hidable = hidable
        it.removeButton = "Don't show again"
        it.closeButton = "Later"
        it.redirectButton = "Update"
        it.url = link
    }

    private fun open(config: ConfigInfo): UpdateActivity = Robolectric.buildActivity(
        UpdateActivity::class.java, Intent(app, UpdateActivity::class.java).putExtra("config", config)
    ).setup().get()

    @Test
    fun optionalPopupOpensTheLinkOrIsRefusedForGood() {
        // the library is set up before it can show anything (its prefs file lives in its context)
        IxtafenUpdate.init(app)
        val shown = open(config(true))
        assertEquals("New version", shown.findViewById<TextView>(UpdateR.id.esuTvTitle).text.toString())
        assertEquals("Faster drawing", shown.findViewById<TextView>(UpdateR.id.esuTvContent).text.toString().trim())
        assertEquals("Later", shown.findViewById<TextView>(UpdateR.id.esuBtCancel).text.toString())
        shown.findViewById<View>(UpdateR.id.esuBtUpdate).performClick()
        val store = shadowOf(shown).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(link, store.dataString)
        assertTrue(shown.isFinishing)

        // "don't show again" ticked, then closed: this popup id is refused from now on
        val refused = open(config(true))
        refused.findViewById<View>(UpdateR.id.esuRadioButton).performClick()
        refused.findViewById<View>(UpdateR.id.esuIvClose).performClick()
        assertTrue(refused.isFinishing)
        val prefs = app.getSharedPreferences("ixtafen_update", Context.MODE_PRIVATE)
        assertTrue(runLooperUntil { prefs.getInt("esu_days_last_v80", 0) == -1 })
    }

    @Test
    fun compulsoryPopupStaysUntilUpdated() {
        val shown = open(config(false))
        for (id in listOf(UpdateR.id.esuRadioButton, UpdateR.id.esuBtCancel, UpdateR.id.esuIvClose)) {
            assertEquals(View.GONE, shown.findViewById<View>(id).visibility)
        }
        @Suppress("DEPRECATION")
        shown.onBackPressed()
        assertFalse(shown.isFinishing)
        shown.findViewById<View>(UpdateR.id.esuBtUpdate).performClick()
        assertEquals(link, shadowOf(shown).nextStartedActivity.dataString)
        assertFalse(shown.isFinishing)
    }
}
