/*
 * An image view that gives press feedback by shrinking to 90% and shifting down by a tenth of its
 * height while touched, then restoring its look on release, on cancel or when the finger leaves
 * its bounds. It handles every touch event itself. The stored click listener runs only on
 * ACTION_UP, and only if the gesture was not cancelled. The cancelled flag is the shared state
 * between events and is cleared on each ACTION_DOWN.
 */
package com.f518.ixtafen.draw_magic.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

class PenAnimatorView : AppCompatImageView {

    /**
     * 30 density-independent pixels converted to pixels for the current screen.
     */
    private val sizeInPx = resources.displayMetrics.density * 30

    private var cancelled = false

    private var clickListener: View.OnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    fun deselect() {
        isSelected = false
    }

    fun select() {
        isSelected = true
    }


    /**
     * Returns true for every event, null included, so the view keeps getting the rest of the
     * gesture after ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                cancelled = false

                translationY = height * 0.1f
                scaleX = 0.9f
                scaleY = 0.9f
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                // For example, on a 100x100 view a move to x = 120 restores the normal look and
                // sets cancelled, so the later ACTION_UP does not click.
                if (x < 0 || y < 0 || x > width || y > height) {
                    translationY = 0F
                    scaleX = 1F
                    scaleY = 1F
                    cancelled = true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelled = true
                scaleX = 1F
                scaleY = 1F
                translationY = 0F
            }
            MotionEvent.ACTION_UP -> {
                if (!cancelled) {
                    clickListener?.onClick(this)
                }
                translationY = 0F
                scaleX = 1F
                scaleY = 1F
            }
        }
        return true
    }

    /**
     * Keeps the listener instead of passing it to super, so clicks fire only from the ACTION_UP
     * branch above.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
