/*
 * Shows the health-play notice, which the user can leave only through its two buttons.
 * HealthTipsFragment builds the dialog and passes it the confirm callback. It keeps that callback
 * in state slot 2 across recreation. A popup_window event is logged only on a show that is not
 * reentrant.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DialogBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import listener.ConfirmCallback

/**
 * 健康游戏提示
 */
class HealthTipsDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {

    private var stateFragment: StateDialogFragment? = null
    private var listener: ConfirmCallback? = null

    init {
        setContentView(R.layout.ew_policy_dialog_health_tips)
        findViewById<View>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_close)?.setOnClickListener(this)
        // Outside touches are ignored and every key, Back included, is consumed, so only the
        // buttons close the dialog.
        setCanceledOnTouchOutside(false)
        setOnKeyListener { _, _, _ -> true }
    }

    override fun onClick(v: View?) {
        // Both buttons confirm: the callback runs for either view. The dialog then closes through
        // the state fragment, or directly when there is none or dismissSafely yields null.
        listener?.onConfirm()
        if (stateFragment?.dismissSafely() == null) {
            dismiss()
        }
    }



    class HealthTipsFragment: DialogBuilder {
        private var listener: ConfirmCallback? = null

        constructor(context: Context): super(context, DialogEnum.healthTips)
        constructor(context: FragmentActivity): super(context, DialogEnum.healthTips)

        override fun onShown(reentrant: Boolean, dialog: Dialog) {
            if (!reentrant) {
                EwEventSDK.logEventWithMap(context, "popup_window", mapOf(
                    "popup_id" to "non_gametime"
                ))
            }
            super.onShown(reentrant, dialog)
        }

        fun setListener(listener: ConfirmCallback) = apply {
            this.listener = listener
        }

        override fun saveState(): Bundle {
            // The callback goes into slot 2, and restoreState reads it back before the base class
            // restores the rest.
            instance.state[2] = listener
            return super.saveState()
        }

        override fun restoreState(savedInstanceState: Bundle?): Boolean {
            (instance.state[2] as? ConfirmCallback)?.let {
                setListener(it)
            }
            return super.restoreState(savedInstanceState)
        }


        override fun makeDialog(args: Bundle): Dialog {
            val dialog = HealthTipsDialog(context)
            dialog.stateFragment = fragment
            dialog.listener = listener
            return dialog
        }
    }


    companion object {
        /**
         * Returns the private copy that is set once from DialogEnum.healthTips.isShowing when the
         * companion object is initialised.
         */
        val isEnabled: Boolean
            get() = enabled
        private var enabled = DialogEnum.healthTips.isShowing
    }
}
