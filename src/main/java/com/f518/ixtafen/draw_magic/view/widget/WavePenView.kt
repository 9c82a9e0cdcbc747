/*
 * Draws a pen-shaped selector button: a pen image holding animated liquid waves, set in a circular
 * frame with a progress ring around its round base. Each draw builds the layers in the offscreen
 * frameBitmap (wave image, two wave paths, pen color, pen mask), clips them with circleMask, and
 * paints the result over the ring and arc drawn on the view canvas. Assigning penRes loads the
 * bitmaps and measures the wave area. updateShaders leaves the shared fillPaint as a DST_IN mask
 * paint, which the compositing relies on. A main-thread Handler loop advances two wave phases
 * every 16 ms while running, and ValueAnimators move selectionFraction between 0 (selected, pen
 * raised, arc shown) and 1 (pen lowered, arc hidden).
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Paint.Style.FILL
import android.graphics.Paint.Style.STROKE
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.f518.ixtafen.draw_magic.widget.PenRes

import kotlin.math.min

import util.i

class WavePenView : View, Handler.Callback, ValueAnimator.AnimatorUpdateListener {

    private val density = resources.displayMetrics.density

    /**
     * Same 68 x 89 dp size that onMeasure reports, so it maps one-to-one onto the view when drawn
     * at the origin.
     */
    private val frameBitmap = Bitmap.createBitmap((68 * density).toInt(), (89 * density).toInt(), ARGB_8888)
    /**
     * White alpha mask made of a disc inset 4 dp in the lower square plus a rectangle above the
     * disc's center. Drawn with the DST_IN fillPaint, it keeps only the frame pixels inside that
     * shape. The inset matches the inner edge of the 4 dp ring stroke, which is centered at radius
     * width/2 - 2 dp.
     */
    private val circleMask = Bitmap.createBitmap(frameBitmap.width, frameBitmap.height, ARGB_8888)
    private val frameCanvas = Canvas(frameBitmap)
    private val penMask = Bitmap.createBitmap((42.66 * density).toInt(), (85.33 * density).toInt(), ARGB_8888)
    /**
     * Only takes penMask's size here; the penRes setter overwrites its pixels with the color
     * image.
     */
    private val penColorBitmap = Bitmap.createBitmap(penMask)
    /**
     * Full frame width but pen height; the wave image is drawn centered so it lines up with the
     * frame-wide wave paths.
     */
    private val waveBitmap = Bitmap.createBitmap(frameBitmap.width, penMask.height, ARGB_8888)
    private val strokePaint = Paint()

    private val arcBounds = RectF()

    private val ringColor = Color.parseColor("#29272A")

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = FILL
    }

    /**
     * Used only when penRes has no solid color: rainbowGradient for the arc, bandGradient for the
     * wave paths, fillGradient to paint penColorBitmap.
     */
    private val rainbowGradient: SweepGradient
    private val bandGradient: LinearGradient
    private val fillGradient: LinearGradient

    var penRes = PenRes.PEN1
        set(value) {
            // waveHeight stays 0 until a non-eraser pen has loaded. This forces the constructors'
            // first assignment to load, even though it equals the initial PEN1.
            if (value != field || waveHeight == 0) {
                field = value
                var bmp = BitmapFactory.decodeResource(resources, value.maskRes)
                var canvas = Canvas(penMask)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                var src = Rect(0, 0, bmp.width, bmp.height)
                var dst = RectF(0f, 0f, penMask.width.toFloat(), penMask.height.toFloat())
                canvas.drawBitmap(bmp, src, dst, null)

                // An eraser needs only its mask. drawWaveLayers and onDraw skip the wave, color
                // and arc for it, and waveTop, waveHeight and the shaders keep their previous
                // values.
                if (value == PenRes.ERASER) {
                    return
                }

                bmp = BitmapFactory.decodeResource(resources, value.colorRes)
                canvas = Canvas(penColorBitmap)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                src = Rect(0, 0, bmp.width, bmp.height)
                dst = RectF(0f, 0f, penColorBitmap.width.toFloat(), penColorBitmap.height.toFloat())
                canvas.drawBitmap(bmp, src, dst, null)

                bmp = BitmapFactory.decodeResource(resources, value.waveRes)
                canvas = Canvas(waveBitmap)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                src = Rect(0, 0, bmp.width, bmp.height)
                // Scaled to the pen width and centered horizontally in the frame-wide wave bitmap.
                dst = RectF((frameBitmap.width - penMask.width) / 2f, 0f, (frameBitmap.width + penMask.width) / 2f, waveBitmap.height.toFloat())
                canvas.drawBitmap(bmp, src, dst, null)

                // The first non-transparent row in the center column marks the top of the wave area
                for (i in 0 until waveBitmap.height) {
                    // If the center column is fully transparent, waveTop and waveHeight keep their
                    // previous values.
                    if (Color.alpha(waveBitmap.getPixel(waveBitmap.width / 2, i)) != 0) {
                        waveTop = i
                        waveHeight = waveBitmap.height - waveTop
                        break
                    }
                }

                // Runs after the color image is loaded, since it recolors penColorBitmap in place.
                updateShaders()
            }
        }

    /**
     * Fill fraction from 0 to 1. It sets both the water level in buildWavePath and the arc sweep
     * in onDraw; assigning it does not trigger a redraw.
     */
    var progress = 0.7f

    private val frameWidth = frameBitmap.width
    private var waveTop: Int = 0
    private var waveHeight: Int = 0
    private var waveAmplitude = (6 * density).toInt()

    private var wavePeriod = (150 * density).toInt()

    private val wavePath = Path()
    private val waveFillPaint = Paint()
    /**
     * Alpha of the back wave; the front wave is drawn opaque.
     */
    private val waveAlpha = 128

    private var wavePhase1: Int = 0
    private var wavePhase2: Int = 0
    /**
     * Per-tick phase increments; the two waves advance by different steps, so they drift against
     * each other.
     */
    private var phaseStep1 = (2 * density).i
    private var phaseStep2 = (3 * density).i

    /**
     * Posts to the main looper and routes messages to handleMessage, where message 0 drives the
     * wave loop.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    init {
        waveFillPaint.isAntiAlias = true
        waveFillPaint.style = FILL
    }

    constructor(context: Context) : super(context) {
        // Runs after every property initializer and init block, so the setter finds the bitmaps
        // and gradients ready.
        penRes = PenRes.PEN1
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        penRes = PenRes.PEN1
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        penRes = PenRes.PEN1
    }

    init {
        strokePaint.style = STROKE
        strokePaint.isAntiAlias = true
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeWidth = 4 * density

        Canvas(circleMask).apply {
            drawCircle(frameBitmap.width / 2f, frameBitmap.height - frameBitmap.width / 2f, frameBitmap.width / 2f - 4 * density, fillPaint)
            drawRect(0f, 0f, frameBitmap.width.toFloat(), frameBitmap.height - frameBitmap.width / 2f, fillPaint)
        }

        val rainbowColors = intArrayOf(
            Color.parseColor("#FF80FF00"),
            Color.GREEN,
            Color.CYAN,
            Color.BLUE,
            Color.MAGENTA,
            Color.RED,
            Color.YELLOW,
            Color.parseColor("#FF80FF00")
        )

        // Centered on the ring; the first and last stops share one color, so the sweep has no seam
        // at angle 0.
        rainbowGradient = SweepGradient(
            frameBitmap.width / 2f,
            frameBitmap.height - frameBitmap.width / 2f,
            rainbowColors,
            floatArrayOf(
                0.0f, 0.083f, 0.25f, 0.416f, 0.583f, 0.75f, 0.916f, 1.0f
            )
        )

        val colors = intArrayOf(
            Color.RED,
            Color.YELLOW,
            Color.GREEN,
            Color.CYAN,
            Color.BLUE,
            Color.MAGENTA
        )
        val positions = floatArrayOf(
            0.1f,
            0.26f,
            0.42f,
            0.58f,
            0.74f,
            0.9f
        )

        // Runs across the pen's horizontal extent along a short drop near the bottom edge, so its
        // colors vary mostly left to right.
        bandGradient = LinearGradient(
            (frameBitmap.width - penMask.width) / 2f,
            frameBitmap.height - 5 * density,
            (frameBitmap.width + penMask.width) / 2f,
            frameBitmap.height.toFloat(),
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        fillGradient = LinearGradient(
            0f,
            0f, penColorBitmap.width.toFloat(),
            5 * density,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Downward shift of the pen layers when selectionFraction is 1; at 0 the pen sits at the top.
     */
    private var liftDistance = 27 * density
    private var selectionFraction = 1f
    /**
     * While true, no loop redraws, so onAnimationUpdate has to invalidate on its own.
     */
    private var animationPaused = true
    private var fillAnimator: ValueAnimator? = null
    private var drainAnimator: ValueAnimator? = null

    /**
     * Sets the state at once without animating and starts the wave loop. Removing pending messages
     * first keeps a single loop alive across repeated calls. super.setSelected bypasses this
     * class's override, so no animator starts.
     */
    fun setWaveSelected(isSelected: Boolean) {
        animationPaused = false
        handler.removeMessages(0)
        handler.sendEmptyMessage(0)
        selectionFraction = if (isSelected) 0f else 1f
        super.setSelected(isSelected)
        updateShaders()
        invalidate()
    }

    /**
     * Animates from the current fraction to 1, so reversing mid-animation continues smoothly
     * instead of jumping. Does nothing if already draining or already at 1.
     */
    private fun animateToUnselected() {
        if (drainAnimator?.isRunning == true) return
        if (fillAnimator?.isRunning == true) {
            fillAnimator?.cancel()
        }
        if (selectionFraction == 1f) return
        drainAnimator = ValueAnimator.ofFloat(selectionFraction, 1f).apply {
            addUpdateListener(this@WavePenView)
            start()
        }
    }

    private fun animateToSelected() {
        if (fillAnimator?.isRunning == true) return
        if (drainAnimator?.isRunning == true) {
            drainAnimator?.cancel()
        }
        if (selectionFraction == 0f) return
        fillAnimator = ValueAnimator.ofFloat(selectionFraction, 0f).apply {
            addUpdateListener(this@WavePenView)
            start()
        }
    }

    fun stopWaveLoop() {
        animationPaused = true
        // handleMessage checks the flag before reposting, so a message being handled does not
        // restart the loop.
        handler.removeMessages(0)
    }

    private fun drawWaveLayers() {
        frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Example: selectionFraction 0.5 with a 27 dp lift shifts the pen 13.5 dp down.
        val lift = selectionFraction * liftDistance

        if (penRes == PenRes.ERASER) {
            frameCanvas.drawBitmap(penMask, (frameBitmap.width - penMask.width) / 2f, lift, null)
            frameCanvas.drawBitmap(circleMask, 0f, 0f, fillPaint)
            return
        }

        frameCanvas.drawBitmap(waveBitmap, 0f, lift, null)

        // With no solid color, the paint keeps its old color and bandGradient fills through the
        // shader; the alpha set below still applies.
        penRes.color?.color?.also {
            waveFillPaint.color = it
        }

        buildWavePath(wavePhase1, wavePath, 1.0f)
        // Alpha is set after the color, because setting the color also replaces the alpha.
        waveFillPaint.alpha = waveAlpha
        frameCanvas.drawPath(wavePath, waveFillPaint)

        buildWavePath(wavePhase2, wavePath, 0.8f)
        waveFillPaint.alpha = 0xff
        frameCanvas.drawPath(wavePath, waveFillPaint)

        // fillPaint is DST_IN here, so this clips both wave paths to the opaque pixels of the wave
        // image.
        frameCanvas.drawBitmap(waveBitmap, 0f, lift, fillPaint)
        frameCanvas.drawBitmap(penColorBitmap, (frameBitmap.width - penColorBitmap.width) / 2f, lift, null)

        frameCanvas.drawBitmap(penMask, (frameBitmap.width - penMask.width) / 2f, lift, null)
        // Clips the whole frame to the circle-plus-top shape.
        frameCanvas.drawBitmap(circleMask, 0f, 0f, fillPaint)
    }

    /**
     * Recolors penColorBitmap and sets up the paints for the current pen. Both branches leave
     * fillPaint with DST_IN, which drawWaveLayers needs for its mask draws.
     */
    fun updateShaders() {
        penRes.color?.color?.let {
            val fc = Canvas(penColorBitmap)
            // SRC_IN keeps the bitmap's alpha and replaces its color with the pen color.
            fc.drawColor(it, PorterDuff.Mode.SRC_IN)
            fillPaint.shader = null
            fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            strokePaint.shader = null
            waveFillPaint.shader = null
        } ?: run {
            fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            fillPaint.shader = fillGradient
            val canvas = Canvas(penColorBitmap)
            // SRC_IN paints the gradient only where penColorBitmap is already opaque.
            canvas.drawRect(0f, 0f, penColorBitmap.width.toFloat(), penColorBitmap.height.toFloat(), fillPaint)
            fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

            waveFillPaint.shader = bandGradient
        }
    }

    // Builds a closed wave shape, shifted by the given phase, that spans the frame width
    private fun buildWavePath(phase: Int, path: Path, amplitudeRatio: Float) {
        // Distance from waveTop down to the water line. Example: waveHeight 100 and progress 0.7
        // give 30.
        val base = waveHeight * (1 - progress)
        // Caps the amplitude by the room above and below the line. With base 30 and waveHeight
        // 100, a 12 px amplitude stays 12; near empty or full it shrinks toward 0.
        val amplitude = min(waveAmplitude * amplitudeRatio, min(waveHeight - base, base))
        val y = base + waveTop + selectionFraction * liftDistance
        val crestY = y + amplitude
        val troughY = y - amplitude

        // For a non-negative phase this lies in [-wavePeriod, 0), so the wave starts left of the
        // frame and scrolls right as the phase grows. Example: period 300 and phase 450 give -150.
        var startX = (phase % wavePeriod - wavePeriod).toFloat()
        path.reset()
        path.moveTo(startX, (waveHeight + waveTop).toFloat())
        path.lineTo(startX, y)
        // Each pass adds one full period, a crest below the line and then a trough above it, until
        // the path passes the right edge.
        do {
            path.quadTo(wavePeriod / 4 + startX, crestY, wavePeriod / 2 + startX, y)
            path.quadTo(wavePeriod * 3 / 4 + startX, troughY, wavePeriod + startX, y)
            startX += wavePeriod

        } while (startX < frameWidth)
        // Drops to the bottom of the wave area and closes, giving a filled shape under the wave.
        path.lineTo(startX, (waveHeight + waveTop).toFloat())
        path.close()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Each tick moves both phases, redraws, and reposts itself after 16 ms unless stopWaveLoop
        // has paused it.
        wavePhase1 += phaseStep1
        wavePhase2 += phaseStep2
        invalidate()
        if (!animationPaused) {
            handler.sendEmptyMessageDelayed(0, 16)
        }
        return true
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A non-Float value falls back to 0, the selected position.
        selectionFraction = animation.animatedValue as? Float ?: 0f
        if (animationPaused) {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawWaveLayers()

        val stroke = 2 * density
        // Square at the bottom of the view, inset by half the 4 dp stroke so the stroke stays
        // inside the view.
        arcBounds.set(stroke, height - width + stroke, width - stroke, height - stroke)

        strokePaint.color = ringColor
        strokePaint.shader = null
        canvas.drawCircle(width / 2f, height - width / 2f, width / 2f - stroke, strokePaint)

        if (penRes != PenRes.ERASER) {
            penRes.color?.color?.let {
                strokePaint.color = it
            } ?: run {
                strokePaint.shader = rainbowGradient
            }
            // Example: progress 0.7 at selectionFraction 0 sweeps 252 degrees clockwise from the
            // top; at 1 it sweeps nothing.
            val sweep = progress * (1 - selectionFraction) * 360
            canvas.drawArc(arcBounds, 270f, sweep, false, strokePaint)
        }

        // Drawn last, so the pen layers cover the ring and arc where they are opaque.
        canvas.drawBitmap(frameBitmap, 0f, 0f, null)
    }

    /**
     * Ignores the measure specs and always reports 68 x 89 dp, the size of frameBitmap.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = 89 * density
        val w = 68 * density

        setMeasuredDimension(w.toInt(), h.toInt())
    }

    /**
     * While enabled, consumes every event and handles the click itself. It shrinks on press,
     * restores and cancels once a move leaves the bounds, and clicks on release only if not
     * cancelled.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                scaleX = 0.9f
                scaleY = 0.9f
                touchCancelled = false
            }
            MotionEvent.ACTION_MOVE -> {
                event.let {
                    if (it.x < 0 || it.y < 0 || it.x > width || it.y > height) {
                        if (!touchCancelled) {
                            scaleX = 1f
                            scaleY = 1f
                            touchCancelled = true
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!touchCancelled) {
                    callOnClick()
                }
                scaleX = 1f
                scaleY = 1f
            }
            MotionEvent.ACTION_CANCEL -> {
                touchCancelled = true
                scaleX = 1f
                scaleY = 1f
            }
        }
        return true
    }

    private var touchCancelled: Boolean = false

    /**
     * Animates between states instead of jumping; a call with the current state is ignored.
     */
    override fun setSelected(selected: Boolean) {
        if (selected == isSelected) {
            return
        }
        super.setSelected(selected)
        if (selected) {
            animateToSelected()
        } else {
            animateToUnselected()
        }
    }
}
