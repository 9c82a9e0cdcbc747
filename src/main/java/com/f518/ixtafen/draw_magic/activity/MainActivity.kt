/*
 * Runs the main screen. It first shows a loading layout with a dotted loading label and a progress
 * bar, and builds the tabbed pager UI once SplashHelper calls back into setupUi. setupUi finishes
 * the progress animation, and attachMainContent then swaps in the real content and fades it in.
 * Tab buttons, list items and dialog callbacks lead to other activities: each queues extras
 * through addSendExtra or addSendFlag before startActivity, so clearSendState runs first to drop
 * anything left from an earlier navigation. The loading timer, animator and start-time fields are
 * shared by onCreate's delayed runnable, setupUi and attachMainContent, and attachMainContent
 * clears the timer once the content is in place.
 */
package com.f518.ixtafen.draw_magic.activity

import prefs.PreferenceStore
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.ixtafen.ad.base.AdManager
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.dialog.rate.IxtafenRateDialog
import com.ixtafen.event.EwEventSDK
import com.ixtafen.feedback.FeedbackConfig
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.pool.StatePool
import com.ixtafen.proxy.call.CmpReceiver
import com.ixtafen.util.MainHandler
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.Interstitial
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.databinding.ActivityMainBinding
import com.ixtafen.draw_magic.dialog.DeleteWorkDialog
import com.ixtafen.draw_magic.dialog.UnlockMaskPictureDialog
import com.ixtafen.draw_magic.dialog.WorkDialog
import com.f518.ixtafen.draw_magic.fragment.LeftMenuFragment
import com.f518.ixtafen.draw_magic.fragment.MainPageAdapter
import com.ixtafen.draw_magic.helper.InfoHelper
import com.f518.ixtafen.draw_magic.spiro.SpiroPaintingActivity
import com.google.android.play.core.review.ReviewManagerFactory
import bits.BitFlags
import java.io.File
import java.util.Timer
import kotlin.jvm.internal.Ref
import listener.CanvasListener
import listeners.ColorSelectListener
import app.view.ViewEventListener
import app.util.AppFlags
import com.ixtafen.dialog.rate.openStore
import app.util.ClickGuard
import app.util.PagerHelper

class MainActivity : BaseActivity(), ColorSelectListener, ViewEventListener, CanvasListener
        , View.OnClickListener {
    // suppressed is shared by every instance of the activity; setSuppressed sets it from outside,
    // and resetState puts it back to false.
    companion object{
        private var suppressed = false

        fun setSuppressed(value: Boolean) {
            suppressed = value
        }
    }
    // Inflated in onCreate but not on screen until attachMainContent adds its root to the
    // R.id.root frame, so setupUi can configure its views while the loading layout is still
    // showing.
    private lateinit var binding: ActivityMainBinding
    // Stays null until setupUi runs; onShowPostFlow returns early while it is null.
    private var pageAdapter: MainPageAdapter? = null
    // Created only if the 600 ms delayed runnable in onCreate ran, and cancelled and cleared in
    // attachMainContent.
    private var loadingTimer: Timer? = null
    // Also set only by the delayed runnable. setupUi reads and clears it to choose between
    // finishing the progress animation and attaching the content at once.
    private var loadingAnimator: ValueAnimator? = null
    private var loadingStartTime: Long = 0
    private val leftMenuFragment: LeftMenuFragment = LeftMenuFragment()
    // -1 means the back key has not been pressed yet, so the first press can never exit.
    private var lastBackPressTime: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 先展示加载画面
        setContentView(R.layout.progress_loading)

        // Inflated now so that setupUi can work on the binding while the progress_loading layout
        // is the visible content.
        binding = ActivityMainBinding.inflate(layoutInflater)
        // 延迟 0.6 秒展示进度条，如果急速完成加载就不展示了
        MainHandler.postRunnableDelayed({
            // Each lookup returns early if its view is gone. For example, once attachMainContent
            // has removed the progress bar, a late run of this runnable starts no timer or
            // animator.
            val loadingView = this.findViewById<View>(R.id.loading) ?: return@postRunnableDelayed
            val loadingTextView = findViewById<TextView>(R.id.loading_text)
                ?: return@postRunnableDelayed
            val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                ?: return@postRunnableDelayed

            // 准备 “加载中...” 的文字动画
            val loading = getString(R.string.home_loading)
            val loading1 = "$loading ."
            val loading2 = "$loading .."
            val loading3 = "$loading ..."
            // The text with three dots is the longest variant. Measuring it unconstrained and
            // using its width as minWidth keeps the label from changing width as the dots change.
            loadingTextView.text = loading3
            loadingTextView.measure(0, 0)
            loadingTextView.minWidth = loadingTextView.measuredWidth
            loadingTextView.text = loading
            // The IntRef is a mutable counter shared with LoadingTimeTask, which gets the four
            // text variants and runs every 300 ms from the start.
            val index = Ref.IntRef()
            val timer = Timer()
            timer.schedule(LoadingTimeTask(
                index, loadingTextView, loading, loading1, loading2,
                loading3,
            )
                , 0, 300)
            loadingTimer = timer

            // The bar only goes to 900 here. setupUi animates the rest of the way to 1000 once
            // loading is done.
            val animator = ValueAnimator.ofInt(0, 900)
            animator.addUpdateListener { animation: ValueAnimator ->
                progressBar.progress = animation.animatedValue as Int
            }
            loadingStartTime = System.currentTimeMillis()
            // The duration is the load time saved by setupUi on the previous launch, capped there
            // at 30000 ms, with 10000 ms when nothing has been saved yet.
            animator.duration = PreferenceStore.getLong("last_loading_millSec", 10000)
            animator.interpolator = DecelerateInterpolator()
            animator.start()
            loadingAnimator = animator

            loadingView.visibility = View.VISIBLE
        }, 600)

        // setupUi is passed as the callback, so the pager UI and progress completion start only
        // when SplashHelper invokes it.
        SplashHelper.onCreate(this@MainActivity) {
            setupUi()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        CmpReceiver.unregister(this)
        AdManager.destroyRewardVideo()
        AdManager.releaseAds(this)
        AdManager.loadInterstitial(this, "hot")
        AdManager.dismissInterstitial()
    }

    override fun onRestart() {
        super.onRestart()
        // Ads are initialised again only when CmpReceiver is not registered; onDestroy unregisters
        // it. A blank remote config value skips the setup.
        if(!CmpReceiver.isRegistered()){
            val hotStartId = EwConfigSDK.firebaseSource.getStringValue("InterstitialHotStartID", "YOUR_HOT_START_AD_UNIT_ID")
            if (!hotStartId.isBlank()) {
                AdManager.initializeAds(this, mapOf("hot" to hotStartId))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the main screen's area_id is reset whenever the user comes back
        // here.
        EwEventSDK.yifanPlatform.addDefaultEventParameters(this, "area_id", "main")
    }

    /**
     * 进入下一个流程
     */
    override fun onShowPostFlow() {
        val pagerAdapter = pageAdapter ?: return
        pagerAdapter.homeFragment.refresh()
        pagerAdapter.designFragment.adapter?.reloadItems()

        // The rate dialog is shown only when daily flag 131072 is not set yet, recordState has no
        // bit of 295168, and gameTime is above 240000. Otherwise at most an interstitial is shown.
        if (AppSettings.INSTANCE.eventDailyState.hasAllFlags(131072) ||
            !AppSettings.INSTANCE.recordState.hasNoFlags(295168) ||
            StatePool.getLong("gameTime") <= 240000) {
            // On the branch that skips the rate dialog, an interstitial is shown only when
            // received flag 4 is present.
            if (hasReceivedFlag(4)) {
                Interstitial.BACK_TO_MAIN.showAd(this@MainActivity, true)
            }
            return
        }

        EwEventSDK.yifanPlatform.logEvent(this, "popup_window",
            mapOf("popup_id" to "rate"))
        // The threshold is 3 and feedback inside the dialog is off, since low ratings are sent to
        // a separate feedback dialog by the listener below.
        val builder = IxtafenRateDialog.Builder()
            .setThreshold(3)
            .setFeedbackEnabled(false)
            .createWithoutSecret(
                this, StatePool.getString("IxtafenAppId", ""),
                true)
        builder.setRatingListener(object :
            IxtafenRateDialog.OnRatingListener {
            override fun onRatingChanged(value: Int) {
                EwEventSDK.yifanPlatform.logEvent(this@MainActivity, "button_click",
                    mapOf("flags" to value.toString(), "button_id" to "rate"))
                // A rating of 3 opens the feedback dialog, while 4 or 5 requests the Play in-app
                // review flow, and RateResultCallback handles a successful request.
                if (value < 4) {
                    FeedbackConfig.createDialogWithAppId(this@MainActivity,
                        VersionInfo.getVersionName(), StatePool.getString("IxtafenAppId", ""))
                } else {
                    val manager = ReviewManagerFactory.create(this@MainActivity)
                    val request = manager.requestReviewFlow()
                    request.addOnSuccessListener(RateResultCallback(manager, this@MainActivity))
                }
                Adjust.trackAdRevenue(
                    AdjustAdRevenue(""))
                // Record flag 256 is set after any rating, before the dialog is dismissed.
                AppSettings.INSTANCE.recordState.addFlags(256)
                builder.dismiss()
            }
        })
        builder.show()

        if (AppSettings.INSTANCE.recordState.hasAllFlags(65536)) {
            AppSettings.INSTANCE.recordState.addFlags(65536)
        } else if (AppSettings.INSTANCE.recordState.hasAllFlags(131072)) {
            AppSettings.INSTANCE.recordState.addFlags(131072)
        } else {
            AppSettings.INSTANCE.recordState.addFlags(262144)
        }
        // With daily flag 131072 now set, the first check above sends later calls to the
        // interstitial branch for as long as the flag stays set.
        AppSettings.INSTANCE.eventDailyState.addFlags(131072)
    }

    override fun resetState() {
        suppressed = false
        // Also drops any extras queued for the next startActivity.
        clearSendState()
    }

    override fun onViewEvent(o: Any, position: Int, view: View, array: Array<out Any?>) {
        // o must be a MaskPicture; any other type throws ClassCastException.
        onMaskClick(o as MaskPicture, position, view, *array)
    }

    override fun onDialogClick(id: Int, vararg objects: Any?): Boolean {
        // A rapid click returns false. Every other call returns true, including ids with no
        // matching branch.
        if (ClickGuard.INSTANCE.isRapidClick) {
            return false
        }
        // Pending extras are cleared first, so each branch below starts from an empty send state.
        clearSendState()
        // 带参数的对话框操作
        if (objects.isNotEmpty()) {
            // Ids here expect their payload in objects. The same id with no objects goes to the
            // second when, which handles a different set of ids.
            when (id) {
                // Like id 4, but also sets send flag 8 before opening MagicActivity.
                1 -> run{
                    addSendExtra("w_id",
                        false,
                        null,
                        null,
                        (objects[0] as Work).id,
                        null,
                        null,
                    )
                    addSendFlag(8, true)
                    startActivity(MagicActivity::class.java)
                }
                2 -> {
                    run {
                        addSendExtra("w_id",
                            false,
                            null,
                            null,
                            (objects[0] as Work).id,
                            null,
                            null,
                        )
                        startActivity(ShareActivity::class.java)
                    }
                }
                3 -> run{
                    val work: Work = objects[0] as Work
                    // The dialog's listener is this activity, so its callbacks come back through
                    // onDialogClick.
                    val workDialog = DeleteWorkDialog(this, work)
                    workDialog.setListener(this).show()
                }
                4 -> run {
                    addSendExtra("w_id",
                        false,
                        null,
                        null,
                        (objects[0] as Work).id,
                        null,
                        null,
                    )
                    startActivity(MagicActivity::class.java)
                }
                5 -> run{
                    // Needs two objects, a Color then a Float ratio; a single-element array throws
                    // IndexOutOfBoundsException.
                    val color = objects[0] as Color
                    val ratio = objects[1] as Float
                    addSendExtra("bgColor",
                        false,
                        null,
                        color.color,
                        null,
                        null,
                        null,
                    )
                    addSendExtra("ratio",
                        false,
                        null,
                        null,
                        null,
                        ratio,
                        null,
                    )
                    startActivity(MagicActivity::class.java)
                }
                7 -> run{
                    // The work's record and files are deleted before the home page is refreshed,
                    // so the refreshed list no longer has the work.
                    deleteWorkFiles(objects[0] as Work)
                    pageAdapter?.let { adapter ->
                        adapter.homeFragment?.refresh()
                    }
                }
                34 -> {
                    if (objects.isNotEmpty()) {
                        val pic = objects[0] as MaskPicture
                        // If the reward video cannot be shown, the health dialog builder is shown
                        // instead, and a no_ad_tip toast appears only when that also returns
                        // false.
                        if (!RewardVideo.MASK_UNLOCK
                                .showAd(MaskUnlockCallback(pic, this@MainActivity))
                        ) {
                            val healthDialogBuilder =
                                EwPolicySDK.createHealthDialogBuilderForActivity(this@MainActivity)
                            val loaded = healthDialogBuilder.show()
                            if (!loaded) {
                                Toast.makeText(this, R.string.no_ad_tip, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                35 -> run{
                    startActivity(PurchaseActivity::class.java)
                }
                else -> {}
            }
            return true
        }
        // Actions without a payload.
        when (id) {
            33 -> run{
                // Sets the same record flag 512 as the spiro tab in onClick.
                AppSettings.INSTANCE.recordState.addFlags(512)
                startActivity(SpiroPaintingActivity::class.java)
            }
            22 -> run{
                startActivity(PurchaseActivity::class.java)
            }
            36 -> run {
                finish()
                System.exit(0)
            }

            6 -> run {
                openStore(this)
            }

            25 -> run{
                // Record flag 1 and unlock entries 1 and 2 are stored before ZbMagicActivity
                // starts.
                AppSettings.INSTANCE.recordState.addFlags(1)
                AppSettings.INSTANCE.unlockState.add(1)
                AppSettings.INSTANCE.unlockState.add(2)
                startActivity(ZbMagicActivity::class.java)
            }
            21 -> run {
                // ReportUnlockTask is posted only when the reward callback reports success. If
                // showAd returns false, the health dialog is shown.
                val successed = RewardVideo.UNLOCK_REPORT
                    .showAd { success: Boolean ->
                        if (success) {
                            MainHandler.postRunnable(ReportUnlockTask(this@MainActivity))
                        }
                    }
                if (!successed) {
                    EwPolicySDK.createHealthDialogBuilderForActivity(this@MainActivity).show()
                }
            }
        }
        return true
    }

    override fun onItemSelected(
        position: Int,
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        type: Int,
        data: Any?,
    ) {
        // Rapid clicks are ignored, and data that is not a Work is ignored too.
        if (ClickGuard.INSTANCE.isRapidClick) {
            return
        }

        (data as? Work)?.let { work ->
            if (work.isDemo) {
                // Demo works go straight to ShareActivity and log their updateTime as a flag. User
                // works open a WorkDialog whose actions come back through onDialogClick.
                clearSendState()
                EwEventSDK.yifanPlatform.logEvent(this@MainActivity,
                    "button_click",
                    mapOf(
                        "button_id" to "enter_work", "scene_id" to "preset", "flags" to
                        "Preset_pic_" + work.updateTime))
                addSendExtra("w_id", false, null, null,
                    work.id, null, null)
                startActivity(ShareActivity::class.java)
            } else {
                EwEventSDK.yifanPlatform.logEvent(this@MainActivity, "button_click",
                    mapOf("button_id" to "enter_work", "scene_id" to "users"))
                WorkDialog(this@MainActivity, work)
                    .setListener(this@MainActivity)
                    .show()
            }
        }
    }

    override fun getBannerContainer(): ViewGroup? {
        return binding!!.bannerContain
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Two presses within 2000 ms exit. For example, a press at 10000 ms shows the toast; a
        // press at 11500 ms then exits, while one at 12500 ms shows the toast again and restarts
        // the window.
        if ((currentTime - lastBackPressTime <= 2000) &&
            (lastBackPressTime != -1L)) {
            finish()
            System.exit(0)
        } else {
            Toast.makeText(this, R.string.exit_confirm, Toast.LENGTH_SHORT).show()
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun onClick(v: View?) {
        if (ClickGuard.INSTANCE.isRapidClick) {
            return
        }
        // Pending extras are cleared before every handled tab click, and only the spiro tab then
        // starts an activity.
        clearSendState()
        if (v === binding!!.home.root) {
            binding!!.home.root.isSelected = true
            binding!!.design.root.isSelected = false
            binding!!.divine.root.isSelected = false
            // The pages map to index 0 home, 1 design and 2 divine, and switching has no
            // smooth-scroll animation.
            binding!!.viewPager.setCurrentItem(0, false)
        } else if (v === binding!!.design.root) {
            binding!!.home.root.isSelected = false
            binding!!.design.root.isSelected = true
            binding!!.divine.root.isSelected = false
            binding!!.viewPager.setCurrentItem(1, false)
        } else if (v === binding!!.divine.root) {
            binding!!.home.root.isSelected = false
            binding!!.design.root.isSelected = false
            binding!!.divine.root.isSelected = true
            binding!!.viewPager.setCurrentItem(2, false)
        } else if (v === binding!!.spiro.root) {
            EwEventSDK.yifanPlatform
                .logEvent(this@MainActivity, "button_click",
                    mapOf("button_id" to "enter_spiro"))
            AppSettings.INSTANCE.recordState.addFlags(512)
            startActivity(SpiroPaintingActivity::class.java)
        }
    }
    fun attachMainContent() {
        // setupUi may call this directly, or it may pass the activity to AddUiAnimatorListener.
        // The parent check makes any repeat call return without adding the content twice.
        val root = this@MainActivity.findViewById<FrameLayout>(R.id.root)
            ?: return
        if (binding!!.root.parent != null) {
            return
        }
        root.addView(binding!!.root, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))
        // Only the progress bar is removed from the loading layout; the content is added over the
        // rest at full size.
        root.removeView(this@MainActivity.findViewById(R.id.progress_bar))

        // 取消定时
        loadingTimer?.cancel()
        loadingTimer = null

        supportFragmentManager.beginTransaction()
            .replace(R.id.drawer, leftMenuFragment)
            .commitAllowingStateLoss()
        // The adapter is attached only now, so the pages are created once the content is in the
        // hierarchy.
        binding!!.viewPager.adapter = pageAdapter
        // 0秒到1秒，alpha 0至1
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation: ValueAnimator ->
            binding!!.root.alpha = animation.animatedValue as Float
        }
        animator.duration = 1000
        animator.start()
    }

    fun onMaskClick(data: MaskPicture, position: Int, view: View, vararg args: Any?
    ) {
        clearSendState()
        // Flag 64 and p_id are queued before the branches, so they go with whichever activity
        // starts below; the dialog branch leaves them pending.
        addSendFlag(64, true)
        addSendLongExtra("p_id", data.code, true)
        // The first 5 and last 4 characters of mask are dropped, so a mask of "mask_flower.png"
        // (15 characters) gives substring(5, 11) = "flower". A mask shorter than 9 characters
        // throws.
        val flags = data.mask.substring(5, data.mask!!.length - 4)
        // A picture that already has a work opens that work in ShareActivity. A locked picture
        // (state bit 1) opens the unlock dialog for users who are not VIP. Otherwise MagicActivity
        // starts.
        if (data.workId != null) {
            addSendExtra("w_id", false, null,
                null, data.workId!!, null, null)
            startActivity(ShareActivity::class.java)
        } else if (!AppFlags.isVip()
            && BitFlags.has(data.state, 1)
        ) {
            UnlockMaskPictureDialog(this@MainActivity, data)
                .setListener(this@MainActivity)
                .show()
        } else {
            EwEventSDK.yifanPlatform
                .logEvent(this@MainActivity, "button_click",
                    mapOf("button_id" to "enter_work", "scene_id" to "design",
                        "flags" to flags))
            startActivity(MagicActivity::class.java)
            // These default event parameters are set after startActivity, for events logged from
            // then on.
            EwEventSDK.yifanPlatform
                .addDefaultEventParameters(this@MainActivity, "scene_id", flags)
            EwEventSDK.yifanPlatform.addDefaultEventParameters(this@MainActivity, "pos",
                data.order)
        }
    }

    // 关闭侧边栏
    fun closeDrawer() {
        // The drawer state is checked first, so closing a closed drawer or opening an open one
        // does nothing.
        if (binding!!.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            binding!!.drawerLayout.closeDrawer(Gravity.LEFT)
        }
    }

    // 打开侧边栏
    fun openDrawer() {
        if (!binding!!.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            binding!!.drawerLayout.openDrawer(Gravity.LEFT)
        }
    }
    // 初始化pageAcapter、底部bar、加载进度
    private fun setupUi() {
        // Starts fully transparent so the fade-in in attachMainContent can reveal it.
        binding!!.root.alpha = 0f
        pageAdapter = MainPageAdapter(this)

        // Swiping is disabled, so pages change only through the tab buttons in onClick. Keeping
        // two pages off screen keeps all three pages alive.
        binding!!.viewPager.setUserInputEnabled(false)
        binding!!.viewPager.offscreenPageLimit = 2
        PagerHelper.attach(binding!!.viewPager)

        binding!!.home.icon.setImageResource(R.drawable.ic_home_home)
        binding!!.home.label.setText(R.string.tab_home)
        binding!!.design.icon.setImageResource(R.drawable.ic_linggansheji)
        binding!!.design.label.setText(R.string.tab_design)
        binding!!.divine.icon.setImageResource(R.drawable.ic_zhanbu)
        binding!!.divine.label.setText(R.string.tab_divine)
        binding!!.spiro.icon.setImageResource(R.drawable.ic_spiro)
        binding!!.spiro.label.setText(R.string.tab_spiro)

        binding!!.home.root.setOnClickListener(this)
        binding!!.design.root.setOnClickListener(this)
        binding!!.divine.root.setOnClickListener(this)
        binding!!.spiro.root.setOnClickListener(this)

        binding!!.home.root.isSelected = true
        binding!!.design.root.isSelected = false
        binding!!.divine.root.isSelected = false
        binding!!.spiro.root.isSelected = false

        // The spiro tab is made visible only for install versions below 66; otherwise it keeps its
        // layout visibility.
        if (VersionInfo.getInstallVersion() < 66) {
            binding!!.spiro.root.visibility = View.VISIBLE
        }

        // 动画进度到100%，显示UI，注销动画
        MainHandler.postRunnable {
            // The field is read and cleared in one step, so the finishing animation is started at
            // most once.
            val animator = loadingAnimator
            loadingAnimator = null
            if (animator != null) {
                // 保存这次执行的时间
                PreferenceStore.put(
                    "last_loading_millSec",
                    (System.currentTimeMillis() - loadingStartTime).coerceAtMost(30000),
                )

                animator.cancel()
                val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                if (progressBar != null) {
                    val currentValue = animator.animatedValue as Int
                    val theAnimator = ValueAnimator.ofInt(currentValue, 1000)
                    theAnimator.addUpdateListener { animation: ValueAnimator ->
                        progressBar.progress = animation.animatedValue as Int
                    }
                    // 根据进度的差值，来调整时长
                    theAnimator.duration = (kotlin.math.sqrt(
                        (1000 - currentValue) / 100.0) * 200).toLong()
                    theAnimator.interpolator =
                        if (currentValue > 600) AccelerateInterpolator(2f)
                        else LinearInterpolator()
                    theAnimator.addListener(AddUiAnimatorListener(this@MainActivity))
                    theAnimator.start()
                    return@postRunnable
                }
            }
            // Reached when the delayed runnable never created an animator, or when the progress
            // bar is already gone; the content is then attached without a finishing animation.
            attachMainContent()
        }
        // 去广告判断
        StatePool.setValue("showBanner", !AppFlags.isVip())
        // The page resumed before the flag was known, so its banner is asked for here.
        if (!AppFlags.isVip()) AdManager.showBanner(binding.bannerContain)
        InfoHelper.postDebugInfo()
    }
    // 删除存储图片
    private fun deleteWorkFiles(work: Work){
        // The database record is deleted first, then the thumbnail and preview files. File.delete
        // only returns false when a file is missing, so a missing file does not stop the rest.
        WorkService().delete(work)
        File(work.thumbnail).delete()
        File(work.preview).delete()
        if (work.isMultiCanvas) {
            // Multi-canvas works also have a second file named after the preview path with
            // "_shader" added.
            File(work.preview + "_shader").delete()
        }
    }
}
