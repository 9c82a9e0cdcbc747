package com.f518.ixtafen.draw_magic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import com.ixtafen.android.feedback.R as FeedbackR
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

/**
 * The feedback dialog, reached by a low rating and by the menu, against a local stand-in of the
 * feedback server: the reasons it serves, and what a submit sends it.
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackTest {
    /** Path to the Authorization header and body (ISO-8859-1) of each request the server got. */
    private val received = ConcurrentHashMap<String, Pair<String?, String>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @Before
    fun serve() {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            received[path] = exchange.requestHeaders.getFirst("Authorization") to
                String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
            val answer = when (path) {
                "/v2/auth" -> """{"data":{"access_token":"token-1"}}"""
                "/v2/feedback" -> """{"data":{}}"""
                else -> """[{"id":"r-crash","input":true,"locales":{"en":"The app crashes"}}]"""
            }.toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        System.setProperty("feedback_cdn_url", "$base/apps/")
        System.setProperty("feedback_api_url", "$base/v2")
    }

    @After
    fun stop() = server.stop(0)

    private fun reasonButton() = shownDialogWith(FeedbackR.id.feedback_reason_1)?.findViewById<Button>(FeedbackR.id.feedback_reason_1)

    @Test
    fun lowRatingAndMenuOpenTheFeedbackWhoseSubmitReachesTheServer() {
        val main = openMainScreen().get()
        main.tapMenu(R.id.menu_rate)
        // the middle of the fourth star rates 4: the bar moves on to 5, yet only a rating above 4 goes to the store
        touchStars(3.5f)
        assertEquals(5f, shownDialogWith(R.id.rate)!!.findViewById<RatingBar>(R.id.rate).rating)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(runLooperUntil { reasonButton()?.text == "The app crashes" })
        assertTrue(received.containsKey("/apps/jpqtxlfxwnparmls/feedback.json"))
        assertNull(shadowOf(main).nextStartedActivity)
        shownDialogWith(FeedbackR.id.feedback_close)!!.findViewById<View>(FeedbackR.id.feedback_close).performClick()

        main.tapMenu(R.id.menu_feedback)
        reasonButton()!!.performClick()
        val dialog = shownDialogWith(FeedbackR.id.feedback_submit)!!
        dialog.findViewById<EditText>(FeedbackR.id.feedback_user_input).setText("It closes when I save")
        dialog.findViewById<EditText>(FeedbackR.id.feedback_contact).setText("me@example.com")
        // a screenshot narrower than 64 dp, picked in the gallery, shows in its card with its remove button
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        dialog.findViewById<View>(FeedbackR.id.feedback_shot_card_1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shot = File(app.cacheDir, "shot.png")
        shot.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
        val card = dialog.findViewById<View>(FeedbackR.id.feedback_shot_card_1)
        assertTrue(runLooperUntil { card.findViewById<View>(FeedbackR.id.feedback_shot_close).visibility == View.VISIBLE })

        dialog.findViewById<View>(FeedbackR.id.feedback_submit).performClick()
        dialog.findViewById<View>(FeedbackR.id.feedback_finish_button).performClick()
        assertTrue(runLooperUntil { !dialog.isShowing })

        assertEquals("""{"app_id": "YOUR_IXTAFEN_APP_ID","app_secret": "YOUR_IXTAFEN_APP_SECRET"}""", received["/v2/auth"]!!.second)
        val (auth, body) = received["/v2/feedback"]!!
        assertEquals("Bearer token-1", auth)
        fun part(name: String) = Regex("name=\"$name\"[^\r\n]*\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", RegexOption.DOT_MATCHES_ALL)
            .find(body)?.groupValues?.get(1)
        assertEquals(listOf("YOUR_IXTAFEN_APP_ID", "r-crash", "It closes when I save", "me@example.com"),
            listOf("app_id", "feedback_type_id", "feedback_desc", "contact").map(::part))
        assertTrue(Regex("name=\"files\"; filename=\"\\w+\\.png\"").containsMatchIn(body))
        assertTrue(part("files")!!.startsWith("\u0089PNG"))
    }
}
