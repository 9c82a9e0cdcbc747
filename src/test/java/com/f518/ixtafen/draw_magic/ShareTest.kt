package com.f518.ixtafen.draw_magic

import android.content.ContentUris
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.f518.ixtafen.draw_magic.activity.MagicActivity
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.ShareActivity
import com.f518.ixtafen.draw_magic.activity.ZbActivity
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.fragment.HomeFragment
import com.f518.ixtafen.draw_magic.view.PlayView
import com.ixtafen.ad.base.AdManager
import com.ixtafen.billing.BillingHelperGoogle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.Deflater
import java.util.zip.Inflater

// The Share screen, one class per job: the app keeps process-wide state, so each launch needs a
// JVM of its own (Surefire forks one per class).

private fun work(share: ShareActivity): Work = WorkService().load(share.intent.getLongExtra("w_id", -1))!!

/** Home: the first demo work, opened in Share. */
private fun demoInShare(main: MainActivity): ShareActivity {
    slowTap(listItem(main, HomeFragment::class.java, 0))
    return next(main, ShareActivity::class.java)
}

/** Job 41: an own work's replay (pause, resume, speed) after the enter_share interstitial. */
@RunWith(HostTestRunner::class)
class ShareReplayTest {
    @Test
    fun ownWorkReplayPausesResumesAndSpeedsUpAfterTheEnterShareAd() {
        val main = startMainScreen()
        val ads = AdManager.getInterstitialShowCount().value
        val share = drawOwnWork(main)
        assertTrue(runLooperUntil { AdManager.getInterstitialShowCount().value == ads + 1 })
        val play = share.findViewById<PlayView>(R.id.play_view)
        val pause = share.findViewById<View>(R.id.pause_button)
        assertTrue(play.isPlaybackActive && !play.isPlaybackPaused)

        slowTap(play)
        assertTrue(play.isPlaybackPaused)
        assertEquals(View.VISIBLE, pause.visibility)
        click(pause)
        assertFalse(play.isPlaybackPaused)
        assertEquals(View.INVISIBLE, pause.visibility)
        click(share, R.id.play_speed)
        assertTrue(sameDrawable(share.findViewById(R.id.play_speed), R.drawable.play_speed_2))
        // a work drawn from Home offers no follow-up
        assertEquals(View.GONE, share.findViewById<View>(R.id.zb).visibility)
    }
}

/**
 * Job 42: the MP4 export on the host's MediaCodec and MediaMuxer, with an encoder registered as a
 * device has one. The host's muxer writes the encoded samples back to back (no MP4 boxes).
 */
@RunWith(HostTestRunner::class)
class ShareVideoTest {
    /** The frames the test encoder packed, back to back in [file], each unpacked. */
    private fun frames(file: ByteArray): List<ByteArray> {
        val frames = mutableListOf<ByteArray>()
        var offset = 0
        while (offset < file.size) {
            val inflater = Inflater().apply { setInput(file, offset, file.size - offset) }
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(1 shl 16)
            while (!inflater.finished()) out.write(buffer, 0, inflater.inflate(buffer))
            offset = file.size - inflater.remaining
            frames += out.toByteArray()
        }
        return frames
    }

    /** Shares as video (Share's default), waits for the export; the file's frames. */
    private fun exportVideo(share: ShareActivity, file: File): List<ByteArray> {
        click(share, R.id.share_more)
        assertTrue(runLooperUntil { shadowOf(share).peekNextStartedActivity() != null })
        val sent = sharedIntent(share)
        assertEquals("video/mp4", sent.type)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.f518.ixtafen.draw_magic.fileprovider/share/${file.name}", uri.toString())
        val bytes = share.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(file.readBytes(), bytes)
        return frames(bytes)
    }

    @Test
    fun videoExportWritesEveryFrameAndTheWatermarkOnlyForNonVip() {
        val share = drawOwnWork(startMainScreen())
        val work = work(share)
        val width = work.width and 1.inv()
        val height = work.height and 1.inv()
        val frameSize = width * height * 3 / 2
        // an H.264 encoder; this one packs each YUV frame losslessly (deflate)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(frameSize, frameSize) { input, output ->
            if (input.hasRemaining()) Deflater(1).run { setInput(input); finish(); deflate(output); end() }
        })
        val file = File(share.cacheDir, "share/DoodleMaster${work.updateTime.toString(16)}.mp4")

        val plain = exportVideo(share, file)
        // one frame per recorded point and one more per finished stroke
        assertEquals(work.paintingDataObj.sumOf { it.points.size + 1 }, plain.size)
        assertTrue(plain.all { it.size == frameSize })

        BillingHelperGoogle.vipNotifier.value = true
        assertTrue(file.delete()) // as when the cache is cleared
        val vip = exportVideo(share, file)
        assertEquals(plain.size, vip.size)
        // the last frames differ in the Y plane only where the watermark sits: bottom right,
        // 10 dp above the bottom edge
        val mark = BitmapFactory.decodeResource(share.resources, R.drawable.watermark)
        val markTop = height - mark.height - (10 * work.density).toInt()
        val differ = (0 until width * height).filter { plain.last()[it] != vip.last()[it] }
        assertTrue(differ.isNotEmpty())
        assertTrue(differ.all { it % width >= width - mark.width && it / width in markTop - 1..markTop + mark.height })
    }
}

/** Job 43: the PNG export, shared through the FileProvider. */
@RunWith(HostTestRunner::class)
class ShareImageTest {
    @Test
    fun imageExportSharesThePngThroughTheFileProvider() {
        val share = demoInShare(startMainScreen())
        val work = work(share)
        click(share, R.id.share_img)
        assertEquals(View.INVISIBLE, share.findViewById<View>(R.id.play_widget).visibility)
        click(share, R.id.share_more)

        val sent = sharedIntent(share)
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("image/png", sent.type)
        assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val file = File(share.cacheDir, "share/${work.updateTime.toString(16)}.png")
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.f518.ixtafen.draw_magic.fileprovider/share/${file.name}", uri.toString())
        val png = share.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(file.readBytes(), png)
        val image = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(work.width, image.width)
        assertEquals(work.height, image.height)
    }
}

/** Job 44: saving the image into the gallery. */
@RunWith(HostTestRunner::class)
class ShareGalleryTest {
    @Test
    fun downloadSavesTheImageIntoTheGalleryAlbum() {
        val share = demoInShare(startMainScreen())
        val resolver = shadowOf(share.contentResolver)
        val saved = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        click(share, R.id.share_img)
        click(share, R.id.share_download)

        val values = resolver.insertStatements.single().contentValues
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("DrawMagic_\\d{14}\\.png")))
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("Pictures/DoodleMaster", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        val png = File(share.cacheDir, "share/${work(share).updateTime.toString(16)}.png")
        assertArrayEquals(png.readBytes(), saved.toByteArray())
        assertNull(shadowOf(share).peekNextStartedActivity())
    }
}

/** Job 45: the Instagram and Facebook targets, the share sheet when their app is missing. */
@RunWith(HostTestRunner::class)
class ShareTargetsTest {
    @Test
    fun shareTargetsOpenTheirAppOrFallBackToTheChooser() {
        val share = demoInShare(startMainScreen())
        click(share, R.id.share_img)
        click(share, R.id.share_ins)
        assertNull(sharedIntent(share).`package`)

        val instagram = Intent(Intent.ACTION_SEND).setType("image/png").setPackage("com.instagram.android")
        shadowOf(share.packageManager).addResolveInfoForIntent(instagram, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.instagram.android"; name = "Share" }
        })
        click(share, R.id.share_ins)
        val direct = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, direct.action)
        assertEquals("com.instagram.android", direct.`package`)
        assertNotNull(direct.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        click(share, R.id.share_fb)
        assertNull(sharedIntent(share).`package`)
    }
}

/**
 * Job 46: a demo offers Draw my own (a new canvas, divine mode when 1:1), the work drawn from it
 * Read my drawing (the report); Draw it again for templates is in DesignDrawTest.
 */
@RunWith(HostTestRunner::class)
class ShareFollowUpTest {
    @Test
    fun followUpsDrawMyOwnFromADemoThenReadMyDrawing() {
        val demo = demoInShare(startMainScreen())
        val zb = demo.findViewById<View>(R.id.zb)
        assertEquals(View.VISIBLE, zb.visibility)
        assertEquals(demo.getString(R.string.go_draw), demo.findViewById<TextView>(R.id.create_text).text)
        click(zb)
        click(shownDialogWith(R.id.ratio11)!!.findViewById(R.id.ok))
        val magicIntent = startedIntent(demo, MagicActivity::class.java)
        assertEquals(1f, magicIntent.getFloatExtra("ratio", 0f))
        assertEquals(32, magicIntent.getIntExtra("transmitCode", 0))

        val own = drawAndFinish(Robolectric.buildActivity(MagicActivity::class.java, magicIntent).setup().get())
        val read = own.findViewById<View>(R.id.zb)
        assertEquals(View.VISIBLE, read.visibility)
        assertEquals("Read my drawing", own.findViewById<TextView>(R.id.create_text).text)
        click(read)
        assertEquals(work(own).id, startedIntent(own, ZbActivity::class.java).getLongExtra("w_id", -1))
        assertTrue(own.isFinishing)
    }
}

/** Job 47: leaving Share by back (plain) or home (flag 4: the back_to_main interstitial). */
@RunWith(HostTestRunner::class)
class ShareLeaveTest {
    @Test
    fun backAndHomeLeaveForTheMainScreenHomeWithTheBackToMainAd() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { startMainScreen(it) }
        val share = demoInShare(main.get())
        click(share, R.id.back)
        val back = startedIntent(share, MainActivity::class.java)
        val ads = AdManager.getInterstitialShowCount().value
        main.newIntent(back)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(ads, AdManager.getInterstitialShowCount().value)

        Thread.sleep(600) // a screen starts no second screen within 1 s
        click(share, R.id.home)
        val home = startedIntent(share, MainActivity::class.java)
        assertEquals(4, home.getIntExtra("sendCode", 0))
        main.newIntent(home)
        // shown after the 3 s of the ad loading dialog
        assertTrue(runLooperUntil { AdManager.getInterstitialShowCount().value == ads + 1 })
    }
}
