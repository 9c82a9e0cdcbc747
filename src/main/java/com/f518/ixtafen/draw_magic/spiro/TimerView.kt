/*
 * Shows an elapsed time as MM:SS drawn from digit bitmaps rather than text. setElapsed splits a
 * millisecond count into four digits and requests a redraw, and onDraw places the matching bitmaps
 * left to right. All sizes are worked out once in init from the separator bitmap, with a 1.5x
 * factor on tablets, and onMeasure reports them unchanged.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.f518.ixtafen.draw_magic.R
import app.util.DeviceInfo

class TimerView : View {

    /**
     * Indices 0 to 9 hold the digit of that value; index 10 is the separator drawn between minutes
     * and seconds.
     */
    private val digitResIds = intArrayOf(
        R.drawable.num_0,
        R.drawable.num_1,
        R.drawable.num_2,
        R.drawable.num_3,
        R.drawable.num_4,
        R.drawable.num_5,
        R.drawable.num_6,
        R.drawable.num_7,
        R.drawable.num_8,
        R.drawable.num_9,
        R.drawable.num_maohao
    )

    /**
     * Cache parallel to digitResIds; an entry stays null until getDrawable first asks for it.
     */
    private val digitBitmaps = arrayOfNulls<Bitmap>(11)

    // Decodes the digit bitmap on first use and caches it
    private fun getDrawable(idx: Int): Bitmap {
        var bmp = digitBitmaps[idx]
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(resources, digitResIds[idx])
            digitBitmaps[idx] = bmp
        }
        return bmp!!
    }

    private val paint: Paint = Paint().apply {
        isFilterBitmap = true
    }

    private val matrix = Matrix()
    private val measuredHeight: Int
    private val scaled: Boolean
    private val digitSpacing: Float
    private val colonSpacing: Float
    private val digitWidth: Float
    private val digits = IntArray(4)
    private var lastSeconds = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after whichever constructor is used. For an 18 px wide separator this gives
     * digitSpacing 25, colonSpacing 14 and digitWidth 18, each times 1.5 on tablets; this bitmap
     * is decoded separately and is not put in the cache.
     */
    init {
        val bmp = BitmapFactory.decodeResource(resources, digitResIds[10])
        scaled = DeviceInfo.isTablet(context)
        val factor = if (scaled) {
            1.5f
        } else {
            1f
        }
        measuredHeight = ((bmp.height + 1).toFloat() * 2f * factor).toInt()
        digitSpacing = bmp.width.toFloat() * 25f / 18f * factor
        digitWidth = bmp.width.toFloat() * factor
        colonSpacing = bmp.width.toFloat() * 14f / 18f * factor
    }

    fun setElapsed(milliSec: Long) {
        // Rounds up: 1 ms and 1000 ms both show 00:01, and 1001 ms shows 00:02.
        val totalSec = ((milliSec + 999) / 1000).toInt()
        if (totalSec != lastSeconds) {
            var seconds: Int = totalSec
            // Fills the digits from right to left, with base 6 for the tens of seconds. For 754 s
            // this gives 4, then 75 % 6 = 3, then 12 % 10 = 2, then 1, shown as 12:34.
            digits[3] = seconds % 10
            seconds /= 10
            digits[2] = seconds % 6
            seconds /= 6
            digits[1] = seconds % 10
            seconds /= 10
            digits[0] = seconds % 10
            lastSeconds = totalSec
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val d3 = getDrawable(digits[0])
        // setScale resets the matrix each frame, and later postTranslate calls add up in screen
        // pixels from the previous bitmap's position.
        if (scaled) {
            matrix.setScale(1.5f, 1.5f)
            canvas.drawBitmap(d3, matrix, paint)
            matrix.postTranslate(digitSpacing, 0f)
            val d0 = getDrawable(digits[1])
            canvas.drawBitmap(d0, matrix, paint)
            val dc = getDrawable(10)
            // Centers the separator vertically against the first digit; the offset is taken back
            // before the seconds.
            val dy = (d3.height - dc.height) / 2f * 1.5f
            matrix.postTranslate(digitSpacing, dy)
            canvas.drawBitmap(dc, matrix, paint)
            matrix.postTranslate(colonSpacing, -dy)
            val d1 = getDrawable(digits[2])
            canvas.drawBitmap(d1, matrix, paint)
            matrix.postTranslate(digitSpacing, 0f)
            val d2 = getDrawable(digits[3])
            canvas.drawBitmap(d2, matrix, paint)
        } else {
            canvas.drawBitmap(d3, 0f, 0f, null)
            val d0 = getDrawable(digits[1])
            canvas.drawBitmap(d0, digitSpacing, 0f, null)
            val d1 = getDrawable(digits[2])
            canvas.drawBitmap(d1, (2 * digitSpacing + colonSpacing), 0f, null)
            val d2 = getDrawable(digits[3])
            canvas.drawBitmap(d2, (3 * digitSpacing + colonSpacing), 0f, null)
            val dc = getDrawable(10)
            canvas.drawBitmap(dc, (2 * digitSpacing), ((d3.height - dc.height) / 2.0f), null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both sizes are forced to EXACTLY. Because colonSpacing (14/18) is smaller than
        // digitSpacing (25/18), the last digit, which starts at 3 * digitSpacing + colonSpacing,
        // always fits within this width.
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(1 + (digitWidth + 4f * digitSpacing).toInt(), MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
