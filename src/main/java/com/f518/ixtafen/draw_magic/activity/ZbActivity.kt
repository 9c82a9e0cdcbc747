/*
 * Runs a timed reveal screen: a start animation, a looping phase around a replaying PlayZbView,
 * then an end animation that fades into three report panels. All generated content is derived from
 * startTime, so a later call such as the share render reproduces what is on screen. That content
 * is four phrases, three module scores with their average, the title and one weighted result
 * string per panel. The first two panels open on tap; later ones need a reward video, an
 * interstitial or a choice in ChooseDialog, and all open at once for VIP users or when
 * hasReceivedFlag(16) holds. Exit paths set exiting so pending animation steps stop starting.
 */
package com.f518.ixtafen.draw_magic.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixtafen.ad.base.AdManager
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.pool.StatePool
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.Interstitial
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.ixtafen.draw_magic.dialog.ChooseDialog
import com.ixtafen.draw_magic.helper.ShareMessages
import com.f518.ixtafen.draw_magic.view.PlayZbView
import com.f518.ixtafen.draw_magic.view.widget.ZbProgressBar
import com.f518.ixtafen.draw_magic.zb.ZbEnum
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import listener.AnimationEndListener
import listener.CanvasListener
import listener.PlayProgressListener
import app.util.AppFlags
import app.util.BitmapSaver
import app.util.ShareHelper

/**
 * Acts as the progress listener of PlayZbView, the click listener for the buttons wired in
 * onCreate, and the listener handed to ChooseDialog.
 */
class ZbActivity : BaseActivity(), PlayProgressListener, View.OnClickListener, CanvasListener {

    /**
     * Set by the back key and the close and back buttons; startLooperAnimation and onProgress
     * check it so no new animation phase starts once the user is leaving.
     */
    var exiting = false
    /**
     * Set in onDestroy; rotateCircles checks it to stop re-posting itself every 16 ms.
     */
    private var destroyed = false

    /**
     * Current orbit angle in degrees for the two circles; rotateCircles adds 0.1 per frame without
     * wrapping.
     */
    private var circleAngle: Float = 0f

    lateinit var playView: PlayZbView
    private lateinit var startLottie: LottieAnimationView
    lateinit var looperLottie: LottieAnimationView
    lateinit var endLottie: LottieAnimationView
    private lateinit var rotateView1: View
    private lateinit var rotateView2: View
    /**
     * Kept so rotateCircles can change circleAngle on the same param objects the views hold, then
     * reassign them so the views lay out again.
     */
    private lateinit var layoutParam1: ConstraintLayout.LayoutParams
    private lateinit var layoutParam2: ConstraintLayout.LayoutParams
    lateinit var closeView: View

    /**
     * Seed for every random choice on this screen: the phrase pick, the three scores, the title
     * message and, offset by panel id, each panel's result. Reusing it is what lets the share
     * image match the screen.
     */
    private var startTime = System.currentTimeMillis()

    /**
     * Panel container id of the last tapped lock button; the ad callbacks in onDialogClick open
     * this panel. Defaults to the third panel.
     */
    private var selectedId = R.id.sub_msg_3
    /**
     * Per-panel record of free unlocks in panel order 1, 2, 3; read after the second free unlock
     * to find the panel that still needs an ad.
     */
    private var unlocked = booleanArrayOf(false, false, false)

    // Populated during initContent and reused by share drawing so both render
    // with the same title text and the same auto-fit font size.
    private var titleText = ""
    /**
     * Ends between 14 and 24, the last size the fitting loop applied.
     */
    private var titleSize = 24f
    /**
     * Free unlocks used so far; only the first two taps open a panel without an ad.
     */
    private var unlockCount = 0

    override fun getBannerContainer(): ViewGroup = findViewById(R.id.banner_contain)

    /**
     * Goes to MainActivity instead of the default finish; unlike the buttons it passes false as
     * the second argument.
     */
    override fun onBackPressed() {
        exiting = true
        startSingleActivity(MainActivity::class.java, false)
    }

    /**
     * Dispatches taps from root, close, back, the three panel lock buttons and share. Root has no
     * action; setting a listener only makes it consume taps.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.root -> Unit
            R.id.close -> {
                exiting = true
                if (looperLottie.isAnimating) looperLottie.cancelAnimation()
                if (endLottie.isAnimating) endLottie.cancelAnimation()
                AppSettings.INSTANCE.eventDailyState.addFlags(2L)
                startSingleActivity(MainActivity::class.java)
            }
            R.id.back -> {
                exiting = true
                startSingleActivity(MainActivity::class.java)
            }
            R.id.sub_btn -> {
                // The button sits inside its panel container, so the parent id tells which of the
                // three panels was tapped.
                val parent = v!!.parent as View
                selectedId = parent.id
                // Read before the increment, so it is true for the first and second tap only.
                // Since styleSubInfo hides the button, a panel is counted at most once.
                val unlock = unlockCount < 2
                when (parent.id) {
                    // Each panel logs to both analytics platforms whether or not this tap is free.
                    R.id.sub_msg_1 -> {
                        unlocked[0] = unlock
                        EwEventSDK.umengPlatform.logEvent(this, "unlock_feeling_report")
                        EwEventSDK.yifanPlatform.logEvent(this, "button_click",
                            mapOf("button_id" to "report_feeling")
                        )
                    }
                    R.id.sub_msg_2 -> {
                        unlocked[1] = unlock
                        EwEventSDK.umengPlatform.logEvent(this, "unlock_life_report")
                        EwEventSDK.yifanPlatform.logEvent(this, "button_click",
                            mapOf("button_id" to "report_life")
                        )
                    }
                    R.id.sub_msg_3 -> {
                        unlocked[2] = unlock
                        EwEventSDK.umengPlatform.logEvent(this, "unlock_wisdom_report")
                        EwEventSDK.yifanPlatform.logEvent(this, "button_click",
                            mapOf("button_id" to "report_wisdom")
                        )
                    }
                }
                // Free path: the panel opens now. On the second free unlock exactly one panel is
                // still locked, so its icon switches to the ad icon and the return leaves onClick
                // after that one.
                if (unlock) {
                    unlockCount++
                    styleSubInfo(parent.id)
                    if (unlockCount == 2) {
                        arrayOf(R.id.sub_msg_1, R.id.sub_msg_2, R.id.sub_msg_3).forEachIndexed { i, id ->
                            if (!unlocked[i]) {
                                findViewById<View>(id).findViewById<ImageView>(R.id.unlock_icon)
                                    .setImageResource(R.drawable.ic_ad)
                                return
                            }
                        }
                    }
                } else {
                    // Copied into a local so the ad callback opens the panel tapped now. If no
                    // reward video can be shown, the choice dialog offers VIP or an ad unlock
                    // instead.
                    val reqId = parent.id
                    if (!RewardVideo.UNLOCK_REPORT.showAd({ purchase -> if (purchase) styleSubInfo(reqId) })) {
                        ChooseDialog(this).setListener(this).show()
                    }
                }
            }
            R.id.share_btn -> {
                // playView.bitmap may be null; the share image is then drawn without the centre
                // picture.
                shareResultImage(playView.bitmap)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zb)

        rotateView1 = findViewById(R.id.circle_1)
        rotateView2 = findViewById(R.id.circle_2)
        layoutParam1 = rotateView1.layoutParams as ConstraintLayout.LayoutParams
        layoutParam2 = rotateView2.layoutParams as ConstraintLayout.LayoutParams
        // Orbit radius from integer math on screen width, e.g. 1080 px: 540 * 404 / 520 = 419.
        // initContent later calls setupCircles on these same params and sets 1080 * 400 / 1040 =
        // 415.
        layoutParam1.circleRadius = resources.displayMetrics.widthPixels / 2 * 404 / 520
        layoutParam2.circleRadius = resources.displayMetrics.widthPixels / 2 * 404 / 520

        startLottie = findViewById(R.id.lottie_start)
        looperLottie = findViewById(R.id.lottie_looper)
        endLottie = findViewById(R.id.lottie_end)
        playView = findViewById(R.id.play_view)

        findViewById<View>(R.id.root).setOnClickListener(this)
        playView.listener = this
        playView.setVisibility(View.VISIBLE)
        // Starts the animation chain: 200 ms here, then playStartAnimation posts the looping phase
        // 1000 ms later, and a PlayZbView progress of 1000 triggers the end phase in onProgress.
        MainHandler.postRunnableDelayed({ playStartAnimation() }, 200)

        // 激励视频没有广告时预拉插屏
        if (!RewardVideo.UNLOCK_REPORT.hasAd()) {
            Interstitial.UNLOCK_REPORT.hasAd(false)
        }

        closeView = findViewById(R.id.close)
        closeView.setOnClickListener(this)
        findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<View>(R.id.sub_msg_1).findViewById<View>(R.id.sub_btn).setOnClickListener(this)
        findViewById<View>(R.id.sub_msg_2).findViewById<View>(R.id.sub_btn).setOnClickListener(this)
        findViewById<View>(R.id.sub_msg_3).findViewById<View>(R.id.sub_btn).setOnClickListener(this)
        findViewById<View>(R.id.share_btn).setOnClickListener(this)

        // Fills all text and scores up front; the animation steps later only change visibility and
        // alpha.
        initContent()

        EwEventSDK.yifanPlatform.addDefaultEventParameters(this, "area_id", "divine")

        // Pads the content container by the banner height so the banner does not cover its bottom.
        if (StatePool.getBoolean("showBanner")) {
            findViewById<FrameLayout>(R.id.container).setPadding(0, 0, 0, AdManager.builder.getBannerHeight(this))
        }
    }

    /**
     * Second phase: shows the looping Lottie and replays PlayZbView while it grows from 70% to
     * full alpha and scale over the animator's default duration.
     */
    private fun startLooperAnimation() {
        if (exiting) {
            return
        }
        looperLottie.setVisibility(View.VISIBLE)
        looperLottie.playAnimation()
        ValueAnimator.ofFloat(0.7f, 1f).apply {
            addUpdateListener {
                val v = it.animatedValue as Float
                playView.setAlpha(v)
                playView.setScaleX(v)
                playView.setScaleY(v)
            }
            // Start and end pin exact values so the view never rests at an in-between frame.
            addListener(object: AnimationEndListener {
                override fun onAnimationStart(animation: Animator) {
                    playView.setAlpha(0.7f)
                    playView.setScaleX(0.7f)
                    playView.setScaleY(0.7f)
                }
                override fun onAnimationEnd(animation: Animator) {
                    playView.setAlpha(1f)
                    playView.setScaleX(1f)
                    playView.setScaleY(1f)
                }
            })
            playView.setVisibility(View.VISIBLE)
            // Called before start, so PlayZbView begins its run as the grow animation begins; its
            // progress then reaches onProgress through the listener set in onCreate.
            playView.replay()
            start()
        }
    }

    /**
     * First phase: the start Lottie plays once, and when it ends it hides itself and shows the
     * close button.
     */
    private fun playStartAnimation() {
        startLottie.setVisibility(View.VISIBLE)
        startLottie.playAnimation()
        startLottie.addAnimatorListener(object : AnimationEndListener {
            override fun onAnimationEnd(animation: Animator) {
                startLottie.setVisibility(View.INVISIBLE)
                closeView.setVisibility(View.VISIBLE)
            }
        })
        // Fixed delay not tied to the Lottie end, so the looping phase can start while the start
        // animation is still running.
        MainHandler.postRunnableDelayed({
            startLooperAnimation()
        }, 1000)

    }

    /**
     * Only a progress of exactly 1000 is acted on; other values are ignored. Skipped when exiting
     * so neither the end phase nor the panel reveal runs.
     */
    override fun onProgress(progress: Int) {
        if (progress == 1000) {
            if (exiting) {
                return
            }
            // Posted through MainHandler rather than run inline, so the view work happens on that
            // handler's thread.
            MainHandler.postRunnable {
                endLottie.setVisibility(View.VISIBLE)
                endLottie.addAnimatorUpdateListener {
                    // Lottie's animatedValue is the progress from 0 to 1, so both views fade out
                    // as the end animation plays.
                    val v = 1 - (it.animatedValue as Float)
                    playView.setAlpha(v)
                    looperLottie.setAlpha(v)
                }
                endLottie.addAnimatorListener(object : AnimationEndListener {
                    override fun onAnimationEnd(animation: Animator) {
                        endLottie.setVisibility(View.INVISIBLE)
                        val ids = arrayOf(R.id.sub_msg_1, R.id.sub_msg_2, R.id.sub_msg_3)
                        ids.forEach { findViewById<View>(it).visibility = View.VISIBLE }
                        // Fades the three panels in together, alpha going from 1/255 to 1 over
                        // 1000 ms; playView is hidden once they are fully shown.
                        ValueAnimator.ofInt(1, 255).apply {
                            addUpdateListener { animator ->
                                ids.forEach {
                                    findViewById<View>(it).alpha = (animator.animatedValue as Int) / 255f
                                }
                            }
                            addListener(object : AnimationEndListener {
                                override fun onAnimationEnd(animation: Animator) {
                                    playView.setVisibility(View.INVISIBLE)
                                }
                            })
                            setDuration(1000)
                        }.start()
                    }
                })
                endLottie.playAnimation()
            }
        }
    }

    /**
     * Stops PlayZbView, ends the rotateCircles loop through destroyed and clears the rendering
     * flag that shareResultImage sets.
     */
    override fun onDestroy() {
        super.onDestroy()
        playView.cancel()
        destroyed = true
        BaseActivity.setRendering(false)
    }

    /**
     * Renders the share layout off screen into a PNG under cacheDir/share and hands its path to
     * ShareHelper.
     */
    private fun shareResultImage(bitmap: Bitmap?) {
        val shareDir = File(cacheDir, "share").apply { if (!exists()) mkdirs() }
        // Name is the app name with spaces turned into underscores plus a timestamp to the second,
        // so two shares within one second reuse the same file.
        val file = File(shareDir, getString(R.string.app_name).replace(' ', '_') + SimpleDateFormat("yyyyMMddHHmmss").format(
            Date()
        ) + ".png")
        if (!file.exists()) {
            val root = LayoutInflater.from(this).inflate(R.layout.share_zb, null, false)
            val itemWidth = resources.displayMetrics.widthPixels

            bitmap?.let { root.findViewById<ImageView>(R.id.img).setImageBitmap(it) }
            // Same seed, so the share layout gets the same scores and total as the screen; title
            // text and size come from initContent.
            setupCircles(root)
            root.findViewById<TextView>(R.id.title_1).setText(titleText)
            root.findViewById<TextView>(R.id.title_1).textSize = titleSize

            root.setWillNotCacheDrawing(true)
            // Exact screen width and unspecified height make the layout as tall as its content;
            // measure and layout must run before draw or the views have zero size.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            root.measure(widthMeasureSpec, heightMeasureSpec)
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            root.buildDrawingCache()
            // ARGB_8888 keeps transparency in the saved PNG.
            val bmp = Bitmap.createBitmap(root.measuredWidth, root.measuredHeight, Bitmap.Config.ARGB_8888)
            var c = Canvas(bmp)
            root.draw(c)
            BitmapSaver.saveBitmapAsPng(bmp, file)
        }
        // Set before sharing; onDestroy clears it.
        BaseActivity.setRendering(true)
        ShareHelper.share(5, this, file.absolutePath)
    }

    /**
     * Handles ChooseDialog choices: 22 opens purchase, while 21 tries a reward video, then an
     * interstitial, and shows the health dialog when neither can be shown. Both ad callbacks open
     * the panel in selectedId.
     */
    override fun onDialogClick(which: Int, vararg args: Any?): Boolean {
        when(which) {
            // 购买VIP
            22 -> startActivity(PurchaseActivity::class.java)
            // 广告解锁报告
            21 -> {
                val purchase = RewardVideo.UNLOCK_REPORT.showAd({ result -> if (result) styleSubInfo(selectedId) })
                if (!purchase && !Interstitial.UNLOCK_REPORT.showAd(this, { result -> if (result) styleSubInfo(selectedId) })) {
                    EwPolicySDK.createHealthDialogBuilderForActivity(this).show()
                }
            }
        }
        // Reports the click as handled for any value, also unknown ones.
        return true
    }

    /**
     * Builds all content from startTime: four phrases into desc, the scores and total via
     * setupCircles, the auto-fit title and one weighted result per panel; VIP users get every
     * panel opened.
     */
    private fun initContent() {
        // Maps the default locale to a phrase list; only Chinese looks at the country, taking the
        // traditional list for TW and HK.
        val lang = Locale.getDefault().language.let {
            if (it.equals("zh", true)) {
                val country = Locale.getDefault().country
                if (country.equals("tw", true) || country.equals("hk", true)) {
                    ZbEnum.ZH_TW.info
                } else {
                    ZbEnum.ZH_CN.info
                }
            } else if (it.equals("ar", true)) {
                ZbEnum.AR.info
            } else if (it.equals("de", true)) {
                ZbEnum.DE.info
            } else if (it.equals("fr", true)) {
                ZbEnum.FR.info
            } else if (it.equals("id", true)) {
                ZbEnum.ID.info
            } else if (it.equals("in", true)) {
                // Older Java locales report Indonesian as "in", so both codes map to the same
                // list.
                ZbEnum.ID.info
            } else if (it.equals("it", true)) {
                ZbEnum.IT.info
            } else if (it.equals("ja", true)) {
                ZbEnum.JA.info
            } else if (it.equals("ko", true)) {
                ZbEnum.KO.info
            } else if (it.equals("pt", true)) {
                ZbEnum.PT.info
            } else if (it.equals("ru", true)) {
                ZbEnum.RU.info
            } else if (it.equals("th", true)) {
                ZbEnum.TH.info
            } else if (it.equals("tr", true)) {
                ZbEnum.TR.info
            } else if (it.equals("vi", true)) {
                ZbEnum.VI.info
            } else {
                // Any other language falls back to English.
                ZbEnum.EN.info
            }
        }
        // Picks 4 phrases from the seeded random number, skipping indexes already taken
        var serial = Random(startTime).nextInt(
            lang.size.let { (it - 1) * it * (it - 2) * (it - 3) }
        ).let {
            // Decodes the random number as mixed-radix digits with bases n, n-1, n-2 and n-3 (n =
            // list size), whose product is the bound, so every ordered pick of 4 distinct phrases
            // is equally likely. The list needs at least 4 entries, or the bound is zero or below
            // and nextInt throws.
            var cur = it
            val cache = IntArray(4)
            StringBuffer().apply {
                (0 until 4).forEach { i ->
                    val size = lang.size - i
                    // Index among the phrases not yet taken; the loop below maps it back to a list
                    // index.
                    var index = cur % size
                    cur /= size
                    // Example with n = 10 and a draw of 123: i=0 gives 3 (cur 12); i=1 gives 12 %
                    // 9 = 3, raised past pick 3 to 4; i=2 gives 1, below both picks; i=3 gives 0.
                    // Result: phrases 3, 4, 1, 0.
                    if (i > 0) {
                        // Marks which earlier picks have already pushed this index up, so each one
                        // is counted at most once. Each of the i passes checks all earlier picks,
                        // since a push can bring one of them under the index.
                        val timesCache = BooleanArray(i)
                        (0 until i).forEach { _ ->
                            (0 until i).forEach { lastTimes ->
                                if (cache[lastTimes] <= index && !timesCache[lastTimes]) {
                                    index++
                                    timesCache[lastTimes] = true
                                }
                            }
                        }
                    }
                    cache[i] = index
                    // Phrases are joined with no separator.
                    append(lang[index])
                }
            }.toString()
        }
        findViewById<TextView>(R.id.desc).text = serial

        val scores = mutableListOf<Int>()

        // 绕着圆中心旋转的底图
        findViewById<View>(R.id.root).apply {
            // Sizes the orbit and image on the screen root and returns the three scores that
            // pickResult uses below.
            val scoreArr = setupCircles(this)
            scoreArr.forEach { scores.add(it) }
        }

        // 顶部标题
        titleText = ShareMessages.nextMessage(this, startTime)
        findViewById<TextView>(R.id.title_1).apply {
            setText(titleText)
            // Auto-fit font size: shrink from 24sp while the title takes 3 or
            // more lines, down to 14sp at the smallest.
            val targetWidth = (resources.displayMetrics.widthPixels
                    - 86f * resources.displayMetrics.density).toInt()
            // Example: a title that fits in 2 lines at 24sp stops after one pass with fontSize 23,
            // giving titleSize 24; one that never fits stops after applying 14, leaving 13 and
            // giving 14.
            var fontSize = 24f
            do {
                this.textSize = fontSize
                // Measured at 86 dp less than screen width with an unspecified height, so
                // lineCount shows the wrap at this size before layout.
                measure(
                    android.view.View.MeasureSpec.makeMeasureSpec(targetWidth, android.view.View.MeasureSpec.EXACTLY),
                    0
                )
                fontSize -= 1f
            } while (lineCount >= 3 && fontSize >= 14f)
            titleSize = fontSize + 1f
        }

        // 幸运卡信息
        // 锦囊
        val feelingResult = arrayOf(
            intArrayOf(R.string.feeling_result1, 0, 30, 0),
            intArrayOf(R.string.feeling_result2, 10, 10, 10),
            intArrayOf(R.string.feeling_result3, 30, 0, 0),
            intArrayOf(R.string.feeling_result4, 0, 0, 10),
            intArrayOf(R.string.feeling_result5, 0, 10, 10),
            intArrayOf(R.string.feeling_result6, 10, 20, 0),
            intArrayOf(R.string.feeling_result7, 10, 10, 0),
            intArrayOf(R.string.feeling_result8, 20, 10, 0),
            intArrayOf(R.string.feeling_result9, 0, 10, 10),
            intArrayOf(R.string.feeling_result10, 0, 20, 10),
            intArrayOf(R.string.feeling_result11, 10, 10, 10),
            intArrayOf(R.string.feeling_result12, 10, 10, 0))
        findViewById<View>(R.id.sub_msg_1).findViewById<TextView>(R.id.sub_info).let {
            // Seeded with panel id plus startTime so each panel draws differently yet stays fixed
            // on this screen; scores[0] chooses the weight column.
            it.setText(pickResult(R.id.sub_msg_1 + startTime, feelingResult, scores[0]))
        }

        // 保命牌
        val lifeResult = arrayOf(
            intArrayOf(R.string.life_result1, 30, 0, 0),
            intArrayOf(R.string.life_result2, 0, 30, 0),
            intArrayOf(R.string.life_result3, 0, 0, 30),
            intArrayOf(R.string.life_result4, 0, 10, 10),
            intArrayOf(R.string.life_result5, 0, 10, 20),
            intArrayOf(R.string.life_result6, 0, 10, 20),
            intArrayOf(R.string.life_result7, 10, 10, 0),
            intArrayOf(R.string.life_result8, 10, 10, 0),
            intArrayOf(R.string.life_result9, 20, 10, 0),
            intArrayOf(R.string.life_result10, 10, 10, 0),
            intArrayOf(R.string.life_result11, 10, 10, 10))
        findViewById<View>(R.id.sub_msg_2).findViewById<TextView>(R.id.sub_info).let {
            it.setText(pickResult(R.id.sub_msg_2 + startTime, lifeResult, scores[1]))
        }

        // 智慧加油站
        val wisdomResult = arrayOf(
            intArrayOf(R.string.wisdom_result1, 10, 10, 10),
            intArrayOf(R.string.wisdom_result2, 10, 10, 10),
            intArrayOf(R.string.wisdom_result3, 10, 10, 10),
            intArrayOf(R.string.wisdom_result4, 0, 10, 10),
            intArrayOf(R.string.wisdom_result5, 10, 10, 0),
            intArrayOf(R.string.wisdom_result6, 0, 10, 20),
            intArrayOf(R.string.wisdom_result7, 10, 20, 0),
            intArrayOf(R.string.wisdom_result8, 10, 20, 0),
            intArrayOf(R.string.wisdom_result9, 20, 10, 0),
            intArrayOf(R.string.wisdom_result10, 10, 10, 10),
            intArrayOf(R.string.wisdom_result11, 20, 0, 0),
            intArrayOf(R.string.wisdom_result12, 10, 0, 10))
        findViewById<View>(R.id.sub_msg_3).findViewById<TextView>(R.id.sub_info).let {
            it.setText(pickResult(R.id.sub_msg_3 + startTime, wisdomResult, scores[2]))
        }

        // Sets each panel's title; VIP users see every panel opened right away.
        arrayOf(R.id.sub_msg_1, R.id.sub_msg_2, R.id.sub_msg_3).forEachIndexed { index, id ->
            findViewById<View>(id).findViewById<TextView>(R.id.sub_title).let {
                it.setText(arrayOf(R.string.share_feeling_title, R.string.share_life_title, R.string.share_wisdom_title)[index])
            }
            if (AppFlags.isVip()) {
                styleSubInfo(id)
            }
        }
    }

    /**
     * When flag 16 is reported, all three panels open.
     */
    override fun onReceiveStart() {
        if (hasReceivedFlag(16)) {
            arrayOf(R.id.sub_msg_1, R.id.sub_msg_2, R.id.sub_msg_3).forEach(::styleSubInfo)
        }
    }

    /**
     * Opens one panel: white title and text, lock button gone and result text anchored to the
     * panel bottom. Hiding the button is what stops a panel from being unlocked twice.
     */
    private fun styleSubInfo(id: Int) {
        findViewById<View>(id).apply {
            findViewById<TextView>(R.id.sub_title).setTextColor(Color.WHITE)
            findViewById<View>(R.id.sub_btn).visibility = View.GONE
            findViewById<TextView>(R.id.sub_info).apply {
                setTextColor(Color.WHITE)
                visibility = View.VISIBLE
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                    .apply { bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID }
            }
        }
    }

    /**
     * Moves the two circles along their orbit, 180 degrees apart and turning with it, 0.1 degree
     * every 16 ms, about 6 degrees per second; re-posts itself until destroyed is set.
     */
    fun rotateCircles() {
        if (destroyed) {
            return
        }
        layoutParam1.circleAngle = circleAngle
        layoutParam2.circleAngle = circleAngle + 180
        rotateView1.layoutParams = layoutParam1
        rotateView2.layoutParams = layoutParam2
        rotateView1.rotation = circleAngle
        rotateView2.rotation = circleAngle
        MainHandler.postRunnableDelayed({
            circleAngle += 0.1f
            rotateCircles()
        }, 16L)
    }

    // 3个模块得分
    private fun setupCircles(root: View): IntArray {
        // Sum of the three bars; divided by 3 with integer division for the total.
        var result = 0

        // 中间圆
        (resources.displayMetrics.widthPixels * 400 / 1040).let { radius ->
            root.findViewById<View>(R.id.circle_1).let {
                it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply { circleRadius = radius }
            }
            root.findViewById<View>(R.id.circle_2).let {
                it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply { circleRadius = radius }
            }
            (resources.displayMetrics.widthPixels * 4 / 5).also {
                root.findViewById<View>(R.id.img).let { iv ->
                    iv.layoutParams = iv.layoutParams.apply {
                        width = it
                        height = it
                    }
                }
            }
        }

        // Upper bounds on a 0..99 draw per module; the first bound above the draw sets band k,
        // giving a bar from 20k to 20k+19. Module 3 has three bounds of 0 that no draw is below,
        // so it only gets band 3 (draws 0-39) or band 4 (40-99).
        val scoreRanges = arrayOf(intArrayOf(1, 10, 25, 65, 100), intArrayOf(1, 10, 25, 50, 100), intArrayOf(0, 0, 0, 40, 100))
        val scoreViews = arrayOf(intArrayOf(R.id.progress_number_1, R.id.progress_1),
            intArrayOf(R.id.progress_number_2, R.id.progress_2),
            intArrayOf(R.id.progress_number_3, R.id.progress_3))

        // 三大模块分数
        var tmp = Random(startTime).nextLong(8000000000L)
        // tmp is split into digits: per module a base-100 draw and a base-20 offset, 2000 values
        // each, and 2000^3 is the bound. Example tmp 1234567: module 1 draws 67 (band 4) and 12345
        // % 20 = 5, bar 85; module 2 draws 17 (band 2) and 6, bar 46; module 3 draws 0 (band 3),
        // bar 60. Total 191 / 3 = 63%.
        val scores = IntArray(3) {
            (tmp % 100).toInt().let { jmp ->
                tmp /= 100
                scoreRanges[it].forEachIndexed { index, i ->
                    if (jmp < i) {
                        (index * 20 + tmp % 20).toInt().also { bar ->
                            tmp /= 20
                            result += bar
                            root.findViewById<TextView>(scoreViews[it][0]).text = "$bar"
                            root.findViewById<ZbProgressBar>(scoreViews[it][1]).progress = bar / 100f
                            // Leaves the IntArray initializer with this module's bar as its
                            // element.
                            return@IntArray bar
                        }
                    }
                }
                (80 + (tmp % 20).toInt()).also { bar ->
                    tmp /= 20
                    result += bar
                    root.findViewById<TextView>(scoreViews[it][0]).text = "$bar"
                    root.findViewById<ZbProgressBar>(scoreViews[it][1]).progress = bar / 100f
                }
            }
        }

        // 总分
        val text = getString(R.string.share_result, "${result / 3}%")
        // Enlarges and colours the first occurrence of the total inside the formatted string; the
        // string resource must contain it, or indexOf gives -1 and setSpan throws.
        val builder = SpannableStringBuilder(text).also {
            it.setSpan(RelativeSizeSpan(1.5f), text.indexOf("${result / 3}%"), text.indexOf("${result / 3}%") + "${result / 3}%".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFB000")), text.indexOf("${result / 3}%"), text.indexOf("${result / 3}%") + "${result / 3}%".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        root.findViewById<TextView>(R.id.title_2).text = builder

        // Only the scores are returned; the views inside root are already filled.
        return scores
    }

    /**
     * Weighted pick of a string resource: column 1, 2 or 3 of each row is its weight for the score
     * band, and a draw below the column total walks the rows subtracting weights.
     */
    fun pickResult(seed: Long, array: Array<IntArray>, score: Int): Int {
        // 80 matches the first range, so the second range covers 60 to 79.
        val position = when (score) {
            in 80..100 -> 1
            in 60..80 -> 2
            else -> 3
        }
        val count = array.fold(0) { acc, intArrays -> acc + intArrays[position] }
        // Example: feeling results with score 85 use column 1, which totals 100; a draw of 35
        // passes row 1 (0) and row 2 (10, leaving 25) and lands in row 3 (30), giving
        // feeling_result3. A column summing to 0 would make nextInt throw.
        var luck = Random(seed).nextInt(count)
        array.forEach {
            if (luck < it[position]) {
                return it[0]
            } else {
                luck -= it[position]
            }
        }
        return array[0][0]
    }
}
