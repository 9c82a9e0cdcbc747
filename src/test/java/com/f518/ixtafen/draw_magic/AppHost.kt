package com.f518.ixtafen.draw_magic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the program as its host would, and no more: Robolectric creates App as the manifest names
 * it (with the manifest's content providers first, HostTestRunner), this starts the launcher
 * activity the manifest names, runs the main looper until the screen has settled, saves what the
 * screen shows as target/screen.png and prints its path. Run: mvn -B test -Dtest=AppHost
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()

        // The splash works on background threads as well: the clock moves on in 100 ms steps
        // until nothing has changed for two seconds (at most a minute of app time).
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        var steps = 0
        while (quiet < 20 && steps++ < 600) {
            Thread.sleep(20)
            val busy = !looper.isIdle || looper.nextScheduledTaskTime != Duration.ZERO
            looper.idleFor(Duration.ofMillis(100))
            quiet = if (busy) 0 else quiet + 1
        }

        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // Dialogs are windows of their own: drawn on top, centred as the window manager shows them.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            val view = dialog.window!!.decorView
            canvas.save()
            canvas.translate((decor.width - view.width) / 2f, (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: $file")
    }
}
