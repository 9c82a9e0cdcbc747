package line

import android.graphics.Canvas

/**
 * 线型：把画笔的每个落点复制成若干个对称的落点。
 *
 * A brush calls start(x, y, radius) for every stamp, then draws one stamp at currentX()/currentY()
 * after each hasNext() that returns true, and ends with finish(). Positions are canvas pixels; the
 * canvas given to bindCanvas sets the size the copies are laid out in (its centre is the centre of
 * every symmetry). A copy whose stamp of the given radius lies wholly outside that canvas is left
 * out.
 */
abstract class Line(private val count: Int) {
    protected var canvasWidth = 0f
        private set
    protected var canvasHeight = 0f
        private set
    protected val centerX: Float
        get() = canvasWidth / 2f
    protected val centerY: Float
        get() = canvasHeight / 2f

    private val xs = FloatArray(count)
    private val ys = FloatArray(count)
    private val mirrored = BooleanArray(count)
    private var size = 0
    private var index = -1
    private var radius = 0f
    private var mirrorEnabled = true

    /**
     * Copies made of one stamp. Brushes that pace an effect per stamp (a halo every n stamps)
     * divide their per-copy counters by it.
     */
    val stepInterval: Int
        get() = count

    /**
     * True when the current copy is a reflection of the stamp, so an image stamp is drawn with its
     * mirrored bitmap. Always false while mirroring is switched off (enable/refresh).
     */
    val isMirrored: Boolean
        get() = mirrorEnabled && index in 0 until size && mirrored[index]

    fun bindCanvas(canvas: Canvas) {
        canvasWidth = canvas.width.toFloat()
        canvasHeight = canvas.height.toFloat()
    }

    /**
     * Whether reflected copies report isMirrored. Round stamps look the same either way.
     */
    fun enable(mirror: Boolean) {
        mirrorEnabled = mirror
    }

    /**
     * Drops the copies of the current stamp and sets the mirroring as in enable.
     */
    fun refresh(mirror: Boolean) {
        finish()
        mirrorEnabled = mirror
    }

    fun start(x: Float, y: Float, radius: Float) {
        size = 0
        index = -1
        this.radius = radius
        layout(x, y)
    }

    /**
     * Moves to the next copy; false once every copy of the stamp has been given.
     */
    fun hasNext(): Boolean {
        if (index < size) index++
        return index < size
    }

    fun currentX(): Float = xs[index]

    fun currentY(): Float = ys[index]

    fun finish() {
        size = 0
        index = -1
    }

    /**
     * Called by layout for each copy of the stamp.
     */
    protected fun add(x: Float, y: Float, isMirror: Boolean) {
        if (size >= count) return
        if (canvasWidth > 0f && canvasHeight > 0f &&
            (x + radius < 0f || x - radius > canvasWidth || y + radius < 0f || y - radius > canvasHeight)
        ) {
            return
        }
        xs[size] = x
        ys[size] = y
        mirrored[size] = isMirror
        size++
    }

    /**
     * Adds the copies of the stamp at (x, y), at most count of them.
     */
    protected abstract fun layout(x: Float, y: Float)
}
