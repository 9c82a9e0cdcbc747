/*
 * Hosts one MagicView, measured at the fixed design canvas size, and fits it to the screen by
 * setting the child's scale and translation instead of resizing it. Every touch is intercepted
 * here. One-finger gestures are remapped into canvas coordinates and passed to
 * magicView.handleBrushTouch, while a second finger cancels the stroke and pinch-zooms and pans
 * within clamped limits. updateTransform derives the resting transform and the pan limits from
 * bounds and the design size, so it must rerun whenever either changes.
 */
package com.f518.ixtafen.draw_magic.view.core

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import com.f518.ixtafen.draw_magic.R

import listener.AnimationEndListener

import app.util.AppFlags
import app.util.TouchHelper

import kotlin.math.max
import kotlin.math.min

class ScaleChildFrameLayout : FrameLayout {
    private var animator: ValueAnimator? = null
    private val magicView: MagicView
    private var density = 0F
    private var designWidth = 0
    private var designHeight = 0
    private var bounds = Rect()
    private var startScale = 0F
    private var minScale = 0F
    private var maxScale = 0F

    private var baseScale = 0F

    private var offsetX = 0F
    private var offsetY = 0F

    //缩放过程的状态保存

    private var initialSpan = 0.0

    private var focusX = 0F //初始中心点
    private var focusY = 0F

    private var focusRatioX = 0F //初始焦点相对视图中心的偏移
    private var focusRatioY = 0F

    private var savedTranslationX = 0F //初始位移
    private var savedTranslationY = 0F


    /**
     * True once a pinch has recorded its starting state; it is cleared on release or when the
     * scale hits a limit.
     */
    private var scaling = false
    private var drawing = false
    private var longPressed = false
    private var showHint = false
    private var lastTapTime = 0L

    /**
     * Added after dividing by the scale in scaleEvent; recomputed on each touch-down from the
     * child's current transform.
     */
    private var touchOffsetX = 0F
    private var touchOffsetY = 0F

    /**
     * Fires two seconds after a stroke starts; once longPressed is set, a second finger no longer
     * starts a pinch and the stroke keeps going.
     */
    private val handler = Handler {
        longPressed = true
        true
    }

    private var minTranslateX = 0F
    private var maxTranslateX = 0F
    private var minTranslateY = 0F
    private var maxTranslateY = 0F


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        magicView = MagicView(getContext())

        density = context.resources.displayMetrics.density

        designWidth = AppFlags.viewWidth
        designHeight = AppFlags.viewWidth

        bounds = Rect()

        // The zoom limits scale with screen width: with 1080 screen pixels and a 1080 design size,
        // minScale is 0.72 and maxScale is 6.
        minScale = resources.displayMetrics.widthPixels * 0.72F / designWidth
        maxScale = resources.displayMetrics.widthPixels * 6.0F / designWidth
        baseScale = 1f
        showHint = true




        magicView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        magicView.id = R.id.magic_view
        addView(magicView)

        bounds.set(0, 0, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        // These are provisional limits from the full screen until updateTransform runs: 1080
        // pixels wide with minScale 0.72 gives plus or minus 151.2.
        val extraBounds = (bounds.width() * (1 - minScale)) * 0.5f
        maxTranslateX = extraBounds
        minTranslateX = -extraBounds
        maxTranslateY = extraBounds
        minTranslateY = -extraBounds

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateTransform()
                viewTreeObserver.removeGlobalOnLayoutListener(this)
            }

        })
    }

    /**
     * Builds a single-pointer event from the first pointer only, converted into canvas
     * coordinates; isCancel turns it into ACTION_CANCEL.
     */
    private fun scaleEvent(event: MotionEvent, isCancel: Boolean): MotionEvent {
        return MotionEvent.obtain(event.downTime, event.eventTime,
                if (isCancel) MotionEvent.ACTION_CANCEL else event.action,
                event.x / magicView.scaleX + touchOffsetX,
                event.y / magicView.scaleY + touchOffsetY,
                event.metaState
        )
    }

    fun updateTransform() {
        val parentWidth = bounds.width()
        val parentHeight = bounds.height()

        // Fits by the tighter dimension: a 1080x1920 area with a 1080x1080 design is relatively
        // taller, so the width ratio gives scale 1.
        val targetScale =
                if (parentWidth * designHeight > parentHeight * designWidth) {
                    parentHeight.toFloat() / designHeight
                } else {
                    parentWidth.toFloat() / designWidth
                }


        // With top 0, height 1920, design height 1080 and minScale 0.72, extraHeight is 1142.4, so
        // the vertical range runs from 268.8 to 571.2 around the resting 420.
        val extraHeight = parentHeight - designHeight * minScale
        maxTranslateY = extraHeight * 0.5f + bounds.top
        minTranslateY = -maxTranslateY + (parentHeight - designHeight) + bounds.top

        val extraWidth = parentWidth - designWidth * minScale
        maxTranslateX = extraWidth * 0.5f + bounds.left
        minTranslateX = -maxTranslateX + (parentWidth - designWidth) + bounds.left


        baseScale = targetScale

        // 计算 X 和 Y 偏移量
        offsetX = bounds.left + (parentWidth - designWidth) * 0.5f
        offsetY = bounds.top + (parentHeight - designHeight) * 0.5f

        magicView.scaleX = targetScale
        magicView.scaleY = targetScale
        magicView.translationX = offsetX
        magicView.translationY = offsetY
    }

    /**
     * Animates a fraction from 1 to 0, blending the current transform into the resting one;
     * onTouchEvent ignores touches while this runs.
     */
    fun animateReset(listener: AnimationEndListener? = null) {
        showHint = true
        val animator = ValueAnimator.ofFloat(1f, 0f)
        val offsetScale = magicView.scaleX - baseScale
        val offsetTransX = magicView.translationX - offsetX
        val offsetTransY = magicView.translationY - offsetY

        // When the view is already at rest, the listener is called at once with an animator that
        // was never started.
        if (offsetScale == 0f && offsetTransX == 0f && offsetTransY == 0f) {
            listener?.onAnimationEnd(animator)
            return
        }

        animator.addUpdateListener { anim ->
            val fraction = anim.animatedValue as Float
            magicView.scaleX = baseScale + offsetScale * fraction
            magicView.scaleY = baseScale + offsetScale * fraction

            magicView.translationX = offsetX + offsetTransX * fraction
            magicView.translationY = offsetY + offsetTransY * fraction
        }

        animator.interpolator = DecelerateInterpolator(2f)
        animator.duration = 400

        listener?.let { animator.addListener(it) }

        animator.start()
        this.animator = animator

    }

    fun setSize(width: Int, height: Int) {
        designWidth = width
        designHeight = height

        minScale = resources.displayMetrics.widthPixels * 0.72F / designWidth
        maxScale = resources.displayMetrics.widthPixels * 6.0F / designWidth

        updateTransform()
        requestLayout()
    }

    fun setVerticalBounds(top: Int, bottom: Int) {
        bounds.top = top
        bounds.bottom = bottom
        updateTransform()
    }

    override fun measureChildWithMargins(child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int) {
        // The canvas child is always measured at exactly the design size whatever the parent
        // offers, so scaling alone adapts it to the screen.
        if (child == magicView) {
            child.measure(
                    MeasureSpec.makeMeasureSpec(designWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(designHeight, MeasureSpec.EXACTLY)
            )
        } else {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false also rejects a touch-down, so a whole gesture that begins during the
        // reset animation is ignored.
        if (animator?.isRunning == true) {
            return false
        }

        // During playback every event is consumed, and a release within 200 ms of the last press
        // toggles playback.
        magicView.playRunnable?.let {
            if (!it.isStopRequested) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        if (System.currentTimeMillis() - lastTapTime < 200) {
                            magicView.togglePlayback()
                            return true
                        }
                    }

                    MotionEvent.ACTION_DOWN -> {
                        lastTapTime = System.currentTimeMillis()
                    }
                }
                return true
            }
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (TouchHelper.isInView(magicView, event)) {
                    // Inverts the child's centre-pivoted transform: canvas x = (x - left -
                    // translationX - width/2) / scale + width/2. With width 1000, left and
                    // translation 0 and scale 0.5, a touch at 250 maps to 0.
                    touchOffsetX = magicView.width * 0.5f - (magicView.left + magicView.translationX + magicView.width * 0.5f) / magicView.scaleX
                    touchOffsetY = magicView.height * 0.5f - (magicView.top + magicView.translationY + magicView.height * 0.5f) / magicView.scaleY
                    drawing = magicView.handleBrushTouch(scaleEvent(event, false), event)
                }
                handler.removeMessages(0)
                longPressed = false
                if (drawing) {
                    handler.sendEmptyMessageDelayed(0, 2000)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                // If no stroke is in progress, a release reveals the parent's view with id scale
                // while showHint is set.
                if (drawing) {
                    magicView.handleBrushTouch(scaleEvent(event, false), event)
                } else if (showHint) {
                    (parent as View).findViewById<View>(R.id.scale).visibility = View.VISIBLE
                }
                drawing = false
                scaling = false
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // A second finger cancels any stroke and switches to pinch-zoom, unless the
                // long-press timer has already fired.
                if (event.pointerCount > 1 && !longPressed) {
                    if (drawing) {
                        handler.removeMessages(0)
                        magicView.handleBrushTouch(scaleEvent(event, true), event)
                        drawing = false
                    }

                    val dx = event.getX(0) - event.getX(1)
                    val dy = event.getY(0) - event.getY(1)
                    val span = Math.sqrt((dx * dx + dy * dy).toDouble())

                    // The first two-finger move records the baseline; focusRatio is the focus
                    // point's offset from the child's centre in canvas units.
                    if (!scaling) {
                        startScale = magicView.scaleX
                        initialSpan = span
                        focusX = (event.getX(0) + event.getX(1)) / 2f
                        focusY = (event.getY(0) + event.getY(1)) / 2f
                        focusRatioX = (focusX - (magicView.translationX + magicView.width * 0.5f + left)) / startScale
                        focusRatioY = (focusY - (magicView.translationY + magicView.height * 0.5f + top)) / startScale
                        savedTranslationX = magicView.translationX
                        savedTranslationY = magicView.translationY
                        scaling = true
                    } else {
                        // Scale follows the finger spread: start 1, initial span 200 and span 300
                        // give 1.5. Hitting a limit clears scaling, so the next move restarts from
                        // the clamped value.
                        var currentScale = (span / initialSpan).toFloat() * startScale
                        if (currentScale < minScale) {
                            scaling = false
                            currentScale = minScale
                        } else if (currentScale > maxScale) {
                            scaling = false
                            currentScale = maxScale
                        }
                        magicView.scaleX = currentScale
                        magicView.scaleY = currentScale
                        val extraBounds = magicView.width * (currentScale - 1) / 2f

                        // Follows the midpoint and adds focusRatio times the scale change, so the
                        // canvas point under the first focus stays put: focusRatio 100 going from
                        // 1 to 1.5 shifts by -50. The clamp widens by the half-width gained from
                        // zooming.
                        val offsetFinalX = (event.getX(0) + event.getX(1)) / 2f - focusX + savedTranslationX + focusRatioX * (startScale - currentScale)
                        magicView.translationX = min(maxTranslateX + extraBounds, max(offsetFinalX, minTranslateX - extraBounds))

                        val offsetFinalY = (event.getY(0) + event.getY(1)) / 2f - focusY + savedTranslationY + focusRatioY * (startScale - currentScale)
                        magicView.translationY = min(maxTranslateY + extraBounds, max(offsetFinalY, minTranslateY - extraBounds))
                    }
                    return true
                }
                // With one finger, or with two after a long press, moves continue the stroke using
                // the first pointer.
                if (drawing) {
                    magicView.handleBrushTouch(scaleEvent(event, false), event)
                }
            }
        }

        return false
    }
}
