/*
 * Runs the drawing screen. It builds or loads a Work and an optional MaskPicture from the received
 * extras, passes their size, background and mask to the MagicView, and then routes toolbar clicks,
 * canvas callbacks and dialog actions to that view. Brush, line style and color choices pass lock
 * checks against trial flags in AppSettings or unlock bits in work.brushState. Unlocking goes
 * through a reward video, an interstitial or a follow dialog, and then the choice is applied
 * again. Saving runs on a named background queue that writes preview and thumbnail PNGs, inserts
 * or updates the Work, and posts navigation back through the view. onCreate must call
 * updateAdLayout, bindViews and initWork in that order, because each step reads views or state
 * that the step before it set.
 */
package com.f518.ixtafen.draw_magic.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ixtafen.ad.base.AdManager
import com.ixtafen.common.DialogUtil
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.img_loader.ImageCache
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.pool.StatePool
import com.ixtafen.util.MainHandler
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.Interstitial
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.ixtafen.draw_magic.dialog.BaseDialog
import com.ixtafen.draw_magic.dialog.ColorPickerDialog
import com.ixtafen.draw_magic.dialog.FreeTrialBrushDialog
import com.ixtafen.draw_magic.dialog.LoadingDialog
import com.ixtafen.draw_magic.dialog.PromoDialog
import com.ixtafen.draw_magic.dialog.UnlockBrushDialog
import com.ixtafen.draw_magic.dialog.UnlockLineStyleDialog
import com.f518.ixtafen.draw_magic.recycler_view.adapter.HomeAdapter
import com.f518.ixtafen.draw_magic.view.PenAnimatorView
import com.f518.ixtafen.draw_magic.view.core.MagicView
import com.f518.ixtafen.draw_magic.view.core.ScaleChildFrameLayout
import com.f518.ixtafen.draw_magic.view.widget.WaveInk
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle
import app.thread.ThreadPoolManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import listener.BrushSelector
import listener.CanvasListener
import listener.DialogCallback
import listener.LineStyleSelector
import draw.popup.PanelController
import prefs.PreferenceStore
import app.util.AppFlags
import app.util.BitmapSaver
import app.util.ClickGuard

/**
 * Registers itself as listener for its own views, the canvas, the popup panel and each dialog it
 * opens with setListener, so their events arrive through onClick, the CanvasListener overrides and
 * onAction.
 */
class MagicActivity : BaseActivity(), View.OnClickListener, CanvasListener, LineStyleSelector, BrushSelector, DialogCallback {

    private lateinit var bannerContainer: FrameLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var speedView: ImageView
    private lateinit var inkView: WaveInk
    private lateinit var inkText: TextView
    private lateinit var playButton: View
    private lateinit var pauseButton: View
    private lateinit var popHelper: PanelController
    private lateinit var colorDrawable: Drawable
    private lateinit var colorfulDrawable: Drawable
    /**
     * Sum of the counts passed to addInk. It is read only when a save finishes, where it goes into
     * the finish_pic event.
     */
    private var inkCount = 0
    /**
     * onPause adds each finished foreground session to this value. The save time is this value
     * plus the current session since sessionStartTime.
     */
    private var accumulatedTime: Long = 0L
    /**
     * onResume resets this value, so every session is measured from the moment the screen became
     * visible.
     */
    private var sessionStartTime: Long = 0L
    /**
     * Non-null only when the screen was opened with flag 64 and a p_id that loads. It switches
     * events to level mode, draws the mask over the thumbnail, and links the picture to the work
     * on the first save.
     */
    private var maskPicture: MaskPicture? = null
    /**
     * Assigned only at the end of initWork, and replaced after a first save by the row loaded back
     * from the database. Its brushState holds this work's unlock bits for both brushes (lockbit)
     * and line styles (63 - index).
     */
    private lateinit var work: Work
    private lateinit var magicView: MagicView
    private lateinit var undoView: View
    private lateinit var redoView: View
    private lateinit var eraserView: PenAnimatorView
    private lateinit var brushView: PenAnimatorView
    private lateinit var linesView: FrameLayout
    private lateinit var brushColorView: FrameLayout
    private lateinit var adView: View
    private lateinit var doneView: View
    private lateinit var topBar: View
    private lateinit var bottomBar: View
    private lateinit var playWidget: View
    /**
     * The chosen drawing brush, kept apart from the eraser so that leaving eraser mode restores
     * it. initWork resets it according to newPaintEnabled.
     */
    private var brushType = BrushType.GLOW_BRUSH4
    private var lineStyle = LineStyle.LINE_STYLE_3B
    /**
     * Starts from the app setting. initWork clears it when the loaded work does not support new
     * paint.
     */
    private var newPaintEnabled = AppSettings.INSTANCE.isNewPaintSupported

    /**
     * Resolves the work to edit. A mask picture's workId takes precedence over the w_id extra. A
     * new work takes the view width and gets its height from the aspect ratio. A stored work with
     * zero size falls back to the size of its preview bitmap, then to a square of the view width.
     * If the size is still zero, the activity finishes before work is assigned.
     */
    private fun initWork() {
        val init = hasReceivedFlag(8)
        var mp: MaskPicture? = null
        if (hasReceivedFlag(64)) {
            val mId = getReceivedLong("p_id")
            if (mId != null) {
                mp = MaskPictureService().load(mId)
            }
        }
        val workId = if (mp != null) mp.workId else getReceivedLong("w_id")
        var work: Work? = if (workId != null) {
            WorkService().load(workId)
        } else {
            null
        }
        var w: Int
        var h: Int
        var bgColor: Int
        if (work == null) {
            // The ratio comes from the mask picture size, else from the ratio extra, else 1. For
            // example, a 600x800 mask gives 0.75, so a 1080 wide view gives h = 1080 / 0.75 =
            // 1440.
            val ratio = if (mp == null) getReceivedFloat("ratio") ?: 1f else mp.width.toFloat() / mp.height
            w = AppFlags.viewWidth
            // A zero cached width is read from the stored view_width, which defaults to the screen
            // width, and is cached back into AppFlags.
            if (w == 0) {
                AppFlags.viewWidth = PreferenceStore.getInt("view_width", resources.displayMetrics.widthPixels)
                w = AppFlags.viewWidth
            }
            h = (w / ratio).toInt()
            bgColor = getReceivedInt("bgColor") ?: android.graphics.Color.BLACK
            work = Work()
            // New works are marked as supporting new paint. Works based on a mask picture also add
            // 32 to their state.
            work.state = Work.STATE_SUPPORT_NEW_PAINT
            work.width = w
            work.height = h
            work.bgColor = bgColor
            work.density = magicView.canvasDensity
            if (mp != null) {
                work.state += 32
            }
        } else {
            w = work.width
            h = work.height
            bgColor = work.bgColor
            // A stored work without a size takes the dimensions of its preview file, but only when
            // that file exists and decodes.
            if (w == 0 || h == 0) {
                val old = work.preview
                if (old != null && File(old).exists()) {
                    val bitmap = BitmapFactory.decodeFile(old)
                    w = bitmap?.width ?: 0
                    h = bitmap?.height ?: 0
                }
                // The last fallback is a square canvas as wide as the view.
                if (w == 0 || h == 0) {
                    w = AppFlags.viewWidth.takeIf { it != 0 } ?: PreferenceStore.getInt("view_width", resources.displayMetrics.widthPixels)
                    h = w
                }
            }
        }
        if (w == 0 || h == 0) {
            finish()
        } else {
            newPaintEnabled = work.isSupportNewPaint && newPaintEnabled
            // Without new paint, the panel controller leaves compact mode.
            if (!newPaintEnabled) {
                popHelper.setCompactMode(false)
            }
            // The received flag 32 is passed to the MagicView unchanged.
            magicView.setBaseInfo(w, h, bgColor, work, hasReceivedFlag(32))
            if (mp != null) {
                EwEventSDK.yifanPlatform.addDefaultEventParameters(this, "area_id", "level_mode")
                EwEventSDK.yifanPlatform.logEvent(this, "progre_start")
                // The mask path is looked up in the image cache first, and otherwise decoded from
                // the app assets. If opening or decoding fails, the exception is only printed and
                // no mask is set.
                var maskBitmap = ImageCache.getFromCache(mp.mask)
                if (maskBitmap == null) {
                    var i: InputStream? = null
                    try {
                        i = assets.open(mp.mask)
                        maskBitmap = BitmapFactory.decodeStream(i)
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    } finally {
                        // The stream is closed in finally, so it is closed on both success and
                        // failure, and a failing close is only printed.
                        try {
                            i?.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }

                    }
                }
                if (maskBitmap != null) {
                    magicView.setMask(maskBitmap)
                }
            }
            if (init) {
                // Start a blank copy that keeps only the canvas settings of the loaded work
                val work1 = Work()
                work1.width = work.width
                work1.height = work.height
                work1.bgColor = work.bgColor
                work1.density = AppSettings.INSTANCE.density
                work1.state = work.state
                work = work1
            }
            // A work that already has content can be finished or replayed at once. Otherwise
            // onDraw enables these buttons after the first stroke.
            if (!work.isEmpty) {
                doneView.isEnabled = true
                playButton.isEnabled = true
            }
            this.work = work
            this.maskPicture = mp
            // magicView.brushType is set directly before the selection calls. This way the canvas
            // has a brush even when selectBrush with fromUser false declines a brush that is
            // locked outside trial mode.
            brushType = if (newPaintEnabled) BrushType.GLOW_BRUSH4 else BrushType.GLOW_BRUSH2
            magicView.brushType = brushType
            selectLineStyle(lineStyle, false)
            selectBrush(brushType, false)
            // Applies the view's current color again so the color button and the logged event
            // match it.
            applyColor(magicView.curColor)
        }
    }

    /**
     * Looks up every view, sends every toolbar button to onClick, and starts with undo, redo, done
     * and play disabled. It must run before initWork, which uses magicView, popHelper, doneView
     * and playButton.
     */
    private fun bindViews() {
        topBar = findViewById(R.id.top_bar)
        bottomBar = findViewById(R.id.bottom_bar)
        playWidget = findViewById(R.id.play_widget)
        progressBar = findViewById(R.id.progress_bar)
        speedView = findViewById(R.id.play_speed)
        playButton = findViewById(R.id.play)
        pauseButton = findViewById(R.id.pause_button)
        popHelper = PanelController(findViewById<RecyclerView>(R.id.recycler_view))
        magicView = findViewById(R.id.magic_view)
        undoView = findViewById(R.id.undo)
        redoView = findViewById(R.id.redo)
        eraserView = findViewById(R.id.eraser)
        brushView = findViewById(R.id.brush)
        linesView = findViewById(R.id.lines_num)
        doneView = findViewById(R.id.done)
        brushColorView = findViewById(R.id.brush_color)
        inkView = findViewById(R.id.ink_view)
        inkText = findViewById(R.id.ink_text)

        // The first child's background is tinted for solid colors and replaced by colorfulDrawable
        // when no color is chosen.
        colorDrawable = brushColorView.getChildAt(0).background
        colorfulDrawable = resources.getDrawable(R.drawable.color_suiji)

        brushView.isSelected = true
        magicView.listener = this
        undoView.isEnabled = false
        redoView.isEnabled = false
        doneView.isEnabled = false
        playButton.isEnabled = false
        popHelper.setListener(this)

        findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<View>(R.id.undo).setOnClickListener(this)
        findViewById<View>(R.id.redo).setOnClickListener(this)
        findViewById<View>(R.id.done).setOnClickListener(this)
        findViewById<View>(R.id.lines_num).setOnClickListener(this)
        findViewById<View>(R.id.brush).setOnClickListener(this)
        findViewById<View>(R.id.eraser).setOnClickListener(this)
        findViewById<View>(R.id.brush_color).setOnClickListener(this)
        findViewById<View>(R.id.play).setOnClickListener(this)
        findViewById<View>(R.id.play_speed).setOnClickListener(this)
        findViewById<View>(R.id.play_stop).setOnClickListener(this)
        findViewById<View>(R.id.pause_button).setOnClickListener(this)
        findViewById<View>(R.id.scale).setOnClickListener(this)
    }

    override fun addInk(count: Int) {
        inkCount += count
    }

    override fun hidePopups() {
        popHelper.hide()
    }

    /**
     * Posts to the main handler so that the progress bar is only touched on the main thread,
     * whichever thread reports progress.
     */
    override fun onProgress(value: Int) {
        MainHandler.getHandler().post { updateProgress(this, value) }
    }

    /**
     * Shows the pause button only while a replay runnable exists and has not been asked to stop.
     */
    override fun onPlayStateChanged() {
        val playRunnable = magicView.playRunnable
        if (playRunnable != null && !playRunnable.isStopRequested) {
            pauseButton.visibility = View.VISIBLE
        }
    }

    /**
     * Wrapped in runOnMainThread so the canvas may call it from any thread.
     */
    override fun disableUndo() {
        MainHandler.runOnMainThread {
            undoView.isEnabled = false
        }
    }

    override fun hidePauseButton() {
        pauseButton.visibility = View.INVISIBLE
    }

    /**
     * An unlocked style, or outside trial mode one unlocked for the work, is applied. A locked
     * style at most shows an unlock dialog, and only when fromUser is true.
     */
    override fun selectLineStyle(style: LineStyle, fromUser: Boolean) {
        if (!style.isUnlocked) {
            if (AppSettings.INSTANCE.isTrialMode) {
                // Only a user request returns early here. In trial mode, a call with fromUser
                // false falls through and applies the style.
                if (fromUser) {
                    // Line style bits count down from bit 63, so index 2 gives 1L shl 61. While
                    // the trial bit is missing, the trial dialog is offered. Once onAction 37 has
                    // set the bit, only the ad unlock dialog is offered.
                    if (LineStyle.trialState.lacksFlags(1L shl 63 - style.index)) {
                        EwEventSDK.umengPlatform.logEvent(this, "play_trial_dialog")
                        UnlockLineStyleDialog(this, style, true).setListener(this).show()
                        EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf(Pair("button_id", "draw_trial_dialog")))
                    } else {
                        EwEventSDK.umengPlatform.logEvent(this, "play_ad_dialog")
                        EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf(Pair("button_id", "draw_ad_dialog")))
                        UnlockLineStyleDialog(this, style, false).setListener(this).show()
                    }
                    return
                }
            } else {
                // Outside trial mode, the same bit is checked in work.brushState, which is where
                // unlockLineStyle stores it.
                val bit = 1L shl 63 - style.index
                if (work.brushState and bit != bit) {
                    if (fromUser) UnlockLineStyleDialog(this, style, false).setListener(this).show()
                    return
                }
            }
        }
        this.lineStyle = style
        magicView.lineStyle = style
        (linesView.getChildAt(0) as ImageView).setImageResource(style.resId)
        (linesView.getChildAt(0) as ImageView).setColorFilter(android.graphics.Color.BLACK)
        // The change is counted only after something has been drawn or the work has content, so
        // the default setup in initWork logs nothing for a blank canvas.
        if (magicView.isDrew() || !work.isEmpty) {
            EwEventSDK.yifanPlatform.logEvent(this, "counting", mapOf(Pair("target_key", "ChangeBrushStyle"), Pair("target_id", style.name)))
        }
    }

    override fun selectBrush(type: BrushType, fromUser: Boolean) {
        // VIP users and the eraser skip every lock check.
        if (!AppFlags.isVip() && type != BrushType.ERASER && type.isLock) {
            // As with line styles, in trial mode a call with fromUser false falls through and
            // applies the brush.
            if (AppSettings.INSTANCE.isTrialMode) {
                if (fromUser) {
                    val dialog: BaseDialog
                    val buttonId: String
                    val eventName: String
                    // Below version code 74, used trials are tracked in eventDailyState at 4L shl
                    // number (number 3 gives 32). Later versions use recordState at 1L shl (64 -
                    // number). onAction 26 sets the same bit, which switches the offer from the
                    // trial dialog to the ad dialog.
                    if (VersionInfo.getVersionCode() < 74) {
                        if (!AppSettings.INSTANCE.eventDailyState.hasAllFlags(4L shl type.number)) {
                            dialog = UnlockBrushDialog(this, type, true)
                            eventName = "play_trial_dialog"
                            buttonId = "draw_trial_dialog"
                        } else {
                            dialog = FreeTrialBrushDialog(this, type)
                            buttonId = "draw_ad_dialog"
                            eventName = "play_ad_dialog"
                        }
                    } else {
                        if (!AppSettings.INSTANCE.recordState.hasAllFlags(1L shl (64 - type.number))) {
                            dialog = UnlockBrushDialog(this, type, true)
                            eventName = "play_trial_dialog"
                            buttonId = "draw_trial_dialog"
                        } else {
                            dialog = UnlockBrushDialog(this, type, false)
                            buttonId = "draw_ad_dialog"
                            eventName = "play_ad_dialog"
                        }
                    }
                    dialog.setListener(this).show()
                    EwEventSDK.umengPlatform.logEvent(this, eventName)
                    EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf(Pair("button_id", buttonId)))
                    return
                }
            } else {
                // Outside trial mode, a brush can be used once its lockbit is set in
                // work.brushState. A locked brush with resId 0 is let through even when the bit is
                // clear.
                val bit = 1L shl type.lockbit
                if (work.brushState and bit != bit && type.resId != 0) {
                    if (fromUser) UnlockBrushDialog(this, type, false).setListener(this).show()
                    return
                }
            }
        }
        if (magicView.isDrew() || !work.isEmpty) {
            EwEventSDK.yifanPlatform.logEvent(this, "counting", mapOf(Pair("target_key", "ChangeBrushType"), Pair("target_id", "brush_${type.lockbit}")))
        }
        brushType = type
        magicView.brushType = type
        brushView.setImageResource(type.resId)
    }

    /**
     * magicView.leave blocks repeated exits while a save or navigation is pending. During a
     * replay, back stops the replay instead of leaving. A drawn canvas is saved before returning
     * to MainActivity, and an untouched one returns directly.
     */
    override fun onBackPressed() {
        if (magicView.leave) return
        if (playWidget.visibility == View.VISIBLE) {
            onClick(findViewById<View>(R.id.play_stop))
        } else {
            magicView.leave = true
            if (magicView.isDrew()) {
                saveWork(true)
            } else {
                startSingleActivity(MainActivity::class.java, false)
            }
        }
    }

    override fun onClick(v: View?) {
        // Ignored during rapid repeated clicks and after leaving has started.
        if (ClickGuard.INSTANCE.isRapidClick) return
        if (magicView.leave) return
        when (v?.id) {
            R.id.back -> {
                popHelper.hide()
                onBackPressed()
            }
            R.id.undo -> {
                popHelper.hide()
                // undo returns true, false or null. True enables redo. False also disables undo.
                // Null only disables undo, leaves redo unchanged and logs nothing.
                val ret = magicView.undo()
                if (ret == true) {
                    redoView.isEnabled = true
                    EwEventSDK.firebasePlatform.logEvent(this, "undo")
                } else if (ret == false) {
                    undoView.isEnabled = false
                    redoView.isEnabled = true
                    EwEventSDK.firebasePlatform.logEvent(this, "undo")
                } else {
                    undoView.isEnabled = false
                }
            }
            R.id.redo -> {
                popHelper.hide()
                // Mirrors undo: true enables undo, false also disables redo, and null only
                // disables redo.
                val ret = magicView.redo()
                if (ret == true) {
                    undoView.isEnabled = true
                } else if (ret == false) {
                    redoView.isEnabled = false
                    undoView.isEnabled = true
                } else {
                    redoView.isEnabled = false
                }
            }
            R.id.done -> {
                EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf(Pair("button_id", "draw_finish")))
                popHelper.hide()
                // Done saves a drawn canvas and then opens ShareActivity. An untouched canvas goes
                // there only if the work already has content, with the same w_id, 128 and 64
                // extras that the save path sends.
                if (magicView.isDrew()) {
                    magicView.leave = true
                    saveWork(false)
                } else {
                    if (!work.isEmpty) {
                        magicView.leave = true
                        if (maskPicture != null) addSendFlag(64)
                        addSendExtra("w_id", false, null, null, work.id, null, null)
                        addSendFlag(128)
                        startActivity(ShareActivity::class.java)
                        finish()
                    }
                }
            }
            R.id.lines_num -> {
                // When setState returns false, the panel is hidden. Opening the line panel also
                // leaves eraser mode.
                if (!popHelper.setState(PanelController.STATE_LINE_STYLE, lineStyle)) {
                    popHelper.hide()
                }
                brushView.isSelected = true
                eraserView.isSelected = false
                magicView.brushType = brushType
            }
            R.id.brush -> {
                // A tap on the brush that is already selected opens the brush panel. A tap while
                // the eraser is active only switches back to the last brush.
                if (v!!.isSelected) {
                    if (!popHelper.setState(PanelController.STATE_BRUSH_PANEL, brushType, work.brushState)) {
                        popHelper.hide()
                    }
                } else {
                    popHelper.hide()
                    eraserView.deselect()
                    brushView.select()
                    magicView.brushType = brushType
                }
            }
            R.id.eraser -> {
                popHelper.hide()
                // The eraser switches only when its translationY is nonzero.
                if (v!!.translationY != 0f) {
                    brushView.deselect()
                    eraserView.select()
                    magicView.brushType = BrushType.ERASER
                }
            }
            R.id.brush_color -> {
                if (!popHelper.setState(PanelController.STATE_FG_COLOR)) {
                    popHelper.hide()
                }
                brushView.isSelected = true
                eraserView.isSelected = false
                magicView.brushType = brushType
            }
            R.id.play -> {
                // The scale button is hidden whether or not the replay starts. The replay widget
                // replaces both bars only when startReplay reports true.
                findViewById<View>(R.id.scale).visibility = View.INVISIBLE
                popHelper.hide()
                brushView.isSelected = true
                eraserView.isSelected = false
                magicView.brushType = brushType
                if (magicView.startReplay()) {
                    playWidget.visibility = View.VISIBLE
                    topBar.visibility = View.INVISIBLE
                    bottomBar.visibility = View.INVISIBLE
                }
            }
            R.id.play_speed -> {
                // cyclePlaySpeed returns the icon resource for the new speed.
                speedView.setImageResource(magicView.cyclePlaySpeed())
            }
            R.id.play_stop -> {
                magicView.stopReplay()
                pauseButton.visibility = View.INVISIBLE
                playWidget.visibility = View.INVISIBLE
                topBar.visibility = View.VISIBLE
                bottomBar.visibility = View.VISIBLE
            }
            R.id.pause_button -> {
                pauseButton.visibility = View.INVISIBLE
                // Resuming is done by calling startReplay again.
                magicView.startReplay()
            }
            R.id.scale -> {
                // Requires the MagicView's parent to be a ScaleChildFrameLayout, otherwise the
                // cast throws. It resets the zoom and hides this button.
                val scaleLayout = magicView.parent as ScaleChildFrameLayout
                scaleLayout.animateReset()
                v!!.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * In trial mode, a brush is unlocked only through the temporary flag on its BrushType.
     * Otherwise the lockbit goes into work.brushState, which is written to the database only when
     * the work already has content. An empty work carries the bit into its first save.
     */
    private fun unlockBrush(brush: BrushType) {
        if (AppSettings.INSTANCE.isTrialMode) {
            brush.setTempUnlock(true)
        } else {
            // Unlocked brushes are stored as bits in the work's brush state
            val bit = 1L shl brush.lockbit
            work.brushState = work.brushState or bit
            if (!work.isEmpty) {
                WorkService().update(work)
            }
        }
        // Posted so the selection runs on the main thread after the ad callback has returned.
        MainHandler.getHandler().post {
            this.selectBrush(brush)
        }
    }

    /**
     * Acts only on the positive dialog button, android.R.id.button1. Action 24 selects the brush
     * without storing an unlock bit. Any other code, such as 19, stores the lockbit in the work
     * first.
     */
    private fun onUnlockBrushConfirmed(i: Int, brush: BrushType, activity: MagicActivity, v: View) {
        if (v.id == android.R.id.button1) {
            if (i != 24) {
                val bit = 1L shl brush.lockbit
                activity.work.brushState = activity.work.brushState or bit
                if (!activity.work.isEmpty) {
                    WorkService().update(activity.work)
                }
            }
            MainHandler.getHandler().post {
                activity.selectBrush(brush)
            }
        }
    }

    /**
     * Applies the picked color through a posted insert and always enables custom colors on this
     * work. The work is saved only when it has content.
     */
    private fun addPickedColor(integer: Int?) {
        if (integer != null) MainHandler.getHandler().post { addPickedColorFromMenu(integer, this) }
        work.setCanCustomColor()
        if (!work.isEmpty) WorkService().update(work)
    }

    /**
     * Picked colors are stored with state 7, then loaded back by the id returned from insert
     * before being applied.
     */
    private fun addPickedColorFromMenu(integer: Int, activity: MagicActivity) {
        val color = Color()
        color.state = 7
        color.color = integer
        val masterPicService = ColorService()
        activity.applyColor(masterPicService.load(masterPicService.insert(color)))
    }

    /**
     * Same flow as unlockBrush, but for the line style bit 63 - index. In trial mode only the
     * temporary flag is set.
     */
    private fun unlockLineStyle(line: LineStyle) {
        if (AppSettings.INSTANCE.isTrialMode) {
            line.setTempUnlock(true)
        } else {
            val bit = 1L shl 63 - line.index
            work.brushState = work.brushState or bit
            if (!work.isEmpty) {
                WorkService().update(work)
            }
        }
        MainHandler.getHandler().post {
            this.selectLineStyle(line)
        }
    }

    /**
     * Does what addPickedColor does, but only when the follow dialog's positive button is pressed.
     * A null color still enables custom colors.
     */
    private fun onColorMenuClick(integer: Int?, activity: MagicActivity, v: View) {
        if (v.id == android.R.id.button1) {
            if (integer != null) MainHandler.getHandler().post { addPickedColorFromMenu(integer, activity) }
            activity.work.setCanCustomColor()
            if (!activity.work.isEmpty) WorkService().update(activity.work)
        }
    }

    /**
     * Null means random: the event logs random and the button shows colorfulDrawable. Otherwise
     * the event logs the RGB hex without alpha or zero padding, so 0xFF336699 logs 336699 and
     * opaque black logs 0.
     */
    fun applyColor(color: Color?) {
        if (magicView.isDrew() || !work.isEmpty) {
            val colorString = if (color == null) "random" else Integer.toString(color.color and 0xFFFFFF, 16)
            EwEventSDK.yifanPlatform.logEvent(this, "counting", mapOf(Pair("target_key", "ChangeBrushColor"), Pair("target_id", colorString)))
        }
        magicView.curColor = color
        if (color == null) {
            brushColorView.getChildAt(0).background = colorfulDrawable
        } else {
            brushColorView.getChildAt(0).background = colorDrawable
            colorDrawable.setColorFilter(color.color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * The picker opens at the current color, or at white when the color is random. Custom colors
     * are allowed when the work enables them or the user is VIP.
     */
    fun showColorPicker() {
        val integer = magicView.curColor?.color ?: android.graphics.Color.WHITE
        ColorPickerDialog(this, integer, work.isCanCustomColor || AppFlags.isVip()).setListener(this).show()
    }

    private fun updateProgress(activity: MagicActivity, progress: Int) {
        activity.progressBar.progress = progress
    }

    // Callbacks from the dialogs and the popup panel; which identifies the requested action
    override fun onAction(which: Int, vararg args: Any?): Boolean {
        // Returns false only when the rapid-click guard trips. Every other path, including unknown
        // codes, returns true.
        if (ClickGuard.INSTANCE.isRapidClick) return false
        when (which) {
            8, 23 -> if (args.isNotEmpty()) {
                // 8 unlocks a brush and 23 adds ink. Both use their own reward video first, then
                // their own interstitial, and both end in unlockBrush. The reward path unlocks
                // only when its result is true. If neither ad shows, a health dialog appears.
                val rewardVideo = if (which == 8) RewardVideo.BRUSH_UNLOCK else RewardVideo.BRUSH_ADD_INK
                if (rewardVideo.showAd { p -> if (p) unlockBrush(args[0] as BrushType) }) return true
                val interstitial = if (which == 8) Interstitial.BRUSH_UNLOCK else Interstitial.BRUSH_ADD_INK
                if (interstitial.showAd(this) { unlockBrush(args[0] as BrushType) }) return true
                EwPolicySDK.createHealthDialogBuilderForActivity(this).show()
            }
            // Opens the follow dialog. Its positive button passes this code on to
            // onUnlockBrushConfirmed.
            19, 24 -> if (args.isNotEmpty()) {
                val b = args[0] as BrushType
                DialogUtil.show(this, R.layout.dialog_follow, R.array.follow_array) { view -> onUnlockBrushConfirmed(which, b, this, view) }
            }
            // Starts a free brush trial. It sets the temporary unlock and the version-dependent
            // trial bit that selectBrush checks, so later taps offer the ad dialog instead of the
            // trial.
            26 -> if (args.isNotEmpty()) {
                val b = args[0] as BrushType
                b.setTempUnlock(true)
                if (VersionInfo.getVersionCode() < 74) {
                    AppSettings.INSTANCE.eventDailyState.addFlags(4L shl b.number)
                } else {
                    AppSettings.INSTANCE.recordState.addFlags(1L shl 64 - b.number)
                }
                selectBrush(b)
            }
            9, 13 -> {
                startActivity(PurchaseActivity::class.java)
                return true
            }
            10 -> {
                // Inserts a raw color int with state 7 and applies the stored row. Codes 11 and 16
                // apply an existing Color, and code 17 selects random.
                if (args.isNotEmpty()) {
                    val mId = args[0] as Int
                    val color = Color()
                    color.state = 7
                    color.color = mId
                    val masterPicService = ColorService()
                    applyColor(masterPicService.load(masterPicService.insert(color)))
                }
                return true
            }
            11 -> {
                if (args.isNotEmpty()) applyColor(args[0] as Color)
                return true
            }
            12 -> {
                // Puts a picked color behind a reward video, then an interstitial, then the health
                // dialog, in the same order as 8.
                if (args.isEmpty()) return true
                if (RewardVideo.PICKER.showAd { p -> if (p) addPickedColor(args[0] as Int) }) return true
                if (Interstitial.PICKER.showAd(this) { addPickedColor(args[0] as Int) }) return true
                EwPolicySDK.createHealthDialogBuilderForActivity(this).show()
                return true
            }
            14 -> {
                // Codes 14, 15 and 16 read args[0] without checking, so callers must pass the
                // value.
                selectBrush(args[0] as BrushType)
                return true
            }
            15 -> {
                selectLineStyle(args[0] as LineStyle)
                return true
            }
            16 -> {
                applyColor(args[0] as Color)
                return true
            }
            17 -> {
                applyColor(null)
                return true
            }
            18 -> {
                showColorPicker()
                return true
            }
            20 -> {
                // The color is optional here. Without it, a confirmed follow dialog only enables
                // custom colors.
                val integer = if (args.isNotEmpty()) args[0] as Int else null
                DialogUtil.show(this, R.layout.dialog_follow, R.array.follow_array) { view -> onColorMenuClick(integer, this, view) }
                return true
            }
            37 -> {
                // Line style trial: it sets the temporary unlock and the trialState bit that
                // selectLineStyle checks, then applies the style.
                if (args.isNotEmpty()) {
                    val style = args[0] as LineStyle
                    style.setTempUnlock(true)
                    LineStyle.trialState.addFlags(1L shl 63 - style.index)
                    selectLineStyle(style)
                }
                return true
            }
            38 -> {
                startActivity(PurchaseActivity::class.java)
                return true
            }
            39 -> if (args.isNotEmpty()) {
                // Unlocks a line style through a reward video, then an interstitial, then the
                // health dialog.
                if (RewardVideo.LINE_UNLOCK.showAd { p -> if (p) unlockLineStyle(args[0] as LineStyle) }) return true
                if (Interstitial.LINE_UNLOCK.showAd(this) { unlockLineStyle(args[0] as LineStyle) }) return true
                EwPolicySDK.createHealthDialogBuilderForActivity(this).show()
            }
        }
        return true
    }

    private fun saveWork(back: Boolean) {
        // Hands the save to ThreadPoolManager under the name MagicSave, so this call returns at
        // once. Navigation is posted back through the view when the save is done.
        ThreadPoolManager.executeNamedQueued({ saveWorkInBackground(this, back) }, "MagicSave")
    }

    /**
     * isEmpty is read once, before any insert. It decides both the new file names and insert
     * versus update. New works get preview and thumbnail names under filesDir/img, built from the
     * current time in hex.
     */
    private fun saveWorkInBackground(activity: MagicActivity, back: Boolean) {
        val work = activity.work
        val maskPic = activity.maskPicture
        val isEmpty = work.isEmpty
        val now = System.currentTimeMillis()
        val externalDir = activity.filesDir
        val dir = File(externalDir, "img")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        if (isEmpty) {
            EwEventSDK.yifanPlatform.logEvent(activity, "counting", mapOf(Pair("target_key", "new_canvas"), Pair("flags", "normal")))
            work.preview = dir.absolutePath + File.separator + java.lang.Long.toString(now, 16) + "preview.png"
            work.thumbnail = dir.absolutePath + File.separator + java.lang.Long.toString(now, 16) + "thumbnail.png"
        }
        // buildSaveData gives the main bitmap and an optional shader layer, which is saved beside
        // the preview with a _shader suffix. Both cache entries are removed so later loads read
        // the new files.
        val result = activity.magicView.buildSaveData(work)
        BitmapSaver.saveBitmapAsPng(result.first, File(work.preview))
        result.second?.let { it1 ->
            BitmapSaver.saveBitmapAsPng(it1, File(work.preview + "_shader"))
        }
        ImageCache.remove(work.preview)
        ImageCache.remove(work.preview + "_shader")

        // The thumbnail is scaled to the width of a home list item
        val thumbnailSize = HomeAdapter.getItemWidth(activity)
        // Height keeps the aspect ratio in integer math. For example, 1080x1440 at width 360 gives
        // 1440 * 360 / 1080 = 480.
        val thumbnailBitmap = Bitmap.createBitmap(
            thumbnailSize,
            result.first.height * thumbnailSize / result.first.width,
            Bitmap.Config.ARGB_8888
        )
        val paint = Paint()
        paint.isFilterBitmap = true
        val matrix = Matrix()
        // Both layers share one uniform scale, thumbnail width over source width (360 / 1080 =
        // 0.333). They are drawn over the background color, with the shader layer below the main
        // bitmap.
        val scale = thumbnailSize.toFloat()
        matrix.setScale(scale / result.first.width, scale / result.first.width)
        val cvs = Canvas(thumbnailBitmap)
        cvs.drawColor(work.bgColor)
        result.second?.let { it1 ->
            cvs.drawBitmap(it1, matrix, paint)
        }
        cvs.drawBitmap(result.first, matrix, paint)

        // Seconds spent on the work: the current session plus accumulatedTime, divided by 1000 and
        // truncated.
        val time = ((System.currentTimeMillis() - activity.sessionStartTime + activity.accumulatedTime) / 1000).toInt()
        EwEventSDK.yifanPlatform.logEvent(activity, "progre_completed", mapOf(Pair("time_cost", time)))

        if (maskPic != null) {
            // The mask is scaled by its own width, so it fills the thumbnail width even when its
            // size differs from the canvas.
            val mask = activity.magicView.getMaskBitmap()
            if (mask != null) {
                matrix.setScale(scale / mask.width, scale / mask.width)
                cvs.drawBitmap(mask, matrix, paint)
            }
        }
        BitmapSaver.saveBitmapAsPng(thumbnailBitmap, File(work.thumbnail))
        ImageCache.remove(work.thumbnail)
        work.updateTime = now

        val service = WorkService()
        if (isEmpty) {
            // After an insert, the activity switches to the row loaded back from the database, or
            // keeps the in-memory object if loading fails. The mask picture records the new id and
            // the thumbnail path.
            val insert = service.insert(work)
            val work1 = service.load(insert)
            activity.work = work1 ?: work
            if (maskPic != null) {
                maskPic.workId = insert
                maskPic.preview = work.thumbnail
                MaskPictureService().update(maskPic)
            }
        } else {
            service.update(work)
        }
        activity.magicView.drew = false
        MainActivity.setSuppressed(true)

        // Navigation is posted to the view's thread. A back save returns to MainActivity with flag
        // 4. Otherwise ShareActivity receives flag 4, w_id, flag 128, and flag 64 for mask
        // pictures, and this activity finishes.
        activity.magicView.post {
            if (back) {
                activity.addSendFlag(4)
                activity.startSingleActivity(MainActivity::class.java, false)
            } else {
                activity.addSendFlag(4)
                activity.addSendExtra("w_id", false, null, null, work.id, null, null)
                if (maskPic != null) activity.addSendFlag(64)
                activity.addSendFlag(128)
                activity.startActivity(ShareActivity::class.java)
                activity.finish()
            }
        }

        // The counters are incremented on the background thread after navigation is posted.
        // finish_pic reports ink and both counts after they have been incremented.
        val finishCount = AppSettings.INSTANCE.finishCountNotifier
        finishCount.value = (finishCount.value as Int) + 1
        val dailyFinishCount = AppSettings.INSTANCE.dailyFinishCount
        dailyFinishCount.save((dailyFinishCount.load() as Int) + 1)
        EwEventSDK.firebasePlatform.logEvent(
            activity, "finish_pic",
            mapOf(
                Pair("ink", activity.inkCount),
                Pair("finish_count", AppSettings.INSTANCE.finishCountNotifier.value as Int),
                Pair("daily_finish_count", AppSettings.INSTANCE.dailyFinishCount.load() as Int)
            )
        )
    }

    /**
     * repeatCount 1 makes the animation play twice, and the view is hidden when it ends. Clearing
     * flag 8192 stops later onCreate calls from scheduling the intro until the flag is set again.
     */
    private fun playLottieIntro() {
        val lottie = findViewById<LottieAnimationView>(R.id.lottie)
        lottie.visibility = View.VISIBLE
        lottie.repeatCount = 1
        lottie.playAnimation()
        AppSettings.INSTANCE.recordState.removeFlags(8192L)
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                lottie.visibility = View.GONE
            }
        })
    }

    /**
     * Limits the scalable area to the space between 56dp at the top and 92dp above the bottom.
     * Non-VIP users also lose the banner height. For example, at density 3 with height 2400, a VIP
     * user gets bounds 168 to 2124.
     */
    private fun updateAdLayout() {
        AppFlags.refresh()
        adView = findViewById(R.id.ad_bg)
        bannerContainer = findViewById(R.id.banner_contain)
        val density = resources.displayMetrics.density
        val scaleTop = (56 * density).toInt()
        val displayHeight = resources.displayMetrics.heightPixels
        val scaleBottom: Int
        scaleBottom = if (AppFlags.isVip()) {
            adView.visibility = View.GONE
            displayHeight - (density * 92).toInt()
        } else {
            adView.visibility = View.VISIBLE
            val bottom = displayHeight - (density * 92).toInt() - AdManager.builder.getBannerHeight(this)
            AdManager.showBanner(bannerContainer)
            bottom
        }

        val layout = findViewById<ScaleChildFrameLayout>(R.id.scale_parent)
        layout.setVerticalBounds(scaleTop, scaleBottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_magic)
        // updateAdLayout runs first because onResume compares adView's visibility, and bindViews
        // must come before initWork, which reads the bound views.
        updateAdLayout()
        bindViews()
        initWork()
        BrushType.refreshLockState()
        LineStyle.refreshLockState()
        // The promo dialog shows only for an empty work with new paint, and it clears flag 2048 so
        // it shows once.
        if (work.isEmpty) {
            val sp = AppSettings.INSTANCE
            if (sp.recordState.hasAllFlags(2048L) && newPaintEnabled) {
                PromoDialog(this).show()
                sp.recordState.removeFlags(2048L)
            }
        }
        if (hasReceivedFlag(4)) {
            // When the demo-entry interstitial shows, onCreate returns early and skips both the
            // intro and the loading dialog.
            if (Interstitial.ENTER_GAME_BY_DEMO.showAd(this, true)) {
                return
            }
        }
        // The intro is delayed by 600 ms. Non-VIP users without the intro get the loading dialog
        // only when the remote config value EnterGameLoading is true.
        if (AppSettings.INSTANCE.recordState.hasAllFlags(8192L)) {
            MainHandler.getHandler().postDelayed({ playLottieIntro() }, 600L)
        } else if (!AppFlags.isVip()) {
            if (EwConfigSDK.getBooleanValue("EnterGameLoading")) {
                LoadingDialog(this).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        magicView.releaseImageCache()
    }

    override fun onDraw() {
        // The first stroke enables done, play and undo. Redo is left to the undo handler.
        if (!doneView.isEnabled) {
            doneView.isEnabled = true
            playButton.isEnabled = true
        }
        if (!undoView.isEnabled) {
            undoView.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Adds this session to the time used by the save event.
        accumulatedTime += System.currentTimeMillis() - sessionStartTime
        if (!AppFlags.isVip()) AdManager.loadBanner(bannerContainer)

        val playTime = System.currentTimeMillis() - sessionStartTime
        // Only sessions longer than 3 seconds and shorter than 24 hours (86400000 ms) are added to
        // the stored gameTime total.
        if (playTime > 3000L && playTime < 86400000L) {
            val state = StatePool.getValue("gameTime", true)
            val time = state.longValue ?: 0L
            state.setValue(time + playTime)
        }
    }

    override fun onResume() {
        super.onResume()
        sessionStartTime = System.currentTimeMillis()

        StatePool.setValue("showBanner", !AppFlags.isVip())

        // Rebuilds the layout when VIP state and banner visibility disagree. This covers a user
        // who became VIP while the banner is shown, and a user who lost VIP while it is hidden.
        // Otherwise non-VIP users just get the banner shown again.
        if (AppFlags.isVip() == (adView.visibility == View.VISIBLE)) {
            updateAdLayout()
            if (AppFlags.isVip()) {
                AdManager.loadBanner(bannerContainer)
            }
        } else if (!AppFlags.isVip()) {
            AdManager.showBanner(bannerContainer)
        }

        // Clears the leave flag so input works again when the user comes back to this screen after
        // a navigation had set it.
        magicView.leave = false
        if (maskPicture != null) {
            EwEventSDK.yifanPlatform.addDefaultEventParameters(this, "area_id", "level_mode")
        } else {
            EwEventSDK.yifanPlatform.addDefaultEventParameters(this, "area_id", "draw")
        }
    }
}
