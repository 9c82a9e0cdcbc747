/*
 * Tells the user that the network is unavailable and offers to open the system settings.
 * NetworkErrorFragment builds the dialog and logs a popup_window event on a show that is not
 * reentrant. checkNetwork shows the dialog only when PolicyHttpUtil reports no network. Both
 * buttons close the dialog. The settings button first logs a button_click event and starts the
 * settings activity.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DialogBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.util.PolicyHttpUtil
import listener.NetworkErrorListener

class NetworkErrorDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {

    private var stateFragment: StateDialogFragment? = null
    private var listener: NetworkErrorListener? = null

    init {
        setContentView(R.layout.ew_policy_dialog_network_error)
        findViewById<View>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        // No key listener or outside-touch flag is set here, so cancelling follows the Dialog and
        // theme defaults.
        findViewById<View>(R.id.ew_policy_goto_setting)?.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ew_policy_goto_setting -> {
                EwEventSDK.logEventWithMap(context, "button_click", mapOf(
                    "button_id" to "goto_setting"
                ))
                // The activity is started from the dialog's context, and the dialog is dismissed
                // afterwards in either case.
                context.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
        if (stateFragment?.dismissSafely() == null) {
            dismiss()
        }
    }


    class NetworkErrorFragment: DialogBuilder {

        constructor(context: Context): super(context, DialogEnum.networkError)

        constructor(context: FragmentActivity): super(context, DialogEnum.networkError)

        override fun onShown(reentrant: Boolean, dialog: Dialog) {
            if (!reentrant) {
                EwEventSDK.logEventWithMap(context, "popup_window", mapOf(
                    "popup_id" to "networkError"
                ))
            }
            super.onShown(reentrant, dialog)
        }

        override fun onDismissed(reentrant: Boolean, dialog: DialogInterface) {
            super.onDismissed(reentrant, dialog)
        }

        override fun saveState(): Bundle {
            // Slot 2 is cleared because this dialog has no callback to keep.
            instance.state[2] = null
            return super.saveState()
        }

        override fun restoreState(savedInstanceState: Bundle?): Boolean {
            instance.state[2]
            return super.restoreState(savedInstanceState)
        }


        override fun makeDialog(args: Bundle): Dialog {
            val dialog = NetworkErrorDialog(context)
            dialog.stateFragment = fragment
            dialog.listener = null
            return dialog
        }


        /**
         * Returns true without showing anything when the network is available; otherwise it shows
         * this dialog and returns false.
         */
        fun checkNetwork(): Boolean {
            if (PolicyHttpUtil.isNetworkAvailable(context)) return true
            show()
            return false
        }

        /**
         * apply returns this builder typed as NetworkErrorFragment, so the call can be chained
         * with this class's own methods.
         */
        override fun setOnShowListener(onShowListener: DialogInterface.OnShowListener) = apply {
            super.setOnShowListener(onShowListener)
        }

        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener) = apply {
            super.setOnDismissListener(onDismissListener)
        }
    }


    companion object {

        fun setEnabled(enabled: Boolean) {
            NetworkErrorDialog.enabled = enabled
        }

        private var enabled = false
        private var enabledByDefault = DialogEnum.networkError.isShowing
    }
}
