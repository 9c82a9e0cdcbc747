/*
 * Replays a saved drawing stroke by stroke inside a rounded, framed box on screen. setWork loads
 * the work's size, background, actions, an optional mask and any stored preview, and allocates the
 * offscreen bitmaps at work resolution. startPlayback then runs a PlaybackTask on a pool thread,
 * which clears those bitmaps and feeds each action's points to a brush, paced by playSpeed, while
 * reporting progress to the listener. On the UI thread, onDraw reads the same bitmaps through the
 * matrices that onMeasure computes, and keeps invalidating while a task runs unpaused. setWork
 * must be called first: startPlayback returns while workWidth is 0, and the task reads
 * paintingData.
 */
package com.f518.ixtafen.draw_magic.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.cardview.widget.CardView

import com.ixtafen.img_loader.DiskCache
import com.ixtafen.img_loader.ImageCache
import com.ixtafen.img_loader.thread.Priority
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.brush.BaseBrush
import com.f518.ixtafen.draw_magic.brush.EraserBrush
import com.f518.ixtafen.draw_magic.brush.databean.BaseAction
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.widget.BrushType

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

import listener.PlayProgressListener

import app.thread.ThreadPoolManager

import app.util.AppFlags
import app.util.BitmapSaver

class PlayView : View {
    /**
     * Target of the brushes' main layer. The playback thread writes it while onDraw and drawFrame
     * read mainBitmap.
     */
    private var mainCanvas: Canvas? = null
    private var mainBitmap: Bitmap? = null
    /**
     * Allocated only for multi-canvas works. It receives the brush's second layer and is drawn
     * beneath mainBitmap.
     */
    private var previewCanvas: Canvas? = null
    private var previewBitmap: Bitmap? = null

    private lateinit var paintingData: ArrayList<BaseAction>
    var maskBitmap: Bitmap? = null
    private var workWidth = 0
    private var workHeight = 0
    private var bgColor = 0
    /**
     * Finished image shown when no task is running. It is loaded from files in setWork or composed
     * at the end of a playback pass.
     */
    private var cachedPreview: Bitmap? = null
    private var playbackTask: PlaybackTask? = null
    /**
     * Watermark position in work pixels, used only by drawFrame.
     */
    private var watermarkX = 0f
    private var watermarkY = 0f
    private var work: Work? = null
    var listener: PlayProgressListener? = null
    private var watermarkBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.watermark)
    private val bitmapMatrix = Matrix()
    private val paint = Paint()
    private val maskMatrix = Matrix()
    /**
     * Starts as the display density but is replaced by work.density in setWork. Values computed at
     * construction, such as cornerRadius and the margins, keep the display density.
     */
    private var density = resources.displayMetrics.density
    /**
     * Minimum milliseconds between drawn points; 0 means no waiting.
     */
    private var playSpeed = 20
    private var cornerRadius: Float = 10 * density
    private var maskDrawable: NinePatchDrawable = resources.getDrawable(R.drawable.mask) as NinePatchDrawable
    private val marginHorizontal = (32 * density).toInt()
    private val marginTop = (8 * density).toInt()
    private val marginBottom = (45 * density).toInt()
    /**
     * Filled in init from the nine-patch, so the frame can be placed around contentRect.
     */
    private val maskPadding = Rect()
    private val clipPath = Path()
    /**
     * Area in view pixels where the work appears, recomputed in onMeasure and used for clipping,
     * scaling and touch tests.
     */
    private val contentRect = Rect()
    private var clickListener: OnClickListener? = null
    /**
     * Set once a gesture starts or strays outside contentRect; it is reset only by the next
     * ACTION_DOWN.
     */
    private var touchCancelled = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        paint.style = Paint.Style.FILL
        maskDrawable.getPadding(maskPadding)
    }

    // Cycles the delay between drawn points and returns the icon for the new speed.
    fun nextPlaySpeed(): Int = when (playSpeed) {
        // The cycle runs 20 → 10 → 5 → 0 → 20. Any other value, including one set through
        // setSpeed, falls to the else branch and returns to 20.
        5 -> {
            playSpeed = 0
            R.drawable.play_speed_4
        }
        10 -> {
            playSpeed = 5
            R.drawable.play_speed_3
        }
        20 -> {
            playSpeed = 10
            R.drawable.play_speed_2
        }
        else -> {
            playSpeed = 20
            R.drawable.play_speed_1
        }
    }

    /**
     * Composes one frame at canvas size with no scaling. It draws the background, then
     * cachedPreview if present, otherwise the preview layer beneath the main layer, then the mask
     * and, for non-VIP users, the watermark.
     */
    fun drawFrame(canvas: Canvas) {
        canvas.drawColor(work?.bgColor ?: Color.BLACK)
        val preview = cachedPreview
        if (preview != null) {
            canvas.drawBitmap(preview, 0f, 0f, null)
        } else {
            val prev = previewBitmap
            if (prev != null) {
                canvas.drawBitmap(prev, 0f, 0f, null)
            }
            val main = mainBitmap
            if (main != null) {
                canvas.drawBitmap(main, 0f, 0f, null)
            }
        }
        // The mask is stretched separately on each axis. For example, a 500×500 mask on a 1000×800
        // canvas scales by 2 and 1.6.
        maskBitmap?.let { mask ->
            val scaleMatrix = Matrix().apply {
                val scaleX = canvas.width.toFloat() / mask.width
                val scaleY = canvas.height.toFloat() / mask.height
                setScale(scaleX, scaleY)
            }
            canvas.drawBitmap(mask, scaleMatrix, null)
        }
        if (!AppFlags.isVip()) {
            canvas.drawBitmap(watermarkBitmap, watermarkX, watermarkY, null)
        }
    }

    /**
     * False when no task exists.
     */
    val isPlaybackPaused: Boolean
        get() {
            val task = playbackTask
            return task != null && task.isPaused
        }
    /**
     * Stays true from startPlayback until the task is stopped, because the task keeps repeating
     * the drawing.
     */
    val isPlaybackActive: Boolean
        get() {
            val task = playbackTask
            return task != null && !task.isStopped
        }

    override fun onDraw(canvas: Canvas) {
        // The frame is drawn before clipping so it can extend past the rounded content box.
        maskDrawable.draw(canvas)
        canvas.clipPath(clipPath)
        canvas.drawColor(bgColor)
        // Until setWork has run, only the background is shown.
        val main = mainBitmap ?: return
        val task = playbackTask
        // While a task runs, the live bitmaps are shown and onDraw re-invalidates itself, so
        // frames follow the drawing thread without it posting each one. Pausing ends this loop,
        // and resumePlayback restarts it.
        if (task != null && !task.isStopped) {
            previewBitmap?.let { canvas.drawBitmap(it, bitmapMatrix, paint) }
            canvas.drawBitmap(main, bitmapMatrix, paint)
            maskBitmap?.let { canvas.drawBitmap(it, maskMatrix, null) }
            val currentTask = playbackTask
            if (currentTask != null && !currentTask.isStopped) {
                val pausedTask = playbackTask
                if (pausedTask != null && !pausedTask.isPaused) {
                    invalidate()
                }
            }
        } else {
            // With no running task, the finished cachedPreview is shown. If none exists, only the
            // background appears.
            val cached = cachedPreview ?: return
            canvas.drawBitmap(cached, bitmapMatrix, paint)
            maskBitmap?.let { canvas.drawBitmap(it, maskMatrix, null) }
        }
    }

    /**
     * Fits the work's aspect ratio into the view minus the margins. Example: a 1080×1920 view at
     * density 3 with a 1000×1000 work gives 888×1761 available. Since 888·1000 is not greater than
     * 1000·1761, the height becomes 888. offsetY = (24−135)/2 = −55, which places contentRect at
     * (96, 461, 984, 1349).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width > 0 && height > 0) {
            var availableWidth = width - marginHorizontal * 2
            var availableHeight = height - marginTop - marginBottom
            // If the space is relatively wider than the work, the height limits the size;
            // otherwise the width does.
            if (availableWidth * workHeight > workWidth * availableHeight) {
                availableWidth = availableHeight * workWidth / workHeight
            } else {
                availableHeight = availableWidth * workHeight / workWidth
            }
            // Shifts the box by half the difference between the top and bottom margins, centring
            // it between them.
            val offsetY = (marginTop - marginBottom) / 2
            contentRect.set(
                (width - availableWidth) / 2,
                (height - availableHeight) / 2 + offsetY,
                (width + availableWidth) / 2,
                (height + availableHeight) / 2 + offsetY
            )
            // Enlarging the bounds by the nine-patch padding makes the frame's content area line
            // up with contentRect.
            maskDrawable.setBounds(
                contentRect.left - maskPadding.left,
                contentRect.top - maskPadding.top,
                contentRect.right + maskPadding.right,
                contentRect.bottom + maskPadding.bottom
            )
            val left = contentRect.left.toFloat()
            val top = contentRect.top.toFloat()
            val right = contentRect.right.toFloat()
            val bottom = contentRect.bottom.toFloat()
            // Rounded rectangle whose corners are quadratic curves of cornerRadius.
            clipPath.reset()
            clipPath.moveTo(left + cornerRadius, top)
            clipPath.lineTo(right - cornerRadius, top)
            clipPath.quadTo(right, top, right, top + cornerRadius)
            clipPath.lineTo(right, bottom - cornerRadius)
            clipPath.quadTo(right, bottom, right - cornerRadius, bottom)
            clipPath.lineTo(left + cornerRadius, bottom)
            clipPath.quadTo(left, bottom, left, bottom - cornerRadius)
            clipPath.lineTo(left, top + cornerRadius)
            clipPath.quadTo(left, top, left + cornerRadius, top)
            // One uniform scale serves both axes, because availableHeight was derived from the
            // same ratio (up to integer rounding).
            val scale = availableWidth.toFloat() / workWidth
            bitmapMatrix.setScale(scale, scale)
            bitmapMatrix.postTranslate(left, top)
            // The mask is scaled by width alone to keep its own aspect ratio, then moved to the
            // box's corner.
            maskBitmap?.let { mask ->
                maskMatrix.setScale(availableWidth.toFloat() / mask.width, availableWidth.toFloat() / mask.width)
                maskMatrix.postTranslate(left, top)
            }
            (parent as? View)?.let { container ->
                val pauseButton = container.findViewById<View>(R.id.pause_button)
                // Moves the pause button by the offset of the content's centre from the view's
                // centre. In the example above, that is 905 − 960 = −55.
                pauseButton?.setTranslationY(contentRect.centerY() - height / 2f)
            }
        }
    }

    /**
     * A click fires on ACTION_UP only when the gesture began inside contentRect and never left it
     * or was cancelled. Every event is consumed so the rest of the gesture still arrives. A
     * disabled view consumes nothing.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) return false
        event ?: return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchCancelled = !contentRect.contains(event.x.toInt(), event.y.toInt())
            MotionEvent.ACTION_MOVE -> {
                if (!contentRect.contains(event.x.toInt(), event.y.toInt()) && !touchCancelled) {
                    touchCancelled = true
                }
            }
            MotionEvent.ACTION_CANCEL -> touchCancelled = true
            MotionEvent.ACTION_UP -> if (!touchCancelled) {
                clickListener?.onClick(this)
            }
        }
        return true
    }

    /**
     * Only raises the flag. The thread exits at its next point or pause check, and no redraw is
     * requested here.
     */
    fun stopPlayback() {
        playbackTask?.isStopped = true
    }

    fun pausePlayback() {
        playbackTask?.isPaused = true
    }

    /**
     * The invalidate restarts the onDraw loop that stopped while paused.
     */
    fun resumePlayback() {
        playbackTask?.isPaused = false
        invalidate()
    }

    fun startPlayback() {
        if (workWidth == 0) return
        val task = playbackTask
        // If an older task is still running, the new one waits a second and clears both canvases
        // again. That wipes strokes the old thread draws before it notices its stop flag, since
        // both threads share the same canvases.
        val shouldWait = task != null && !task.isStopped
        playbackTask?.isStopped = true
        val newTask = PlaybackTask(shouldWait, paintingData).also {
            ThreadPoolManager.executeNamed(it, "VideoPlay", Priority.RUN_NOW)
        }
        playbackTask = newTask
    }

    /**
     * Replaces View's click handling, so clicks are delivered only through onTouchEvent's
     * contentRect test.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        clickListener = onClickListener
    }

    fun setSpeed(speed: Int) {
        playSpeed = speed
    }

    /**
     * If picture is null, maskBitmap keeps whatever value it had before.
     */
    fun setWork(work: Work, picture: MaskPicture? = null) {
        this.work = work
        workHeight = work.height
        workWidth = work.width
        paintingData = work.paintingDataObj
        bgColor = work.bgColor
        density = work.density

        val displayBitmap = Bitmap.createBitmap(workWidth, workHeight, Bitmap.Config.ARGB_8888)

        picture?.let { maskPicture ->
            maskBitmap = ImageCache.getFromCache(maskPicture.mask) ?: run {
                var stream: InputStream? = null
                try {
                    stream = context.assets.open(maskPicture.mask)
                    BitmapFactory.decodeStream(stream)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } finally {
                    try {
                        stream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Multi-canvas works get a second layer. Their stored preview is rebuilt from the
        // "_shader" file under the main preview file, matching the names the playback thread
        // saves.
        if (work.isMultiCanvas) {
            if (work.isPreviewEnable) {
                val preview = Bitmap.createBitmap(workWidth, workHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(preview)
                val shader = BitmapFactory.decodeFile(work.preview + "_shader")
                shader?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                val content = BitmapFactory.decodeFile(work.preview)
                content?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                cachedPreview = preview
            }
            val layerBitmap = Bitmap.createBitmap(workWidth, workHeight, Bitmap.Config.ARGB_8888)
            previewCanvas = Canvas(layerBitmap)
            previewBitmap = layerBitmap
        } else if (work.isPreviewEnable) {
            // decodeFile returns null for a missing or unreadable file, which leaves cachedPreview
            // null.
            cachedPreview = BitmapFactory.decodeFile(work.preview)
        }

        mainCanvas = Canvas(displayBitmap)
        mainBitmap = displayBitmap
        paint.color = bgColor
        // Smooths the bitmaps when onDraw scales them through bitmapMatrix.
        paint.isFilterBitmap = true

        // Makes a CardView parent's background match the work's.
        parent?.let { (it as? CardView)?.setCardBackgroundColor(bgColor) }
        DiskCache.flush()

        // Right-aligned at the bottom, lifted 10·density. Example: a 1000×1000 work with a 200×60
        // watermark at density 2 gives (800, 920).
        watermarkX = workWidth.toFloat() - watermarkBitmap.width
        watermarkY = workHeight - watermarkBitmap.height - 10 * density
    }

    /**
     * Unlike stopPlayback, this redraws at once, so onDraw switches to cachedPreview.
     */
    fun cancelPlaybackAndInvalidate() {
        playbackTask?.isStopped = true
        invalidate()
    }

    /**
     * When replaying is true, the first pass waits a second before drawing; see startPlayback.
     */
    inner class PlaybackTask(
        private var replaying: Boolean,
        private val actions: ArrayList<BaseAction>
    ) : Runnable {
        /**
         * Volatile because the UI thread writes these flags and the pool thread polls them.
         */
        @Volatile
        var isStopped = false
        @Volatile
        var isPaused = false

        override fun run() {
            if (!replaying) {
                // A fresh start posts an invalidate to begin onDraw's redraw loop. A replaying
                // task does so later, after its second clear.
                postInvalidate()
            }
            var lastTime = System.currentTimeMillis()
            // Progress is divided by this only inside the points loop, so a total of zero is never
            // used as a divisor.
            val totalPoints = actions.sumOf { it.points.size }

            // Repeats the whole drawing until stopped, restarting progress at 0 on each pass.
            while (!isStopped) {
                listener?.onProgress(0)
                mainCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                previewCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                if (replaying) {
                    SystemClock.sleep(1000L)
                    mainCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    previewCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    postInvalidate()
                    replaying = false
                }

                var drawnPoints = 0
                var lastProgress = 0
                actions.forEach { action ->
                    val brushType = BrushType.fromNumber(action.number) ?: return@forEach
                    val brush = BaseBrush.getInstanceBrush(
                        context,
                        brushType.brushCls,
                        workWidth,
                        workHeight,
                        density
                    ) ?: return@forEach
                    brush.setAction(action)
                    brush.setBgColor(bgColor)
                    brush.setCurDensity(density)
                    if (brush is EraserBrush) {
                        brush.isReplay()
                    }
                    action.points.forEach { point ->
                        if (isStopped) {
                            // A return from inside forEach ends run entirely and skips the preview
                            // saving below.
                            return
                        }
                        while (isPaused) {
                            SystemClock.sleep(200L)
                            if (isStopped) {
                                return
                            }
                        }
                        val now = System.currentTimeMillis()
                        val interval = now - lastTime
                        // For example, with playSpeed 20 and 8 ms since the last point, this
                        // sleeps 12 ms. At speed 0 it never sleeps.
                        if (interval < playSpeed) {
                            SystemClock.sleep(playSpeed - interval)
                        }
                        brush.addPoint(point)
                        brush.draw(mainCanvas, previewCanvas)
                        drawnPoints++
                        // Progress is reported in tenths of a percent.
                        val progress = drawnPoints * 1000 / totalPoints
                        // Reports only when the integer value changes. With 3000 points, that is
                        // every third point.
                        if (progress != lastProgress) {
                            listener?.onProgress(progress)
                            lastProgress = progress
                        }
                        lastTime = now
                    }
                    // Closes the stroke and redraws it onto the main layer only.
                    brush.endPoints()
                    brush.draw(mainCanvas)
                }

                work?.let { work ->
                    if (!work.isPreviewEnable) {
                        val imgDir = File(context.filesDir, "img")
                        if (!imgDir.exists()) {
                            imgDir.mkdirs()
                        }
                        val previewFile = File(imgDir, "preview_${work.preview}.png")
                        val preview = previewBitmap
                        val main = mainBitmap
                        if (main != null) {
                            BitmapSaver.saveBitmapAsPng(main, previewFile)
                        }
                        // Builds the finished image: the preview layer under the main layer, or a
                        // copy of the main layer alone.
                        val displayBitmap = if (preview != null) {
                            Bitmap.createBitmap(workWidth, workHeight, Bitmap.Config.ARGB_8888).also { bitmap ->
                                val canvas = Canvas(bitmap)
                                canvas.drawBitmap(preview, 0f, 0f, null)
                                main?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                                BitmapSaver.saveBitmapAsPng(preview, File(imgDir, "preview_${work.preview}.png_shader"))
                            }
                        } else {
                            main?.let { Bitmap.createBitmap(it) }
                        }
                        if (displayBitmap != null) {
                            cachedPreview = displayBitmap
                            // The path and the STATE_DEMO_PREVIEW flag are recorded and saved only
                            // if the PNG actually exists.
                            if (File(previewFile.absolutePath).exists()) {
                                work.preview = previewFile.absolutePath
                                work.state = work.state or Work.STATE_DEMO_PREVIEW
                                WorkService().update(work)
                            }
                        }
                    }
                }

                // Holds the finished picture for a second before the next pass. A pause here holds
                // it longer, and a stop breaks out and ends the outer loop.
                SystemClock.sleep(1000L)
                while (isPaused) {
                    SystemClock.sleep(200L)
                    if (isStopped) break
                }
            }
        }
    }

    companion object {
    }
}
