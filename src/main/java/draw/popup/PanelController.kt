/*
 * Shows a bottom tool panel that swaps between brush, colour and line-style grids in one
 * RecyclerView, and slides and fades it with a ValueAnimator. setState switches content at once
 * without animation, while item picks go through switchMode, which animates the visible panel back
 * to progress 0 before applyState loads the next grid. onAnimationUpdate is the single place that
 * moves and fades the view and records lastProgress, which switchMode reads to decide whether to
 * animate out first. Picks from the adapters arrive in onItemSelected, are forwarded to the
 * CanvasListener as numeric action codes, and then close the panel.
 */
package draw.popup

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.f518.ixtafen.draw_magic.recycler_view.adapter.FgColorAdapter
import com.f518.ixtafen.draw_magic.recycler_view.adapter.PopBrushAdapter
import com.f518.ixtafen.draw_magic.recycler_view.adapter.PopLinesAdapter
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle
import listener.CanvasListener
import listeners.ColorSelectListener
import app.util.DeviceInfo

/**
 * 底部工具面板
 */
class PanelController(private val recyclerView: RecyclerView) : ColorSelectListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Mode values accepted by setState and switchMode; any other value, such as 1, leaves the
     * panel hidden.
     */
    companion object {
        /**
         * 画笔
         */
        const val STATE_BRUSH_PANEL = 2
        /**
         * 颜色
         */
        const val STATE_FG_COLOR = 3
        /**
         * 线性界面
         */
        const val STATE_LINE_STYLE = 4
        /**
         * 选择性擦
         */
        const val STATE_ERASER = 5
    }

    // 1 表示面板隐藏
    private var mode = 1
    private var listener: CanvasListener? = null
    private var context = recyclerView.context
    /**
     * Pixels per dp, used to turn the fixed dp paddings below into pixels.
     */
    private val density = recyclerView.resources.displayMetrics.density
    /**
     * One shared layout manager; each show method only changes its span count, so the grid keeps
     * the column count of whichever content was shown last.
     */
    private val glm = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
    private var compactMode = true
    /**
     * Natural pixel height of the current content, set by measureHeight and used as the full slide
     * distance in onAnimationUpdate.
     */
    private var contentHeight = 0f
    init {
        recyclerView.layoutManager = glm
    }
    private var animator : SlideAnimator? = null
    /**
     * Last animated value, from 0 to 1; switchMode treats anything above 0 as a panel that is
     * still out and must be animated back first.
     */
    private var lastProgress = 0f

    private fun showBrushes(type: BrushType, brushId: Long, compact: Boolean) {
        val hTop = (6.5f*density).toInt()
        val vTop = (6f*density).toInt()
        val hBottom = (4.5f*density).toInt()
        val vBottom = (7f*density).toInt()
        recyclerView.setPadding(hTop, vTop, hBottom, vBottom)
        val adapter = PopBrushAdapter(context, compact, this)
        adapter.state = brushId
        // Tablets put every brush in one row; phones use two rows by rounding half up, so 7
        // brushes give (7+1)/2 = 4 columns.
        val spanCount = if (DeviceInfo.isTablet(context)) {
            adapter.itemCount
        } else {
            (adapter.itemCount+1)/2
        }
        glm.spanCount = spanCount
        adapter.setSelectedBrush(type)
        recyclerView.adapter = adapter
    }

    private fun showColors() {
        val scale = DeviceInfo.scaleFor(context)
        val vertical = (15f*scale).toInt()
        val adapter = FgColorAdapter(context, this)
        val spanCount = adapter.columns
        glm.spanCount = spanCount
        recyclerView.adapter = adapter
        // Padding comes after the adapter here because the horizontal spacing is read from the
        // colour adapter itself.
        recyclerView.setPadding(adapter.spacing, vertical, adapter.spacing, vertical)
    }

    private fun showLineStyles(currentStyle: LineStyle) {
        val hPadding = (4.toFloat()* density).toInt()
        val vPadding = (22.toFloat()* density).toInt()
        recyclerView.setPadding(hPadding, vPadding, hPadding, vPadding)
        val adapter = PopLinesAdapter(context, this)
        // Line styles use a fixed count of 8 columns on tablets and 4 on phones, whatever the
        // number of styles.
        val spanCount = if (DeviceInfo.isTablet(context)) 8 else 4
        glm.spanCount = spanCount
        adapter.setSelectedStyle(currentStyle)
        recyclerView.adapter = adapter
    }

    private fun resetContent() {

    }

    /**
     * Animated mode change: if the panel is out, it first slides back and then applies newMode; if
     * it is already at rest, it applies the change at once.
     */
    private fun switchMode(newMode: Int, vararg datas: Any) {
        mode = newMode

        val a = animator
        if (a != null && a.isRunning) {
            // An animation that is running but not in its hiding state already ends by applying
            // its pending mode, so only the target is swapped and no second animation starts.
            if (!a.isHiding()) {
                a.updateArgs(newMode, datas)
                return
            }
            a.cancel()
        }
        val value = lastProgress
        // Any leftover progress means the panel is partly or fully out, so a return animation
        // starts from that exact value and carries newMode and datas to apply when it ends.
        if (value > 0) {
            animator = SlideAnimator(false, value, newMode, datas)
        } else if (newMode == 1) {
            recyclerView.visibility = View.INVISIBLE
        } else {
            applyState(newMode, datas)
        }

    }

    /**
     * Loads the grid for newMode, then measures it and starts the animation from 0; unknown modes
     * return before anything is shown or measured.
     */
    private fun applyState(newMode: Int, datas: Array<out Any>) {
        when(newMode) {
            STATE_LINE_STYLE -> showLineStyles(datas[0] as LineStyle)
            STATE_BRUSH_PANEL -> showBrushes(datas[0] as BrushType, datas[1] as Long, compactMode)
            STATE_ERASER -> resetContent()
            STATE_FG_COLOR -> showColors()
            else -> return
        }
        // Alpha starts at 0 so the panel fades in from the first update rather than flashing fully
        // opaque.
        recyclerView.alpha = 0f
        recyclerView.visibility = View.VISIBLE
        // Must run after the adapter and padding are set, since the measured height becomes the
        // slide distance for the animator created next.
        measureHeight()
        animator = SlideAnimator(true)
    }

    /**
     * Immediate switch with no animation; returns false only when the mode is unchanged, and any
     * unknown mode simply hides the panel and still returns true.
     */
    fun setState(mode: Int, vararg datas: Any): Boolean {
        if (mode == this.mode) return false
        this.mode = mode
        when(mode) {
            STATE_LINE_STYLE -> showLineStyles(datas[0] as LineStyle)
            STATE_BRUSH_PANEL -> showBrushes(datas[0] as BrushType, datas[1] as Long, compactMode)
            STATE_ERASER -> resetContent()
            STATE_FG_COLOR -> showColors()
            else -> {
                recyclerView.visibility = View.INVISIBLE
                return true
            }
        }
        recyclerView.visibility = View.VISIBLE
        return true
    }

    fun hide(): Boolean {
        return setState(1)
    }

    fun setListener(listener: CanvasListener) {
        this.listener = listener
    }

    fun setCompactMode(compactMode: Boolean) {
        this.compactMode = compactMode
    }

    /**
     * Measures at the exact screen width with height spec 0, which is UNSPECIFIED, so the
     * RecyclerView reports the full height its rows need.
     */
    private fun measureHeight() {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val wSpec = View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY)
        val hSpec = 0
        recyclerView.measure(wSpec, hSpec)
        contentHeight = recyclerView.measuredHeight.toFloat()
    }

    /**
     * Progress 0 to 0.5 fades alpha from 0 to 1, so 0.25 gives alpha 0.5, and above 0.5 it stays
     * opaque; the view shifts up by progress times contentHeight, so 0.5 with a 300 px panel gives
     * -150 px.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as? Float ?: return
        if (progress > 0.5f) {
            recyclerView.alpha = 1f
        } else {
            recyclerView.alpha = progress * 2f
        }
        recyclerView.translationY = -progress* contentHeight
        lastProgress = progress

    }

    /**
     * Animator that drives onAnimationUpdate: with hiding true it runs from progress to 1, and
     * otherwise from progress back to 0 and then applies pendingMode.
     */
    inner class SlideAnimator(
        private val hiding: Boolean,
            progress: Float = 0f,
        private var pendingMode: Int = 1,
        private var pendingArgs: Array<out Any> = emptyArray()
        ) : ValueAnimator(), Animator.AnimatorListener {

        private var cancelled = false
        init {
            addUpdateListener(this@PanelController)
            if (hiding) {
                setFloatValues(progress, 1f)
                interpolator = DecelerateInterpolator(2f)
                // Duration scales with the distance left, so starting at 0.25 gives (1 - 0.25) *
                // 200 = 150 ms, and the reverse branch below gives 0.25 * 200 = 50 ms.
                duration = ((1f-progress)*200).toLong()
                onAnimationEnd(this)
            } else {
                setFloatValues(progress, 0f)
                interpolator = AccelerateInterpolator(2f)
                duration = (progress*200).toLong()
                addListener(this)
                onAnimationEnd(this)
            }
        }

        fun isHiding(): Boolean {
            return hiding
        }

        fun updateArgs(mode: Int, datas: Array<out Any>) {
            pendingMode = mode
            pendingArgs = datas
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        /**
         * Applies the queued target unless the animation was cancelled: mode 1 hides the view, and
         * any other mode goes through applyState, which starts the next animation.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) {
                if (pendingMode == 1) {
                    recyclerView.visibility = View.INVISIBLE
                } else {
                    applyState(pendingMode, pendingArgs)
                }
            }
        }

        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }
    }

    override fun onItemSelected(
        position: Int,
        adapter: RecyclerView.Adapter<*>,
        type: Int,
        data: Any?
    ) {
        // Each adapter type maps to its own action code; selections with null data send nothing,
        // except the colour grid's type 0 and type 2 events, which need no data.
        if (adapter is PopBrushAdapter) {
            if (data != null) listener?.onAction(14, data)
        }  else if (adapter is FgColorAdapter) {
            when(type) {
                0 -> listener?.onAction(17)
                2 -> listener?.onAction(18)
                else -> {
                    if (data != null) {
                        listener?.onAction(16, data)
                    }
                }
            }
        } else if (adapter is PopLinesAdapter) {
            if (data != null) listener?.onAction(15, data)
        }
        // Every selection closes the panel, animating it back if it is out.
        switchMode(1)
    }

}
