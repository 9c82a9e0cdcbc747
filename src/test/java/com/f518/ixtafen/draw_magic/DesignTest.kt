package com.f518.ixtafen.draw_magic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.f518.ixtafen.draw_magic.activity.MagicActivity
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.PurchaseActivity
import com.f518.ixtafen.draw_magic.activity.ShareActivity
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.fragment.DesignFragment
import com.ixtafen.billing.BillingHelperGoogle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

// The Design tab, one class per job (each launch needs a JVM of its own).

private fun designTab(): ActivityController<MainActivity> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { startMainScreen(it) }
    click(main.get(), R.id.design)
    assertEquals(1, main.get().findViewById<ViewPager2>(R.id.view_pager).currentItem)
    return main
}

private fun template(main: MainActivity, position: Int) = listItem(main, DesignFragment::class.java, position)

private fun locked(main: MainActivity, position: Int) =
    template(main, position).findViewById<View>(R.id.ad_icon).visibility == View.VISIBLE

/** Job 48: the templates of the Design tab with their locks. */
@RunWith(HostTestRunner::class)
class DesignListTest {
    @Test
    fun designTabListsTheTemplatesWithTheirLocks() {
        val main = designTab().get()
        val rows = MaskPictureService().list()
        assertEquals(listOf(1L, 2L, 3L, 42L, 43L), rows.map { it.code })
        // the rows with state bit 1 show the lock (video) icon, every row its picture
        assertEquals(listOf(false, false, true, false, true), rows.indices.map { locked(main, it) })
        rows.indices.forEach { i ->
            val image = template(main, i).findViewById<ImageView>(R.id.img)
            assertTrue(runLooperUntil { image.drawable != null })
        }
    }
}

/** Job 49: drawing a template; reopened, it opens in Share, which offers Draw it again (46). */
@RunWith(HostTestRunner::class)
class DesignDrawTest {
    @Test
    fun drawingATemplateLinksItsWorkWhichThenOpensInShareWithDrawItAgain() {
        val controller = designTab()
        val main = controller.get()
        slowTap(template(main, 0))
        val magicIntent = startedIntent(main, MagicActivity::class.java)
        assertEquals(1L, magicIntent.getLongExtra("p_id", -1))
        val share = drawAndFinish(Robolectric.buildActivity(MagicActivity::class.java, magicIntent).setup().get())

        val workId = share.intent.getLongExtra("w_id", -1)
        val work = WorkService().load(workId)!!
        assertTrue(work.state and 32 != 0)
        val row = MaskPictureService().load(1L)!!
        assertEquals(workId, row.workId)
        assertEquals(work.thumbnail, row.preview)
        assertEquals(share.getString(R.string.go_redraw), share.findViewById<TextView>(R.id.create_text).text)

        // back on the main screen the template opens its work in Share
        click(share, R.id.back)
        controller.newIntent(startedIntent(share, MainActivity::class.java))
        slowTap(template(main, 0))
        assertEquals(workId, startedIntent(main, ShareActivity::class.java).getLongExtra("w_id", -1))

        // Draw it again: the redraw dialog's confirm opens the template in the editor
        Thread.sleep(600)
        click(share, R.id.zb)
        click(shownDialogWith(R.id.confirm)!!.findViewById(R.id.confirm))
        val redraw = startedIntent(share, MagicActivity::class.java)
        assertEquals(1L, redraw.getLongExtra("p_id", -1))
        assertTrue(redraw.getIntExtra("sendCode", 0) and 64 != 0)
    }
}

/** Job 50: a locked template, unlocked by video, or by VIP. */
@RunWith(HostTestRunner::class)
class DesignUnlockTest {
    @Test
    fun lockedTemplateUnlocksByVideoOrGoesToVipAndOpensAtOnceForVip() {
        val main = designTab().get()
        slowTap(template(main, 2))
        click(shownDialogWith(R.id.video)!!.findViewById(R.id.video))
        assertTrue(runLooperUntil { MaskPictureService().load(3L)!!.state and 1L == 0L })
        assertTrue(runLooperUntil { !locked(main, 2) })
        slowTap(template(main, 2))
        assertEquals(3L, startedIntent(main, MagicActivity::class.java).getLongExtra("p_id", -1))

        slowTap(template(main, 4))
        click(shownDialogWith(R.id.vip)!!.findViewById(R.id.vip))
        assertNotNull(startedIntent(main, PurchaseActivity::class.java))
        BillingHelperGoogle.vipNotifier.value = true
        slowTap(template(main, 4))
        assertNull(shownDialogWith(R.id.vip))
        assertEquals(43L, startedIntent(main, MagicActivity::class.java).getLongExtra("p_id", -1))
        assertEquals(1L, MaskPictureService().load(43L)!!.state and 1L)
    }
}

