/*
 * Hosts the drawing screen: it sizes a MagicView canvas from a width/height ratio extra, wires the
 * toolbar buttons and panels to it, and stores a Work record to disk and database when the user
 * leaves. Brush and line-style choices pass through selectBrush and selectLineStyle, which either
 * apply the choice or open an unlock dialog. Dialogs report back through onDialogClick, whose
 * numeric codes lead to direct or ad-gated unlocks that write bits into work.brushState or the
 * trial flag sets and then reselect. The lateinit work field is read by most methods and is set by
 * initCanvas. saveWork renders preview, shader and thumbnail PNGs on a worker thread, then
 * navigates on the main thread.
 */
package com.f518.ixtafen.draw_magic.activity

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.ColorService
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
import java.io.File
import listener.BrushSelector
import listener.CanvasListener
import listener.DialogCallback
import listener.LineStyleSelector
import draw.popup.PanelController
import prefs.PreferenceStore
import app.thread.ThreadPoolManager
import app.util.AppFlags
import app.util.BitmapSaver

class ZbMagicActivity : BaseActivity(), View.OnClickListener, CanvasListener, LineStyleSelector, BrushSelector, DialogCallback {

    /**
     * Stroke ink total built up through addInk; it is only read when saveWork reports the
     * finish_pic event.
     */
    private var inkCount = 0

    private lateinit var work: Work
    private var progressDialog: ProgressDialog? = null

    /**
     * Set in onResume and subtracted in onPause to measure how long the screen stayed in front.
     */
    private var startTime = 0L

    private lateinit var magicView: MagicView
    private lateinit var undoView: View
    private lateinit var redoView: View

    private lateinit var brushView: PenAnimatorView
    private lateinit var linesView: FrameLayout
    private lateinit var brushColorView: FrameLayout

    private lateinit var bannerContainer: FrameLayout
    private lateinit var adView: View

    private lateinit var topBar: View
    private lateinit var bottomBar: View

    private lateinit var inkView: WaveInk
    private lateinit var inkText: TextView

    private lateinit var zbBtn: View

    /**
     * Drives the shared RecyclerView that shows the line-style list, the brush panel or the
     * foreground colour list, depending on the state passed to setState.
     */
    private lateinit var popHelper: PanelController

    /**
     * colorDrawable is the swatch's own layout background, tinted per colour; colorfulDrawable
     * replaces it when the random colour (null) is chosen.
     */
    private lateinit var colorDrawable: Drawable
    private lateinit var colorfulDrawable: Drawable

    /**
     * Defaults only; initCanvas overrides brushType according to isNewUser before the first
     * selection.
     */
    private var brushType = BrushType.GLOW_BRUSH4
    private var lineStyle = LineStyle.LINE_STYLE_3B

    /**
     * Read once when the activity is built; it decides the starting brush, whether the panel
     * leaves compact mode and whether the promo dialog may show.
     */
    private var isNewUser = AppSettings.INSTANCE.isNewPaintSupported

    /**
     * Runs after a rewarded or interstitial ad. In trial mode the unlock is temporary on the
     * BrushType itself; otherwise the brush's lock bit is OR'ed into work.brushState (lockbit 5
     * adds 32), and the selection is posted to the main handler rather than called directly.
     */
    private fun unlockBrush(brush: BrushType) {
        if (AppSettings.INSTANCE.isTrialMode()) {
            brush.setTempUnlock(true)
        } else {
            work.brushState = (1L shl brush.lockbit) or work.brushState
            // A work that is still empty has no database row yet (saveWork inserts it on the first
            // save), so the new bits live only in memory until then.
            if (!work.isEmpty) {
                WorkService().update(work)
            }
        }
        MainHandler.postRunnable {
            selectBrush(brush)
        }
    }

    /**
     * Adds the picked colour as a new Color row with state 7 and applies the reloaded row, then
     * grants custom colours to this work; a null colour only grants the right.
     */
    private fun unlockCustomColor(integer: Int?) {
        if (integer != null) {
            MainHandler.postRunnable {
                val color = Color()
                color.state = 7
                color.color = integer
                val colorService = ColorService()
                applyColor(colorService.load(colorService.insert(color)))
            }
        }
        work.setCanCustomColor()
        if (!work.isEmpty) {
            WorkService().update(work)
        }
    }

    /**
     * Trial mode gives a temporary unlock on the LineStyle; otherwise a bit derived from the style
     * index is merged into work.brushState and persisted when the work already exists.
     */
    private fun unlockLineStyle(line: LineStyle) {
        if (AppSettings.INSTANCE.isTrialMode()) {
            line.setTempUnlock(true)
        } else {
            work.brushState = (1L shr (63 - line.index)) or work.brushState
            if (!work.isEmpty) {
                WorkService().update(work)
            }
        }
        MainHandler.postRunnable {
            selectLineStyle(line)
        }
    }


    /**
     * Builds a fresh, unsaved Work sized from the cached view width and the ratio extra, hands it
     * to MagicView, and applies the starting line style, brush and colour with fromUser false, so
     * no lock dialog can open.
     */
    private fun initCanvas() {
        // A missing ratio extra falls back to 1.0, which gives a square canvas.
        val f = getReceivedFloat("ratio") ?: 1.0f
        var width: Int
        width = AppFlags.viewWidth
        // A zero cached width is refilled from the stored "view_width" preference, which in turn
        // defaults to the screen width in pixels.
        if (width == 0) {
            AppFlags.viewWidth = PreferenceStore.get("view_width", resources.displayMetrics.widthPixels)
            width = AppFlags.viewWidth
        }
        // Height follows from the ratio: 1080 wide at ratio 0.75 gives 1440, truncated to an int.
        val height = (width / f).toInt()
        val work = Work()
        work.state = Work.STATE_SUPPORT_NEW_PAINT
        work.width = width
        work.height = height
        work.bgColor = android.graphics.Color.BLACK
        work.density = magicView.canvasDensity
        // A canvas with a zero side cannot be drawn, so the activity closes instead and the work
        // field stays unset.
        if (width == 0 || height == 0) {
            finish()
        } else {
            if (!isNewUser) {
                popHelper.setCompactMode(false)
            }
            magicView.setBaseInfo(width, height, android.graphics.Color.BLACK, work, true)
            // magicView and this.work hold the same instance from here on.
            this.work = work
            brushType = if (isNewUser) BrushType.GLOW_BRUSH4 else BrushType.GLOW_BRUSH2
            magicView.brushType = brushType
            // Each of these calls reads work, which is why the field is assigned just above them.
            selectLineStyle(lineStyle, false)
            selectBrush(brushType, false)
            applyColor(magicView.curColor)
        }
    }

    /**
     * Must run before initCanvas, because it binds magicView and popHelper, which initCanvas uses.
     * Undo, redo and the zb button start disabled until onDraw enables them.
     */
    private fun initViews() {
        topBar = findViewById(R.id.top_bar)
        bottomBar = findViewById(R.id.bottom_bar)

        val rv = findViewById<RecyclerView>(R.id.recycler_view)
        popHelper = PanelController(rv)

        magicView = findViewById(R.id.magic_view)
        undoView = findViewById(R.id.undo)
        redoView = findViewById(R.id.redo)
        brushView = findViewById(R.id.brush)
        linesView = findViewById(R.id.lines_num)
        brushColorView = findViewById(R.id.brush_color)

        inkView = findViewById(R.id.ink_view)
        inkText = findViewById(R.id.ink_text)

        zbBtn = findViewById(R.id.zb)

        // The first child of the colour button supplies the drawable that applyColor tints.
        colorDrawable = brushColorView.getChildAt(0).background
        colorfulDrawable = resources.getDrawable(R.drawable.color_suiji)

        brushView.isSelected = true

        magicView.listener = this
        undoView.isEnabled = false
        redoView.isEnabled = false

        popHelper.setListener(this)

        findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<View>(R.id.undo).setOnClickListener(this)
        findViewById<View>(R.id.redo).setOnClickListener(this)
        findViewById<View>(R.id.zb).setOnClickListener(this)
        findViewById<View>(R.id.lines_num).setOnClickListener(this)
        findViewById<View>(R.id.brush).setOnClickListener(this)
        findViewById<View>(R.id.brush_color).setOnClickListener(this)
        findViewById<View>(R.id.scale).setOnClickListener(this)

        zbBtn.isEnabled = false
    }


    /**
     * Called by MagicView as ink is used; the sum goes into the finish_pic event.
     */
    override fun addInk(count: Int) {
        inkCount += count
    }

    /**
     * Routed through the main thread, since only that thread may change the view.
     */
    override fun disableUndo() {
        MainHandler.runOnMainThread { undoView.isEnabled = false }
    }

    override fun onCanvasIdle() {}

    /**
     * Applies a line style only when it is unlocked. A locked style in trial mode opens the trial
     * dialog while its bit is missing from LineStyle.trialState, and the ad dialog after that;
     * outside trial mode the per-work bit in brushState decides. Dialogs open only for user
     * actions, and every locked path leaves the current style unchanged.
     */
    override fun selectLineStyle(style: LineStyle, fromUser: Boolean) {
        if (!style.isUnlocked) {
            if (AppSettings.INSTANCE.isTrialMode()) {
                if (fromUser) {
                    if (LineStyle.trialState.lacksFlags(1L shl (63 - style.index))) {
                        EwEventSDK.umengPlatform.logEvent(this, "play_trial_dialog")
                        UnlockLineStyleDialog(this, style, true).setListener(this).show()
                        EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf("button_id" to "draw_trial_dialog"))
                    } else {
                        EwEventSDK.umengPlatform.logEvent(this, "play_ad_dialog")
                        EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf("button_id" to "draw_ad_dialog"))
                        UnlockLineStyleDialog(this, style, false).setListener(this).show()
                    }
                }
                return
            } else if (work.brushState and (1L shr (63 - style.index)) != 1L shr (63 - style.index)) {
                if (fromUser) {
                    UnlockLineStyleDialog(this, style, false).setListener(this).show()
                }
                return
            }
        } else {
            lineStyle = style

            magicView.lineStyle = style

            (linesView.getChildAt(0) as ImageView).setImageResource(style.resId)
            (linesView.getChildAt(0) as ImageView).setColorFilter(android.graphics.Color.BLACK)

            // Usage is counted only once there is something to edit: strokes from this session or
            // a work that is already stored.
            if (magicView.isDrew() || !work.isEmpty) {
                EwEventSDK.yifanPlatform.logEvent(this, "counting",
                        mapOf("target_key" to "ChangeBrushStyle", "target_id" to style.name))
            }
        }
    }

    /**
     * A null colour means random, and the swatch switches to the multicolour drawable; any other
     * colour tints the swatch with SRC_ATOP. The logged id drops the alpha byte, so 0xFFFF8000
     * logs as "ff8000" and an opaque 0x80 blue logs as "80".
     */
    fun applyColor(color: Color?) {
        if (magicView.isDrew() || !work.isEmpty) {
            EwEventSDK.yifanPlatform.logEvent(this, "counting",
                    mapOf("target_key" to "ChangeBrushColor", "target_id" to (if (color == null) "random" else Integer.toHexString(color.color and 0xffffff))))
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
     * A random colour is passed to the picker as -1; custom colours are offered when this work has
     * unlocked them or the user is VIP.
     */
    fun showColorPicker() {
        val curColor = magicView.curColor
        val c = curColor?.color ?: -1
        ColorPickerDialog(this, c, work.isCanCustomColor || AppFlags.isVip()).setListener(this).show()
    }

    override fun onInkUpdated(value: Int) {}

    override fun onSaveFinished() {}

    /**
     * VIP users, the eraser and unlocked brushes go straight to selection. For a locked brush in
     * trial mode, a user tap opens a trial or ad dialog, while a call with fromUser false falls
     * through and selects the brush. Outside trial mode the brush's bit in work.brushState gates
     * it, except for brushes whose resId is 0, which fall through.
     */
    override fun selectBrush(type: BrushType, fromUser: Boolean) {
        if (!AppFlags.isVip() && type != BrushType.ERASER && type.isLock) {
            if (AppSettings.INSTANCE.isTrialMode()) {
                if (fromUser) {
                    val d: BaseDialog
                    val type1: String
                    val type2: String
                    // Builds below 74 track used trials in eventDailyState at 4 shl number (number
                    // 2 gives 16); newer builds use recordState at bit 64 - number (number 3 gives
                    // bit 61). Code 26 in onDialogClick sets the same bits after a trial, which
                    // switches the next tap to the ad-labelled dialog.
                    if (VersionInfo.getVersionCode() < 74) {
                        if (AppSettings.INSTANCE.eventDailyState.hasAllFlags(4L shl type.number)) {
                            type1 = "play_ad_dialog"
                            type2 = "draw_ad_dialog"
                            d = FreeTrialBrushDialog(this, type)
                        } else {
                            type1 = "play_trial_dialog"
                            type2 = "draw_trial_dialog"
                            d = UnlockBrushDialog(this, type, true)
                        }
                    } else {
                        if (!AppSettings.INSTANCE.recordState.hasAllFlags(1L shl (64 - type.number))) {
                            type1 = "play_trial_dialog"
                            type2 = "draw_trial_dialog"
                            d = UnlockBrushDialog(this, type, true)
                        } else {
                            type1 = "play_ad_dialog"
                            type2 = "draw_ad_dialog"
                            d = UnlockBrushDialog(this, type, false)
                        }
                    }
                    d.setListener(this).show()
                    EwEventSDK.umengPlatform.logEvent(this, type1)
                    EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf("button_id" to type2))
                    return
                }
            } else if (work.brushState and (1L shl type.lockbit) != 1L shl type.lockbit) {
                if (type.resId != 0) {
                    if (fromUser) {
                        UnlockBrushDialog(this, type, false).setListener(this).show()
                    }
                    return
                }
            }
        }

        if (magicView.isDrew() || !work.isEmpty) {
            EwEventSDK.yifanPlatform.logEvent(this, "counting",
                    mapOf("target_key" to "ChangeBrushType", "target_id" to "brush_${type.lockbit}"))
        }

        brushType = type
        magicView.brushType = type
        brushView.setImageResource(type.resId)
    }

    override fun hidePopups() {
        popHelper.hide()
    }

    /**
     * The leave flag blocks repeated back presses and clicks while saving or navigating, and
     * onResume clears it. Only a canvas with new strokes is saved before the return to
     * MainActivity.
     */
    override fun onBackPressed() {
        if (magicView.leave) {
            return
        }
        magicView.leave = true
        if (magicView.isDrew()) {
            saveWork(true)
        } else {
            startSingleActivity(MainActivity::class.java, false)
        }
    }

    override fun onClick(view: View?) {
        var undoState: Boolean?
        if (magicView.leave) {
            return
        }
        // Every branch is skipped while leave is set, so nothing starts during a save.
        when (view?.id) {
            R.id.back -> {
                popHelper.hide()
                onBackPressed()
            }
            R.id.undo -> {
                popHelper.hide()
                // undo() has three outcomes: null disables undo, true enables redo and zb, and
                // false enables redo while disabling undo. In the null and false cases the zb
                // button follows whether mData still holds entries.
                undoState = magicView.undo()
                if (undoState == null) {
                    undoView.isEnabled = false
                    zbBtn.isEnabled = !magicView.mData.isNullOrEmpty()
                } else if (undoState) {
                    redoView.isEnabled = true
                    zbBtn.isEnabled = true
                } else {
                    redoView.isEnabled = true
                    undoView.isEnabled = false
                    zbBtn.isEnabled = !magicView.mData.isNullOrEmpty()
                }
            }
            R.id.redo -> {
                popHelper.hide()
                // redo mirrors undo: null disables redo, true enables undo, and false enables undo
                // while disabling redo; zb is enabled in both non-null cases.
                undoState = magicView.redo()
                if (undoState == null) {
                    redoView.isEnabled = false
                } else if (undoState) {
                    undoView.isEnabled = true
                    zbBtn.isEnabled = true
                } else {
                    redoView.isEnabled = false
                    undoView.isEnabled = true
                    zbBtn.isEnabled = true
                }
            }
            R.id.zb -> {
                EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf("button_id" to "divinedraw_divine"))
                EwEventSDK.umengPlatform.logEvent(this, "play_divine")
                popHelper.hide()
                AppSettings.INSTANCE.eventDailyState.addFlags(2L)
                // New strokes are saved first and saveWork then opens ZbActivity; an unchanged but
                // stored work opens it at once with its id; an empty, unchanged canvas does
                // nothing.
                if (magicView.isDrew()) {
                    magicView.leave = true
                    saveWork(false)
                } else if (!work.isEmpty) {
                    magicView.leave = true
                    addSendExtra("w_id", false, longExtra = work.id)
                    startSingleActivity(ZbActivity::class.java)
                }
            }
            R.id.lines_num -> {
                // Each panel button also marks the brush button selected and restores brushType on
                // magicView.
                if (!popHelper.setState(PanelController.STATE_LINE_STYLE, lineStyle)) {
                    popHelper.hide()
                }
                brushView.isSelected = true
                magicView.brushType = brushType
            }
            // When the brush button is already selected, the tap toggles the brush panel and
            // passes work.brushState; otherwise it only switches back to the brush tool.
            R.id.brush -> if (view!!.isSelected) {
                if (!popHelper.setState(PanelController.STATE_BRUSH_PANEL, brushType, work.brushState)) {
                    popHelper.hide()
                }
            } else {
                popHelper.hide()
                brushView.select()
                magicView.brushType = brushType
            }
            R.id.brush_color -> {
                if (!popHelper.setState(PanelController.STATE_FG_COLOR)) {
                    popHelper.hide()
                }
                brushView.isSelected = true
                magicView.brushType = brushType
            }
            // Resets the zoom on the scaling parent and hides the reset button.
            R.id.scale -> {
                (magicView.parent as ScaleChildFrameLayout).animateReset()
                view!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The order matters: banner sizing, then views, then the canvas, then the lock-state refresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zb_magic)

        setupBanner()

        this.initViews()
        this.initCanvas()
        BrushType.refreshLockState()
        LineStyle.refreshLockState()

        // The promo dialog shows once for new-paint users, because its flag bit is removed right
        // after.
        if (AppSettings.INSTANCE.recordState.hasAllFlags(0x0000000000000800L) && isNewUser) {
            PromoDialog(this).show()
            AppSettings.INSTANCE.recordState.removeFlags(0x0000000000000800L)
        }
        // The remote switch EnterGameLoading shows a loading dialog for non-VIP users.
        if (!AppFlags.isVip() && EwConfigSDK.getBooleanValue("EnterGameLoading")) {
            LoadingDialog(this).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        magicView.releaseImageCache()
    }

    /**
     * Shows a reused progress dialog, then on the "MagicSave" queue writes the preview, an
     * optional shader image and the thumbnail, stores the Work, and navigates: back returns to
     * MainActivity, otherwise ZbActivity opens with the work id.
     */
    private fun saveWork(back: Boolean) {
        var dialog = progressDialog
        if (dialog == null) {
            dialog = ProgressDialog(this)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setMessage(getString(R.string.saving))
            progressDialog = dialog
        }
        dialog.show()

        ThreadPoolManager.executeNamedQueued(Runnable {
            // Taken once, so the whole save uses one object even though the field is reassigned
            // further down.
            val work = this.work
            val isNew = work.isEmpty
            val now = System.currentTimeMillis()
            val p = File(filesDir, "img")
            if (!p.exists()) {
                p.mkdirs()
            }
            // New works take file names from the current time in hex; now = 255 gives
            // "ffpreview.png" and "ffthumbnail.png".
            if (isNew) {
                work.preview = p.absolutePath + File.separator + now.toString(16) + "preview.png"
                work.thumbnail = p.absolutePath + File.separator + now.toString(16) + "thumbnail.png"

                EwEventSDK.yifanPlatform.logEvent(this, "counting", mapOf("target_key" to "new_canvas", "flags" to "zb"))
            }

            // buildSaveData returns the preview bitmap and an optional shader layer, which is
            // stored next to the preview with "_shader" appended.
            val bitmaps = magicView.buildSaveData(work)
            val preview = bitmaps.first
            val shader = bitmaps.second
            BitmapSaver.saveBitmapAsPng(preview, File(work.preview))
            if (shader != null) {
                BitmapSaver.saveBitmapAsPng(shader, File(work.preview + "_shader"))
            }
            // Both cache entries are dropped so readers of these paths load the new files, not
            // stale bitmaps.
            ImageCache.remove(work.preview)
            ImageCache.remove(work.preview + "_shader")

            // thumbnail is scaled to the width of a home list item
            val width = HomeAdapter.getItemWidth(this)
            // The height keeps the aspect ratio: a 1080x1920 preview at item width 540 gives 960,
            // and the matrix scales both axes by 0.5.
            val height = preview.height * width / preview.width

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val paint = Paint()
            paint.isFilterBitmap = true
            val matrix = Matrix()
            matrix.setScale(width.toFloat() / preview.width, width.toFloat() / preview.width)
            val canvas = Canvas(bitmap)
            // Layer order: background colour first, then the shader, then the preview on top.
            canvas.drawColor(work.bgColor)
            if (shader != null) {
                canvas.drawBitmap(shader, matrix, paint)
            }
            canvas.drawBitmap(preview, matrix, paint)
            BitmapSaver.saveBitmapAsPng(bitmap, File(work.thumbnail))
            ImageCache.remove(work.thumbnail)
            work.updateTime = now

            val workService = WorkService()
            // After an insert, the row is reloaded and kept as this.work so later saves update it
            // instead of inserting again; if the load returns null, the in-memory object is kept.
            if (isNew) {
                val w = workService.load(workService.insert(work))
                this.work = w ?: work
            } else {
                workService.update(work)
            }

            magicView.drew = false

            PreferenceStore.put("rate_counter", PreferenceStore.getInt("rate_counter") + 1)

            MainActivity.setSuppressed(true)

            MainHandler.runOnMainThread {
                dialog?.dismiss()
                if (back) {
                    startSingleActivity(MainActivity::class.java, false)
                } else {
                    addSendExtra("w_id", false, longExtra = work.id)
                    startSingleActivity(ZbActivity::class.java)
                }
            }

            // Completion counters update after navigation is posted; finish_pic then reports the
            // ink used and both counts.
            val finishCount = AppSettings.INSTANCE.finishCountNotifier
            finishCount.value = (finishCount.value as Int) + 1
            val dailyFinishCount = AppSettings.INSTANCE.dailyFinishCount
            dailyFinishCount.save((dailyFinishCount.load() as Int) + 1)
            EwEventSDK.firebasePlatform.logEvent(this, "finish_pic", mapOf(
                    "ink" to inkCount,
                    "finish_count" to AppSettings.INSTANCE.finishCountNotifier.value as Int,
                    "daily_finish_count" to AppSettings.INSTANCE.dailyFinishCount.load() as Int
            ))
        }, "MagicSave")
    }

    /**
     * Reserves vertical space for the canvas: screen height minus 92 dp of bars, minus the banner
     * height for non-VIP users, with 56 dp as the other bound. At 2400 px and density 3, a VIP
     * user gets 2124 px.
     */
    private fun setupBanner() {
        AppFlags.refresh()

        adView = findViewById(R.id.ad_bg)
        bannerContainer = findViewById(R.id.banner_contain)
        val density = resources.displayMetrics.density
        val scaleWidth = (56 * density).toInt()
        val height: Int
        if (AppFlags.isVip()) {
            adView.visibility = View.GONE
            height = resources.displayMetrics.heightPixels - (92 * density).toInt()
        } else {
            adView.visibility = View.VISIBLE
            val bannerHeight = AdManager.builder.getBannerHeight(this)
            height = resources.displayMetrics.heightPixels - (92 * density).toInt() - bannerHeight
            AdManager.showBanner(bannerContainer)
        }
        findViewById<ScaleChildFrameLayout>(R.id.scale_parent).setVerticalBounds(scaleWidth, height)
    }

    /**
     * The first stroke of a session enables undo and zb.
     */
    override fun onDraw() {
        if (!undoView.isEnabled) {
            undoView.isEnabled = true
        }
        if (!zbBtn.isEnabled) {
            zbBtn.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        AdManager.loadBanner(bannerContainer)
        val playGameTime = System.currentTimeMillis() - startTime
        // Sessions count only if they last more than 3 seconds and less than a day (86,399,999 ms
        // is 1 ms under 24 hours); the total builds up in the "gameTime" state value.
        if (playGameTime in 3001..86399999) {
            val prefValue = StatePool.getValue("gameTime", true)
            prefValue.setValue((prefValue.longValue ?: 0L) + playGameTime)
        }
    }

    override fun onResume() {
        super.onResume()

        startTime = System.currentTimeMillis()
        StatePool.setValue("showBanner", !AppFlags.isVip())
        // Ad-area visibility reflects the last layout; when VIP status no longer matches it (VIP
        // with the ad shown, or non-VIP with it hidden), setupBanner rebuilds the layout.
        if (AppFlags.isVip() == (adView.visibility == View.VISIBLE)) {
            setupBanner()
            if (AppFlags.isVip()) {
                AdManager.loadBanner(bannerContainer)
            }
        } else if (!AppFlags.isVip()) {
            AdManager.showBanner(bannerContainer)
        }

        magicView.leave = false

        EwEventSDK.yifanPlatform.addDefaultEventParameters(this, "area_id", "divinedraw")
    }

    /**
     * Routes dialog results by code. Ad-gated codes try a rewarded video first, then an
     * interstitial, and show the health dialog when neither shows; the unlock itself runs in the
     * ad callbacks. Every path returns true.
     */
    override fun onDialogClick(which: Int, vararg args: Any?): Boolean {
        when (which) {
            8, 23 -> if (args.isNotEmpty()) {
                val reward = if (which == 8) RewardVideo.BRUSH_UNLOCK else RewardVideo.BRUSH_ADD_INK
                // The rewarded callback unlocks only when ok is true, while the interstitial
                // callback unlocks unconditionally.
                if (reward.showAd { ok -> if (ok) unlockBrush(args[0] as BrushType) }) {
                    return true
                }
                val inter = if (which == 8) Interstitial.BRUSH_UNLOCK else Interstitial.BRUSH_ADD_INK
                if (inter.showAd(this) { unlockBrush(args[0] as BrushType) }) {
                    return true
                }
                EwPolicySDK.createHealthDialogBuilderForActivity(this).show()
            }
            26 -> if (args.isNotEmpty()) {
                val v = args[0] as BrushType
                // Taking a free trial unlocks the brush temporarily and records the used-trial bit
                // that selectBrush checks, so the next tap on this locked brush offers the ad
                // dialog.
                v.setTempUnlock(true)
                if (VersionInfo.getVersionCode() < 74) {
                    AppSettings.INSTANCE.eventDailyState.addFlags(4L shl v.number)
                } else {
                    AppSettings.INSTANCE.recordState.addFlags(1L shl (64 - v.number))
                }
                selectBrush(v)
            }
            12 -> if (args.isNotEmpty()) {
                if (RewardVideo.PICKER.showAd { ok -> if (ok) unlockCustomColor(args[0] as Int) }) {
                    return true
                }
                if (Interstitial.PICKER.showAd(this) { unlockCustomColor(args[0] as Int) }) {
                    return true
                }
                EwPolicySDK.createHealthDialogBuilderForActivity(this).show()
            }
            11 -> if (args.isNotEmpty()) {
                applyColor(args[0] as Color)
            }
            18 -> showColorPicker()
            // Code 16 applies the colour from args directly, and code 17 picks random.
            16 -> applyColor(args[0] as Color)
            17 -> applyColor(null)
            9, 13 -> startSingleActivity(PurchaseActivity::class.java)
            // Code 10 stores the custom colour with state 7 and applies the reloaded row, with no
            // ad step.
            10 -> if (args.isNotEmpty()) {
                val customColor = args[0] as Int
                val color = Color()
                color.state = 7
                color.color = customColor
                val colorService = ColorService()
                applyColor(colorService.load(colorService.insert(color)))
            }
            // Code 20 grants custom colours only after the follow dialog's positive button; the
            // colour itself is added on the main handler.
            20 -> {
                val customColor = if (args.isNotEmpty()) args[0] as Int else null
                DialogUtil.show(this, R.layout.dialog_follow, R.array.follow_array) { view ->
                    if (view.id == android.R.id.button1) {
                        if (customColor != null) {
                            MainHandler.postRunnable {
                                val color = Color()
                                color.state = 7
                                color.color = customColor
                                val colorService = ColorService()
                                applyColor(colorService.load(colorService.insert(color)))
                            }
                        }
                        work.setCanCustomColor()
                        if (!work.isEmpty) {
                            WorkService().update(work)
                        }
                    }
                }
            }
            14 -> {
                selectBrush(args[0] as BrushType)
            }
            15 -> {
                selectLineStyle(args[0] as LineStyle)
            }
            19, 24 -> return followBrush(which, args)
            37 -> if (args.isNotEmpty()) {
                val style = args[0] as LineStyle
                style.setTempUnlock(true)
                // Mirrors code 26 for line styles: the bit in LineStyle.trialState makes
                // selectLineStyle offer the ad dialog next time.
                LineStyle.trialState.addFlags(1L shl (63 - style.index))
                selectLineStyle(style)
            }
            38 -> startSingleActivity(PurchaseActivity::class.java)
            39 -> if (args.isNotEmpty()) {
                if (RewardVideo.LINE_UNLOCK.showAd { ok -> if (ok) unlockLineStyle(args[0] as LineStyle) }) {
                    return true
                }
                if (Interstitial.LINE_UNLOCK.showAd(this) { unlockLineStyle(args[0] as LineStyle) }) {
                    return true
                }
                EwPolicySDK.createHealthDialogBuilderForActivity(this).show()
            }
        }
        return true
    }

    // Asks the user to follow; on confirm the brush is unlocked (24 only selects it)
    private fun followBrush(which: Int, args: Array<out Any?>): Boolean {
        // Code 19 merges the brush's lock bit into work.brushState before selecting; both codes
        // select through the main handler only after confirmation, and nothing happens when args
        // is empty.
        if (args.isNotEmpty()) {
            val type = args[0] as BrushType
            DialogUtil.show(this, R.layout.dialog_follow, R.array.follow_array) { view ->
                if (view.id == android.R.id.button1) {
                    if (which != 24) {
                        val l = 1L shl type.lockbit
                        work.brushState = l or work.brushState
                        if (!work.isEmpty) {
                            WorkService().update(work)
                        }
                    }
                    MainHandler.postRunnable {
                        selectBrush(type)
                    }
                }
            }
        }
        return true
    }

}
