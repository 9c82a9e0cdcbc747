/*
 * Asks the user who closed real-name authentication whether to continue or exit.
 * AuthExitConfirmFragment builds the dialog and gives it a click listener that routes every click
 * to onButtonClick. It also keeps the auth provider in state slot 3 so that the provider survives
 * recreation. Continue reopens RealNameAuthDialog with the same arguments, while Exit records the
 * unauthenticated mode and clears the shared state. Either button then closes this dialog.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DialogBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import listener.AuthExitListener
import listener.AuthProvider

/**
 * 退出确认弹框
 */
class AuthExitConfirmDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {

    private var stateFragment: StateDialogFragment? = null
    private var clickListener: View.OnClickListener? = null

    init {
        setContentView(R.layout.ew_policy_dialog_auth_exit_confirm)
        findViewById<View>(R.id.ew_policy_continue)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        // Returning true consumes every key, Back included, so the user must pick one of the two
        // buttons.
        setOnKeyListener { _, _, _ -> true }
    }


    override fun onClick(v: View?) {
        // The listener runs first, so the next dialog is opened before this one is dismissed.
        // dismiss() is called directly when there is no state fragment or when dismissSafely
        // returns null.
        clickListener?.onClick(v)
        if (stateFragment?.dismissSafely() == null) {
            dismiss()
        }
    }


    /**
     * 实名认证页面退出提示
     */
    class AuthExitConfirmFragment(context: Context): DialogBuilder(context, DialogEnum.exitConfirm) {
        private var authCheck: AuthProvider? = null

        override fun saveState(): Bundle {
            instance.state[2] = null
            // Slot 3 holds the same kind of AuthProvider that RealNameAuthDialog.Builder stores
            // there, so either dialog can restore it.
            instance.state[3] = authCheck
            return super.saveState()
        }

        override fun restoreState(savedInstanceState: Bundle?): Boolean {
            instance.state[2]
            (instance.state[3] as? AuthProvider)?.let {
                setAuthCheck(it)
            }
            return super.restoreState(savedInstanceState)
        }

        override fun makeDialog(args: Bundle): AuthExitConfirmDialog {
            val listener = View.OnClickListener { view -> onButtonClick(this, null, args, view) }
            val dialog = AuthExitConfirmDialog(context)
            dialog.stateFragment = fragment
            dialog.clickListener = listener
            return dialog
        }

        // The listener is not kept; the buttons are handled without one
        fun setExitListener(listener: AuthExitListener?): AuthExitConfirmFragment = this

        fun setAuthCheck(authCheck: AuthProvider?) = apply {
            this.authCheck = authCheck
        }


        companion object {

            @JvmStatic
            fun onButtonClick(fragment: AuthExitConfirmFragment, exitListener: AuthExitListener?, args: Bundle, view: View?) {
                when (view?.id) {
                    R.id.ew_policy_continue -> {
                        DialogEnum.realNameAuth.isShowing = false
                        val builder = RealNameAuthDialog.Builder(fragment.context)
                        // makeDialog always passes null for exitListener, so on that path only the
                        // provider is carried over to the new builder.
                        if (exitListener != null) {
                            builder.setExitListener(exitListener)
                        }
                        fragment.authCheck?.let {
                            builder.setAuthProvider(it)
                        }
                        builder.setArguments(args).show()
                    }
                    R.id.ew_policy_exit -> {
                        // auth_mode is set to UnAuth only when CloseAuthMode is absent or false.
                        if (!args.getBoolean("CloseAuthMode", false)) {
                            EwEventSDK.setUserProperty(fragment.context, "auth_mode", "UnAuth")
                        }
                        exitListener?.onAuthExit()
                        // Clearing every state slot drops the saved provider, so nothing is
                        // restored after exit.
                        fragment.instance.state.fill(null)
                        DialogEnum.realNameAuth.isShowing = false
                    }
                }
            }
        }
    }
}
