package com.f518.ixtafen.draw_magic

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.nativead.R as NativeR
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The native ads of the home grid: the app's ads.json and the config it names come from a local
 * server, and the grid shows the promoted apps among the demo works.
 */
@RunWith(HostTestRunner::class)
class HomeNativeAdsTest {
    companion object {
        private val ONE = 0xff3366cc.toInt()
        private val TWO = 0xffcc6633.toInt()
        private lateinit var server: HttpServer

        private fun app(base: String, id: Int, weight: Int, name: String) = """{"pkg":"com.example.game.$id",
            "ad_id":"$id","file_id":"f$id","weight":$weight,
            "locales":{"en":{"caption":"$name","alternativeText":"Try $name","url":"$base$id.png"}}}"""

        @BeforeClass
        @JvmStatic
        fun serve() {
            server = serveAds { base ->
                mapOf(
                    "/YOUR_IXTAFEN_APP_ID/ads.json" to """{"url":"${base}native.json"}""".toByteArray(),
                    "/native.json" to """{"offset":2,"interval":4,"maxShow":2,"configs":[
                        ${app(base, 2, 1, "Game Two")},${app(base, 1, 5, "Game One")}]}""".toByteArray(),
                    "/1.png" to solidPng(ONE),
                    "/2.png" to solidPng(TWO),
                )
            }
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop(0)
    }

    private fun row(grid: RecyclerView, position: Int): View? = grid.findViewHolderForAdapterPosition(position)?.itemView

    private fun imageColor(grid: RecyclerView, position: Int): Int? =
        (row(grid, position)?.findViewById<ImageView>(NativeR.id.native_ad_image)?.drawable as? BitmapDrawable)
            ?.bitmap?.getPixel(0, 0)

    @Test
    fun homeGridShowsTheServedAppsAtTheirPositionsAndATapOpensTheStorePage() {
        val activity = startMainScreen()
        val grid = homeGrid(activity)
        // 61 demo works: an ad after 2 works, the next 4 works later, then again every 20 (interval2's default)
        assertTrue(runLooperUntil { grid.adapter!!.itemCount == 65 })
        assertEquals(listOf(2, 7, 28, 49), (0 until 65).filter { grid.adapter!!.getItemViewType(it) == R.layout.item_ad_home })
        // the heavier app first, each row with its title and its downloaded image
        for ((position, name, color) in listOf(Triple(7, "Game Two", TWO), Triple(2, "Game One", ONE))) {
            // scrolled again on each turn: the banner's arrival shrinks the grid
            assertTrue(runLooperUntil { grid.scrollToPosition(position); imageColor(grid, position) == color })
            assertEquals(name, row(grid, position)!!.findViewById<TextView>(NativeR.id.native_ad_title).text.toString())
        }

        // a device with the store app: the tap opens the app's store page there
        val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(store)
        shadowOf(activity.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
            addDataScheme("https")
        })
        row(grid, 2)!!.findViewById<View>(NativeR.id.native_ad_button).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.android.vending", intent.`package`)
        assertTrue(intent.dataString!!, intent.dataString!!.startsWith("https://play.google.com/store/apps/details?id=com.example.game.1&"))
    }
}
