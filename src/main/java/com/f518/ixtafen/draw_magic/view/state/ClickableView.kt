/*
 * Turns a plain View into a button with press feedback. A touch-down shrinks it to 90%. Dragging
 * outside the bounds or a cancel restores the scale and blocks the click for that gesture. Lifting
 * the finger calls the listener stored by the overridden setOnClickListener. The color swatch
 * views extend this class to get their tap handling.
 */
package com.f518.ixtafen.draw_magic.view.state

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

open class ClickableView : View {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var clickListener: View.OnClickListener? = null

    /**
     * This per-gesture flag is cleared on ACTION_DOWN and set on leaving the bounds or on cancel.
     * The ACTION_UP branch reads it.
     */
    private var cancelled = false

    /**
     * The listener is stored privately and super is not called, so the framework's click path is
     * bypassed; clicks come only from onTouchEvent.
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
                // Example: on a 60x60 view, x = -1 or x = 61 counts as outside, while x = 60 is
                // still inside.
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
                    // Qualified this is used so the view itself, not some inner receiver, is
                    // passed to the listener.
                    clickListener?.onClick(this@ClickableView)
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
        // While enabled, every event is consumed, which keeps the whole gesture routed here.
        return true
    }

}
