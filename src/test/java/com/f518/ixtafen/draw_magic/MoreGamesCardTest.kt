package com.f518.ixtafen.draw_magic

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixtafen.ad.card.R as CardR
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The "more games" card of the home tab, from the card config the app ships (the cloud config that
 * could name another one is not served).
 */
@RunWith(HostTestRunner::class)
class MoreGamesCardTest {
    companion object {
        private lateinit var server: HttpServer

        @BeforeClass
        @JvmStatic
        fun serve() {
            server = serveAds { emptyMap() }
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop(0)
    }

    @Test
    fun moreGamesOpensTheCardsAndACardOpensItsStorePage() {
        val activity = startMainScreen()
        val moreGames = homeView(activity)!!.findViewById<View>(R.id.more_game)
        assertTrue(runLooperUntil { moreGames.visibility == View.VISIBLE })

        moreGames.performClick()
        assertTrue(runLooperUntil { shownDialogWith(CardR.id.viewPager) != null })
        val dialog = shownDialogWith(CardR.id.viewPager)!!
        // Robolectric gives no window the focus: the dialog gets it as on a device
        dialog.window!!.decorView.dispatchWindowFocusChanged(true)
        assertEquals("More Games", dialog.findViewById<TextView>(CardR.id.tvTitle).text.toString())
        val cards = dialog.findViewById<ViewPager2>(CardR.id.viewPager).getChildAt(0) as RecyclerView
        // two apps, the heavier first, the list repeated loopCount (3) times
        assertTrue(runLooperUntil { cards.adapter!!.itemCount == 6 })
        val card = { cards.findViewHolderForAdapterPosition(0)?.itemView }
        assertTrue(runLooperUntil {
            (card()?.findViewById<ImageView>(CardR.id.ivImage)?.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == 0xffff9800.toInt()
        })
        assertEquals("Game One", card()!!.findViewById<TextView>(CardR.id.tvTitle).text.toString())

        card()!!.findViewById<View>(CardR.id.tvGo).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game.one", intent.dataString)
        assertEquals("com.android.vending", intent.`package`)
    }
}
