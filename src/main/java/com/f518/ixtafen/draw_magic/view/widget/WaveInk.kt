/*
 * Draws an ink-bottle image whose fill level follows capacity. At 0 or 1 it draws static bitmaps.
 * In between, it composes the empty image and two wave-shaped cut-outs of the full image into an
 * offscreen buffer. Any capacity strictly between the two starts a self-reposting frame loop that
 * shifts the waves. The loop stops once capacity reaches either end. onMeasure sizes the view from
 * the bitmap and sets the matrix that scales and centers every bitmap drawn in onDraw.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.f518.ixtafen.draw_magic.R
import kotlin.math.roundToInt

class WaveInk : View
{
	constructor(context : Context?) : super(context)
	{
		_fullBitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_ink_full)
		_emptyBitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_ink_empty)
		_buffer = Bitmap.createBitmap(_fullBitmap.width,
									  _fullBitmap.height,
									  Bitmap.Config.ARGB_8888)
		_bufferCanvas = Canvas(_buffer)

		_matrix = Matrix()
		_bitmapPaint = Paint().apply {
			isAntiAlias = true
			isFilterBitmap = true
		}
		// The ink level moves in a band that starts at 58/165 of the bitmap height. For a 330 px
		// bitmap that is top 116 and band 156.
		_contentTop = _fullBitmap.height * 58 / 165
		_contentBottom = _fullBitmap.height * 78 / 165
		_contentWidth = _fullBitmap.width
		_contentHeight = _fullBitmap.height.toFloat()
		_contentPath = Path()
		_contentPaint = Paint().apply {
			// The shader paints full-bitmap pixels at the same coordinates. Any shape drawn with
			// this paint reveals that part of the full image.
			shader = BitmapShader(_fullBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
		}
		// The back wave is drawn at 0x80 (128 of 255), i.e. half alpha.
		_contentPaintAlpha = 0x80

		_density = resources.displayMetrics.density

		// At density 2 this gives an 8 px amplitude and a 300 px wavelength, both in bitmap pixel
		// space.
		_waveAmplitude = (4 * _density).toInt()
		_waveWidth = (150 * _density).toInt()

		// Pixels advanced per frame. The two waves use different speeds so they drift against each
		// other.
		_speed1 = (2 * _density).roundToInt()
		_speed2 = (3 * _density).roundToInt()

		// Starts paused and full, so onDraw draws the static full image until capacity is set.
		_pause = true
		_capacity = 1f
	}

	constructor(context : Context?, attrs : AttributeSet?) : super(context, attrs)
	{
		_fullBitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_ink_full)
		_emptyBitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_ink_empty)
		_buffer = Bitmap.createBitmap(_fullBitmap.width,
									  _fullBitmap.height,
									  Bitmap.Config.ARGB_8888)
		_bufferCanvas = Canvas(_buffer)

		_matrix = Matrix()
		_bitmapPaint = Paint().apply {
			isAntiAlias = true
			isFilterBitmap = true
		}
		_contentTop = _fullBitmap.height * 58 / 165
		_contentBottom = _fullBitmap.height * 78 / 165
		_contentWidth = _fullBitmap.width
		_contentHeight = _fullBitmap.height.toFloat()
		_contentPath = Path()
		_contentPaint = Paint().apply {
			shader = BitmapShader(_fullBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
		}
		_contentPaintAlpha = 0x80

		_density = resources.displayMetrics.density

		_waveAmplitude = (4 * _density).toInt()
		_waveWidth = (150 * _density).toInt()

		_speed1 = (2 * _density).roundToInt()
		_speed2 = (3 * _density).roundToInt()

		_pause = true
		_capacity = 1f
	}

	constructor(context : Context?, attrs : AttributeSet?, defStyleAttr : Int) : super(context,
																					   attrs,
																					   defStyleAttr)
	{
		_fullBitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_ink_full)
		_emptyBitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_ink_empty)
		_buffer = Bitmap.createBitmap(_fullBitmap.width,
									  _fullBitmap.height,
									  Bitmap.Config.ARGB_8888)
		_bufferCanvas = Canvas(_buffer)

		_matrix = Matrix()
		_bitmapPaint = Paint().apply {
			isAntiAlias = true
			isFilterBitmap = true
		}
		_contentTop = _fullBitmap.height * 58 / 165
		_contentBottom = _fullBitmap.height * 78 / 165
		_contentWidth = _fullBitmap.width
		_contentHeight = _fullBitmap.height.toFloat()
		_contentPath = Path()
		_contentPaint = Paint().apply {
			shader = BitmapShader(_fullBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
		}
		_contentPaintAlpha = 0x80

		_density = resources.displayMetrics.density

		_waveAmplitude = (4 * _density).toInt()
		_waveWidth = (150 * _density).toInt()

		_speed1 = (2 * _density).roundToInt()
		_speed2 = (3 * _density).roundToInt()

		_pause = true
		_capacity = 1f
	}

	// Each call advances both offsets, requests a redraw and posts itself again after 16 ms. The
	// chain ends when a posted call finds _pause set.
	private fun stepWaves()
	{
		if (_pause)
		{
			return
		}

		_offset1 += _speed1
		_offset2 += _speed2

		postInvalidate()

		postDelayed({ stepWaves() }, 16)
	}

	// Despite the name, this builds a closed fill shape in path. It rises from the bottom edge to
	// the level line and adds one crest and one trough per wavelength until past the width. It
	// then drops back down and closes.
	private fun getYPositionBottom(offset : Int, path : Path, waveRatio : Float)
	{
		val contentRange = _contentBottom
		// The level sits band*(1-capacity) below _contentTop, e.g. band 156 at capacity 0.25 puts
		// baseY at 117 + 116 = 233.
		val contentRealHeight = contentRange * (1 - _capacity)
		// The wave height is clamped to the distance to either band edge, so the wave never leaves
		// the band. With 117 px above and 39 px below, the 39 px limit has no effect on an 8 px
		// amplitude.
		val waveHeight = minOf(_waveAmplitude * waveRatio,
							   minOf(contentRange - contentRealHeight, contentRealHeight))

		val baseY = contentRealHeight + _contentTop
		val yPositionTop = baseY + waveHeight//:波顶y坐标
		val yPositionBottom = baseY - waveHeight//:波底y坐标
		// For a non-negative offset this lies in [-waveWidth, 0), so the path always begins at or
		// left of x = 0 and the pattern repeats every wavelength. E.g. offset 350 with width 300
		// gives -250.
		var xPosition = (offset % _waveWidth - _waveWidth).toFloat()//:波的偏移量
		path.reset()
		path.moveTo(xPosition, _contentHeight)
		path.lineTo(xPosition, baseY)
		do
		{
			path.quadTo(xPosition + _waveWidth / 4, yPositionTop, xPosition + _waveWidth / 2, baseY)
			path.quadTo(xPosition + _waveWidth * 3 / 4, yPositionBottom, xPosition + _waveWidth, baseY)
			xPosition += _waveWidth
		}
		// do-while draws at least one wavelength even if the width is small.
		while (xPosition < _contentWidth)
		path.lineTo(xPosition, _contentHeight)
		path.close()
	}

	// _contentPath is shared by both waves, so each rebuild must come right before its own draw.
	// The half-alpha back wave uses the full amplitude. The opaque front wave uses 0.8 of it and
	// is drawn over the back wave.
	private fun renderWaves()
	{
		_bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

		_bufferCanvas.drawBitmap(_emptyBitmap, 0f, 0f, null)

		getYPositionBottom(_offset1, _contentPath, 1f)
		_contentPaint.alpha = _contentPaintAlpha
		_bufferCanvas.drawPath(_contentPath, _contentPaint)

		getYPositionBottom(_offset2, _contentPath, 0.8f)
		_contentPaint.alpha = 255
		_bufferCanvas.drawPath(_contentPath, _contentPaint)
	}

	override fun onDraw(canvas : Canvas)
	{
		when
		{
			_capacity >= 1f ->
			{
				canvas.drawBitmap(_emptyBitmap, _matrix, _bitmapPaint)
				canvas.drawBitmap(_fullBitmap, _matrix, _bitmapPaint)
			}
			_capacity <= 0f ->
			{
				canvas.drawBitmap(_emptyBitmap, _matrix, _bitmapPaint)
			}
			else ->
			{
				// Wave rendering happens only for partial levels; the full and empty cases skip
				// the buffer entirely.
				renderWaves()

				canvas.drawBitmap(_buffer, _matrix, _bitmapPaint)
			}
		}
	}

	// The first branch keeps the bitmap's natural size and leaves _matrix as it was. A fixed
	// height derives the width from the aspect ratio: a 200x330 bitmap at height 660 becomes 400
	// wide with scale 2. A fixed width derives the height the same way.
	override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		val widthMode = MeasureSpec.getMode(widthMeasureSpec)
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightMode = MeasureSpec.getMode(heightMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)

		when
		{
			widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST ->
			{
				setMeasuredDimension(_buffer.width, _buffer.height)
			}
			widthMode == MeasureSpec.AT_MOST ->
			{
				setMeasuredDimension(_buffer.width * heightSize / _buffer.height, heightSize)

				_matrix.setScale(heightSize / _buffer.height.toFloat(),
								 heightSize / _buffer.height.toFloat())
			}
			heightMode == MeasureSpec.AT_MOST ->
			{
				setMeasuredDimension(widthSize, _buffer.height * widthSize / _buffer.width)

				_matrix.setScale(widthSize / _buffer.width.toFloat(),
								 widthSize / _buffer.width.toFloat())
			}
			else ->
			{
				val imageWidthScale = _buffer.width / widthSize.toFloat()
				val imageHeightScale = _buffer.height / heightSize.toFloat()

				// A larger width ratio means width is the tighter limit, so scale to width and
				// center vertically. E.g. 200x330 in 100x300 gives ratios 2.0 and 1.1, scale 0.5,
				// realHeight 165 and a 67.5 px shift.
				if (imageWidthScale > imageHeightScale)
				{
					val realHeight = _buffer.height * widthSize / _buffer.width
					_matrix.setScale(widthSize / _buffer.width.toFloat(),
									 widthSize / _buffer.width.toFloat())
					_matrix.postTranslate(0f, (heightSize - realHeight) / 2f)
				}
				else
				{
					val realWidth = _buffer.width * heightSize / _buffer.height
					_matrix.setScale(heightSize / _buffer.height.toFloat(),
									 heightSize / _buffer.height.toFloat())
					_matrix.postTranslate((widthSize - realWidth) / 2f, 0f)
				}
			}
		}
	}

	private var _offset1 = 0
	private var _offset2 = 0

	private val _fullBitmap : Bitmap
	private val _emptyBitmap : Bitmap
	private val _buffer : Bitmap
	private val _bufferCanvas : Canvas
	private val _matrix : Matrix
	private val _bitmapPaint : Paint

	private var _contentTop : Int
	// height of the band in which the ink level moves, starting at _contentTop
	private var _contentBottom : Int
	private var _contentWidth : Int
	private var _contentHeight : Float
	private val _contentPath : Path
	private val _contentPaint : Paint
	private val _contentPaintAlpha : Int

	private val _density : Float

	private var _waveAmplitude : Int
	private var _waveWidth : Int

	private var _speed1 : Int
	private var _speed2 : Int

	private var _pause : Boolean

	private var _capacity : Float

	// Values at or beyond 0 or 1 are stored unclamped and draw the empty or full image. An
	// in-between value while the loop already runs is only stored, and the next frame uses it.
	var capacity : Float
		get()
		{
			return _capacity
		}
		set(value)
		{
			_capacity = value

			when
			{
				value >= 1f || value <= 0f ->
				{
					_pause = true
					postInvalidate()
				}
				// Starting only when paused avoids launching a second frame chain alongside a
				// running one.
				_pause ->
				{
					_pause = false
					stepWaves()
				}
			}
		}
}
