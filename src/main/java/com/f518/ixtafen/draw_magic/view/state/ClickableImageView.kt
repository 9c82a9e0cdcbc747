/*
 * Adds press-to-shrink feedback to an image view that also dims when disabled. Unlike the other
 * clickable views, it keeps the framework's own listener. On a lift that never left the bounds, it
 * calls callOnClick. When disabled it returns false at once, so the image neither scales nor
 * clicks.
 */
package com.f518.ixtafen.draw_magic.view.state

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

open class ClickableImageView : DisableImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set by leaving the bounds or by ACTION_CANCEL, and cleared at each ACTION_DOWN.
     */
    private var cancelled = false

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
                // Example: on a 48x48 image, a move to (50, 10) leaves the bounds and restores the
                // 1.0 scale once.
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
                    // callOnClick invokes whatever listener was registered through the standard
                    // setOnClickListener, because this class does not override it.
                    callOnClick()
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
        // true is returned for all actions so the view keeps getting the gesture.
        return true
    }

}
