package com.ew.sdk

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.ew.sdk.adboost.AdActivity
import com.ew.sdk.adboost.SelfConstant
import com.f518.ixtafen.draw_magic.HostTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The self-promotion screen, opened as the SDK's ad adapters open it. */
@RunWith(HostTestRunner::class)
class EwAdActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(viewType: Int, vararg extras: Pair<String, String>) =
        Robolectric.buildActivity(AdActivity::class.java, Intent(app, AdActivity::class.java).apply {
            putExtra(AdActivity.UNIQUE_ID, "u1")
            putExtra(AdActivity.VIEW_TYPE, viewType)
            extras.forEach { putExtra(it.first, it.second) }
        }).setup().get()

    private fun webViewOf(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewOf(g.getChildAt(it)) } }

    @Test
    fun showsItsTemplatePagesAndAddressesAndClosesWithoutAPage() {
        val template = File(SelfConstant.upZipTemplatePath, "interstitial.html")
        template.parentFile!!.mkdirs()
        template.writeText("<html><body>ad</body></html>")

        val interstitial = open(AdActivity.INTERSTITAL, AdActivity.PAGE to "home")
        val page = webViewOf(interstitial.window.decorView)!!
        assertEquals("file://${template.path}", shadowOf(page).lastLoadedUrl)
        interstitial.onBackPressed()
        assertTrue(interstitial.isFinishing)

        // the browser kind opens the address it is given
        val browser = open(AdActivity.BROWSER, AdActivity.URL to "http://127.0.0.1:9/offer")
        assertEquals("http://127.0.0.1:9/offer", shadowOf(webViewOf(browser.window.decorView)!!).lastLoadedUrl)
        assertFalse(browser.isFinishing)

        // no "more" template unpacked: nothing to show, the screen closes
        assertTrue(open(AdActivity.MORE).isFinishing)
    }
}
