/*
 * Gives a CardView a shrink-on-press effect and a click that fires only if the finger is lifted
 * without leaving the card. onTouchEvent scales the card to 90% on ACTION_DOWN. It restores full
 * scale once a move leaves the bounds or the gesture is cancelled. On ACTION_UP it calls the
 * listener saved by setOnClickListener, unless the cancelled flag was set during that gesture.
 */
package com.f518.ixtafen.draw_magic.view.state

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.cardview.widget.CardView

open class ClickableCardView : CardView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var clickListener: View.OnClickListener? = null

    /**
     * Reset only on ACTION_DOWN, so a single move outside the bounds suppresses the click for the
     * rest of that gesture, even if the finger comes back inside.
     */
    private var cancelled = false

    /**
     * super is not called, so the base view never stores the listener; only the ACTION_UP branch
     * of onTouchEvent invokes it.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) return false
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                scaleX = 0.9f
                scaleY = 0.9f
                cancelled = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                // Bounds are checked in view-local coordinates; on a 200x100 card, a move to x =
                // 210 or y = -5 counts as leaving.
                if (x < 0 || y < 0 || x > width || y > height) {
                    if (!cancelled) {
                        scaleX = 1.0f
                        scaleY = 1.0f
                        cancelled = true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!cancelled) {
                    clickListener?.onClick(this)
                }
                scaleX = 1.0f
                scaleY = 1.0f
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelled = true
                scaleX = 1.0f
                scaleY = 1.0f
            }
        }
        // Returning true for every action while enabled keeps this view receiving the rest of the
        // gesture after ACTION_DOWN.
        return true
    }
}
