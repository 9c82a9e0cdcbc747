/*
 * Dims an image view to half opacity when disabled and restores full opacity when enabled, by
 * setting alpha right after the base setEnabled.
 */
package com.f518.ixtafen.draw_magic.view.state

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

open class DisableImageView : AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Alpha is written on every setEnabled call, so any alpha set elsewhere is replaced the
        // next time enablement changes.
        alpha = if (enabled) 1.0f else 0.5f
    }

}
