package com.f518.ixtafen.draw_magic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.fragment.HomeFragment
import com.ixtafen.policy.R as PolicyR
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO

/**
 * Stands in for the ad servers on 127.0.0.1: serves the files that [files] gives for the server's
 * base address (any other path answers 404), and points the native-ad and cloud-config addresses
 * at it.
 */
fun serveAds(files: (base: String) -> Map<String, ByteArray>): HttpServer {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val base = "http://127.0.0.1:${server.address.port}/"
    val served = files(base)
    server.createContext("/") { exchange ->
        val body = served[exchange.requestURI.path]
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        body?.let { exchange.responseBody.write(it) }
        exchange.close()
    }
    server.start()
    System.setProperty("nativead_ads_url", base)
    System.setProperty("ixtafen_cloud_configs_url", base + "cloud-configs/")
    return server
}

/** A PNG of one colour ([argb]). */
fun solidPng(argb: Int): ByteArray = ByteArrayOutputStream().also {
    val image = BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 32) for (y in 0 until 20) image.setRGB(x, y, argb)
    ImageIO.write(image, "png", it)
}.toByteArray()

/** Launches the app from a fresh install, accepts the consent and returns the main screen. */
fun startMainScreen(
    controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup(),
): MainActivity {
    val activity = controller.get()
    assertTrue(runLooperUntil { shownDialogWith(PolicyR.id.ew_policy_accept) != null })
    shownDialogWith(PolicyR.id.ew_policy_accept)!!.findViewById<View>(PolicyR.id.ew_policy_accept).performClick()
    assertTrue(runLooperUntil { activity.findViewById<ViewPager2>(R.id.view_pager)?.adapter != null })
    return activity
}

fun homeGrid(activity: MainActivity): RecyclerView = homeView(activity)!!.findViewById(R.id.recycler_view)
