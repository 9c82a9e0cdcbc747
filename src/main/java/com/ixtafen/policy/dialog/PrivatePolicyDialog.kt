/*
 * Shows a privacy-policy consent dialog that the nested Builder builds from a Bundle of options
 * and that applyLayout lays out once. makeDialog reads the publish area, the disagree-button style
 * and action, and the checkbox state from the Bundle, falling back to config when a value is
 * OnLineCtrl. It puts one click listener on both buttons and logs a popup event. While the
 * checkbox is unchecked, agreeing is blocked: checkAgreed shows a throttled toast and schedules
 * blinks of the checkbox background through a main-looper Handler, which onCheckClick and
 * onDismissed clear. Callbacks survive recreation in instance.state slots 2 and 3, and the
 * checkbox state is kept in the arguments under CheckBoxChecked.
 */
package com.ixtafen.policy.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.fragment.app.FragmentActivity
import policy.ExitCallback
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DialogBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.util.AuthStateStore
import com.ixtafen.policy.util.SafeURLSpan
import com.ixtafen.policy.util.ScreenUtil
import com.ixtafen.policy.util.ToastUtil
import app.flags.PolicyStateEvent
import kotlin.jvm.internal.Ref
import java.util.HashMap

class PrivatePolicyDialog private constructor(
    context: Context
) : Dialog(context, R.style.PolicyDialog), Handler.Callback {
    /**
     * Set by makeDialog. When present, the click listener dismisses through it instead of
     * dismissing the dialog directly.
     */
    private var stateFragment: StateDialogFragment? = null
    /**
     * Area 1 gets the main layout, the optional checkbox and the toast disagree action. Every
     * other value gets the alternate layout and package-name links.
     */
    private var publishArea = EwPolicySDK.displayType
    private var disagreeState = EwPolicySDK.DisagreeState.OnLineCtrl
    /**
     * Starts true and is forced back to true by applyLayout whenever the checkbox is hidden, so
     * checkAgreed passes without a checkbox.
     */
    private var checked = true
    private var checkBoxVisible = false

    private var clickListener: View.OnClickListener? = null
    private var spanTransform: ((URLSpan) -> URLSpan?)? = null

    private var checkBg: View? = null
    /**
     * Time of the last "please check" toast, used to show it at most once per 2000 ms.
     */
    private var lastToastTime: Long = 0
    /**
     * Created lazily by checkAgreed with this dialog as callback, so its delayed messages arrive
     * in handleMessage.
     */
    private var handler: Handler? = null
    private var shakeAnimator: ObjectAnimator? = null

    /**
     * Every queued message restarts the blink if it is not already running. It never starts a
     * second run on top of a running one.
     */
    override fun handleMessage(msg: Message): Boolean {
        if(shakeAnimator?.isRunning != true) {
            shakeAnimator?.start()
        }
        return true
    }

    /**
     * Returns true when the box is checked. Otherwise it warns and blinks: with toasts at t=0 and
     * clicks at t=1500 and t=2500, only the first and third clicks show a toast.
     */
    private fun checkAgreed(): Boolean {
        if(checked) return true
        val now = System.currentTimeMillis()
        if(now - lastToastTime > 2000) {
            ToastUtil.showShortToast(context, R.string.ew_policy_private_policy_checkbox_toast)
            lastToastTime = now
        }
        val bg = checkBg ?: return false
        // Built once and reused. The seven alpha keyframes blink the checkbox background three
        // times over 1300 ms.
        val animator: ObjectAnimator = shakeAnimator ?: ObjectAnimator.ofFloat(
            bg, "alpha", 0f, 1f, 0f, 1f, 0f, 1f, 0f
        ).apply {
            duration = 1300
            addListener(ShakeListener(bg))
        }
        // A running blink is cancelled here and not restarted at once. The restart happens only
        // through the handler messages queued below.
        if(animator.isRunning) animator.cancel()
        val h = handler ?: Handler(Looper.getMainLooper(), this)
        handler = h
        shakeAnimator = animator
        // Two blinks are queued, at 1.5 s and 4.3 s. Each invalid click adds two more, until the
        // box is checked or the dialog is dismissed.
        h.sendEmptyMessageDelayed(0, 1500)
        h.sendEmptyMessageDelayed(0, 4300)
        return false
    }

    /**
     * Toggles the selection and mirrors it into checked. Checking the box also drops any queued
     * blinks and stops the one in progress.
     */
    private fun onCheckClick(v: View) {
        v.isSelected = !v.isSelected
        checked = v.isSelected
        if(checked) {
            handler?.removeMessages(0)
            if(shakeAnimator?.isRunning == true) {
                shakeAnimator?.cancel()
            }
        }
    }

    /**
     * Returning true for every key keeps key events, including back, from closing the dialog while
     * it has focus.
     */
    private fun consumeKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean = true

    /**
     * Uses the flagged API from N upward and the deprecated single-argument form below it. Both
     * give the same legacy parsing.
     */
    private fun toSpannable(html: String): CharSequence {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    /**
     * Start, end and flags are read before the old span is removed, because a detached span no
     * longer has a position.
     */
    private fun replaceUrlSpan(builder: SpannableStringBuilder, span: URLSpan) {
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)

        val span2 = spanTransform?.invoke(span)
        // If there is no transform, or it returns null or the same span, a SafeURLSpan is used
        // instead. Its second argument is true outside area 1.
        val span3 = if(span2 == null || span2 == span) {
            SafeURLSpan(span.url, publishArea != 1)
        } else span2

        builder.setSpan(span3, start, end, flags)
        builder.removeSpan(span)
    }

    /**
     * Must run after makeDialog has set publishArea, checkBoxVisible, checked, clickListener and
     * spanTransform, because every one of them is read here.
     */
    private fun applyLayout() {
        // For example, area 2 with CheckBoxVisible in the bundle ends with the checkbox hidden and
        // checked set to true.
        checkBoxVisible = checkBoxVisible && publishArea == 1
        checked = !checkBoxVisible || checked

        val layout = when (publishArea) {
            1 -> R.layout.ew_policy_dialog_private_policy
            else -> R.layout.ew_policy_dialog_private_policy_gp
        }
        val textResId = when(publishArea) {
            1 -> R.string.ew_policy_private_policy_msg
            else -> R.string.ew_policy_pp_footer
        }
        setContentView(layout)
        val accept = findViewById<View>(R.id.ew_policy_accept)
        val reject = findViewById<View>(R.id.ew_policy_disagree)
        accept?.setOnClickListener(clickListener)
        reject?.setOnClickListener(clickListener)
        setCanceledOnTouchOutside(false)
        // Paired with setCanceledOnTouchOutside(false), so the dialog leaves only through the two
        // buttons.
        setOnKeyListener(this::consumeKey)

        findViewById<TextView>(R.id.ew_policy_private_policy_msg)?.let {
            it.movementMethod = LinkMovementMethod.getInstance()
            val msgText = context.resources.getString(textResId).let { txt ->
                if(publishArea != 1) {
                    // Outside area 1, every match of the publisher link prefix in the message is
                    // rewritten to use this app's package name.
                    txt.replace("ew://publisher.example".toRegex(), "ew://${context.packageName}")
                } else txt
            }
            // The cast relies on fromHtml returning a SpannableStringBuilder. getSpans returns a
            // copied array, so spans can be swapped while iterating it.
            val msgTxt = toSpannable(msgText) as SpannableStringBuilder
            msgTxt.getSpans(0, msgTxt.length, URLSpan::class.java).forEach { span ->
                if (span != null) replaceUrlSpan(msgTxt, span)
            }
            it.text = msgTxt
        }
        if(checkBoxVisible) {
            val btnGroup = accept?.parent as? ConstraintLayout
            (btnGroup?.layoutParams as? LayoutParams)?.apply {
                // Integer division shrinks the gap above the buttons to make room for the checkbox
                // row, for example a 48 px margin becomes 16 px.
                topMargin /= 3
                btnGroup?.layoutParams = this
            }
            findViewById<TextView>(R.id.ew_policy_check_text)?.let {
                it.movementMethod = LinkMovementMethod.getInstance()
                val txt = context.resources.getString(R.string.ew_policy_private_policy_checkbox_text)
                val msgTxt = toSpannable(txt) as SpannableStringBuilder
                msgTxt.getSpans(0, msgTxt.length, URLSpan::class.java).forEach { span ->
                    if(span != null) replaceUrlSpan(msgTxt, span)
                }
                it.text = msgTxt
            }
            findViewById<View>(R.id.ew_policy_check)?.also {
                it.isSelected = checked
                it.visibility = View.VISIBLE
                it.setOnClickListener(this::onCheckClick)
            }
            // Kept invisible until the shake animator drives its alpha.
            checkBg = findViewById<View>(R.id.ew_policy_check_bg)?.apply {
                visibility = View.INVISIBLE
            }
        }
        val isPortrait = ScreenUtil.isPortrait(context)
        val isLargeScreen = ScreenUtil.isLargeScreen(context)
        if(accept != null && reject != null) {
            // The last argument is true only in landscape on a screen that is not large.
            applyDisagreeLayout(accept, reject, disagreeState, !(isPortrait || isLargeScreen))
        }
        // In landscape, the code caps the scroll view so the text scrolls instead of pushing the
        // checkbox or buttons off screen.
        if(!isPortrait) {
            val view = findViewById<View>(R.id.ew_desc) ?: return
            val parent = view.parent
            val params = view.layoutParams
            if (view !is ScrollView || parent !is ConstraintLayout || params !is LayoutParams) {
                return
            }
            // The scroll view is measured against the checkbox in area 1 and against the button
            // row otherwise. If that view is absent, the block stops.
            val dependentId = if(publishArea == 1) R.id.ew_policy_check
            else R.id.ew_buttons
            if(findViewById<View>(dependentId) == null) return
            val widthSpec = context.resources.getDimension(
                if (isPortrait) R.dimen.ew_policy_dialog_width else R.dimen.ew_policy_dialog_land_width
            ).toInt()
            val statusBarH = context.resources.run {
                // The full display height less the status bar height is the height the parent is
                // measured against.
                displayMetrics.heightPixels - ScreenUtil.getStatusBarHeight(context)
            }
            val originMax = params.matchConstraintMaxHeight
            // For the measurement only, the scroll view stretches between its top and the
            // dependent view, with its max set to 0 and the parent set to match_parent.
            params.height = 0
            params.matchConstraintMaxHeight = 0
            params.bottomToTop = dependentId
            parent.layoutParams.height = -1
            parent.measure(
                View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(statusBarH, View.MeasureSpec.EXACTLY),
            )
            // Keeps the smaller of the layout's own max and the space the measurement found. For
            // example, with a max of 600 and a measured height of 420, the result is 420.
            params.matchConstraintMaxHeight = originMax.coerceAtMost(view.measuredHeight)
            // Wrap content, the parent height and the bottom constraint are restored so the dialog
            // sizes to its text again, now under the new cap.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            parent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.bottomToTop = LayoutParams.UNSET
        }
    }

    /**
     * Turns the resolved state into button geometry. OnLeft builds a weighted chain, Invisible
     * hides the disagree button, and any other state keeps the XML layout.
     */
    private fun applyDisagreeLayout(accept_btn: View, disagree: View, state: EwPolicySDK.DisagreeState, okForPortrait: Boolean) {
        val backStyle = if (state == EwPolicySDK.DisagreeState.OnLineCtrl) {
            // With OnLineCtrl, the state number comes from the config source under
            // ew_policy_disagree_state, defaulting to OnBottom. A number that matches no other
            // state gives OnLeft.
            val no = EwConfigSDK.umengSource.getIntValue("ew_policy_disagree_state", EwPolicySDK.DisagreeState.OnBottom.no_)
            EwPolicySDK.DisagreeState.values().firstOrNull {
                it.no_ == no && it != EwPolicySDK.DisagreeState.OnLineCtrl
            } ?: EwPolicySDK.DisagreeState.OnLeft
        } else state

        val orientationStyle = when {
            okForPortrait -> backStyle
            // When okForPortrait is false, a bottom-placed disagree button is moved to the left of
            // accept instead.
            backStyle == EwPolicySDK.DisagreeState.OnBottom -> EwPolicySDK.DisagreeState.OnLeft
            else -> backStyle
        }

        when(orientationStyle) {
            EwPolicySDK.DisagreeState.OnLeft -> {
                (accept_btn.layoutParams as LayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                    leftToLeft = LayoutParams.UNSET
                    leftToRight = R.id.ew_policy_disagree
                    // The chain weights of 1 for disagree and 2 for accept split the row one third
                    // to two thirds.
                    horizontalWeight = 2f

                    accept_btn.layoutParams = this
                }
                (disagree.layoutParams as LayoutParams).apply {
                    width = 0
                    topToBottom = LayoutParams.UNSET
                    topToTop = LayoutParams.PARENT_ID
                    rightToRight = LayoutParams.UNSET
                    rightToLeft = R.id.ew_policy_accept
                    horizontalWeight = 1f
                    horizontalChainStyle = LayoutParams.CHAIN_SPREAD

                    // 12 dp in pixels. At a density of 2.75 this is 33 px between the buttons.
                    val margin = (12 * context.resources.displayMetrics.density).toInt()
                    setMargins(0, 0, margin, 0)

                    disagree.layoutParams = this
                }
                disagree.setBackgroundResource(R.drawable.ew_policy_btn_cancel)
            }
            EwPolicySDK.DisagreeState.Invisible -> {
                disagree.visibility = View.GONE
            }
            else -> {}
        }
    }

    class Builder : DialogBuilder {
        private var exitCallback: ExitCallback? = null
        private var extraCallback: ((URLSpan) -> URLSpan?)? = null

        constructor(context: Context) : super(context, DialogEnum.privatePolicy)

        constructor(context: FragmentActivity) : super(context, DialogEnum.privatePolicy)

        fun setPublishArea(area: Int) = this.apply {
            args.putInt("PublishArea", area)
            // Also records whether the area is 1 under PolicyIsCNAccount, next to the raw area.
            args.putBoolean("PolicyIsCNAccount", area == 1)
        }

        fun setExitCallback(listener: ExitCallback) = this.apply {
            exitCallback = listener
        }

        fun setExtraCallback(func: (URLSpan) -> URLSpan?) = this.apply {
            extraCallback = func
        }

        private fun showExitConfirmDialog(callback: ExitCallback?, func: ((URLSpan) -> URLSpan?)?) {
            // The flag is reset before showing, so the confirm dialog is shown even if the flag
            // was left set.
            DialogEnum.exitConfirmPolicy.isShowing = false
            PolicyExitConfirmDialog.PolicyExitConfirmFragment(context)
                .setExitCallback(callback)
                .setExtraCallback(func)
                .setArguments(args)
                .show()
        }

        /**
         * The callbacks cannot be put in a Bundle, so they are parked in instance.state slots 2
         * and 3. The live checkbox state goes into args.
         */
        override fun saveState(): Bundle {
            instance.state[2] = exitCallback
            instance.state[3] = extraCallback

            (fragment?.dialog as? PrivatePolicyDialog)?.let {
                args.putBoolean("CheckBoxChecked", it.checked)
            }
            return super.saveState()
        }

        @Suppress("UNCHECKED_CAST")
        override fun restoreState(savedInstanceState: Bundle?): Boolean {
            (instance.state[2] as? ExitCallback)?.let {
                setExitCallback(it)
            }
            (instance.state[3] as? ((URLSpan) -> URLSpan?))?.let {
                setExtraCallback(it)
            }
            return super.restoreState(savedInstanceState)
        }

        /**
         * Builds a fresh dialog from the bundle. Defaults that are missing from the bundle are
         * written back into it, so a later args.putAll(bundle) keeps them.
         */
        override fun makeDialog(bundle: Bundle): PrivatePolicyDialog {
            val dialog = PrivatePolicyDialog(context)
            dialog.stateFragment = fragment
            val state = PolicyStateEvent(context, "policy_state")
            // Local to this dialog and captured by the click listener, so consecutive disagree
            // clicks share it.
            var lastClickTime = 0L
            var disagreeAction = EwPolicySDK.DisagreeAction.OnLineCtrl
            // CN 展示样式
            if(bundle.containsKey("PublishArea")) {
                dialog.publishArea = bundle.getInt("PublishArea", EwPolicySDK.displayType)
            } else {
                bundle.putInt("PublishArea", dialog.publishArea)
            }
            // 不同意按钮样式
            if(bundle.containsKey("DisagreeState")) {
                dialog.disagreeState = bundle.getInt("DisagreeState",
                    EwPolicySDK.DisagreeState.OnLineCtrl.no_).let { no ->
                    EwPolicySDK.DisagreeState.values().firstOrNull {
                        // A number matching no state, or matching OnLineCtrl itself, falls back to
                        // OnLeft. When the key is absent, the field keeps OnLineCtrl and
                        // applyDisagreeLayout resolves it from config.
                        it.no_ == no && it != EwPolicySDK.DisagreeState.OnLineCtrl
                    } ?: EwPolicySDK.DisagreeState.OnLeft
                }
            }
            // 不同意按钮动作
            if(bundle.containsKey("DisagreeAction")) {
                disagreeAction = bundle.getInt(
                    "DisagreeAction", EwPolicySDK.DisagreeAction.OnLineCtrl.no_
                ).let { no ->
                    EwPolicySDK.DisagreeAction.values().firstOrNull {
                        // Unknown numbers, and the OnLineCtrl number, fall back to ShowDialog.
                        it.no_ == no && it != EwPolicySDK.DisagreeAction.OnLineCtrl
                    } ?: EwPolicySDK.DisagreeAction.ShowDialog
                }
            }
            // CN CheckBox
            if(bundle.containsKey("CheckBoxVisible") && bundle.getBoolean("CheckBoxVisible")) {
                dialog.checkBoxVisible = true
            }
            if(bundle.containsKey("CheckBoxChecked")) {
                dialog.checked = bundle.getBoolean("CheckBoxChecked")
            }

            val cb = exitCallback
            dialog.spanTransform = extraCallback
            dialog.clickListener = View.OnClickListener {
                when(it?.id){
                    R.id.ew_policy_accept -> {
                        // An invalid tap returns before the dismiss below, so the dialog stays
                        // open while checkAgreed warns.
                        if(dialog.checkAgreed()) {
                            EwEventSDK.logEventWithMap(context, "button_click", mapOf(
                                "button_id" to "privacy_confirm"
                            ))
                            // Sets flag bit 1 in the event state, copies it into the shared auth
                            // info, and only then calls onAgree. The stored callbacks are then
                            // cleared.
                            state.setFlags(1L)
                            AuthStateStore.authInfo.copyFrom(state)
                            cb?.onAgree()
                            instance.state.fill(null)
                        } else {
                            EwEventSDK.logEventWithMap(context, "button_click", mapOf(
                                "button_id" to "privacy_confirm_invalid"
                            ))
                            return@OnClickListener
                        }
                    }
                    R.id.ew_policy_disagree -> {
                        val action = when(disagreeAction) {
                            EwPolicySDK.DisagreeAction.OnLineCtrl -> {
                                // When the action is left to config, it is read at click time
                                // under ew_policy_disagree_action, defaulting to ShowDialog.
                                val no = EwConfigSDK.umengSource.getIntValue(
                                    "ew_policy_disagree_action", EwPolicySDK.DisagreeAction.ShowDialog.no_
                                )
                                EwPolicySDK.DisagreeAction.values().firstOrNull {
                                    it.no_ == no && it != EwPolicySDK.DisagreeAction.OnLineCtrl
                                } ?: EwPolicySDK.DisagreeAction.ShowDialog
                            }
                            else -> disagreeAction
                        }.let {
                            // Outside area 1, the toast double-tap action becomes the confirm
                            // dialog.
                            if(dialog.publishArea != 1 && it == EwPolicySDK.DisagreeAction.ShowToast) {
                                EwPolicySDK.DisagreeAction.ShowDialog
                            } else it
                        }
                        when(action) {
                            EwPolicySDK.DisagreeAction.ShowToast -> {
                                val now = System.currentTimeMillis()
                                val delta = now - lastClickTime
                                // For example, with a first tap at t=0: a tap at 300 ms is
                                // ignored, a tap at 1000 ms exits, and a tap at 2500 ms shows the
                                // toast again and restarts the timing.
                                if(delta >= 400 && delta <= 2000) {
                                    cb?.onDisagree()
                                    instance.state.fill(null)
                                } else {
                                    // Taps that come too soon keep the first timestamp and show no
                                    // new toast. Every tap in this branch returns early without
                                    // dismissing.
                                    if(lastClickTime == 0L || delta > 2000) {
                                        lastClickTime = now
                                        ToastUtil.showShortToast(context, R.string.ew_policy_exit_policy_tip)
                                    }
                                    return@OnClickListener
                                }
                            }
                            EwPolicySDK.DisagreeAction.Exit -> {
                                cb?.onDisagree()
                                instance.state.fill(null)
                            }
                            EwPolicySDK.DisagreeAction.ShowDialog -> {
                                // The confirm dialog gets the current checkbox state and all
                                // resolved options through args, which lets it restore this dialog
                                // later.
                                bundle.putBoolean("CheckBoxChecked", dialog.checked)
                                args.putAll(bundle)
                                showExitConfirmDialog(cb, extraCallback)
                            }
                            else -> {}
                        }
                    }
                }
                // Reached after agreeing, exiting or opening the confirm dialog.
                dialog.stateFragment?.dismissSafely() ?: dialog.dismiss()
            }
            dialog.applyLayout()

            // A mutable holder, so the block passed to trySetFlags can change the label it sees.
            val flags = Ref.ObjectRef<Any>().apply { element = "non_first_time" }
            // The label becomes first_time only when trySetFlags runs the block for flag bit 8.
            // Otherwise it stays non_first_time.
            state.trySetFlags(8L) {
                flags.element = "first_time"
                true
            }
            val params = HashMap<String, Any>()
            params["popup_id"] = "privacy"
            params["flags"] = flags.element
            EwEventSDK.logEventWithMap(context, "popup_window", params)
            return dialog
        }

        override fun onDismissed(cancelled: Boolean, dialog: DialogInterface) {
            (dialog as? PrivatePolicyDialog)?.apply {
                handler?.removeMessages(0)
                shakeAnimator?.let {
                    if(it.isRunning) it.cancel()
                }
            }
            super.onDismissed(cancelled, dialog)
        }
    }

    /**
     * Used by DialogFragmentImp, which keeps the arguments itself: the dialog is made from them
     * without a StateDialogFragment, and only the checkbox state is added when saving.
     */
    object Factory {
        /**
         * Writes only the live checkbox state. Dialogs of any other type are ignored.
         */
        fun saveState(dialog: Dialog, outState: Bundle) {
            (dialog as? PrivatePolicyDialog)?.let {
                outState.putBoolean("CheckBoxChecked", it.checked)
            }
        }
    }

    companion object {
        /**
         * Uses a new Builder with no exit or extra callback set, so the buttons still work but no
         * agree or disagree callback is called.
         */
        fun create(context: Context, bundle: Bundle): PrivatePolicyDialog = Builder(context).makeDialog(bundle)
    }
}
