package com.f518.ixtafen.draw_magic.color_picker

import android.view.View.MeasureSpec
import org.robolectric.RuntimeEnvironment
import com.f518.ixtafen.draw_magic.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The colour picker's spectrum stays square: the side comes from the attributes that aapt linked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SquareFrameLayoutTest {

    private fun measure(vararg attrs: Pair<Int, String>): Pair<Int, Int> {
        val set = Robolectric.buildAttributeSet()
        attrs.forEach { set.addAttribute(it.first, it.second) }
        val view = SquareFrameLayout(RuntimeEnvironment.getApplication(), set.build())
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY))
        return view.measuredWidth to view.measuredHeight
    }

    @Test
    fun sideFollowsTheBiasAttributes() {
        assertEquals(1080 to 1080, measure())
        assertEquals(600 to 600, measure(R.attr.biasHeight to "true"))
        assertEquals(600 to 600, measure(R.attr.autoBias to "true"))
    }
}
