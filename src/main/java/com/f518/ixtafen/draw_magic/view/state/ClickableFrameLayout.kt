/*
 * Adds the same press feedback and click rule to a FrameLayout. ACTION_DOWN shrinks the layout to
 * 90% and clears the cancelled flag. A move outside the bounds, or ACTION_CANCEL, restores the
 * scale and sets the flag. ACTION_UP invokes the privately held listener only when the flag is
 * still clear. The layout always restores full scale on lift.
 */
package com.f518.ixtafen.draw_magic.view.state

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

open class ClickableFrameLayout : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var clickListener: View.OnClickListener? = null

    /**
     * Once set, this flag keeps the current gesture from clicking. It is cleared again only by the
     * next ACTION_DOWN.
     */
    private var cancelled = false

    /**
     * The listener is kept here instead of being passed to super, so the only path to it is
     * ACTION_UP in onTouchEvent.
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
                // Coordinates are relative to the layout; for example, y = 130 on a 120 px tall
                // layout counts as outside.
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
        // Consuming every event once enabled is what lets ACTION_MOVE and ACTION_UP arrive after
        // ACTION_DOWN.
        return true
    }
}
