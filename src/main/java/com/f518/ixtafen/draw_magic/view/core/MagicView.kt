/*
 * Implements a layered drawing canvas: each stroke is drawn live on a background HandlerThread
 * into two top layers, then cropped into bitmap patches that are stamped onto two committed layers
 * and cached in DiskCache under an ActionRecord key. Touch handlers on the UI thread steer the
 * running BrushRunnable only through its point and flag fields, and runnables posted to the draw
 * thread run one at a time in post order. Undo, redo and playback work from the actions deque, the
 * redo stack, the base bitmaps mainBitmap and shaderBitmap, and the saved stroke list mData. When
 * the cache evicts a patch, older history is folded into the base bitmaps and mData. setBaseInfo
 * must run before drawing because it sets the size and allocates every layer buffer.
 */
package com.f518.ixtafen.draw_magic.view.core

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import listener.AnimationEndListener
import callback.DialogCallback
import com.ixtafen.event.EwEventSDK
import com.ixtafen.img_loader.BitmapWrapper
import com.ixtafen.img_loader.DiskCache
import com.ixtafen.img_loader.ImageLoadCallback
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.bean.Point
import com.f518.ixtafen.draw_magic.brush.BaseBrush
import com.f518.ixtafen.draw_magic.brush.EraserBrush
import com.f518.ixtafen.draw_magic.brush.databean.BaseAction
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.ixtafen.draw_magic.helper.ColorPicker
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle
import drawdata.ActionRecord
import drawdata.BrushStats
import drawdata.CachedBitmap
import java.io.File
import java.util.ArrayDeque
import java.util.Locale
import java.util.Stack
import app.thread.ThreadPoolManager
import com.ixtafen.img_loader.thread.Priority
import android.graphics.Color as AndroidColor

/**
 * Stacks four layers, and later children draw on top, so the order from bottom to top is
 * shaderView, shaderTopView, mainView, brushTopView. It is registered as an ImageLoadCallback so
 * that DiskCache evictions reach onResult.
 */
@SuppressLint("ViewConstructor")
class MagicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ImageLoadCallback {
    /**
     * Committed main layer: finished stroke patches are stamped here, and redrawAll rebuilds it
     * from the base bitmap plus the cached patches.
     */
    internal val mainView = MainView(context)
    /**
     * Live layer that the running brush or playback draws the current stroke into; it is cleared
     * after each stroke.
     */
    internal val brushTopView = TopView(context)
    /**
     * Live counterpart of shaderView, used only by brushes that need the shader layer.
     */
    internal val shaderTopView = TopView(context)
    /**
     * Committed shader layer; it receives shader patches the same way mainView receives main
     * patches.
     */
    internal val shaderView = MainView(context)
    /**
     * Runs strokes, playback and cache restores on one looper, so a new stroke starts only after
     * the previous runnable has returned.
     */
    private val drawThread = HandlerThread("MagicDraw")
    /**
     * With DST_OUT, a patch drawn with this paint removes destination alpha where the patch is
     * opaque instead of adding colour; eraser patches are stamped and replayed with it.
     */
    private val eraserPaint: Paint

    /**
     * setBaseInfo empties this directory in the background when zb is set.
     */
    private val zbDir = File(context.filesDir, "zb")
    /**
     * Undoable history with the oldest record at the head: strokes are added at the tail, undo
     * removes the tail, and eviction folds records from the head. The deque also serves as the
     * lock for every history change.
     */
    private val actions = ArrayDeque<ActionRecord>()
    /**
     * Records removed by undo; their cached patches stay in DiskCache until a new stroke clears
     * this stack.
     */
    private val redoStack = Stack<ActionRecord>()
    private val historyDir = File(context.cacheDir, "history").apply { if (!exists()) mkdirs() }
    internal var bgColor = AndroidColor.BLACK
    /**
     * Density handed to every brush created here; setBaseInfo replaces it with the work's density.
     */
    var canvasDensity = AppSettings.INSTANCE.density
    /**
     * Per-stroke counters for strokes, brush numbers and line styles, filled in by BrushRunnable.
     */
    private var stats = BrushStats()
    private var handler: Handler
    /**
     * The base bitmaps hold everything outside actions: the loaded preview, strokes folded in
     * after eviction, and the layers copied at save. redrawAll starts from them, and
     * CacheRestoreRunnable draws into them.
     */
    private var mainCanvas: Canvas? = null
    private var mainBitmap: Bitmap? = null
    private var shaderCanvas: Canvas? = null
    private var shaderBitmap: Bitmap? = null
    var curColor: Color? = null
        set(value) {
            // Only a change of id counts, so assigning another object with the same id, or null
            // over null, keeps the old field. On a change, the old colour is stored as unselected,
            // the new one is stored as selected if it was not already, and the Int held by the
            // change counter notifier goes up by one.
            if (value?.id != field?.id) {
                field?.let { oldColor ->
                    oldColor.isSelected = false
                    ColorService().update(oldColor)
                }
                value?.let { newColor ->
                    if (!newColor.isSelected) {
                        newColor.isSelected = true
                        ColorService().update(newColor)
                    }
                }
                field = value
                AppSettings.INSTANCE.changeColorCountNotifier.value =
                    (AppSettings.INSTANCE.changeColorCountNotifier.value as Int) + 1
            }
        }
    /**
     * Supplies a colour for each stroke while curColor is null.
     */
    private lateinit var randomColorHelper: ColorPicker
    /**
     * The stroke running on drawThread, or the last one started; touch handlers reach it across
     * threads only through its fields.
     */
    private var brushRunnable: BrushRunnable? = null

    var listener: DialogCallback? = null
    /**
     * Set once a stroke has been committed to history.
     */
    var drew = false
    /**
     * While true, ACTION_DOWN is rejected and no stroke starts.
     */
    var leave = false
    /**
     * Strokes already contained in the base bitmaps, whether loaded from the work, folded in after
     * eviction, or moved here by buildSaveData. Playback replays them before actions.
     */
    var mData: ArrayList<BaseAction>? = null
    private var width = 0
    private var height = 0
    /**
     * True when the base holds shader content; it makes erasers also work on the shader layer and
     * makes playback draw shaderTopView.
     */
    private var multiCanvas = false
    var playRunnable: PlaybackRunnable? = null
    /**
     * Last reported progress, in thousandths of all points to replay.
     */
    private var playProgress = 0
    private var totalPoints = 0
    private var playedPoints = 0

    var brushType: BrushType = BrushType.GLOW_BRUSH3
    var lineStyle: LineStyle = LineStyle.LINE_STYLE_3B
    /**
     * Minimum gap in milliseconds between two replayed points.
     */
    private var speed = 20

    init {
        eraserPaint = Paint()
        eraserPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // The thread must be running before its looper is read for the handler.
        drawThread.start()
        handler = Handler(drawThread.looper)
        addView(shaderView)
        addView(shaderTopView)
        addView(mainView)
        addView(brushTopView)
        // Lets onResult hear about cache evictions; releaseImageCache undoes this.
        DiskCache.register(this)
        initColorHelper()
        Thread()
    }

    /**
     * A new stroke makes every undone record unreachable, so their cached patches are dropped and
     * the redo stack is emptied.
     */
    private fun pushHistory(data: ActionRecord) {
        actions.add(data)
        if (redoStack.isNotEmpty()) {
            redoStack.forEach {
                DiskCache.cache.remove(it.key)
            }
            redoStack.clear()
        }
    }

    /**
     * Stores every colour as unselected and starts with no current colour, so strokes take colours
     * from a picker built over the foreground colour list.
     */
    private fun initColorHelper() {
        val service = ColorService()
        service.resetAllColor()
        curColor = null
        randomColorHelper = ColorPicker(service.listForegroundColor())
    }

    /**
     * Brushes that draw on two canvases always need the shader layer. An eraser needs it once the
     * base or any live record holds shader content, so that it erases that layer as well. Every
     * other brush needs only the main layer.
     */
    private fun needsShaderLayer(brush: BaseBrush<*>): Boolean {
        if (brush.isMultiCanvas()) return true
        if (brush is EraserBrush) {
            if (multiCanvas) return true
            return actions.any { it.isShader }
        }
        return false
    }

    // Copies the finished stroke from the top layers into the committed layers and caches the patches for undo/redo
    private fun persistCommittedBrush(brush: BaseBrush<*>, needsShader: Boolean) {
        val shaderPatch: Bitmap?
        val shaderPatchLeft: Float
        val shaderPatchTop: Float
        var action: ActionRecord? = null
        // Shader part first: the bounds are clamped into the bitmap. For example, left −5 and
        // right 120 on a 100 px wide bitmap give left 0, right 100 and a 100 px crop. An empty
        // crop returns before anything is drawn or recorded, including the main patch.
        if (needsShader) {
            val bounds = brush.shaderBoundary
            val shaderSource = shaderTopView.bitmap ?: return
            val safeWidth = width.coerceAtMost(shaderSource.width)
            val safeHeight = height.coerceAtMost(shaderSource.height)
            val left = bounds.left.takeIf { it > 0f } ?: 0f
            val top = bounds.top.takeIf { it > 0f } ?: 0f
            val right = bounds.right.takeIf { it < safeWidth.toFloat() } ?: safeWidth.toFloat()
            val bottom = bounds.bottom.takeIf { it < safeHeight.toFloat() } ?: safeHeight.toFloat()
            val cropWidth = (right - left).toInt()
            val cropHeight = (bottom - top).toInt()
            if (cropWidth <= 0 || cropHeight <= 0) {
                return
            }
            shaderPatch = Bitmap.createBitmap(shaderSource, left.toInt(), top.toInt(), cropWidth, cropHeight)
            // The key joins the current time in hexadecimal with the left and right edges as text.
            val key = System.currentTimeMillis().toString(16) + left + right
            // The record is created here with isShader true, and the main part below reuses it, so
            // both patches share one cache entry.
            action = ActionRecord(key, brush.mAction, true, brush is EraserBrush)
            shaderPatchLeft = left
            shaderPatchTop = top
            // Stamps the patch back at the spot it was cropped from.
            shaderView.canvas?.drawBitmap(shaderPatch, left, top, null)
        } else {
            shaderPatch = null
            shaderPatchLeft = 0f
            shaderPatchTop = 0f
        }

        // The main part clamps its bounds the same way, against the brush layer's own bitmap.
        val bounds = brush.boundary
        val brushSource = brushTopView.bitmap ?: return
        val safeWidth = width.coerceAtMost(brushSource.width)
        val safeHeight = height.coerceAtMost(brushSource.height)
        val left = bounds.left.takeIf { it > 0f } ?: 0f
        val top = bounds.top.takeIf { it > 0f } ?: 0f
        val right = bounds.right.takeIf { it < safeWidth.toFloat() } ?: safeWidth.toFloat()
        val bottom = bounds.bottom.takeIf { it < safeHeight.toFloat() } ?: safeHeight.toFloat()
        val cropWidth = (right - left).toInt()
        val cropHeight = (bottom - top).toInt()
        var mainPatch: Bitmap? = null
        if (cropWidth > 0 && cropHeight > 0) {
            mainPatch = Bitmap.createBitmap(brushSource, left.toInt(), top.toInt(), cropWidth, cropHeight)
            // A record is created here only if the shader part did not already create one.
            if (action == null) {
                val key = System.currentTimeMillis().toString(16) + left + right
                action = ActionRecord(key, brush.mAction, false, brush is EraserBrush)
            }
            // An eraser patch removes alpha from the committed main layer; any other patch is
            // painted over it.
            if (action.isEraser) {
                mainView.canvas?.drawBitmap(mainPatch, left, top, eraserPaint)
            } else {
                mainView.canvas?.drawBitmap(mainPatch, left, top, null)
            }
        }
        // Only a recorded action reaches the cache and the history; a stroke with an empty main
        // crop and no shader part leaves nothing behind.
        if (action != null) {
            if (mainPatch == null) {
                // A 1x1 placeholder keeps the cache entry valid when only the shader layer changed
                mainPatch = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
            DiskCache.cache.put(
                action.key, CachedBitmap(
                    mainPatch, left,
                    top, shaderPatch,
                    shaderPatchLeft,
                    shaderPatchTop,
                    action.isEraser
                )
            )
            pushHistory(action)
            drew = true
        }
    }

    /**
     * Rebuilds both committed layers by clearing them, drawing the base bitmaps, then stamping
     * each cached patch of actions in order, so an undone record simply stops appearing. A record
     * whose patch is gone from the cache is skipped.
     */
    private fun redrawAll() {
        val canvas = mainView.canvas ?: return
        val size = actions.size
        canvas.drawColor(AndroidColor.TRANSPARENT, PorterDuff.Mode.CLEAR)
        mainBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
        val shaderOut = shaderView.canvas
        shaderOut?.drawColor(AndroidColor.TRANSPARENT, PorterDuff.Mode.CLEAR)
        shaderBitmap?.let {
            if (shaderOut != null) {
                shaderOut.drawBitmap(it, 0f, 0f, null)
            }
        }
        for (i in 0 until size) {
            // If reading the deque throws, the loop stops and the patches drawn so far remain.
            val record = try {
                actions.elementAtOrNull(i)
            } catch (e: Exception) {
                break
            } ?: continue
            val cached = DiskCache.cache[record.key]
            if (cached is CachedBitmap) {
                cached.bitmap.let {
                    if (!it.isRecycled) {
                        canvas.drawBitmap(
                            it, cached.left, cached.top, if (cached.useEraser) eraserPaint else null
                        )
                    }
                }
                cached.shaderBitmap?.let {
                    if (!it.isRecycled) {
                        if (shaderOut != null) {
                            shaderOut.drawBitmap(it, cached.shaderLeft, cached.shaderTop, null)
                        }
                    }
                }
            }
        }
        mainView.invalidate()
        shaderView.invalidate()
    }

    /**
     * Steps the gap 20 → 10 → 5 → 20 ms and returns the icon for the new speed; any value other
     * than 20 or 10 goes back to 20.
     */
    fun cyclePlaySpeed(): Int {
        val icon = when (speed) {
            20 -> {
                speed = 10
                R.drawable.play_speed_2
            }

            10 -> {
                speed = 5
                R.drawable.play_speed_3
            }

            else -> {
                speed = 20
                R.drawable.play_speed_1
            }
        }
        return icon
    }

    /**
     * Flips pause on the running playback and informs the listener; the replay loops check
     * isPaused every 200 ms.
     */
    fun togglePlayback() {
        playRunnable?.let { it.isPaused = !it.isPaused }
        if (playRunnable?.isPaused == true) {
            listener?.onPaused()
        } else {
            listener?.onResumed()
        }
    }

    fun isDrew(): Boolean {
        return drew
    }

    fun getMaskBitmap(): Bitmap? {
        return brushTopView.maskBitmap
    }

    fun releaseImageCache() {
        DiskCache.unregister(this)
    }

    /**
     * Stops playback and ends the stroke loop so the draw thread can finish its runnable, then
     * quits the looper; later posts to the handler do not run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopReplay()
        brushRunnable?.cancelled = true
        drawThread.quitSafely()
    }

    /**
     * Runs on the UI thread and does no drawing itself: it creates the BrushRunnable on down and
     * afterwards only writes that runnable's point and flags, which drawThread polls. Every action
     * except a rejected down returns true.
     */
    fun handleBrushTouch(event: MotionEvent?, oldEvent: MotionEvent): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (leave) return false
                EwEventSDK.yifanPlatform.logEvent(
                    context, brushType.name.lowercase(Locale.getDefault())
                )
                listener?.onTouchStart()
                // Ends the previous stroke's loop, and the new runnable waits behind it on the
                // looper.
                brushRunnable?.finished = true
                val runnable = BrushRunnable(Point(event!!.x, event.y))
                handler.post(runnable)
                brushRunnable = runnable
                true
            }

            MotionEvent.ACTION_MOVE -> {
                // A pending stroke is ended on the first move and reported through onDraw;
                // otherwise the new position is handed over.
                if (brushRunnable?.pending == true) {
                    brushRunnable?.finished = true
                    listener?.onDraw()
                } else {
                    // Each move stores a new Point object, and the draw loop detects new input by
                    // reference.
                    brushRunnable?.point = Point(event!!.x, event.y)
                }
                true
            }

            MotionEvent.ACTION_UP -> {
                // Hands over the last position and ends the loop unless the stroke has already
                // ended; onDraw is reported only in that case.
                if (brushRunnable?.pending != true) {
                    if (brushRunnable?.finished == false) {
                        brushRunnable?.point = Point(event!!.x, event.y)
                        brushRunnable?.finished = true
                        listener?.onDraw()
                    }
                }
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancelled stroke is still drawn to its end, but it is not persisted.
                brushRunnable?.cancelled = true
                true
            }

            else -> {
                true
            }
        }
    }

    /**
     * Returns null when there is nothing to redo, otherwise whether more redo steps remain. The
     * restored record becomes the newest entry, so its patches are stamped over the current layers
     * without a full redraw; if the cache has lost them, the record is back in history but nothing
     * is drawn.
     */
    fun redo(): Boolean? = synchronized(actions) {
        var result: Boolean? = null
        if (redoStack.isNotEmpty()) {
            val restoredAction = redoStack.pop()
            actions.add(restoredAction)
            val cached = DiskCache.cache[restoredAction.key]
            if (cached != null && cached is CachedBitmap) {
                cached.bitmap.let {
                    if (!it.isRecycled) {
                        mainView.canvas?.drawBitmap(
                            it, cached.left, cached.top, if (cached.useEraser) eraserPaint else null
                        )
                        mainView.invalidate()
                    }
                }
                cached.shaderBitmap?.let {
                    if (!it.isRecycled) {
                        shaderView.canvas?.drawBitmap(it, cached.shaderLeft, cached.shaderTop, null)
                        shaderView.invalidate()
                    }
                }
            }
            result = redoStack.isNotEmpty()
        }
        return result
    }

    /**
     * Builds the save list as mData followed by the live actions and hands it to the work. It then
     * makes the current layers the new base: they are copied into mainBitmap, and into
     * shaderBitmap for multi-canvas work, mData takes the full list, and actions is emptied. The
     * pair returned is the main layer, or a blank width × height bitmap, plus the shader layer for
     * multi-canvas work only.
     */
    fun buildSaveData(work: Work): Pair<Bitmap, Bitmap?> = synchronized(actions) {
        val data = mData ?: arrayListOf()
        val list = ArrayList<BaseAction>(data.size + actions.size)
        list.addAll(data)
        try {
            // Each saved record's cache entry is dropped, and in zb mode the record is also
            // appended to sharedHistory.
            actions.forEach {
                list.add(it.action)
                DiskCache.cache.remove(it.key)
                sharedHistory?.add(it)
            }
        } catch (e: Exception) {
            e.message
        }
        work.isMultiCanvas = multiCanvas || actions.find { it.isShader } != null
        work.setPaintingData(list)
        // The saved strokes no longer have cached patches, so the current layers become the base
        // bitmaps and the strokes move into mData.
        multiCanvas = work.isMultiCanvas
        mainView.bitmap?.let { mainBitmap = it.copy(Bitmap.Config.ARGB_8888, true).also { base -> mainCanvas = Canvas(base) } }
        if (multiCanvas) shaderView.bitmap?.let { shaderBitmap = it.copy(Bitmap.Config.ARGB_8888, true).also { base -> shaderCanvas = Canvas(base) } }
        mData = ArrayList(list)
        actions.clear()
        if (stats.times > 0) {
            val statsMap = hashMapOf<String, Any>()
            // Keys map as follows: 0 → times, 1 → eraser from brushCounts[0], 2..7 →
            // brush_1..brush_6 from brushCounts[1..6], and 8..23 → line_1..line_16 from
            // lineCounts[0..15].
            for (i in 0..23) {
                when {
                    i == 0 -> statsMap["times"] = stats.times
                    i == 1 -> statsMap["eraser"] = stats.brushCounts[0]
                    i < 8 -> statsMap["brush_${i - 1}"] = stats.brushCounts[i - 1]
                    else -> statsMap["line_${i - 7}"] = stats.lineCounts[i - 8]
                }
            }
        }

        return (mainView.bitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) to
            (if (work.isMultiCanvas) shaderView.bitmap else null)
    }

    fun startReplay(): Boolean {
        // Returns false only when there are no strokes at all to replay.
        if (mData?.isNotEmpty() == true || actions.isNotEmpty()) {
            // A live playback that has not been asked to stop is only unpaused.
            if (playRunnable != null && !playRunnable!!.isStopRequested) {
                playRunnable!!.isPaused = false
            } else {
                listener?.onProgress(0)
                playProgress = 0
                brushRunnable?.finished = true
                // The parent must be a ScaleChildFrameLayout, or this cast throws.
                val host = parent as ScaleChildFrameLayout
                // The replay starts only after the parent's reset animation ends; notDraw is set
                // on both committed layers first.
                host.animateReset(object : AnimationEndListener {
                    override fun onAnimationEnd(animation: Animator) {
                        mainView.notDraw = true
                        shaderView.notDraw = true
                        mainView.postInvalidate()
                        shaderView.postInvalidate()
                        val runnable = PlaybackRunnable()
                        handler.post(runnable)
                        playRunnable = runnable
                    }
                })
            }
            return true
        }
        return false
    }

    /**
     * Clearing the pause lets a loop waiting in a pause reach its stop check.
     */
    fun stopReplay() {
        playRunnable?.let {
            it.isPaused = false
            it.isStopRequested = true
        }
    }

    /**
     * Returns null when the history is empty, otherwise whether more undo steps remain. A stamped
     * patch cannot be taken off the layers, so both layers are rebuilt without the removed record.
     */
    fun undo(): Boolean? = synchronized(actions) {
        var result: Boolean? = null
        if (actions.isNotEmpty()) {
            val lastAction = actions.removeLast()
            redoStack.push(lastAction)
            redrawAll()
            result = actions.isNotEmpty()
        }
        return result
    }

    /**
     * Only an evicted CachedBitmap triggers a restore, posted to drawThread so it runs between
     * strokes rather than during one.
     */
    override fun onResult(
        evicted: Boolean, key: String, oldValue: BitmapWrapper?, newValue: BitmapWrapper?
    ) {
        if (evicted && oldValue is CachedBitmap) {
            handler.post(CacheRestoreRunnable(key, oldValue))
        }
    }

    /**
     * Until setBaseInfo sets the size, children are measured normally; after that, each layer is
     * measured at exactly width × height so it matches its buffer.
     */
    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        if (child == null) return
        if (width == 0) {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
        } else {
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }


    /**
     * The parent must be a ScaleChildFrameLayout. All four layer buffers are allocated at the
     * given size before anything is drawn into them.
     */
    fun setBaseInfo(width: Int, height: Int, bgColor: Int, work: Work, zb: Boolean = false) {
        this.width = width
        this.height = height
        val host = parent as ScaleChildFrameLayout
        host.setSize(this.width, this.height)
        brushTopView.allocateBuffer(this.width, this.height)
        mainView.allocateBuffer(this.width, this.height)
        shaderTopView.allocateBuffer(this.width, this.height)
        shaderView.allocateBuffer(this.width, this.height)
        this.bgColor = bgColor
        setBackgroundColor(bgColor)
        canvasDensity = work.density
        // An existing non-mask work reopens with its preview drawn into both the main layer and a
        // fresh base bitmap, and its strokes become mData.
        if (!work.isEmpty && !work.isMaskWork) {
            mData = work.paintingDataObj
            val baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val draftCanvas = Canvas(baseBitmap)
            // If the preview cannot be decoded, the method returns here and skips the zb setup and
            // the cache flush.
            val previewBitmap = BitmapFactory.decodeFile(work.preview) ?: return
            if (work.isMultiCanvas) {
                multiCanvas = true
                // The shader preview is read from the preview path with "_shader" appended, and it
                // is used only if that file decodes.
                val diskShaderBitmap = BitmapFactory.decodeFile(work.preview + "_shader")
                if (diskShaderBitmap != null) {
                    shaderView.canvas?.drawBitmap(diskShaderBitmap, 0f, 0f, null)
                    val liveShaderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val shaderDraftCanvas = Canvas(liveShaderBitmap)
                    shaderDraftCanvas.drawBitmap(diskShaderBitmap, 0f, 0f, null)
                    shaderCanvas = shaderDraftCanvas
                    shaderBitmap = liveShaderBitmap
                }
            }
            draftCanvas.drawBitmap(previewBitmap, 0f, 0f, null)
            mainView.canvas?.drawBitmap(previewBitmap, 0f, 0f, null)
            mainCanvas = draftCanvas
            mainBitmap = baseBitmap
        } else {
            mData = arrayListOf()
        }

        // In zb mode, sharedHistory starts collecting records that leave the history, and old
        // files in zbDir are deleted on the thread pool.
        if (zb) {
            sharedHistory = arrayListOf()
            if (!zbDir.exists()) {
                zbDir.mkdirs()
            }
            ThreadPoolManager.executeNamed({ zbDir.listFiles()?.forEach { it.delete() } }, "DeleteZb", Priority.RUN_NOW)
        }

        DiskCache.flush()
    }

    fun setMask(bitmap: Bitmap) {
        brushTopView.maskBitmap = bitmap
    }

    /**
     * Draws one stroke on drawThread. It polls the shared point until the UI thread sets finished
     * or cancelled, then persists the stroke and clears the top layers.
     */
    inner class BrushRunnable(var point: Point) : Runnable {
        var finished = false
        var cancelled = false
        var pending = false
        override fun run() {
            val brushStyle = brushType
            val brush: BaseBrush<*> = BaseBrush.getInstanceBrush(
                context, brushStyle.brushCls,
                width, height, canvasDensity
            ) ?: return
            val needsShader = needsShaderLayer(brush)
            val noRecord = brushStyle.number
            val lineIndex = lineStyle.ordinal
            // Without a selected colour, each stroke takes the picker's next colour.
            brush.setColor(curColor?.color ?: randomColorHelper.nextColor().color)
            brush.setBgColor(bgColor)
            brush.addPoint(point)
            brush.setLineStyle(lineStyle)
            if (needsShader) {
                shaderTopView.invalidateWithoutStop = true
                shaderTopView.postInvalidate()
            }
            brushTopView.invalidateWithoutStop = true
            brushTopView.postInvalidate()
            // Polls the latest touch point until the stroke is finished or cancelled
            var prevPoint = point
            while (!finished && !cancelled) {
                val curPoint = point
                // The same object means no new touch input, so the loop sleeps 10 ms instead of
                // adding a duplicate point.
                if (prevPoint === curPoint) {
                    SystemClock.sleep(10)
                } else {
                    brush.addPoint(curPoint)
                    brush.draw(brushTopView.canvas, shaderTopView.canvas)
                    prevPoint = curPoint
                }
            }
            brush.endPoints()
            brush.draw(brushTopView.canvas, shaderTopView.canvas)
            listener?.onInkUsed(brush.usedInkCapacity())
            // brushCounts is indexed by the brush number and lineCounts by the line style ordinal.
            stats.run {
                times++
                brushCounts[noRecord]++
                lineCounts[lineIndex]++
            }
            brushTopView.invalidateWithoutStop = false
            shaderTopView.invalidateWithoutStop = false
            val previewBounds = brush.boundary
            // The stroke is persisted only if its bounds span at least one whole pixel both ways;
            // left 10.2 and right 10.9 both truncate to 10, so nothing is stored.
            if (previewBounds.right.toInt() > previewBounds.left.toInt()
                && previewBounds.bottom.toInt() > previewBounds.top.toInt()
                && !cancelled
            ) {
                synchronized(actions) { persistCommittedBrush(brush, needsShader) }
            }
            // The patches now live on the committed layers, so the live layers are cleared for the
            // next stroke.
            brushTopView.canvas?.drawColor(AndroidColor.TRANSPARENT, PorterDuff.Mode.CLEAR)
            shaderTopView.canvas?.drawColor(AndroidColor.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // The views are invalidated on the main thread; the shader pair only when this stroke
            // used it.
            MainHandler.postRunnable {
                mainView.invalidate()
                brushTopView.invalidate()
                if (needsShader) {
                    shaderView.invalidate()
                    shaderTopView.invalidate()
                }
            }
        }
    }

    /**
     * Replays mData and then the live actions in an endless loop on drawThread, drawing only into
     * the top layers, until isStopRequested is set.
     */
    inner class PlaybackRunnable : Runnable {
        var isStopRequested = false
        var isPaused = false
        private var previousTime = System.currentTimeMillis()
        private var currentTime = previousTime

        /**
         * A record whose brush number maps to no type or brush is skipped. Stop and pause are
         * checked before each point.
         */
        private fun replayAction(action: BaseAction) {
            val brush = BaseBrush.getInstanceBrush(
                context, BrushType.fromNumber(action.number)?.brushCls ?: return,
                width, height, canvasDensity
            ) ?: return
            brush.setAction(action)
            brush.setBgColor(bgColor)
            brush.setCurDensity(canvasDensity)
            if (brush is EraserBrush) {
                brush.isReplay()
            }
            action.points.forEach {
                if (isStopRequested) return
                while (isPaused) {
                    SystemClock.sleep(200)
                    if (isStopRequested) {
                        return
                    }
                }
                // Throttles replay to the selected speed
                currentTime = System.currentTimeMillis()
                val dt = currentTime - previousTime
                previousTime = currentTime
                // For example, with speed 20 and 6 ms since the previous point, the loop sleeps 14
                // ms; time spent paused counts in the gap, so the first point after a pause is not
                // delayed.
                if (dt < speed) {
                    SystemClock.sleep(speed - dt)
                }
                brush.addPoint(it)
                brush.draw(brushTopView.canvas, shaderTopView.canvas)
                playedPoints++
                val progress = playedPoints * 1000 / totalPoints
                if (progress != playProgress) {
                    listener?.onProgress(progress)
                    playProgress = progress
                }
            }
            brush.endPoints()
            brush.draw(brushTopView.canvas, shaderTopView.canvas)
        }

        /**
         * Clears the live layers and lets the committed layers draw again once playback ends.
         */
        private fun resetAfterPlayback() {
            shaderTopView.canvas?.drawColor(AndroidColor.TRANSPARENT, PorterDuff.Mode.CLEAR)
            brushTopView.canvas?.drawColor(AndroidColor.TRANSPARENT, PorterDuff.Mode.CLEAR)
            brushTopView.invalidateWithoutStop = false
            shaderTopView.invalidateWithoutStop = false
            SystemClock.sleep(100)
            brushTopView.postInvalidate()
            shaderTopView.postInvalidate()
            mainView.notDraw = false
            shaderView.notDraw = false
            mainView.postInvalidate()
            shaderView.postInvalidate()
        }

        override fun run() {
            postInvalidate()
            brushTopView.invalidateWithoutStop = true
            brushTopView.postInvalidate()
            // The shader layer is used when the base or any live record has shader content.
            val needsShadow = multiCanvas || actions.find { it.isShader } != null
            if (needsShadow) {
                shaderTopView.invalidateWithoutStop = true
                shaderTopView.postInvalidate()
            }

            val committedActions = mData ?: arrayListOf()

            // The total is counted once per run, from mData plus the live actions.
            totalPoints = committedActions.sumOf { it.points.size }
            try {
                actions.forEach { totalPoints += it.action.points.size }
            } catch (e: Exception) {
                e.message
            }
            // Replays all strokes in a loop until stopped
            while (!isStopRequested) {
                playedPoints = 0
                brushTopView.canvas?.drawColor(AndroidColor.TRANSPARENT, PorterDuff.Mode.CLEAR)
                // shaderTopView is filled with the background colour at the start of every loop.
                shaderTopView.canvas?.drawColor(bgColor)
                if (!needsShadow) {
                    shaderTopView.postInvalidate()
                }
                for (action in committedActions) {
                    if (isStopRequested) {
                        resetAfterPlayback()
                        return
                    }
                    replayAction(action)
                }
                try {
                    actions.forEach {
                        if (isStopRequested) {
                            resetAfterPlayback()
                            return
                        }
                        replayAction(it.action)
                    }
                } catch (e: Exception) {
                    e.message
                }
                // One second passes between loops, then the loop waits here while paused.
                SystemClock.sleep(1000)
                while (isPaused) {
                    SystemClock.sleep(200)
                    if (isStopRequested) {
                        resetAfterPlayback()
                        return
                    }
                }
            }
            // Reached when a stop arrives between loops rather than during a stroke.
            resetAfterPlayback()
        }

    }

    // Merges history entries up to the evicted one into the base bitmaps so they no longer need the cache
    inner class CacheRestoreRunnable(
        private val cacheKey: String,
        private val cacheBitmap: CachedBitmap
    ) : Runnable {
        /**
         * Runs on drawThread under the actions lock, so it cannot interleave with strokes, undo,
         * redo or saving.
         */
        override fun run(): Unit = synchronized(actions) {
            try {
                // An evicted key that is no longer in actions, such as an undone record on the
                // redo stack, changes nothing.
                val targetAction = actions.find { it.key == cacheKey } ?: return
                // If there is no base yet, a blank one is created to fold patches into.
                var canvas = mainCanvas
                if (canvas == null) {
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    canvas = Canvas(bitmap)
                    mainBitmap = bitmap
                    mainCanvas = canvas
                    DiskCache.flush()
                }

                var shaderOut = shaderCanvas
                // Records are taken from the head, oldest first, so they are stamped in drawing
                // order, up to and including the evicted one.
                var evictedAction = actions.pop()
                while (evictedAction.key != targetAction.key) {
                    // Removing each folded record's entry frees its patch, since the base now
                    // holds it.
                    val cached = DiskCache.cache.remove(evictedAction.key)
                    if (cached is CachedBitmap) {
                        cached.bitmap.let {
                            if (!it.isRecycled) {
                                canvas.drawBitmap(
                                    it,
                                    cached.left,
                                    cached.top,
                                    if (cached.useEraser) eraserPaint else null
                                )
                            }
                        }
                        cached.shaderBitmap?.let {
                            if (!it.isRecycled) {
                                multiCanvas = true
                                if (shaderOut == null) {
                                    val bitmap2 =
                                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                    shaderOut = Canvas(bitmap2)

                                    shaderBitmap = bitmap2
                                    shaderCanvas = shaderOut
                                }
                                shaderOut.drawBitmap(it, cached.shaderLeft, cached.shaderTop, null)
                            }
                        }
                    }
                    // Folded records move to mData so that saving and playback still include them.
                    mData?.add(evictedAction.action)
                    sharedHistory?.add(evictedAction)
                    evictedAction = actions.pop()
                }
                // The evicted record's patch is no longer in the cache, so it is drawn from the
                // value handed to this runnable.
                cacheBitmap.bitmap.let {
                    if (!it.isRecycled) {
                        canvas.drawBitmap(
                            it,
                            cacheBitmap.left,
                            cacheBitmap.top,
                            if (cacheBitmap.useEraser) eraserPaint else null
                        )
                    }
                }
                cacheBitmap.shaderBitmap?.let {
                    if (!it.isRecycled) {
                        if (shaderOut == null) {
                            val bitmap2 =
                                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            shaderOut = Canvas(bitmap2)

                            shaderBitmap = bitmap2
                            shaderCanvas = shaderOut
                        }
                        multiCanvas = true
                        shaderOut.drawBitmap(it, cacheBitmap.shaderLeft, cacheBitmap.shaderTop, null)
                    }
                }
                mData?.add(targetAction.action)
                sharedHistory?.add(targetAction)
                // The listener is informed once the fold has emptied the history.
                if (actions.isEmpty()) {
                    listener?.onReplayEnded()
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }

    companion object {
        /**
         * Set only by setBaseInfo in zb mode; it then collects each record that leaves the history
         * through saving or folding.
         */
        var sharedHistory: ArrayList<ActionRecord>? = null
            private set
    }
}
