/*
 * A text view that outlines its full bounds with a stroked rectangle and, while selected, fills
 * its background with the color given to setColor. Selection also switches the view between half
 * and full opacity, so only one of the two states looks highlighted.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.f518.ixtafen.draw_magic.R

class RatioCanvasSelectView : AppCompatTextView
{
	constructor(context : Context) : super(context)
	{
		_strokePaint.style = Paint.Style.STROKE
		_strokePaint.strokeWidth = _strokeWidth
		_strokePaint.color = resources.getColor(R.color.font_color)

		// Starts at the same half opacity that setSelected uses for the unselected state.
		alpha = 0.5f
	}

	constructor(context : Context, attrs : AttributeSet?) : super(context, attrs)
	{
		_strokePaint.style = Paint.Style.STROKE
		_strokePaint.strokeWidth = _strokeWidth
		_strokePaint.color = resources.getColor(R.color.font_color)

		alpha = 0.5f
	}

	constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr)
	{
		_strokePaint.style = Paint.Style.STROKE
		_strokePaint.strokeWidth = _strokeWidth
		_strokePaint.color = resources.getColor(R.color.font_color)

		alpha = 0.5f
	}

	private var _color = 0xff000000.toInt()
	// 4 dp in pixels, e.g. 8 px at density 2.
	private var _strokeWidth = 4 * resources.displayMetrics.density
	private val _strokePaint = Paint()

	fun setColor(color : Int)
	{
		_color = color

		invalidate()
	}


	// Fill first, then border, then super's text, so the text stays on top. The stroke is centered
	// on the view's edge, so half of its width falls outside and is clipped.
	override fun onDraw(canvas : Canvas)
	{
		if (isSelected)
		{
			canvas.drawColor(_color)
		}
		_bounds.set(0, 0, width, height)
		canvas.drawRect(_bounds, _strokePaint)
		super.onDraw(canvas)
	}

	override fun setSelected(selected : Boolean)
	{
		super.setSelected(selected)
		alpha = if (selected) 1f else 0.5f
	}

	private val _bounds = Rect()
}
