/*
 * Confirms leaving the privacy policy. Going back reopens PrivatePolicyDialog, while exiting
 * reports disagreement through ExitCallback and clears the shared state. PolicyExitConfirmFragment
 * saves the exit callback and the extra callback in state slots 2 and 3. makeDialog wires a
 * PolicyExitClickListener to the dialog, and the dialog closes only when that listener reports the
 * click as handled.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DialogBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import listener.ClickHandler
import policy.ExitCallback

class PolicyExitConfirmDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {

    /**
     * Starts as EwPolicySDK.displayType; makeDialog may replace it from the arguments before
     * setupViews reads it.
     */
    private var publishArea: Int = EwPolicySDK.displayType
    private var stateFragment: StateDialogFragment? = null
    private var clickHandler: ClickHandler? = null

    /**
     * This does not run in the constructor, because the texts depend on publishArea, which
     * makeDialog settles first.
     */
    private fun setupViews() {
        setContentView(R.layout.ew_policy_dialog_policy_exit_confirm)
        val pa = publishArea
        // publish area 1 uses the plain texts, any other area the _gp ones
        val mainContent = pa == 1
        findViewById<TextView>(R.id.ew_exit_confirm_title)
            .setText(if (mainContent) R.string.ew_policy_exit_policy_confirm_title else R.string.ew_policy_exit_policy_confirm_title_gp)
        findViewById<TextView>(R.id.ew_exit_confirm_desc)
            .setText(if (mainContent) R.string.ew_policy_exit_policy_confirm_msg else R.string.ew_policy_exit_policy_confirm_msg_gp)
        // For example, area 1 puts ew_policy_back on the back button, while area 2 puts
        // ew_policy_back_gp there.
        findViewById<TextView>(R.id.ew_policy_back)
            .setText(if (mainContent) R.string.ew_policy_back else R.string.ew_policy_back_gp)
        findViewById<TextView>(R.id.ew_policy_exit)
            .setText(if (mainContent) R.string.ew_policy_exit_game else R.string.ew_policy_exit_game_gp)
        findViewById<View>(R.id.ew_policy_back)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        // Every key is consumed, so Back cannot dismiss the dialog.
        setOnKeyListener { _, _, _ -> true }
    }

    override fun onClick(v: View?) {
        val handled = clickHandler?.onClick(v)
        // With no handler, handled is null and the dialog stays open.
        if (handled == true) {
            if (stateFragment?.dismissSafely() == null) {
                dismiss()
            }
        }
    }


    class PolicyExitConfirmFragment(context: Context): DialogBuilder(context, DialogEnum.exitConfirmPolicy) {
        private var exitCallback: ExitCallback? = null
        private var extraCallback: ((URLSpan) -> URLSpan?)? = null

        fun setExtraCallback(extraCallback: ((URLSpan) -> URLSpan?)?) = apply {
            this.extraCallback = extraCallback
        }

        fun setExitCallback(exitCallback: ExitCallback?) = apply {
            this.exitCallback = exitCallback
        }

        override fun saveState(): Bundle {
            instance.state[2] = exitCallback
            instance.state[3] = extraCallback
            return super.saveState()
        }

        override fun restoreState(savedInstanceState: Bundle?): Boolean {
            (instance.state[2] as? ExitCallback)?.let {
                setExitCallback(it)
            }
            (instance.state[3] as? ((URLSpan) -> URLSpan?))?.let {
                setExtraCallback(it)
            }
            return super.restoreState(savedInstanceState)
        }

        override fun makeDialog(args: Bundle): PolicyExitConfirmDialog {
            val exit = exitCallback
            val extra = extraCallback
            val listener = PolicyExitClickListener(exit, this, extra, args)
            val dialog = PolicyExitConfirmDialog(context)
            dialog.stateFragment = fragment
            // The first build writes the current area into args, so later builds from the same
            // args reuse it. For example, args without PublishArea and a displayType of 1 store 1,
            // while args already holding 2 give the _gp texts.
            if (!args.containsKey("PublishArea")) {
                args.putInt("PublishArea", dialog.publishArea)
            } else {
                dialog.publishArea = args.getInt("PublishArea", EwPolicySDK.displayType)
            }
            dialog.clickHandler = listener
            dialog.setupViews()
            return dialog
        }


        /**
         * Captures the callbacks at build time, so later setter calls on the fragment do not reach
         * a dialog that is already built.
         */
        private class PolicyExitClickListener(
            private val exitCallback: ExitCallback?,
            private val fragment: PolicyExitConfirmFragment,
            private val extraCallback: ((URLSpan) -> URLSpan?)?,
            private val bundle: Bundle
        ) : ClickHandler {

            override fun onClick(view: View?): Boolean {
                when (view?.id) {
                    R.id.ew_policy_exit -> {
                        exitCallback?.onDisagree()
                        // Clearing all state slots drops both saved callbacks, so nothing is
                        // restored after exit.
                        fragment.instance.state.fill(null)
                        DialogEnum.privatePolicy.isShowing = false
                    }
                    R.id.ew_policy_back -> {
                        DialogEnum.privatePolicy.isShowing = false
                        val builder = PrivatePolicyDialog.Builder(fragment.context)
                        if (exitCallback != null) {
                            builder.setExitCallback(exitCallback)
                        }
                        if (extraCallback != null) {
                            builder.setExtraCallback(extraCallback)
                        }
                        // The bundle is the one this dialog was built from, so it includes
                        // PublishArea.
                        builder.setArguments(bundle).show()
                    }
                }
                // Any click, even one on an unknown view, returns true and so closes this dialog.
                return true
            }
        }
    }
}
