/*
 * Scroll container for a layout whose single child holds a collapsible header, a title and a
 * scrolling list, in that order. It sizes the list to the viewport height minus the title's height
 * and margins, so once the header scrolls away, the title and list fill the view. Nested
 * pre-scroll collapses the header before the list scrolls and reopens it before the list scrolls
 * back. The header's state is tracked through the current scroll offset.
 */
package com.f518.ixtafen.draw_magic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import com.ixtafen.util.MainHandler
import kotlin.math.max
import kotlin.math.min

class HomeScrollView : NestedScrollView, View.OnLayoutChangeListener {

    private var containerHeight: Int = 0
    private var titleHeight: Int = 0
    private var collapseHeight: Int = 0
    private var scrollOffset: Int = 0

    private lateinit var recyclerView: View
    private lateinit var titleView: View
    private lateinit var collapseView: View

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        addOnLayoutChangeListener(this)
        // Setup is posted so the child hierarchy exists before it is read. Until then only this
        // view is listened to, so onLayoutChange never reaches the uninitialised lateinit views.
        MainHandler.postRunnable {
            setupViews(this)
        }
    }

    private fun setupViews(scrollView: HomeScrollView) {
        val group = scrollView.getChildAt(0) as ViewGroup
        scrollView.collapseView = group.getChildAt(0)
        scrollView.titleView = group.getChildAt(1)
        scrollView.recyclerView = group.getChildAt(2)
        scrollView.collapseView.addOnLayoutChangeListener(scrollView)
        scrollView.titleView.addOnLayoutChangeListener(scrollView)
        (scrollView.titleView.layoutParams as LinearLayoutCompat.LayoutParams).let {
            // measuredHeight may still be 0 at this point. updateRecyclerHeight then skips until a
            // layout change supplies real sizes.
            scrollView.titleHeight = scrollView.titleView.measuredHeight + it.topMargin + it.bottomMargin
        }
        scrollView.collapseHeight = scrollView.collapseView.measuredHeight
        scrollView.updateRecyclerHeight()
    }

    private fun updateRecyclerHeight() {
        if (containerHeight == 0 || titleHeight == 0) {
            return
        }
        // Example: a 1000 px container and a 100 px title with 10 px top and bottom margins leave
        // 880 px for the list.
        recyclerView.layoutParams.height = containerHeight - titleHeight
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (v == null) {
            return
        }
        if (v == this) {
            containerHeight = bottom - top
            updateRecyclerHeight()
        } else if (v == titleView) {
            (titleView.layoutParams as LinearLayoutCompat.LayoutParams).let {
                titleHeight = bottom - top + it.topMargin + it.bottomMargin
            }
            updateRecyclerHeight()
        } else if (v == collapseView) {
            collapseHeight = bottom - top
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed, type)
        // The collapsible header scrolls away (or back) before the nested child gets the rest
        if (dy > 0) {
            val dis = collapseHeight - scrollOffset
            if (dis > 0) {
                // Example: with a 300 px header, offset 250 and dy 80 with nothing consumed,
                // min(80, 50) = 50 is taken here and 30 is left for the child.
                val consumedDis = min(dy - consumed[1], dis)
                consumed[1] += consumedDis
                scrollBy(0, consumedDis)
            }
        } else {
            val dis = scrollOffset
            if (dis > 0) {
                // With negative values, an offset of 40 and dy of −100 take −40 here, fully
                // reopening the header before the child scrolls.
                val consumedDis = max(dy - consumed[1], -dis)
                consumed[1] += consumedDis
                scrollBy(0, consumedDis)
            }
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollOffset = t
    }
}
