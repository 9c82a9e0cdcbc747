/*
 * Shows a finished drawing work on a share screen. It loads the work named by the received "w_id"
 * extra, plays it in PlayView, and lets the user share or save it as an MP4 video or a PNG
 * snapshot. Videos are rendered by a VideoExporter queued on a named worker, and its callbacks are
 * reposted through MainHandler behind the destroyed check. Both kinds of output are cached under
 * cacheDir/share, keyed by the work's updateTime, so an unchanged work is reused. Saving to the
 * gallery waits on a write-permission request, which onRequestPermissionsResult completes using
 * pendingSharePath and shareAsVideo.
 */
package com.f518.ixtafen.draw_magic.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ixtafen.ad.base.AdManager
import com.ixtafen.pool.StatePool
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.AlbumUtils
import com.ixtafen.util.PermissionsUtil
import com.ixtafen.util.SnackbarUtils
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.Interstitial
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.ixtafen.draw_magic.dialog.RedrawDialog
import com.ixtafen.draw_magic.dialog.CreateCanvasDialog
import com.ixtafen.draw_magic.helper.VideoExporter
import com.f518.ixtafen.draw_magic.view.PlayView
import com.f518.ixtafen.draw_magic.view.widget.ProgressBar
import com.google.android.material.snackbar.Snackbar
import listener.CanvasListener
import listeners.ExportListener
import listener.PlayProgressListener
import app.thread.ThreadPoolManager
import app.util.AppFlags
import app.util.BitmapSaver
import app.util.ClickGuard
import app.util.ShareHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt

class ShareActivity : BaseActivity(), View.OnClickListener, ExportListener, PlayProgressListener,
    CanvasListener {
    /**
     * Set in onDestroy. Exporter and playback callbacks check it, so nothing is posted to the UI
     * after the activity is gone.
     */
    private var destroyed = false
    private lateinit var adView: View
    private lateinit var imgView: View
    private lateinit var videoView: View
    private lateinit var playView: PlayView
    /**
     * Kept only so onDestroy can cancel an export that is still running; it stays null until a
     * video export is started.
     */
    private var videoExporter: VideoExporter? = null
    private lateinit var work: Work
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var playProgress: android.widget.ProgressBar
    private lateinit var playSpeed: ImageView
    private lateinit var playWidget: View
    private lateinit var pauseButton: View
    private var fromEdit = false
    /**
     * Share button id remembered while a video is exported, so showVideoReady can send the
     * finished file to the same target. It defaults to the generic share button.
     */
    private var shareTarget = R.id.share_more
    /**
     * Format of the last share request, read again when the permission result arrives later.
     */
    private var shareAsVideo = true
    /**
     * Last path given to shareFile; saved to the gallery if a pending permission request comes
     * back with result 1.
     */
    private var pendingSharePath: String? = null
    /**
     * Non-null only when flag 64 was received and a mask picture was loaded from "p_id". It
     * switches the zb button to the redraw flow and is handed to PlayView.
     */
    private var maskPicture: MaskPicture? = null

    /**
     * Receives the results of CreateCanvasDialog and RedrawDialog, which both get this activity as
     * listener. Returns false only for a rapid click; every other path, including unknown codes,
     * returns true. For code 5 with params, index 0 must be a Color and index 1 a Float ratio.
     */
    override fun onDialogClick(which: Int, vararg params: Any?): Boolean {
        if (ClickGuard.INSTANCE.isRapidClick) return false
        when (which) {
            5 -> if(params.isEmpty()) return true else {
                val color = params[0] as Color
                val ratio = params[1] as Float
                addSendExtra("bgColor", false, intExtra = color.color)
                addSendExtra("ratio", false, floatExtra = ratio)
                // 沙绘互动玩法触发
                val showZb = AppSettings.INSTANCE.isDivineSwitchOn() && ratio == 1F
                if (showZb) {
                    addSendFlag(32, true)
                }
                addSendFlag(4)
                startActivity(MagicActivity::class.java)
            }
            32 -> {
                // With no mask picture nothing starts. Otherwise its code is forwarded as "p_id"
                // with flag 64, the same pair loadWorkFromIntent reads back.
                val pic = maskPicture ?: return true
                addSendFlag(64)
                addSendLongExtra("p_id", pic.code, true)
                startActivity(MagicActivity::class.java)
            }
            else -> {}
        }
        return true
    }

    /**
     * No-op action for the save snackbar, so tapping OK only dismisses it.
     */
    private fun ignoreClick(view: View) {}

    private fun updateAdVisibility(){
        if (!AppFlags.isVip()) {
            adView.visibility = View.GONE
        } else {
            adView.visibility = View.VISIBLE
        }
    }

    // return true -> normal
    private fun loadWorkFromIntent(): Boolean {
        val wid = getReceivedLong("w_id") ?: -1L
        fromEdit = hasReceivedFlag(4)
        val newWork = WorkService().load(wid)
        if (newWork == null) {
            startSingleActivity(MainActivity::class.java)
            return false
        }
        // Must be assigned before setWork, because PlayView receives it together with the work; a
        // missing "p_id" becomes -1.
        maskPicture = if (hasReceivedFlag(64)) {
            MaskPictureService().load(getReceivedLong("p_id") ?: -1L)
        } else null
        work = newWork
        // PlayView needs the work before startPlayback can run.
        playView.setWork(newWork, maskPicture)
        playView.startPlayback()
        if (!newWork.isDemo) {
            Interstitial.ENTER_SHARE.showAd(this, true)
        }
        return true
    }

    /**
     * Must run before loadWorkFromIntent, which uses playView. It registers this activity for
     * PlayView progress and every button, except zb, which onCreate wires only when shown. The
     * video tab starts out selected, so a share tap exports a video unless the image tab is
     * chosen.
     */
    private fun initViews() {
        imgView = findViewById(R.id.share_img)
        videoView = findViewById(R.id.share_video)
        playView = findViewById(R.id.play_view)
        progressBar = findViewById(R.id.progress_bar)
        progressText = findViewById(R.id.progress_text)
        playProgress = findViewById(R.id.play_progress)
        playSpeed = findViewById(R.id.play_speed)
        playWidget = findViewById(R.id.play_widget)
        pauseButton = findViewById(R.id.pause_button)
        playView.listener = this
        findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<View>(R.id.home).setOnClickListener(this)
        findViewById<View>(R.id.share_video).setOnClickListener(this)
        findViewById<View>(R.id.share_img).setOnClickListener(this)
        findViewById<View>(R.id.share_download).setOnClickListener(this)
        findViewById<View>(R.id.share_ins).setOnClickListener(this)
        findViewById<View>(R.id.share_fb).setOnClickListener(this)
        findViewById<View>(R.id.share_more).setOnClickListener(this)
        findViewById<View>(R.id.play_speed).setOnClickListener(this)
        findViewById<View>(R.id.play_view).setOnClickListener(this)
        findViewById<View>(R.id.pause_button).setOnClickListener(this)
        videoView.isSelected = true
    }

    /**
     * Restores the controls hidden during export, then shares the file to shareTarget. The zb rule
     * mirrors onCreate: shown when flag 32 was received, the work is a demo, or a mask picture
     * exists.
     */
    private fun showVideoReady(path: String) {
        this.findViewById<View>(R.id.share_icons).visibility = View.VISIBLE
        findViewById<View>(R.id.share_type).visibility = View.VISIBLE
        if (!hasReceivedFlag(32)) {
            if (work.isDemo || maskPicture != null) {
                findViewById<View>(R.id.zb).visibility = View.VISIBLE
            }
        } else {
            findViewById<View>(R.id.zb).visibility = View.VISIBLE
        }
        playWidget.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
        progressText.visibility = View.INVISIBLE
        shareFile(path, true, shareTarget)
    }

    /**
     * Makes the same restore as showVideoReady, but ends with an error toast instead of a share.
     */
    private fun showShareError() {
        this.findViewById<View>(R.id.share_icons).visibility = View.VISIBLE
        findViewById<View>(R.id.share_type).visibility = View.VISIBLE
        if (!hasReceivedFlag(32)) {
            if (work.isDemo || maskPicture != null) {
                findViewById<View>(R.id.zb).visibility = View.VISIBLE
            }
        } else {
            findViewById<View>(R.id.zb).visibility = View.VISIBLE
        }
        playWidget.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
        progressText.visibility = View.INVISIBLE
        Toast.makeText(this, R.string.share_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Stores cachePath first, so a later permission grant can save it. For download, code 0 saves
     * at once and code 2 shows a settings snackbar; any other code does nothing here and leaves
     * onRequestPermissionsResult to finish. Other targets map to a ShareHelper type (2, 4 or 5)
     * and an event id. Unknown ids return without tracking or sharing.
     */
    private fun shareFile(cachePath: String, isShareVideo: Boolean, shareId: Int) {
        pendingSharePath = cachePath
        val shareType: Int
        val eventId: String
        when(shareId){
            R.id.share_download -> {
                val permission = PermissionsUtil.requestWritePermission(this)
                when(permission) {
                    0 -> {
                        saveToGallery(cachePath, isShareVideo)
                    }
                    2 -> {
                        val root = findViewById<View>(R.id.root)
                        SnackbarUtils.showPermissionSnackbar(this, root, R.string.permission_never_write)
                    }
                }
                return
            }
            R.id.share_ins -> {
                shareType = 2
                eventId = "orpla8"
            }
            R.id.share_fb -> {
                shareType = 4
                eventId = "rsjwgg"
            }
            R.id.share_more -> {
                shareType = 5
                eventId = "lb8kfq"
            }
            else -> return
        }
        EwEventSDK.trackAdjustEvent(eventId)
        // A video goes through the named videoPath parameter; an image path is passed
        // positionally.
        if (isShareVideo)
            ShareHelper.share(shareType, this, videoPath = cachePath)
        else
            ShareHelper.share(shareType, this, cachePath)
    }

    override fun onClick(view: View?) {
        if (ClickGuard.INSTANCE.isRapidClick) return
        when (view?.id) {
            // Starts playback if none is active, or resumes it if paused; a playback that is
            // already running is left alone.
            R.id.share_video -> {
                if(!playView.isPlaybackActive){
                    playView.startPlayback()
                    playWidget.visibility = View.VISIBLE
                }else if(playView.isPlaybackPaused){
                    playView.resumePlayback()
                    playWidget.visibility = View.VISIBLE
                }
                videoView.isSelected = true
                imgView.isSelected = false
            }
            R.id.share_img -> {
                // With preview enabled, playback is cancelled and the pause button hidden;
                // otherwise playback is only paused, and a later video-tab tap resumes it.
                if(work.isPreviewEnable){
                    playView.cancelPlaybackAndInvalidate()
                    playWidget.visibility = View.INVISIBLE
                    pauseButton.visibility = View.INVISIBLE
                }else {
                    playWidget.visibility = View.INVISIBLE
                    playView.pausePlayback()
                }
                imgView.isSelected = true
                videoView.isSelected = false
            }
            R.id.share_download,
            R.id.share_ins,
            R.id.share_fb,
            R.id.share_more -> {
                // The format is taken from whichever tab is selected at tap time, and stored for
                // the permission callback.
                shareAsVideo = videoView.isSelected
                // Both event platforms get the same scene ("preset" for demo works, "users"
                // otherwise) and format key.
                val scene = if (work.isDemo) "preset" else "users"
                val keyScene = if (shareAsVideo) "video" else "pic"
                when(view!!.id){
                    R.id.share_download -> {
                        EwEventSDK.umengPlatform.logEvent(this, "share_download")
                        EwEventSDK.yifanPlatform.logEvent(this,
                                "button_click", mapOf("flags" to keyScene, "scene_id" to scene, "button_id" to "share_download"))
                    }
                    R.id.share_ins -> {
                        EwEventSDK.umengPlatform.logEvent(this, "share_ins")
                        EwEventSDK.yifanPlatform.logEvent(this,
                                "button_click", mapOf("flags" to keyScene, "scene_id" to scene, "button_id" to "share_ins"))
                    }
                    R.id.share_fb -> {
                        EwEventSDK.umengPlatform.logEvent(this, "share_fb")
                        EwEventSDK.yifanPlatform.logEvent(this,
                                "button_click", mapOf("flags" to keyScene, "scene_id" to scene, "button_id" to "share_fb"))
                    }
                    R.id.share_more -> {
                        EwEventSDK.umengPlatform.logEvent(this, "share_more")
                        EwEventSDK.yifanPlatform.logEvent(this,
                                "button_click", mapOf("flags" to keyScene, "scene_id" to scene, "button_id" to "share_more"))
                    }
                }
                if (shareAsVideo) {
                    val shareDir = File(cacheDir, "share")
                    if(!shareDir.exists()) shareDir.mkdirs()
                    // The name comes from updateTime in base 16; 255 gives "DoodleMasterff.mp4". A
                    // change to updateTime yields a new file, while repeat shares reuse the cached
                    // one.
                    val fileName = "DoodleMaster${work.updateTime.toString(16)}.mp4"
                    val cacheFile = File(shareDir, fileName)
                    if (!cacheFile.exists()) {
                        // Export runs on the queued "ShareVideo" worker. Controls are hidden and
                        // progress shows 0% until onExported or onError restores them through the
                        // main thread.
                        val exporter = VideoExporter(this, cacheFile.absolutePath, this, playView.maskBitmap, work)
                        findViewById<View>(R.id.share_icons).visibility = View.INVISIBLE
                        findViewById<View>(R.id.share_type).visibility = View.INVISIBLE
                        if (!hasReceivedFlag(32)) {
                            if (work.isDemo || maskPicture != null) {
                                findViewById<View>(R.id.zb).visibility = View.INVISIBLE
                            }
                        } else {
                            findViewById<View>(R.id.zb).visibility = View.INVISIBLE
                        }
                        playWidget.visibility = View.INVISIBLE
                        progressBar.visibility = View.VISIBLE
                        progressText.visibility = View.VISIBLE
                        progressText.text = getString(R.string.share_create, 0)
                        ThreadPoolManager.executeNamedQueued(exporter, "ShareVideo")
                        // Assigned so onDestroy can cancel it; shareTarget lets showVideoReady
                        // route the result.
                        videoExporter = exporter
                        shareTarget = view.id
                    } else {
                        shareFile(cacheFile.absolutePath, true, view.id)
                    }
                } else {
                    val shareDir = File(cacheDir, "share")
                    if(!shareDir.exists()) shareDir.mkdirs()
                    val fileName = "${work.updateTime.toString(16)}.png"
                    val cacheFile = File(shareDir, fileName)
                    // With preview disabled, the PNG is redrawn on every share even if a cached
                    // file exists.
                    if (!cacheFile.exists() || !work.isPreviewEnable) {
                        // Rendered at the work's own width and height, not the view's size, by
                        // drawing PlayView's current frame into an offscreen bitmap.
                        val bitmap = Bitmap.createBitmap(work.width, work.height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        playView.drawFrame(canvas)
                        BitmapSaver.saveBitmapAsPng(bitmap, cacheFile)
                    }
                    shareFile(cacheFile.absolutePath, false, view.id)
                }
            }
            // Returns to MainActivity without flag 4, unlike home and the system back key.
            R.id.back -> {
                startSingleActivity(MainActivity::class.java)
            }
            R.id.home -> {
                addSendFlag(4)
                startSingleActivity(MainActivity::class.java, false)
            }
            // A mask picture opens RedrawDialog and a demo opens CreateCanvasDialog; both answer
            // through onDialogClick. Any other work id goes to ZbActivity, and this activity
            // finishes.
            R.id.zb -> {
                if (maskPicture != null) {
                    // go to redraw
                    RedrawDialog(this).setListener(this).show()
                }else {
                    if (work.isDemo) {
                        CreateCanvasDialog(this).setListener(this).show()
                        EwEventSDK.yifanPlatform.logEvent(this,
                                "button_click", mapOf("button_id" to "new_work"))
                    }
                    else {
                        // gotoZb
                        EwEventSDK.umengPlatform.logEvent(this, "share_divine")
                        addSendExtra("w_id", false, longExtra = work.id)
                        startActivity(ZbActivity::class.java)
                        EwEventSDK.yifanPlatform.logEvent(this, "button_click", mapOf("button_id" to "share_divine"))
                        finish()
                    }
                }
            }
            // A tap toggles pause only while playback is active. A paused playback resumes here
            // only when the pause button is visible, so a pause made by the image tab, which
            // leaves the button hidden, is not undone by tapping the view.
            R.id.play_view -> {
                if (playView.isPlaybackActive) {
                    if (playView.isPlaybackPaused) {
                        if (pauseButton.visibility == View.VISIBLE) {
                            playView.resumePlayback()
                            pauseButton.visibility = View.INVISIBLE
                        }
                    } else {
                        playView.pausePlayback()
                        pauseButton.visibility = View.VISIBLE
                    }
                }
            }
            R.id.pause_button -> {
                playView.resumePlayback()
                pauseButton.visibility = View.INVISIBLE
            }
            // nextPlaySpeed advances the speed and returns the icon resource shown on the button.
            R.id.play_speed -> {
                (view as ImageView).setImageResource(playView.nextPlaySpeed())
            }
            else -> {
            }
        }
    }

    /**
     * Order matters: adView is looked up before updateAdVisibility, and initViews runs before
     * loadWorkFromIntent. When loading fails, setup stops early and the rest of this method never
     * touches the uninitialised work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        adView = findViewById(R.id.ad_bg)
        updateAdVisibility()
        initViews()
        if (!loadWorkFromIntent()){
            return
        }
        // The zb button is shown and wired for flag 32, a demo, or a mask picture. A demo gets the
        // go_draw text and icon, and a mask gets go_redraw. When only flag 32 is set, the layout's
        // text is kept.
        val forceZb = hasReceivedFlag(32)
        if (forceZb || work.isDemo || maskPicture != null) {
            val zb = findViewById<View>(R.id.zb)
            if (work.isDemo) {
                zb.findViewById<TextView>(R.id.create_text).setText(R.string.go_draw)
                zb.findViewById<View>(R.id.create_icon).visibility = View.VISIBLE
            } else if (maskPicture != null) {
                zb.findViewById<TextView>(R.id.create_text).setText(R.string.go_redraw)
            }
            zb.visibility = View.VISIBLE
            zb.setOnClickListener(this)
        }
        EwEventSDK.yifanPlatform.addDefaultEventParameters(this, "area_id", "share")
        // Enabled here and disabled again in onDestroy.
        BaseActivity.setReplaceEnable(true)
    }

    override fun getBannerContainer(): ViewGroup {
        return findViewById(R.id.banner_contain)
    }

    /**
     * After destroyed is set, pending callbacks become no-ops. Playback is stopped, any export is
     * cancelled, and a banner is shown in whatever BaseActivity StatePool holds under
     * "curActivity".
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        playView.stopPlayback()
        videoExporter?.setCancelled(true)
        BaseActivity.setReplaceEnable(false)
        (StatePool.readValue("curActivity") as? BaseActivity)?.getBannerContainer()?.let { AdManager.showBanner(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Code 0 defers to the superclass, and code 1 resumes the pending gallery save in the
        // stored format. Codes 2 and 3 show the confirm and settings snackbars.
        when (PermissionsUtil.onRequestPermissionResult(requestCode, grantResults)) {
            0 -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            1 -> {
                if (pendingSharePath != null) {
                    saveToGallery(pendingSharePath!!, shareAsVideo)
                }
            }
            2 -> {
                val root = findViewById<View>(R.id.root)
                SnackbarUtils.showSnackbar(root, R.string.permission_confirm_write)
            }
            3 -> {
                val root = findViewById<View>(R.id.root)
                SnackbarUtils.showPermissionSnackbar(this, root, R.string.permission_never_write)
            }
        }
    }

    private fun updatePlayProgress(progress: Int) {
        // Checked again here because the runnable may run after onDestroy, even though the
        // destroyed check passed when it was posted.
        if (destroyed) return
        playProgress.progress = progress
    }

    /**
     * Progress is a fraction, so 0.42F shows as 42. The text changes only when
     * progressBar.setProgress returns true.
     */
    private fun updateProgressText(progress: Float) {
        if (progressBar.setProgress(progress)) {
            progressText.text = getString(R.string.share_create, (progress * 100).roundToInt())
        }
    }

    /**
     * Exporter results are posted through MainHandler, so view changes run there. The destroyed
     * check is made only at posting time.
     */
    override fun onExported(path: String) {
        if(destroyed) return
        MainHandler.postRunnable { showVideoReady(path) }
    }

    override fun onProgress(progress: Float) {
        if(destroyed) return
        MainHandler.postRunnable { updateProgressText(progress) }
    }

    override fun onError() {
        if(destroyed) return
        MainHandler.postRunnable { showShareError() }
    }

    /**
     * This Int overload carries PlayView progress; the Float overload above carries export
     * progress.
     */
    override fun onProgress(progress: Int) {
        if(destroyed) return
        MainHandler.postRunnable { updatePlayProgress(progress) }
    }

    /**
     * Never calls the superclass, so back always leads to MainActivity with flag 4 rather than
     * simply finishing.
     */
    override fun onBackPressed() {
        addSendFlag(4)
        startSingleActivity(MainActivity::class.java)
    }

    @SuppressLint("SimpleDateFormat")
    private fun saveToGallery(from: String, isVideo: Boolean) {
        val df = SimpleDateFormat("yyyyMMddHHmmss")
        val appName = getString(R.string.app_name)
        val date = Date()

        AlbumUtils.saveToAlbum(this,
                from,
                "DoodleMaster",
                "${appName.replace(" ", "")}_${df.format(date)}${if(isVideo) ".mp4" else ".png"}",
                if(isVideo) "video/mp4" else "image/png")

        val snackbar = Snackbar.make(findViewById(R.id.root), R.string.save_success, Snackbar.LENGTH_LONG)
        snackbar.setAction("OK", this::ignoreClick)
        snackbar.setActionTextColor(0xFF3190FF.toInt())
        snackbar.view.setBackgroundColor(0xFFF0F0F0.toInt())
        (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.let {
            it.maxLines = 3
            it.setTextColor(0xFF222222.toInt())
        }
        // Overrides the LENGTH_LONG passed to make, so the snackbar stays two seconds.
        snackbar.duration = 2000
        snackbar.show()
    }

    override fun onResume() {
        super.onResume()
        val isAdBg = !AppFlags.isVip()
        if (isAdBg == (adView.visibility == View.VISIBLE)) {
            updateAdVisibility()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses when the screen is no longer visible; onRestart resumes it only if playback is
        // active and paused, so a cancelled playback stays stopped.
        playView.pausePlayback()
    }

    override fun onRestart() {
        super.onRestart()
        if(playView.isPlaybackActive && playView.isPlaybackPaused){
            playView.resumePlayback()
        }
    }
}
