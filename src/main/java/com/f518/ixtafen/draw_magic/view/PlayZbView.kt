/*
 * Replays the recorded drawing actions in MagicView.sharedHistory on a background thread and shows
 * the result scaled into a centered rectangle with rounded corners. The constructor makes a square
 * bitmap as wide as the screen, plus a second layer when any record needs one. replay() starts a
 * ReplayTask that feeds points to brushes at a set pace and reports progress in thousandths.
 * onDraw stacks the layers and keeps redrawing while the task runs, using the clip path and matrix
 * that onMeasure builds. The canvases and bitmaps are shared by the worker thread and the UI
 * thread.
 */
package com.f518.ixtafen.draw_magic.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.ixtafen.img_loader.DiskCache
import com.f518.ixtafen.draw_magic.brush.BaseBrush
import com.f518.ixtafen.draw_magic.view.core.MagicView
import com.f518.ixtafen.draw_magic.widget.BrushType

import drawdata.ActionRecord

import listener.PlayProgressListener

class PlayZbView : View {
    companion object {

    }

    /**
     * One replay pass over the records. When clearFirst is true (an earlier replay was still
     * running), both layers are wiped and the task waits a second before drawing.
     */
    inner class ReplayTask(private var clearFirst: Boolean, private val brushes: ArrayList<ActionRecord>?)//移除之前的动画内容，给它生成新内容
        : Runnable {
        /**
         * Volatile because cancel() and replay() set it from the UI thread while run() reads it on
         * the worker thread.
         */
        @Volatile
        private var stopped = false

        @Volatile
        private var paused = false

        /**
         * 是否保持反复重放绘画操作
         */
        private var loop = false
        fun isStopped(): Boolean {
            return stopped
        }

        fun isPaused(): Boolean {
            return paused
        }

        fun setStopped(stopped: Boolean) {
            this.stopped = stopped
        }

        override fun run() {
            // With no records, nothing is drawn and no progress is reported.
            if (brushes == null) return

            if (!clearFirst) {
                // Starts onDraw's invalidate chain so frames follow the drawing.
                postInvalidate()
            }

            var lastTime: Long = System.currentTimeMillis()
            // Progress is p * 1000 / max. With 250 points, after 50 points it is 200. If max is 0,
            // no point loop runs, so the division is never reached.
            var max = 0 // 总节点数
            brushes.forEach {
                max += it.action.points.size
            }
            while (!stopped) {

                listener?.onProgress(0)

                canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                tempCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                if (clearFirst) {
                    // Waits, then wipes again so strokes that the old task still draws during that
                    // second are erased.
                    SystemClock.sleep(1000)
                    tempCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    postInvalidate()
                    clearFirst = false
                }
                var lastProgress = 0
                var p = 0
                // 依次调用各个画笔实现回放
                for (brushZB in brushes) {
                    // Records with an unknown brush number, or with no brush instance, are
                    // skipped. Their points still count in max, so progress can jump to 1000 only
                    // at the end.
                    val type = BrushType.fromNumber(brushZB.action.number)
                    if (type == null) continue
                    val brush = BaseBrush.getInstanceBrush(context, type.brushCls, canvasHeight, canvasWidth, density)
                            ?: continue
                    brush.setAction(brushZB.action)
                    brush.setCurDensity(density)
                    brushZB.action.points.forEach {
                        // Returns from run() entirely, leaving a partly drawn picture and sending
                        // no final progress.
                        if (stopped) return
                        // While paused, the worker polls every 200 ms.
                        while (paused) {
                            SystemClock.sleep(200)
                        }
                        // Paces the points to about speed ms apart. With speed 20 and 5 ms since
                        // the last point, it sleeps 15 ms. lastTime keeps the time read before
                        // that sleep.
                        val t = System.currentTimeMillis()
                        val d = t - lastTime
                        if (d < speed) {
                            SystemClock.sleep(speed - d)
                        }
                        lastTime = t
                        brush.addPoint(it)
                        brush.draw(canvas, tempCanvas)
                        p++
                        val progress = p * 1000 / max
                        if (progress != lastProgress) {
                            listener?.onProgress(progress)
                            lastProgress = progress
                        }
                    }
                    // Lets the brush finish its stroke, then draws once more so the end of the
                    // stroke appears.
                    brush.endPoints()
                    brush.draw(canvas, tempCanvas)
                }
                listener?.onProgress(1000)
                // 画完一次，决定是否继续回放
                if (!loop) {
                    // Setting paused as well makes onDraw stop invalidating.
                    stopped = true
                    paused = true
                    //生成位图完成，让已回放位图显示固定内容
                    if (tempBitmap != null) {
                        if (bitmap != null) {
                            tempCanvas?.drawBitmap(bitmap!!, 0f, 0f, null)
                        }
                        canvas = tempCanvas
                        tempCanvas = null
                        bitmap = tempBitmap
                        tempBitmap = null
                    }
                }
                // With stopped now true, the wait loop below ends at once and the outer loop
                // exits.
                SystemClock.sleep(1000)
                while (paused) {
                    SystemClock.sleep(200)
                    if (stopped) {
                        // TODO 中断
                        break
                    }
                }
            }
        }

    }

    /**
     * Receives progress from 0 to 1000 on the worker thread, not the UI thread.
     */
    var listener: PlayProgressListener? = null
    private var worker: ReplayTask? = null//回放线程

    private var paddingLeft = 0 // view左padding

    private var paddingTop = 0 // view上padding
    private var paddingBottom = 0 // view下padding

    private var clickListener: OnClickListener? = null
    /**
     * True once the current gesture has left bounds or been cancelled, which suppresses the click.
     */
    private var cancelled = false

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        clickListener = onClickListener
    }

    fun cancel() {
        // The task exits at its next point or at its next pause check.
        worker?.setStopped(true)
    }

    fun replay() {
        // Does nothing while canvasHeight is 0.
        if (canvasHeight == 0) return
        // A still-running worker means the canvases hold partial strokes, so the new task must
        // clear them first.
        val clearFirst = worker != null && !worker!!.isStopped()
        if (worker != null) {
            worker!!.setStopped(true)
        }
        worker = ReplayTask(clearFirst, brushes)
        Thread(worker, "WorkReplay").start()
    }

    private val matrix = Matrix()
    private val paint = Paint()

    // 回放所用两层Canvas参数
    private var cornerRadius: Float //圆角 10dp

    private lateinit var clipPath: Path

    /**
     * Replaced with the same screen density in init.
     */
    private var density: Float = resources.displayMetrics.density // 屏幕密度以画笔的密度
    /**
     * Minimum gap between replayed points, in milliseconds.
     */
    private var speed = 20

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    /**
     * Both dimensions are set to the screen width in init, so the replay canvas is square.
     */
    private var canvasWidth = 0 // 回放画布宽度
    private var canvasHeight = 0// 回放宽度高度
    private var brushes: ArrayList<ActionRecord>? = null //录制所使用的画笔

    private var tempCanvas: Canvas? = null

    private var tempBitmap: Bitmap? = null // 第一层画布
    private var canvas: Canvas? = null
    private lateinit var bounds: Rect

    var bitmap: Bitmap? = null // 第二层画布


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Builds the drawing layers. The temp layer is created only when some record reports
     * needsTempLayer(), and then only once.
     */
    init {
        // 初始化动画播放参数
        paint.style = Paint.Style.FILL
        canvasWidth = resources.displayMetrics.widthPixels
        canvasHeight = canvasWidth

        brushes = MagicView.sharedHistory
        density = resources.displayMetrics.density
        val bitmap = Bitmap.createBitmap(canvasHeight, canvasWidth, Bitmap.Config.ARGB_8888)
        // 如果画笔有橡皮擦或者随看，需要创建一层临时Bitmap
        if (brushes != null && !brushes!!.isEmpty()) {
            for (brushZB in brushes!!) {
                if (brushZB.needsTempLayer()) {
                    val tempBitmap = Bitmap.createBitmap(canvasHeight,
                            canvasWidth, Bitmap.Config.ARGB_8888)
                    tempCanvas = Canvas(tempBitmap)
                    this.tempBitmap = tempBitmap
                    break
                }
            }
        }
        DiskCache.flush()
        canvas = Canvas(bitmap)
        this.bitmap = bitmap
        paint.isFilterBitmap = true
        cornerRadius = density * 10
        clipPath = Path()
        bounds = Rect()

    }

    override fun onDraw(canvas: Canvas) {
        // The clip limits everything to the rounded rectangle that onMeasure built. Before the
        // first measure, the path is empty.
        canvas.clipPath(clipPath)

        val src = bitmap ?: return

        val tempBitmap = tempBitmap
        if (tempBitmap != null) {
            // The temp layer is drawn under the main bitmap, with the same scale and offset.
            canvas.drawBitmap(tempBitmap, this.matrix, this.paint)
        }
        canvas.drawBitmap(src, matrix, paint)

        if (worker != null) {
            if (!worker!!.isStopped() && !worker!!.isPaused()) {
                // Keeps requesting frames until the task stops or pauses.
                invalidate()
            }
        }
    }

    /**
     * Fits the canvas's aspect ratio into the space left after padding and centers it. For
     * example, with mw=1080, mh=1500, no padding and a 1080 canvas, the else branch gives
     * w=h=1080, bounds (0,210,1080,1290) and scale 1. Left padding is subtracted twice, so the
     * horizontal space shrinks symmetrically.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mw = View.MeasureSpec.getSize(widthMeasureSpec)
        val mh = View.MeasureSpec.getSize(heightMeasureSpec)
        if (mw > 0 && mh > 0) {
            val vw = mw - getPaddingLeft() * 2
            val vh = mh - getPaddingTop() - getPaddingBottom()

            var w: Int
            var h: Int
            if (vw * canvasWidth > vh * canvasHeight) {
                w = vh * canvasHeight / canvasWidth
                h = vh
            } else {
                w = vw
                h = w * canvasWidth / canvasHeight
            }
            // Shifts the center down by half the difference between the top and bottom padding.
            val offy = (getPaddingTop() - getPaddingBottom()) / 2
            bounds.set((mw - w) / 2, (mh - h) / 2 + offy, (mw + w) / 2, (mh + h) / 2 + offy)
            val left = bounds.left.toFloat()
            val top = bounds.top.toFloat()
            val right = bounds.right.toFloat()
            val bottom = bounds.bottom.toFloat()
            val radius = cornerRadius
            // Traces the rectangle with corners rounded by quadratic curves of cornerRadius (10
            // dp).
            clipPath.reset()
            clipPath.moveTo(left + radius, top)
            clipPath.lineTo(right - radius, top)
            clipPath.quadTo(right, top, right, top + radius)
            clipPath.lineTo(right, bottom - radius)
            clipPath.quadTo(right, bottom, right - radius, bottom)
            clipPath.lineTo(left + radius, bottom)
            clipPath.quadTo(left, bottom, left, bottom - radius)
            clipPath.lineTo(left, top + radius)
            clipPath.quadTo(left, top, left + radius, top)

            // Maps bitmap pixels onto bounds: scale first, then move to the top-left corner of
            // bounds.
            val scale = w.toFloat() / canvasHeight
            matrix.setScale(scale, scale)
            matrix.postTranslate(left, top)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A click fires on ACTION_UP only if the DOWN and every MOVE stayed inside bounds.
        // Returning true keeps the whole gesture coming to this view.
        if (!isEnabled) return false
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                cancelled = !bounds.contains(event.x.toInt(), event.y.toInt())
            }
            MotionEvent.ACTION_MOVE -> {
                if (!cancelled) {
                    cancelled = !bounds.contains(event.x.toInt(), event.y.toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!cancelled) {
                    clickListener?.onClick(this)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelled = true
            }
        }
        return true
    }
}
