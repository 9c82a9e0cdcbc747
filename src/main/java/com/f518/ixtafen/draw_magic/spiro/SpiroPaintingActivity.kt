/*
 * Runs a spirograph idle-painting screen. Once the drawing surface is ready, a background thread
 * draws frames, triggers income UI refreshes and calls checkTime at intervals. The main-looper
 * Handler, with this activity as its callback, handles numbered messages for ad readiness, reward
 * offer dialogs, the start and end of boosts, and shop refreshes. Shop buttons and boost sidebars
 * show SpiroModel state and whether a reward video is loaded. The interstitial and reward-offer
 * timers rearm only while stateTracker holds no flags: dialogs, popups, ads, boosts and pausing
 * add a flag and clear the pending booleans, and their end removes the flag and rearms the timers.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.DebugConfig
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.App
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.activity.BaseActivity
import com.f518.ixtafen.draw_magic.activity.PurchaseActivity
import com.f518.ixtafen.draw_magic.ad.Interstitial
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.f518.ixtafen.draw_magic.databinding.ActivitySpiro3Binding
import com.f518.ixtafen.draw_magic.databinding.ItemSpiroBtnBinding
import com.f518.ixtafen.draw_magic.databinding.SpiroSidebarBinding
import com.ixtafen.draw_magic.dialog.CountdownDialog
import com.f518.ixtafen.draw_magic.spiro.dialog.SpiroDialog
import com.f518.ixtafen.draw_magic.spiro.dialog.SpiroTipDialog

import adapter.OnItemClickListener
import ads.AdListener
import listener.AnimationEndListener
import listener.CanvasListener
import draw.popup.SpiroStylePopup
import state.StateFlags
import app.util.AppFlags

import kotlin.math.roundToInt

/**
 * Serves as its own drawing-thread Runnable, click listener, style item listener, main-thread
 * Handler.Callback, listener for the spiro view and model, and ad-load listener, so every callback
 * reads and writes the fields below directly.
 */
class SpiroPaintingActivity : BaseActivity(), Runnable, View.OnClickListener, OnItemClickListener<SpiroStyle>,
    Handler.Callback, SpiroListener, SpiroListener2, AdListener {

    /**
     * Wall-clock ms before which clicks are ignored. setClickGate moves it 400 ms ahead after each
     * handled click, so a second tap within 400 ms is dropped.
     */
    private var clickBlockUntil: Long = 0L
    /**
     * Earliest time checkTime may open the countdown interstitial. It only matters while
     * interstitialPending is true.
     */
    private var interstitialTime: Long = 0L
    /**
     * Earliest time a reward offer dialog (message 5) may open. It only matters while
     * rewardPending is true.
     */
    private var rewardCheckTime: Long = 0L
    /**
     * Set by updateInterstitialTimer for non-VIP users. Cleared whenever an ad, dialog, popup,
     * boost or pause starts, so no interstitial can stack on top of them.
     */
    private var interstitialPending: Boolean = false
    private var rewardPending: Boolean = false
    private var adReady: Boolean = false
    /**
     * Becomes true in message 7, five seconds after onCreate. Until then shop buttons are
     * refreshed with hasAd false and never offer an ad unlock.
     */
    private var videoReady: Boolean = false
    /**
     * Boost end times in wall-clock ms. A value at or before now means the boost is off and its
     * sidebar timer is hidden.
     */
    private var speedUpUntil: Long = 0L
    private var autoPressUntil: Long = 0L
    private var incomeUpUntil: Long = 0L
    private var extraBoostUntil: Long = 0L
    /**
     * While true, the drawing loop refreshes the sidebar countdowns every 64 frames.
     * updateBoostTimers recomputes it from the three boost end times.
     */
    private var boostActive: Boolean = false
    /**
     * Set in onDestroy. The drawing thread checks it at the top of each frame and in its pause
     * wait, and returns.
     */
    private var destroyed: Boolean = false
    lateinit var mBinding: ActivitySpiro3Binding

    /**
     * Taken from spiroView in onLayoutUpdated. Reading it before then throws, which is why pause,
     * resume and clicks are guarded by paintingReady.
     */
    private lateinit var paintingHelper: PaintPalettes

    /**
     * Counts 16 ms frame slots. A slow frame adds every slot it overran, so the periodic checks in
     * run stay tied to time.
     */
    private var frameCount: Int = 0
    /**
     * Sum of foreground time in ms, added in onPause from resumeTime. It is reported in whole
     * seconds in onDestroy.
     */
    private var accumulatedTime: Long = 0
    private var resumeTime: Long = 0
    private lateinit var incomeHelper: SpiroModel
    /**
     * True while the sell multiplier countdown runs. The drawing loop then passes sellLevel
     * instead of 1 to updateUi.
     */
    private var autoPainting: Boolean = false
    /**
     * Current step of the sell countdown, kept so cancelSellAnimator can stop the chain of steps.
     */
    private var animator: ValueAnimator? = null

    /**
     * Bound to the main looper, so every handleMessage case runs on the UI thread even when posted
     * from the drawing thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * Multiplier from 2 to 5 set by each countdown step. It chooses the reward video for the
     * sellAd button and the value passed to sell.
     */
    private var sellLevel: Int = 2
    /**
     * Incremented on each offer dialog dismissal and reset to 0 when a dialog button is used.
     * Reaching exactly 3 raises rewardCheckInterval.
     */
    private var upgradeCount: Int = 1
    /**
     * Time after which the sell countdown may restart. Long.MAX_VALUE means not due: the countdown
     * is running or has been restarted. Selling sets it 30 s ahead, and message 7 sets it to 0
     * when no video is loaded, so the next check restarts it.
     */
    private var sellUntil: Long = Long.MAX_VALUE
    private var sellAvailable: Boolean = true
    /**
     * Delay in ms between rearming the reward timer and the next offer dialog. It is 60 s by
     * default, 120 s after repeated ignored offers, and reset to 60 s when a dialog button is
     * used.
     */
    private var rewardCheckInterval: Long = 60_000
    /**
     * Bit flags for blocking states as used here: 1 tip or offer dialog, 2 ad showing, 4 style
     * popup, 8 timed multiplier boost, 16 boost from the model, 32 paused. Both timers rearm only
     * when get() is 0.
     */
    private val stateTracker: StateFlags = StateFlags()
    /**
     * Set once in onLayoutUpdated. onClick ignores every tap before it.
     */
    private var paintingReady: Boolean = false
    private lateinit var mVibrator: Vibrator
    private var interstitialEnabled: Boolean = true

    /**
     * Any ad display adds flag 2 and drops both pending offers. For a video ad, message 2 also
     * stops the sell countdown so it does not run out behind the ad.
     */
    private val onAdShow: (AdType) -> Unit = { adType ->
        stateTracker.add(2)
        interstitialPending = false
        rewardPending = false
        if (adType == AdType.VIDEO) {
            handler.sendEmptyMessage(2)
        }
    }

    /**
     * Common end of every reward video and of the countdown interstitial. Removes flag 2 and
     * rearms both timers now. Message 8 then refreshes shop buttons, sidebars and the sell
     * countdown on a later loop pass.
     */
    private fun onDialogResumed() {
        handler.sendEmptyMessage(8)
        stateTracker.remove(2)
        updateInterstitialTimer()
        updateRewardTimer()
    }

    /**
     * cancel() runs onAnimationCancel, which hides the sell group and marks that step cancelled so
     * its end does not start the next step.
     */
    private fun cancelSellAnimator() {
        val current = animator
        if (current != null && current.isRunning) {
            current.cancel()
        }
        animator = null
    }

    /**
     * Can only show the sidebars, never hide them. They are shown when show is true and the
     * triple-speed sidebar is not yet visible.
     */
    private fun updateSidebarVisibility(show: Boolean) {
        val visible = mBinding.tripleSpeed.root.visibility == View.VISIBLE
        if (show != visible && show) {
            showSidebars()
        }
    }

    /**
     * Called from the drawing thread about every 256 frames, so any view work is posted with
     * MainHandler. The checks run in order: sell countdown restart, interstitial countdown, reward
     * offer.
     */
    private fun checkTime() {
        val now = System.currentTimeMillis()
        // The sell countdown restarts at level 5 only if the level-2 sell video is loaded.
        // sellUntil is parked at Long.MAX_VALUE so the restart fires once.
        if (now > sellUntil) {
            if (RewardVideo.SPIRO_SELL_2.hasAd()) {
                MainHandler.runOnMainThread {
                    animateProgress(5)
                }
                sellUntil = Long.MAX_VALUE
                sellAvailable = true
            } else {
                sellAvailable = false
            }
        }
        // Once the interstitial wait has passed, the countdown dialog opens only if a hot or
        // ordinary GAME_WAIT ad is available. Otherwise interstitialPending stays true and is
        // tried again on the next check.
        if (interstitialPending && now > interstitialTime) {
            interstitialEnabled = false
            val ad = Interstitial.GAME_WAIT
            if (ad.hasHotAd(false) || ad.hasAd(false)) {
                interstitialPending = false
                interstitialEnabled = true
                MainHandler.runOnMainThread {
                    val dialog = CountdownDialog(this@SpiroPaintingActivity).apply {
                        setOnDismissListener {
                            if (!isAdShown()) {
                                updateRewardTimer()
                            } else {
                                onDialogResumed()
                            }
                        }
                    }
                    dialog.show()
                }
                // Clearing rewardPending and returning keeps the reward offer from opening on top
                // of the countdown. The dismiss listener rearms it when no ad was shown, and ends
                // the ad flow (onDialogResumed) when one was.
                rewardPending = false
                return
            }
        }
        // Posts message 5 so the offer dialog is built on the main thread. The message-5 handler
        // clears rewardPending, so it is posted once per arming.
        if (rewardPending && now > rewardCheckTime && RewardVideo.SPIRO_CHECK.hasAd()) {
            handler.sendEmptyMessage(5)
        }
    }

    /**
     * Example: upgradeCount starts at 1, so two dismissals with no button pressed make it 3 and
     * set the interval to 120 s. A button press sets it to 0 first, so that dismissal only brings
     * it back to 1.
     */
    private fun onUpgradeDialogDismissed(di: DialogInterface) {
        stateTracker.remove(1)
        upgradeCount++
        if (upgradeCount == 3) {
            rewardCheckInterval = 120_000
        }
        updateRewardTimer()
    }

    /**
     * Scales the view up 10% and back twice within 600 ms to draw attention to it.
     */
    private fun pulseView(view: View) {
        val animator = ValueAnimator.ofFloat(1f, 1.1f, 1f, 1.1f, 1f)
        animator.addUpdateListener { applyPulseScale(view, it) }
        animator.duration = 600
        animator.start()
    }

    private fun applyPulseScale(view: View, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        view.scaleX = value
        view.scaleY = value
    }

    private fun onShopDismissed() {
        stateTracker.remove(4)
        updateInterstitialTimer()
        updateRewardTimer()
    }

    /**
     * Debug-panel handler. All three fields are parsed first, and any parse failure shows a toast
     * and returns before anything changes. Example: cycle time 6 gives 60 degrees per unit, and a
     * speed ratio of 2 gives an inner speed of 120 and an outer speed of 60.
     */
    private fun applyAdjustment(view: View) {
        val speedRatio = try {
            mBinding.speedRatio.text!!.toString().trim().toFloat()
        } catch (_: Exception) {
            Toast.makeText(this, "内外圈速比输入有误", Toast.LENGTH_LONG).show()
            return
        }
        val radiusRatio = try {
            mBinding.radiusRatio.text!!.toString().trim().toFloat()
        } catch (_: Exception) {
            Toast.makeText(this, "内外圈半径比输入有误", Toast.LENGTH_LONG).show()
            return
        }
        val cycleTime = try {
            mBinding.cycleTime.text!!.toString().trim().toInt()
        } catch (_: Exception) {
            Toast.makeText(this, "一圈时长输入有误", Toast.LENGTH_LONG).show()
            return
        }
        // The radius ratio is stored on the selected style before drawSpiro, so the redraw uses
        // it. The canvas is cleared after the new speeds are set.
        SpiroStyle.selected._innerRadiusRatio = radiusRatio
        mBinding.spiroView.drawSpiro()
        val degreesPerUnit = 360f / cycleTime
        paintingHelper.setSpeeds(speedRatio * degreesPerUnit, degreesPerUnit)
        mBinding.spiroView.clearCanvas()
    }

    /**
     * Shows the press hint animation and hides it when the animation ends. Recording flag 4096
     * stops onCreate from scheduling it again.
     */
    private fun playIntroAnimation() {
        mBinding.lottiePress.visibility = View.VISIBLE
        mBinding.lottiePress.setRepeatCount(1)
        mBinding.lottiePress.playAnimation()
        mBinding.lottiePress.addAnimatorListener(object : AnimationEndListener {
            override fun onAnimationEnd(animation: Animator) {
                mBinding.lottiePress.visibility = View.INVISIBLE
            }
        })
        AppSettings.INSTANCE.recordState.addFlags(4096L)
    }

    /**
     * Applies the unlocked style and removes the dialog flag. If the style was won by an ad, or no
     * upgrade interstitial could be shown, the interstitial timer rearms and rewardPending is set
     * without moving rewardCheckTime. A check time that has already passed can therefore open an
     * offer at the next check.
     */
    private fun onStyleUnlockDismissed(style: SpiroStyle, byAd: Boolean, di: DialogInterface) {
        applyStyle(style)
        stateTracker.remove(1)
        if (byAd || !Interstitial.SPIRO_PAINT_UPGRADE.showAd(this, true)) {
            updateInterstitialTimer()
            rewardPending = true
        }
    }

    private fun setClickGate() {
        clickBlockUntil = System.currentTimeMillis() + 400
    }

    /**
     * Does nothing while any state flag is set. VIP users never get a pending interstitial. The
     * wait comes from remote config and defaults to 60 000 ms.
     */
    private fun updateInterstitialTimer() {
        if (stateTracker.get() != 0) {
            return
        }
        interstitialPending = !AppFlags.isVip()
        interstitialTime = System.currentTimeMillis() + getInterstitialWaitTime()
    }

    /**
     * Uses the same flag and VIP rules as the interstitial timer, with the local
     * rewardCheckInterval as the delay.
     */
    private fun updateRewardTimer() {
        if (stateTracker.get() != 0) {
            return
        }
        rewardPending = !AppFlags.isVip()
        rewardCheckTime = System.currentTimeMillis() + rewardCheckInterval
    }

    /**
     * One 6-second step of the sell countdown, with the progress bar running from 1000 to 0. Each
     * natural end starts the next lower level. Example: animateProgress(5) runs levels 5, 4, 3 and
     * 2, 24 s in total, then ends auto painting and hides the group.
     */
    private fun animateProgress(i: Int) {
        val animator = ValueAnimator.ofInt(1000, 0)
        animator.addUpdateListener { updateProgressBar(it) }
        // Counts the sell multiplier down from i to 2, one step per run
        animator.addListener(object : AnimatorListenerAdapter() {
            private var canceled = false

            override fun onAnimationStart(animation: Animator) {
                sellLevel = i
                autoPainting = true
                mBinding.sellAdGroup.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
                mBinding.sellAdGroup.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                // cancelled step from starting the next level.
                if (canceled) {
                    return
                }
                if (i > 2) {
                    animateProgress(i - 1)
                } else {
                    autoPainting = false
                    mBinding.sellAdGroup.visibility = View.INVISIBLE
                }
            }
        })
        animator.duration = 6000
        animator.start()
        // Only the newest step is stored. Since each step starts the next from its end callback,
        // cancelling the stored one stops the whole chain.
        this.animator = animator
    }

    private fun updateProgressBar(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        mBinding.sellAd.setProgress(value)
    }

    /**
     * Slides in any of the VIP button and three boost sidebars that are not visible yet: the VIP
     * button from the left, the sidebars from the right. VIP users never get the VIP button
     * animated in. Each view starts one measured width off-screen and reaches 0 after 400 ms.
     */
    private fun showSidebars() {
        val currentTime = System.currentTimeMillis()
        // This first value also counts extraBoostUntil. The posted updateBoostTimers then
        // recomputes boostActive from the three sidebar boosts only.
        boostActive = speedUpUntil > currentTime || autoPressUntil > currentTime ||
                incomeUpUntil > currentTime || extraBoostUntil > currentTime
        val views = arrayOf<View>(
            mBinding.vip,
            mBinding.tripleSpeed.root,
            mBinding.fiveSpeed.root,
            mBinding.incomeUp.root
        )
        // Marks only the views that were hidden before this call, so views already on screen are
        // not moved.
        val showAnimator = BooleanArray(4)
        for (i in 0 until 4) {
            showAnimator[i] = views[i].visibility != View.VISIBLE
        }
        if (AppFlags.isVip()) {
            showAnimator[0] = false
        }
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener { slideSidebars(animator, showAnimator, views, it) }
        MainHandler.postRunnable { updateBoostTimers() }
        for (i in 0 until 4) {
            if (showAnimator[i]) {
                views[i].visibility = View.VISIBLE
                if (i == 0) {
                    views[i].translationX = -views[i].measuredWidth.toFloat()
                } else {
                    views[i].translationX = views[i].measuredWidth.toFloat()
                }
            }
        }
        animator.duration = 400L
        animator.start()
    }

    /**
     * Moves each marked view by its width times the animated value. Example: a width of 200 px at
     * value 0.25 gives 50 px for a sidebar and -50 px for the VIP button.
     */
    private fun slideSidebars(
        animator: ValueAnimator,
        showAnimator: BooleanArray,
        array: Array<View>,
        animation: ValueAnimator
    ) {
        val value = animator.animatedValue as Float
        for (i in showAnimator.indices) {
            if (showAnimator[i]) {
                val view = array[i]
                val translation = view.measuredWidth * value
                if (i == 0) {
                    view.translationX = -translation
                } else {
                    view.translationX = translation
                }
            }
        }
    }

    /**
     * Runs on both the drawing thread and the main thread. The income call comes first in the
     * final expression and the other two are stored beforehand, so all three sidebars always
     * refresh.
     */
    private fun updateBoostTimers() {
        val now = System.currentTimeMillis()
        val triple = updateSidebar(speedUpUntil - now, mBinding.tripleSpeed)
        val five = updateSidebar(autoPressUntil - now, mBinding.fiveSpeed)
        boostActive = updateSidebar(incomeUpUntil - now, mBinding.incomeUp) || five || triple
    }

    /**
     * With time left, shows the timer and sets the remaining ms, and returns true. Otherwise hides
     * it and returns false. Visibility changes are posted to the main thread because this can run
     * on the drawing thread.
     */
    private fun updateSidebar(remainTime: Long, binding: SpiroSidebarBinding): Boolean {
        if (remainTime > 0) {
            if (binding.timerView.visibility != View.VISIBLE) {
                MainHandler.runOnMainThread { binding.timerView.visibility = View.VISIBLE }
            }
            binding.timerView.setElapsed(remainTime)
            return true
        }
        if (binding.timerView.visibility == View.VISIBLE) {
            MainHandler.runOnMainThread { binding.timerView.visibility = View.INVISIBLE }
        }
        return false
    }

    /**
     * Refreshes the income and balance texts, then each shop item with its tri-state can-buy
     * result and formatted price. hasAd lets an item the player cannot afford offer a free ad
     * unlock instead.
     */
    private fun updateShopButtons(hasAd: Boolean) {
        mBinding.incomePerSec.text = incomeHelper.formatIncomePerSecond()
        mBinding.balance.text = incomeHelper.formatMoney()
        updateShopItem(incomeHelper.canBuyPen(), hasAd, incomeHelper.formatUnlockCost(), mBinding.addPaint)
        updateShopItem(incomeHelper.canBuyPaint(), hasAd, SpiroModel.formatPrice(incomeHelper.upgradeCost), mBinding.mergePaint)
        updateShopItem(incomeHelper.canBuyCanvas(), hasAd, SpiroModel.formatPrice(incomeHelper.getCanvasPrice()), mBinding.upgradeCanvas)
        updateShopItem(incomeHelper.canBuyMarker(), hasAd, SpiroModel.formatPrice(incomeHelper.getMarkerPrice()), mBinding.upgradeIncome)
    }

    /**
     * canUse null means the item is at its limit: the merge button is hidden, and the others show
     * Max, dimmed and without the icon. true means affordable and false means unaffordable. The
     * icon's activated state marks an affordable or ad-offered item, and its selected state marks
     * an ad offer, which onClick reads to choose between a toast and an ad.
     */
    private fun updateShopItem(canUse: Boolean?, hasAd: Boolean, price: String, binding: ItemSpiroBtnBinding): Boolean {
        val isMerge = binding == mBinding.mergePaint
        var oldAdState = false
        if (canUse == null) {
            // The Max styling applies only while the icon is still visible, so it is done once
            // rather than on every refresh.
            if (isMerge) {
                binding.root.visibility = View.INVISIBLE
            } else if (binding.icon.visibility == View.VISIBLE) {
                binding.priceText.text = "Max"
                val padding = binding.priceText.paddingLeft
                binding.priceText.setPadding(padding, 0, padding, 0)
                binding.root.alpha = 0.3f
                binding.icon.visibility = View.INVISIBLE
            }
            return false
        }
        // oldAdState holds the previous activated state, so the pulse plays only when an item
        // first becomes available or ad-unlockable.
        if (isMerge) {
            if (binding.root.visibility == View.INVISIBLE) {
                binding.root.visibility = View.VISIBLE
            } else {
                oldAdState = binding.icon.isActivated()
            }
        } else if (binding.icon.visibility == View.VISIBLE) {
            oldAdState = binding.icon.isActivated()
        } else {
            // Restores the normal look after a Max state: icon shown, right padding removed, full
            // opacity.
            binding.icon.visibility = View.VISIBLE
            binding.icon.setSelected(false)
            val padding = binding.priceText.paddingLeft
            binding.priceText.setPadding(padding, 0, 0, 0)
            binding.root.alpha = 1f
        }
        if (!canUse && hasAd) {
            binding.icon.setActivated(true)
            binding.priceText.text = getString(R.string.unlock_free)
            if (!oldAdState) {
                pulseView(binding.root)
            }
            binding.icon.setSelected(true)
        } else {
            binding.priceText.text = price
            binding.icon.setActivated(canUse)
            binding.icon.setSelected(false)
            // Returns true only for an item the player cannot afford and that has no ad to offer.
            if (!canUse) {
                return true
            }
            if (!oldAdState) {
                pulseView(binding.root)
            }
        }
        return false
    }

    /**
     * Stores the style as the global selection, sets both speeds from it, redraws the guide and
     * clears the painted canvas.
     */
    fun applyStyle(style: SpiroStyle) {
        SpiroStyle.selected = style
        mBinding.style.setImageResource(style.thnIcon)
        paintingHelper.setSpeeds(style.innerSpeed, style.outerSpeed)
        mBinding.spiroView.drawSpiro()
        mBinding.spiroView.clearCanvas()
    }

    /**
     * Persists the unlock through style.unlock, then shows the gain dialog. Flag 1 and cleared
     * pending flags keep ads and offers away until onStyleUnlockDismissed runs.
     */
    fun unlockStyle(style: SpiroStyle, byAd: Boolean) {
        style.unlock(byAd)
        val dialog = SpiroTipDialog(this)
        dialog.binding.run {
            messageText.setText(R.string.sprio_style_gain)
            confirm.setText(R.string.ok)
            image.setImageResource(style.preview)
        }
        dialog.setOnDismissListener { onStyleUnlockDismissed(style, byAd, it) }
        dialog.show()
        stateTracker.add(1)
        interstitialPending = false
        rewardPending = false
    }

    /**
     * Locked styles with a negative price unlock through a reward video. Other locked styles are
     * paid from the saved balance. Example: a balance of 500 and a price of 300 saves 200, unlocks
     * the style and refreshes the shop. Unlocked styles are just applied.
     */
    override fun onItemClick(data: SpiroStyle, position: Int, view: View, vararg args: Any) {
        if (System.currentTimeMillis() < clickBlockUntil) {
            return
        }
        setClickGate()
        updateInterstitialTimer()
        if (!data.isUnlock) {
            val price = data.price
            if (price < 0) {
                val showed = RewardVideo.SPIRO_UNLOCK_STYLE.showAd { success ->
                    if (success) {
                        unlockStyle(data, true)
                    }
                    onDialogResumed()
                }
                // On a shown ad, only the interstitial is dropped. The rest of the restore happens
                // in onDialogResumed from the ad callback.
                if (showed) {
                    interstitialPending = false
                } else {
                    showToast(this, R.string.spiro_ad_loading)
                }
                return
            }
            if ((incomeHelper.incomeSp.load() as Int) < price) {
                showToast(this, R.string.spiro_not_enough_money_tip)
                return
            }
            val value = incomeHelper.incomeSp
            value.save(value.load() as Int - price)
            unlockStyle(data, false)
            updateShopButtons(videoReady && RewardVideo.SPIRO_CHECK.hasAd())
            applyStyle(data)
        }
        applyStyle(data)
    }

    override fun onLevelTextChanged(rankStr: String) {
    }

    /**
     * Grows the income group by up to 10% and fades its background in. Example: rate 0.5 gives
     * scale 1.05 and alpha 153, rate 0 gives scale 1 and alpha 51.
     */
    override fun onBoostProgressChanged(rate: Float) {
        mBinding.incomePerSecGroup.scaleX = rate / 10 + 1
        mBinding.incomePerSecGroup.scaleY = rate / 10 + 1
        val background = mBinding.incomePerSecGroup.background
        if (background != null) {
            background.alpha = (rate * 204).toInt() + 51
        }
    }

    override fun onSellAvailable() {
        pulseView(mBinding.sell)
    }

    /**
     * Message codes: 2 stop the sell countdown, 3 refresh the shop, 5 offer dialog, 6 and 7 ad
     * readiness, 8 refresh after an ad loads or ends, 9 and 10 end boosts, 11 to 13 start boosts.
     * Every message is reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2 -> cancelSellAnimator()
            3 -> updateShopButtons(videoReady && RewardVideo.SPIRO_CHECK.hasAd())
            5 -> {
                // dialogRound lives in the companion, so the rotation continues across instances.
                // Example: dialogRound 2 gives type 2, which is skipped for type 3, and
                // dialogRound ends at 4.
                var type = dialogRound++ % 5
                // the colorful paint offer is skipped
                if (type == 2) {
                    type = dialogRound++ % 5
                }
                val dialog = SpiroDialog(this)
                val b = dialog.binding
                val video: RewardVideo
                val callback: (Boolean) -> Unit
                when (type) {
                    0 -> {
                        b.image.setImageResource(R.drawable.pic_sudu_tanchuang)
                        b.titleText.setText(R.string.sprio_speed_up_title)
                        val speedUpSb = SpannableString(getString(R.string.sprio_speed_up_msg))
                        // The span colours the substring from where it is found to three
                        // characters after, so the message text must contain it.
                        val indexOf = speedUpSb.indexOf("30s")
                        val endIndex = indexOf + 3
                        speedUpSb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFC500")), indexOf, endIndex, 33)
                        b.messageText.setText(speedUpSb)
                        video = RewardVideo.SPIRO_SPEED_UP_3
                        callback = { success ->
                            if (success) {
                                handler.sendEmptyMessage(11)
                            }
                            onDialogResumed()
                        }
                    }
                    1 -> {
                        b.image.setImageResource(R.drawable.pic_chaopiao_tanchuang)
                        b.titleText.setText(R.string.sprio_income_up_title)
                        val incomeSb = SpannableString(getString(R.string.sprio_income_up_msg))
                        val indexOf = incomeSb.indexOf("30s")
                        val endIndex = indexOf + 3
                        incomeSb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFC500")), indexOf, endIndex, 33)
                        b.messageText.setText(incomeSb)
                        video = RewardVideo.SPIRO_INCOME_3
                        callback = { success ->
                            if (success) {
                                handler.sendEmptyMessage(13)
                            }
                            onDialogResumed()
                        }
                    }
                    2 -> {
                        b.image.setImageResource(R.drawable.pic_caibi_tanchuang)
                        b.titleText.setText(R.string.sprio_colorful_paint_title)
                        val paintSb = SpannableString(getString(R.string.sprio_colorful_paint_msg))
                        val indexOf = paintSb.indexOf("30s")
                        val endIndex = indexOf + 3
                        paintSb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFC500")), indexOf, endIndex, 33)
                        b.messageText.setText(paintSb)
                        video = RewardVideo.SPIRO_COLORFUL_PAINT
                        callback = { onDialogResumed() }
                    }
                    3 -> {
                        b.image.setImageResource(R.drawable.pic_changan_tanchuang)
                        b.titleText.setText(R.string.sprio_auto_press_title)
                        val pressSb = SpannableString(getString(R.string.sprio_auto_press_msg))
                        // If the three-character form is missing, the two-character form is
                        // coloured instead, with a span length of 2.
                        var indexOf = pressSb.indexOf("20s")
                        val offset = if (indexOf == -1) {
                            indexOf = pressSb.indexOf("20")
                            2
                        } else {
                            3
                        }
                        pressSb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFC500")), indexOf, indexOf + offset, 33)
                        b.messageText.setText(pressSb)
                        video = RewardVideo.SPIRO_AUTO_PRESS
                        callback = { success ->
                            if (success) {
                                handler.sendEmptyMessage(12)
                            }
                            onDialogResumed()
                        }
                    }
                    4 -> {
                        // Offers the first style in enum order with a negative price. If there is
                        // none, returns before any flag is added or any pending offer is cleared.
                        var style: SpiroStyle? = null
                        for (candidate in SpiroStyle.values()) {
                            if (candidate.price < 0) {
                                style = candidate
                                break
                            }
                        }
                        if (style == null) {
                            return true
                        }
                        b.image.setImageResource(style.preview)
                        b.titleText.setText(R.string.sprio_style_title)
                        b.messageText.setText(R.string.sprio_style_msg)
                        // Shows the VIP button and gives the video button the VIP button's layout
                        // width.
                        b.vip.root.visibility = View.VISIBLE
                        val adRoot = b.video.root
                        val adLp = adRoot.layoutParams
                        adLp.width = b.vip.root.layoutParams.width
                        adRoot.layoutParams = adLp
                        video = RewardVideo.SPIRO_UNLOCK_STYLE_POP
                        callback = { success ->
                            if (success) {
                                // style is a nullable var captured by the lambda, hence the let.
                                MainHandler.runOnMainThread { style?.let { unlockStyle(it, true) } }
                            }
                            onDialogResumed()
                        }
                    }
                    else -> return true
                }
                // Button ids: 28 plays this round's video, 29 opens the purchase screen. Any
                // action that passes the click gate resets upgradeCount and the offer interval,
                // whatever the id.
                dialog.setListener(object : CanvasListener {
                    override fun onAction(id: Int, vararg args: Any?): Boolean {
                        if (System.currentTimeMillis() < clickBlockUntil) {
                            return false
                        }
                        setClickGate()
                        when (id) {
                            28 -> if (!video.showAd(callback)) {
                                showToast(this@SpiroPaintingActivity, R.string.spiro_ad_loading)
                            }
                            29 -> startActivity(PurchaseActivity::class.java)
                        }
                        upgradeCount = 0
                        rewardCheckInterval = 60_000L
                        return true
                    }
                })
                dialog.setOnDismissListener { onUpgradeDialogDismissed(it) }
                // The flag is added and both pending flags are cleared before show, so checkTime
                // cannot queue another offer while this one is open.
                stateTracker.add(1)
                interstitialPending = false
                rewardPending = false
                dialog.show()
            }
            6 -> {
                adReady = true
                if (RewardVideo.SPIRO_CHECK.hasAd()) {
                    showSidebars()
                }
            }
            // Runs five seconds after onCreate. Marks videos ready, arms both timers and switches
            // the sidebar icons. With a check video loaded it shows ad prices and sidebars and
            // starts the countdown at 5. Otherwise sellUntil becomes 0, so a later check starts
            // the countdown.
            7 -> {
                videoReady = true
                updateInterstitialTimer()
                updateRewardTimer()
                mBinding.tripleSpeed.iconImage.setImageResource(R.drawable.ic_sudu_ad)
                mBinding.fiveSpeed.iconImage.setImageResource(R.drawable.ic_changan_ad)
                mBinding.incomeUp.iconImage.setImageResource(R.drawable.ic_chaopiao_ad)
                if (RewardVideo.SPIRO_CHECK.hasAd()) {
                    updateShopButtons(true)
                    showSidebars()
                    animateProgress(5)
                } else {
                    sellUntil = 0L
                }
            }
            // The sell group should be visible only when a video is available and sellUntil has
            // passed. Each mismatch is resolved: a hidden group starts a countdown at 5, and a
            // visible one is cancelled. While a countdown runs sellUntil is Long.MAX_VALUE, so a
            // message arriving then cancels it.
            8 -> {
                val adAvailable = videoReady && RewardVideo.SPIRO_CHECK.hasAd()
                updateShopButtons(adAvailable)
                updateSidebarVisibility(adAvailable)
                val now = System.currentTimeMillis()
                val shouldShowAd = adAvailable && now > sellUntil
                if (shouldShowAd != (mBinding.sellAdGroup.visibility == View.VISIBLE)) {
                    if (mBinding.sellAdGroup.visibility != View.VISIBLE) {
                        sellUntil = Long.MAX_VALUE
                        animateProgress(5)
                    } else {
                        cancelSellAnimator()
                        autoPainting = false
                    }
                }
                // Reuses this message to run the offer case at once instead of posting a new one.
                if (rewardPending && now > rewardCheckTime && RewardVideo.SPIRO_CHECK.hasAd()) {
                    msg.what = 5
                    handleMessage(msg)
                }
            }
            // Both 30-second boosts (11 and 13) schedule this message and share flag 8. Whichever
            // fires first removes the flag and resets the model's multipliers.
            9 -> {
                stateTracker.remove(8)
                incomeHelper.resetMultipliers()
            }
            10 -> incomeHelper.onRelease("video")
            // Triple boost for 30 s: multiplier 3 on the model, flag 8 held, end time shown on the
            // sidebar, and message 9 scheduled to undo it.
            11 -> {
                boostActive = true
                stateTracker.add(8)
                incomeHelper.setBoostMultiplier(3L)
                speedUpUntil = System.currentTimeMillis() + 30_000L
                updateBoostTimers()
                handler.sendEmptyMessageDelayed(9, 30_000L)
            }
            // Auto-press at 5 for 20 s with no state flag. Message 10 releases it.
            12 -> {
                boostActive = true
                incomeHelper.onPress("video", 5f)
                autoPressUntil = System.currentTimeMillis() + 20_000L
                updateBoostTimers()
                handler.sendEmptyMessageDelayed(10, 20_000L)
            }
            // Income boost for 30 s: speed multiplier 3 on the model, and the same flag 8 and
            // message 9 as the triple boost.
            13 -> {
                boostActive = true
                stateTracker.add(8)
                incomeUpUntil = System.currentTimeMillis() + 30_000L
                incomeHelper.setSpeedMultiplier(3L)
                updateBoostTimers()
                handler.sendEmptyMessageDelayed(9, 30_000L)
            }
        }
        return true
    }

    /**
     * Posted to the main thread because the model may report a new level from another thread.
     * After the dialog closes, a shown upgrade interstitial ends in onDialogResumed. If none is
     * shown, the timers rearm as in onStyleUnlockDismissed.
     */
    override fun onNewPaintLevel(paintLevel: Int) {
        MainHandler.runOnMainThread {
            val dialog = SpiroTipDialog(this)
            dialog.binding.run {
                messageText.setText(R.string.sprio_paint_upgrade)
                confirm.setText(R.string.ok)
                image.setImageResource(SpiroColor.fromIndex(paintLevel).res2)
            }
            dialog.setOnDismissListener {
                stateTracker.remove(1)
                val result = Interstitial.SPIRO_PAINT_UPGRADE.showAd(this) {
                    onDialogResumed()
                }
                if (!result) {
                    updateInterstitialTimer()
                    rewardPending = true
                }
            }
            dialog.show()
            stateTracker.add(1)
            interstitialPending = false
            rewardPending = false
        }
    }

    override fun onIncomeRateChanged(str: String) {
        mBinding.incomePerSec.text = str
    }

    /**
     * Flag 16 holds both timers off until onBoostEnd removes it.
     */
    override fun onBoostStart() {
        interstitialPending = false
        rewardPending = false
        stateTracker.add(16)
    }

    /**
     * Saves the painting before the normal back handling finishes the screen.
     */
    override fun onBackPressed() {
        mBinding.spiroView.saveArt()
        super.onBackPressed()
    }

    /**
     * Ignored during the click gate and before layout is ready. Every accepted click rearms the
     * interstitial timer and sets a new 400 ms gate at the end, whichever branch ran.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis >= clickBlockUntil && paintingReady) {
            updateInterstitialTimer()
            if (view == mBinding.sell) {
                addSendFlag(4)
                // A manual sell stops the countdown, sets the next countdown 30 s ahead and clears
                // the canvas. Setting nextTimestamp to 0 makes the drawing loop refresh the income
                // UI on its next frame.
                incomeHelper.sell()
                autoPainting = false
                cancelSellAnimator()
                sellUntil = System.currentTimeMillis() + 30_000L
                mBinding.spiroView.clearCanvas()
                incomeHelper.nextTimestamp = 0L
                updateShopButtons(videoReady && RewardVideo.SPIRO_CHECK.hasAd())
                vibrate()
                mBinding.lottie.visibility = View.VISIBLE
                mBinding.lottie.playAnimation()
            } else if (view == mBinding.vip) {
                startActivity(PurchaseActivity::class.java)
            } else if (view == mBinding.sellAd) {
                // Picks the video matching the current multiplier. Any level outside 2 to 5 uses
                // the level-2 video.
                val videoReward = when (sellLevel) {
                    2 -> RewardVideo.SPIRO_SELL_2
                    3 -> RewardVideo.SPIRO_SELL_3
                    4 -> RewardVideo.SPIRO_SELL_4
                    5 -> RewardVideo.SPIRO_SELL_5
                    else -> RewardVideo.SPIRO_SELL_2
                }
                videoReward.showAd {
                    if (it) {
                        addSendFlag(4)
                        // A successful ad sells with the multiplier held at 2 or more.
                        incomeHelper.sell(sellLevel.coerceAtLeast(2))
                        mBinding.spiroView.clearCanvas()
                        incomeHelper.nextTimestamp = 0L
                        sellUntil = System.currentTimeMillis() + 30_000L
                        videoReward.getReward()
                    }
                    onDialogResumed()
                }
            } else if (view == mBinding.addPaint.root) {
                // buyPen results: null means no pen can be added, true means bought, false means
                // unaffordable. A false result plays an ad only if the icon is selected, which
                // means updateShopItem offered it.
                val buyResult = incomeHelper.buyPen()
                when {
                    buyResult == null -> showToast(this, R.string.spiro_add_paint_tip)
                    buyResult == true -> {
                        updateShopButtons(videoReady && RewardVideo.SPIRO_CHECK.hasAd())
                        vibrate()
                    }
                    else -> {
                        if (!mBinding.addPaint.icon.isSelected()) {
                            showToast(this, R.string.spiro_not_enough_money_tip)
                        } else if (!RewardVideo.SPIRO_ADD_PAINT.showAd {
                                if (it) {
                                    incomeHelper.buyPen(true)
                                }
                                onDialogResumed()
                            }) {
                            showToast(this, R.string.spiro_ad_loading)
                        }
                    }
                }
            } else if (view == mBinding.mergePaint.root) {
                // buyPaint returns -2 when no merge is possible, -1 when unaffordable, or
                // otherwise the new level, which is logged as a coin purchase.
                val mergeResult = incomeHelper.buyPaint()
                when (mergeResult) {
                    -2 -> showToast(this, R.string.spiro_merge_paint_tip)
                    -1 -> {
                        if (!mBinding.mergePaint.icon.isSelected()) {
                            showToast(this, R.string.spiro_not_enough_money_tip)
                        } else if (!RewardVideo.SPIRO_MERGE_PAINT.showAd {
                                if (it) {
                                    val level = incomeHelper.buyPaint(true)
                                    if (level > 1) {
                                        EwEventSDK.yifanPlatform.logEvent(this@SpiroPaintingActivity, "counting",
                                            mapOf("target_key" to "MergePen", "target_id" to level, "flags" to "ad"))
                                        RewardVideo.SPIRO_MERGE_PAINT.getReward()
                                    }
                                }
                                onDialogResumed()
                            }) {
                            showToast(this, R.string.spiro_ad_loading)
                        }
                    }
                    else -> {
                        EwEventSDK.yifanPlatform.logEvent(this, "counting",
                            mapOf("target_key" to "MergePen", "target_id" to mergeResult, "flags" to "coin"))
                        updateShopButtons(videoReady && RewardVideo.SPIRO_CHECK.hasAd())
                        vibrate()
                    }
                }
            } else if (view == mBinding.upgradeCanvas.root) {
                // A canvas upgrade reconfigures the painter with the model's pens, slots and
                // colours before rescaling the view to the new level, on both the coin path and
                // the ad path.
                val upgradeResult = incomeHelper.buyCanvas()
                when (upgradeResult) {
                    -2 -> showToast(this, R.string.spiro_merge_paint_tip)
                    -1 -> {
                        if (!mBinding.upgradeCanvas.icon.isSelected()) {
                            showToast(this, R.string.spiro_not_enough_money_tip)
                        } else if (!RewardVideo.SPIRO_UPGRADE_CANVAS.showAd {
                                if (it) {
                                    val level = incomeHelper.buyCanvas(true)
                                    if (level > 1) {
                                        EwEventSDK.yifanPlatform.logEvent(this@SpiroPaintingActivity, "counting",
                                            mapOf("target_key" to "ScaleCanvas", "target_id" to level, "flags" to "ad"))
                                        paintingHelper.configure(incomeHelper.penCount2, incomeHelper.slotUnlocked, incomeHelper.slotColors)
                                        mBinding.spiroView.rescaleCanvas(level)
                                    }
                                }
                                onDialogResumed()
                            }) {
                            showToast(this, R.string.spiro_ad_loading)
                        }
                    }
                    else -> {
                        EwEventSDK.yifanPlatform.logEvent(this, "counting",
                            mapOf("target_key" to "ScaleCanvas", "target_id" to upgradeResult, "flags" to "coin"))
                        val pens = incomeHelper.penCount2
                        val slots = incomeHelper.slotUnlocked
                        paintingHelper.configure(pens, slots, incomeHelper.slotColors)
                        mBinding.spiroView.rescaleCanvas(upgradeResult)
                        updateShopButtons(videoReady && RewardVideo.SPIRO_CHECK.hasAd())
                        vibrate()
                    }
                }
            } else if (view == mBinding.upgradeIncome.root) {
                // buyMarker uses the same tri-state as buyPen. A success reloads the view's icons
                // and logs the new income-rate level.
                val incomeResult = incomeHelper.buyMarker()
                when {
                    incomeResult == null -> showToast(this, R.string.spiro_merge_paint_tip)
                    incomeResult == true -> {
                        EwEventSDK.yifanPlatform.logEvent(this, "counting",
                            mapOf("target_key" to "AddIncomeRate", "target_id" to (incomeHelper.incomeRateLevelSp.load() as Int), "flags" to "coin"))
                        mBinding.spiroView.initIcons()
                        updateShopButtons(videoReady && RewardVideo.SPIRO_CHECK.hasAd())
                        vibrate()
                    }
                    else -> {
                        if (!mBinding.upgradeIncome.icon.isSelected()) {
                            showToast(this, R.string.spiro_not_enough_money_tip)
                        } else if (!RewardVideo.SPIRO_UPGRADE_INCOME.showAd {
                                if (it && incomeHelper.buyMarker(true) == true) {
                                    mBinding.spiroView.initIcons()
                                    EwEventSDK.yifanPlatform.logEvent(this, "counting",
                                        mapOf("target_key" to "AddIncomeRate", "target_id" to (incomeHelper.incomeRateLevelSp.load() as Int), "flags" to "ad"))
                                    RewardVideo.SPIRO_UPGRADE_INCOME.getReward()
                                }
                                onDialogResumed()
                            }) {
                            showToast(this, R.string.spiro_ad_loading)
                        }
                    }
                }
            } else if (view == mBinding.back) {
                onBackPressed()
            } else if (view == mBinding.style) {
                // Opens the style popup with the current balance, and this activity receives the
                // style clicks. Flag 4 and cleared pending flags hold ads off until
                // onShopDismissed.
                val styleDialog = SpiroStylePopup(this, incomeHelper.incomeSp.load() as Int, this)
                styleDialog.setOnDismissListener { onShopDismissed() }
                styleDialog.showAt(mBinding.style)
                interstitialPending = false
                rewardPending = false
                stateTracker.add(4)
            } else if (view == mBinding.tripleSpeed.bgImage) {
                // Each sidebar plays its video only once its boost has expired. Taps during an
                // active boost do nothing.
                if (currentTimeMillis >= speedUpUntil && !RewardVideo.SPIRO_SPEED_UP_3_SIDE.showAd {
                        if (it) {
                            handler.sendEmptyMessage(11)
                        }
                        onDialogResumed()
                    }) {
                    showToast(this, R.string.spiro_ad_loading)
                }
            } else if (view == mBinding.fiveSpeed.bgImage) {
                if (currentTimeMillis >= autoPressUntil && !RewardVideo.SPIRO_AUTO_PRESS_SIDE.showAd {
                        if (it) {
                            handler.sendEmptyMessage(12)
                        }
                        onDialogResumed()
                    }) {
                    showToast(this, R.string.spiro_ad_loading)
                }
            } else if (view == mBinding.incomeUp.bgImage) {
                if (currentTimeMillis >= incomeUpUntil && !RewardVideo.SPIRO_INCOME_3_SIDE.showAd {
                        if (it) {
                            handler.sendEmptyMessage(13)
                        }
                        onDialogResumed()
                    }) {
                    showToast(this, R.string.spiro_ad_loading)
                }
            }
            setClickGate()
        }
    }

    /**
     * incomeHelper must exist before it is given to spiroView. The sell button starts disabled and
     * dimmed. Ad listeners registered here are removed in onDestroy, and message 7 marks videos
     * ready after 5 s.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySpiro3Binding.inflate(layoutInflater)
        setContentView(mBinding.root)
        incomeHelper = SpiroModel(this, this)
        mBinding.sell.setOnClickListener(this)
        mBinding.sellAd.setOnClickListener(this)
        mBinding.addPaint.root.setOnClickListener(this)
        mBinding.mergePaint.root.setOnClickListener(this)
        mBinding.upgradeCanvas.root.setOnClickListener(this)
        mBinding.upgradeIncome.root.setOnClickListener(this)
        mBinding.style.setOnClickListener(this)
        mBinding.back.setOnClickListener(this)
        mBinding.tripleSpeed.bgImage.setOnClickListener(this)
        mBinding.fiveSpeed.bgImage.setOnClickListener(this)
        mBinding.incomeUp.bgImage.setOnClickListener(this)
        mBinding.vip.setOnClickListener(this)
        val d = mBinding.incomePerSecGroup.background
        if (d != null) {
            d.alpha = 51
        }
        mBinding.spiroView.setListener(this)
        val spiroView = mBinding.spiroView
        spiroView.setIncomeHelper(incomeHelper)
        mBinding.sell.isEnabled = false
        mBinding.sell.alpha = 0.3f
        mBinding.mergePaint.image.setImageResource(R.drawable.ic_daoju_merge)
        mBinding.addPaint.image.setImageResource(R.drawable.ic_daoju_addpen)
        mBinding.upgradeCanvas.image.setImageResource(R.drawable.ic_daoju_scale)
        mBinding.upgradeIncome.image.setImageResource(R.drawable.ic_daoju_income)
        mBinding.mergePaint.text.setText(R.string.spiro_merge_paint)
        mBinding.addPaint.text.setText(R.string.spiro_add_paint)
        mBinding.upgradeCanvas.text.setText(R.string.spiro_upgrade_canvas)
        mBinding.upgradeIncome.text.setText(R.string.spiro_upgrade_income)
        AdManager.getShowNotifier().addListener(this)
        App.instance.changeNotifier.addListener(onAdShow)
        if (!AppFlags.isVip()) {
            AdManager.showBanner(mBinding.root)
            mBinding.adBg.visibility = View.VISIBLE
        }
        handler.sendEmptyMessageDelayed(7, 5_000L)
        updateInterstitialTimer()
        updateShopButtons(false)
        mVibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        mBinding.lottie.addAnimatorListener(object : AnimationEndListener {
            override fun onAnimationEnd(animation: Animator) {
                mBinding.lottie.visibility = View.INVISIBLE
            }
        })
        mBinding.style.setImageResource(SpiroStyle.selected.thnIcon)
        mBinding.measure.addOnLayoutChangeListener(mBinding.spiroView)
        // debug panel for tuning the spiro parameters
        if (DebugConfig.getBoolean(this, "spiro.adjust")) {
            mBinding.adjustValue.visibility = View.VISIBLE
            mBinding.apply.setOnClickListener { applyAdjustment(it) }
        }
        // The intro hint plays 600 ms after creation only until flag 4096 has been recorded.
        val needsIntro = AppSettings.INSTANCE.recordState.lacksFlags(4096L)
        if (needsIntro) {
            MainHandler.postRunnableDelayed({ playIntroAnimation() }, 600L)
        }
        EwEventSDK.yifanPlatform.logEvent(this, "counting", mapOf("target_key" to "SpiroEnter"))
    }

    /**
     * Removes both ad listeners and every pending message, including scheduled boost ends. Setting
     * destroyed stops the drawing thread at its next check.
     */
    override fun onDestroy() {
        super.onDestroy()
        App.instance.changeNotifier.removeListener(onAdShow)
        AdManager.getShowNotifier().removeListener(this)
        handler.removeCallbacksAndMessages(null)
        // Integer division drops the remainder: 95 500 ms is reported as 95.
        val sessionSeconds = (accumulatedTime / 1000).toInt()
        EwEventSDK.yifanPlatform.logEvent(this, "counting", mapOf("target_key" to "SpiroExit", "time_cost" to sessionSeconds))
        destroyed = true
    }

    /**
     * Pauses the model, and the painter if it is ready. Flag 32 and the cleared pending flags keep
     * ads off the screen while it is in the background. The drawing loop also waits while the
     * model is paused.
     */
    override fun onPause() {
        super.onPause()
        incomeHelper.pause()
        if (paintingReady) {
            paintingHelper.pause()
        }
        AdManager.loadBanner(mBinding.root)
        interstitialPending = false
        rewardPending = false
        stateTracker.add(32)
        accumulatedTime += System.currentTimeMillis() - resumeTime
    }

    /**
     * Resumes the painter and the model only if the model reports paused, then removes flag 32 and
     * rearms both timers.
     */
    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        if (incomeHelper.isPaused) {
            if (paintingReady) {
                paintingHelper.resume()
            }
            incomeHelper.resume()
        }
        stateTracker.remove(32)
        updateInterstitialTimer()
        updateRewardTimer()
        EwEventSDK.yifanPlatform.addDefaultEventParameters(this, "area_id", "Spiro")
        if (!AppFlags.isVip()) {
            mBinding.adBg.visibility = View.VISIBLE
            AdManager.showBanner(mBinding.root)
        } else {
            mBinding.adBg.visibility = View.GONE
        }
    }

    /**
     * The screen is kept on only while this window has focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Starts a new drawing thread on each call. The thread runs run() until destroyed is set.
     */
    override fun onSurfaceReady() {
        MainHandler.runOnMainThread {
            Thread(this, "SpiroMain").start()
        }
    }

    /**
     * Does nothing when the saved vibration switch is off. Otherwise gives a 50 ms pulse, with
     * amplitude 25 on API 26 and later.
     */
    fun vibrate() {
        if (!(AppSettings.INSTANCE.vibrateSwitch.load() as Boolean)) {
            return
        }
        if (Build.VERSION.SDK_INT >= 26) {
            mVibrator.vibrate(VibrationEffect.createOneShot(50, 25), AudioAttributes.Builder().setUsage(14).build())
        } else {
            mVibrator.vibrate(50, AudioAttributes.Builder().setUsage(14).build())
        }
    }

    // Drawing loop: one frame about every 16 ms, periodic checks counted in frames
    override fun run() {
        // Example: a 5 ms frame gives chunkSize 1 and sleeps 11 ms. A 40 ms frame gives chunkSize
        // 3 with no sleep, and frameCount advances by 3.
        while (true) {
            if (destroyed) {
                return
            }
            val startTime = System.currentTimeMillis()
            mBinding.spiroView.drawToSurface()
            // The income UI refreshes whenever the model's next timestamp is reached. The
            // multiplier is sellLevel only while the countdown runs.
            if (startTime >= incomeHelper.nextTimestamp) {
                MainHandler.runOnMainThread {
                    val level = if (autoPainting) sellLevel else 1
                    incomeHelper.updateUi(mBinding, level)
                }
            }
            val elapsed = System.currentTimeMillis() - startTime
            val chunkSize = (elapsed / 16L).toInt() + 1
            if (chunkSize <= 1) {
                SystemClock.sleep(16L - elapsed)
            }
            frameCount += chunkSize
            // frameCount % 64 < chunkSize catches a passed multiple even when slots were skipped.
            // Example: 126 plus 3 gives 129, and 129 % 64 = 1, which is less than 3, so it fires.
            if (boostActive && frameCount % 64 < chunkSize) {
                updateBoostTimers()
            }
            // About every 4.1 s (256 slots of 16 ms) checkTime runs, and about every 65 s (4096
            // slots) income is saved first.
            if (frameCount % 256 < chunkSize) {
                if (frameCount % 4096 < chunkSize) {
                    incomeHelper.saveIncome()
                }
                checkTime()
            }
            // While the model is paused the thread waits in one-second sleeps and draws nothing,
            // leaving the wait only on resume or destroy.
            while (incomeHelper.isPaused && !destroyed) {
                SystemClock.sleep(1_000L)
            }
        }
    }

    override fun onBoostEnd() {
        stateTracker.remove(16)
        updateInterstitialTimer()
        updateRewardTimer()
    }

    /**
     * From here on clicks are accepted and paintingHelper may be used.
     */
    override fun onLayoutUpdated() {
        paintingReady = true
        paintingHelper = mBinding.spiroView.paintingHelper
    }

    override fun onSpeedScaleChanged(speedRate: Float) {
        paintingHelper.setSpeedFactor(speedRate)
    }

    /**
     * Only video loads matter. Message 8 refreshes shop prices, sidebars and the sell countdown on
     * the main thread.
     */
    override fun onAdLoadSuccess(adType: AdType) {
        if (adType == AdType.VIDEO) {
            handler.sendEmptyMessage(8)
        }
    }

    companion object {
        /**
         * Shared across all instances of this screen so the offer rotation does not restart on
         * each visit.
         */
        private var dialogRound: Int = 0

        /**
         * Remote-config interstitial delay in ms, 60 000 when unset.
         */
        fun getInterstitialWaitTime(): Int {
            return EwConfigSDK.firebaseSource.getIntValue("interstitial_wait_time", 60_000)
        }

        /**
         * Builds a centred short toast with a minimum size of 258 by 56 dp and 4 dp padding.
         * Example: density 2 gives 516 by 112 px with 8 px padding.
         */
        fun showToast(context: Context, resId: Int) {
            val toast = Toast(context)
            toast.setGravity(17, 0, 0)
            toast.duration = Toast.LENGTH_SHORT

            val density = context.resources.displayMetrics.density
            val widthPx = (density * 258f).roundToInt()
            val heightPx = (density * 56f).roundToInt()
            val padding = (density * 4).toInt()

            val textView = TextView(context).apply {
                setBackgroundResource(R.drawable.spiro_toast_bg)
                setText(resId)
                setTextColor(Color.parseColor("#FF24083D"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                minWidth = widthPx
                minHeight = heightPx
                gravity = 17
                setPadding(padding, padding, padding, padding)
            }
            toast.setView(textView)
            toast.show()
        }
    }
}
