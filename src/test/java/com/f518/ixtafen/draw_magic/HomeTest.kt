package com.f518.ixtafen.draw_magic

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.startup.AppInitializer
import androidx.recyclerview.widget.RecyclerView
import com.f518.ixtafen.draw_magic.activity.MagicActivity
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.ShareActivity
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.view.PlayView
import listener.PlayProgressListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * The home tab from a fresh install: the demo and own works, a work's replay, its dialog (edit, copy,
 * delete), a new canvas, and leaving the app by back.
 */
@RunWith(HostTestRunner::class)
class HomeTest {
    private val controller: ActivityController<MainActivity> = launchHome()
    private val activity = controller.get()

    /** The next test is a new process: App Startup runs the SDK start again. */
    @After
    fun endProcess() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun tab(id: Int): View = homeView(activity)!!.findViewById(id)

    private fun count() = homeGrid(activity).adapter!!.itemCount

    /** Back from the editor, the work dialog of the newest own work, from "mine". */
    private fun openNewestOwnWork(): Dialog {
        returnFromEditor(controller)
        tap(tab(R.id.mine))
        tap(homeItem(activity, 0))
        return shownDialogWith(R.id.work_edit)!!
    }

    private fun nextStarted(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun demosAndMineListTheirOwnWorksNewestOwnFirst() {
        val older = saveOwnWork(0xFF142D38.toInt())
        val newer = saveOwnWork(0xFF131F39.toInt())
        returnFromEditor(controller)
        assertTrue(tab(R.id.demos).isSelected)
        assertEquals(61, count())

        tap(tab(R.id.mine))
        assertTrue(tab(R.id.mine).isSelected)
        assertFalse(tab(R.id.demos).isSelected)
        assertEquals(2, count())
        val cards = (0..1).map { homeItem(activity, it) as CardView }
        assertEquals(listOf(newer.bgColor, older.bgColor), cards.map { it.cardBackgroundColor.defaultColor })
        // each with the thumbnail the save wrote
        assertTrue(runLooperUntil {
            cards.all { (it.findViewById<ImageView>(R.id.img).drawable as? BitmapDrawable)?.bitmap?.width == 100 }
        })

        tap(tab(R.id.demos))
        assertTrue(tab(R.id.demos).isSelected)
        assertFalse(tab(R.id.mine).isSelected)
        assertEquals(61, count())
    }

    @Test
    fun tappingADemoReplaysItInShare() {
        // the demos show in their own order, data_1 first
        val first = WorkService().list().single { it.updateTime == 1L }
        tap(homeItem(activity, 0))
        val intent = nextStarted()
        assertEquals(ShareActivity::class.java.name, intent.component!!.className)
        assertEquals(first.id, intent.getLongExtra("w_id", -1))

        val share = Robolectric.buildActivity(ShareActivity::class.java, intent).setup()
        val progress = share.get().findViewById<ProgressBar>(R.id.play_progress)
        assertTrue(runLooperUntil { progress.progress > 0 })
        assertTrue(share.get().findViewById<PlayView>(R.id.play_view).isPlaybackActive)
        share.pause().stop().destroy()
    }

    @Test
    fun tappingAnOwnWorkShowsItsReplay() {
        saveOwnWork(0xFF142D38.toInt())
        val dialog = openNewestOwnWork()
        val play = dialog.findViewById<PlayView>(R.id.play_view)
        // the dialog shows no progress of its own: listen to its replay
        val drawn = AtomicInteger()
        play.listener = object : PlayProgressListener {
            override fun onProgress(progress: Int) = drawn.accumulateAndGet(progress, ::maxOf).let { }
        }
        assertTrue(runLooperUntil { drawn.get() > 0 })
        assertTrue(play.isPlaybackActive)
        tap(dialog.findViewById(R.id.close))
        assertFalse(play.isPlaybackActive)
    }

    @Test
    fun editOpensTheWorkInTheEditor() {
        val work = saveOwnWork(0xFF142D38.toInt())
        val dialog = openNewestOwnWork()
        tap(dialog.findViewById(R.id.work_edit))
        assertFalse(dialog.isShowing)
        val intent = nextStarted()
        assertEquals(MagicActivity::class.java.name, intent.component!!.className)
        assertEquals(work.id, intent.getLongExtra("w_id", -1))
        assertEquals(0, intent.getIntExtra("sendCode", 0) and 8)
    }

    @Test
    fun copyOpensTheEditorWithFlag8() {
        val work = saveOwnWork(0xFF142D38.toInt())
        tap(openNewestOwnWork().findViewById(R.id.work_copy))
        val intent = nextStarted()
        assertEquals(MagicActivity::class.java.name, intent.component!!.className)
        assertEquals(work.id, intent.getLongExtra("w_id", -1))
        assertEquals(8, intent.getIntExtra("sendCode", 0) and 8)
        assertEquals(8, intent.getIntExtra("transmitCode", 0))
    }

    @Test
    fun deleteAsksThenRemovesTheRowAndImages() {
        val work = saveOwnWork(0xFF142D38.toInt(), multiCanvas = true)
        val files = listOf(work.thumbnail, work.preview, work.preview + "_shader").map(::File)

        tap(openNewestOwnWork().findViewById(R.id.work_delete))
        tap(shownDialogWith(R.id.confirm)!!.findViewById(R.id.cancel))
        assertNotNull(WorkService().load(work.id))
        assertTrue(files.all { it.exists() })
        assertEquals(1, count())

        tap(homeItem(activity, 0))
        tap(shownDialogWith(R.id.work_edit)!!.findViewById(R.id.work_delete))
        tap(shownDialogWith(R.id.confirm)!!.findViewById(R.id.confirm))
        assertNull(WorkService().load(work.id))
        assertTrue(files.none { it.exists() })
        assertEquals(0, count())
        assertEquals(61, WorkService().list().size)
    }

    @Test
    fun plusCreatesACanvasOfTheChosenRatioAndColour() {
        val colour = (ColorService().listBackgroundColor()[1] as Color).color
        tap(homeView(activity)!!.findViewById(R.id.add))
        val dialog = shownDialogWith(R.id.ratio916)!!
        tap(dialog.findViewById(R.id.ratio916))
        tap(dialog.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!.itemView)
        tap(dialog.findViewById(R.id.ok))
        val intent = nextStarted()
        assertEquals(MagicActivity::class.java.name, intent.component!!.className)
        assertEquals(colour, intent.getIntExtra("bgColor", 0))
        assertEquals(0.5625f, intent.getFloatExtra("ratio", 0f))
    }

    @Test
    fun backTwiceWithin2sLeavesTheApp() {
        assertNull(exitStatusOf { activity.onBackPressed() })
        assertEquals(activity.getString(R.string.exit_confirm), ShadowToast.getTextOfLatestToast())
        Thread.sleep(2100)
        assertNull(exitStatusOf { activity.onBackPressed() })
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)

        assertEquals(0, exitStatusOf { activity.onBackPressed() })
        assertTrue(activity.isFinishing)
    }
}
