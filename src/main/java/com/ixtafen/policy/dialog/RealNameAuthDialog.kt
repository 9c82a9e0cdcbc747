/*
 * Builder wraps the caller's AuthProvider with the debug and remote-config skips and reads AppId
 * from its arguments. It also wires two callbacks: onFinished clears the shared state after
 * success or a skip, and onExitRequested opens AuthExitConfirmDialog. submit checks the input on
 * the main thread. Only when there is an AppId and no server skip does it fetch a token on a
 * worker thread and post the result back. Factory copies the typed text into the arguments so that
 * setupViews can refill it.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.flags.PolicyStateEvent
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DialogBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.util.AuthStateStore
import com.ixtafen.policy.util.DebugSwitch
import com.ixtafen.policy.util.IdCardRules
import com.ixtafen.policy.util.PolicyAuthApi
import com.ixtafen.policy.util.PolicyPrefs
import com.ixtafen.policy.util.ToastUtil
import listener.AuthExitListener
import listener.AuthProvider

/**
 * 实名认证弹框：输入姓名与身份证号，本地校验通过后保存生日、性别与认证模式。
 * 设置了 AppId 且未跳过服务器认证时，再向服务器申请 token，成功则记为服务器认证通过。
 */
class RealNameAuthDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {

    private var stateFragment: StateDialogFragment? = null
    private var authProvider: AuthProvider? = null
    private var appId: String? = null
    /**
     * True while a token request runs; submit and close both ignore clicks during that time.
     */
    private var submitting = false
    /**
     * Set by the Builder: runs after the mode is stored, before the dialog closes.
     */
    private var onFinished: (() -> Unit)? = null
    /**
     * Set by the Builder: the close button when the user may not skip.
     */
    private var onExitRequested: (() -> Unit)? = null

    private fun setupViews(bundle: Bundle) {
        setContentView(R.layout.ew_policy_dialog_real_name_auth)
        findViewById<View>(R.id.ew_policy_submit)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_close)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        // Only Back is consumed, so typing into the fields still works.
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        // Refills the text saved by Factory.saveState under AuthName and AuthIdCard.
        bundle.getString("AuthName")?.let { findViewById<EditText>(R.id.ew_policy_name_input).setText(it) }
        bundle.getString("AuthIdCard")?.let { findViewById<EditText>(R.id.ew_policy_id_card_input).setText(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ew_policy_close -> {
                if (submitting) return
                // The wrapped getters are evaluated at click time, so the debug switch and remote
                // config are read now.
                if (authProvider?.isAuthSkipped == true) {
                    storeMode(EwPolicySDK.AuthMode.SkippedAuth)
                    onFinished?.invoke()
                    dismissSelf()
                } else {
                    // The dialog is dismissed first, and only then is the exit confirmation
                    // opened.
                    dismissSelf()
                    onExitRequested?.invoke()
                }
            }
            R.id.ew_policy_submit -> submit()
        }
    }

    private fun submit() {
        if (submitting) return
        val name = findViewById<EditText>(R.id.ew_policy_name_input).text.toString().trim()
        // Upper-casing lets a lower-case letter in the ID pass the same checks as its upper-case
        // form.
        val id = findViewById<EditText>(R.id.ew_policy_id_card_input).text.toString().trim().uppercase()
        // Any failing check, an empty name included, only shows the failure toast and leaves the
        // dialog open.
        if (name.isEmpty() || !IdCardRules.matchesFormat(id) || !IdCardRules.isBirthDateValid(id)
            || !IdCardRules.isChecksumValid(id)) {
            ToastUtil.showShortToast(context, R.string.ew_policy_auth_failed)
            return
        }
        val appId = appId
        // With no AppId, an empty one, or server auth skipped, the local check is enough and no
        // request is made.
        if (appId.isNullOrEmpty() || authProvider?.isServerAuthSkipped == true) {
            onVerified(id, EwPolicySDK.AuthMode.LocalIDCardNoAuth)
            return
        }
        setSubmitting(true)
        // The result is posted back to the main looper because setSubmitting and onVerified touch
        // views.
        Thread {
            val token = PolicyAuthApi.fetchAccessToken(appId)
            // Without a token (no network, bad app id) the local check still stands.
            val mode = if (token.isNullOrEmpty()) EwPolicySDK.AuthMode.LocalIDCardNoAuth
            else EwPolicySDK.AuthMode.ServiceAutoPassAuth
            Handler(Looper.getMainLooper()).post {
                setSubmitting(false)
                onVerified(id, mode)
            }
        }.start()
    }

    /**
     * Shows the progress bar and disables the submit button while a request runs; false restores
     * both.
     */
    private fun setSubmitting(value: Boolean) {
        submitting = value
        findViewById<View>(R.id.ew_policy_progress_bar)?.visibility = if (value) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.ew_policy_submit)?.apply {
            isEnabled = !value
            setText(if (value) R.string.ew_policy_submitting else R.string.ew_policy_submit)
        }
    }

    private fun onVerified(id: String, mode: EwPolicySDK.AuthMode) {
        // If no birth date can be read from the ID, nothing is stored and the dialog stays open
        // without a toast.
        val birthday = IdCardRules.getBirthDate(id) ?: return
        PolicyPrefs.putLong(context, "user_birthday", birthday)
        IdCardRules.isFemale(id)?.let { PolicyPrefs.putBoolean(context, "user_sex", it) }
        // Flag 4 marks the gender as known, see EwPolicySDK.getUserGender.
        val state = PolicyStateEvent(context, "policy_state")
        state.setFlags(4L)
        // Birthday, sex and flags are stored before the mode and before onFinished runs.
        AuthStateStore.authInfo.copyFrom(state)
        storeMode(mode)
        ToastUtil.showShortToast(context, R.string.ew_policy_auth_succeed)
        onFinished?.invoke()
        dismissSelf()
    }

    private fun storeMode(mode: EwPolicySDK.AuthMode) {
        // The mode is kept in three places: its _value in prefs under auth_state, the in-memory
        // AuthStateStore, and the auth_mode user property by name.
        PolicyPrefs.putInt(context, "auth_state", mode._value)
        AuthStateStore.authMode = mode
        EwEventSDK.setUserProperty(context, "auth_mode", mode.name)
    }

    private fun dismissSelf() {
        if (stateFragment?.dismissSafely() == null) {
            dismiss()
        }
    }

    class Builder(context: Context) : DialogBuilder(context, DialogEnum.realNameAuth) {
        private var exitListener: AuthExitListener? = null
        private var authProvider: AuthProvider? = null

        fun setExitListener(listener: AuthExitListener) = apply {
            exitListener = listener
        }

        fun setAuthProvider(provider: AuthProvider) = apply {
            authProvider = provider
        }

        fun setAppId(appId: String) = apply {
            // Kept in the arguments rather than in a field, so makeDialog reads it from the bundle
            // it is given.
            args.putString("AppId", appId)
        }

        // Authentication may also be skipped through the debug switch or the remote config
        private fun withConfigSkips(authProvider: AuthProvider?): AuthProvider = object : AuthProvider {
            override val isAuthSkipped: Boolean
                get() = authProvider?.isAuthSkipped == true || DebugSwitch.isSkipAuth() ||
                        EwConfigSDK.getBooleanValue("ew_skip_auth", false)

            override val isServerAuthSkipped: Boolean
                get() = authProvider?.isServerAuthSkipped == true ||
                        EwConfigSDK.getBooleanValue("ew_skip_server_auth", false)
        }

        /**
         * The listener and provider live in slots 2 and 3, the slots the exit-confirm dialog
         * shares with this one.
         */
        override fun saveState(): Bundle {
            instance.state[2] = exitListener
            instance.state[3] = authProvider
            (fragment?.dialog as? RealNameAuthDialog)?.let { Factory.saveState(it, args) }
            return super.saveState()
        }

        override fun restoreState(bundle: Bundle?): Boolean {
            (instance.state[2] as? AuthExitListener)?.let { setExitListener(it) }
            (instance.state[3] as? AuthProvider)?.let { setAuthProvider(it) }
            return super.restoreState(bundle)
        }

        override fun makeDialog(bundle: Bundle): RealNameAuthDialog {
            val dialog = RealNameAuthDialog(context)
            dialog.stateFragment = fragment
            dialog.authProvider = withConfigSkips(authProvider)
            dialog.appId = bundle.getString("AppId")
            dialog.onFinished = {
                // Done: nothing is restored later.
                instance.state.fill(null)
                DialogEnum.realNameAuth.isShowing = false
            }
            // Captured now, so setters called after the build do not reach this dialog's exit
            // path.
            val exit = exitListener
            val provider = authProvider
            // exitConfirm.isShowing is reset before the confirmation fragment is built, and the
            // same bundle is passed on to it.
            dialog.onExitRequested = {
                DialogEnum.exitConfirm.isShowing = false
                val confirm = AuthExitConfirmDialog.AuthExitConfirmFragment(context)
                    .setExitListener(exit)
                    .setAuthCheck(provider)
                confirm.setArguments(bundle).show()
            }
            dialog.setupViews(bundle)
            return dialog
        }
    }

    /**
     * Used by DialogFragmentImp: keeps the typed name and ID number over a recreation.
     */
    object Factory {
        /**
         * Does nothing for any other Dialog type; a missing input view stores null under its key.
         */
        fun saveState(dialog: Dialog, outState: Bundle) {
            (dialog as? RealNameAuthDialog)?.let {
                outState.putString("AuthName", it.findViewById<EditText>(R.id.ew_policy_name_input)?.text?.toString())
                outState.putString("AuthIdCard", it.findViewById<EditText>(R.id.ew_policy_id_card_input)?.text?.toString())
            }
        }
    }

    companion object {
        /**
         * Uses a fresh Builder, so no exit listener or provider is set and only the debug switch
         * or remote config can turn the skips on.
         */
        fun create(context: Context, bundle: Bundle): RealNameAuthDialog = Builder(context).makeDialog(bundle)
    }
}
