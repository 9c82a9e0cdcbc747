/*
 * An image view whose measured height follows its width and a width:height ratio, replacing the
 * height that the superclass measured. setRatio triggers a new layout.
 */
package com.f518.ixtafen.draw_magic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

class PreMeasureView : AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var ratioWidth: Int = 1
    private var ratioHeight: Int = 1

    fun setRatio(w: Int, h: Int) {
        ratioWidth = w
        ratioHeight = h
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        // Height scales with width. For example, a width of 900 with setRatio(4, 3) gives a height
        // of 3 * 900 / 4 = 675.
        val h = ratioHeight * w / ratioWidth
        setMeasuredDimension(w, h)
    }
}
