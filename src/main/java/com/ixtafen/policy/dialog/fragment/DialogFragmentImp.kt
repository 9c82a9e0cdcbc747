/*
 * Builds one of several policy dialogs, chosen by the fragment's tag, and gives each factory a
 * bundle of its arguments plus any saved state. It also tracks whether instance state was saved
 * since the last onStart. When a dialog that implements StateSavedReceiver is dismissed, it passes
 * that flag to the dialog. Only the private-policy and real-name dialogs write extra state on
 * save.
 */
package com.ixtafen.policy.dialog.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixtafen.policy.dialog.HealthTipsDialogFactory
import com.ixtafen.policy.dialog.ExitConfirmDialogFactory
import com.ixtafen.policy.dialog.ExitConfirmPolicyDialogFactory
import com.ixtafen.policy.dialog.NetworkErrorDialogFactory
import com.ixtafen.policy.dialog.PrivatePolicyDialog
import com.ixtafen.policy.dialog.RealNameAuthDialog
import com.ixtafen.policy.dialog.SchoolAgeDialogFactory

/**
 * 根据 tag 创建对应的对话框，并在保存状态时转发给对应的对话框。
 */
class DialogFragmentImp : DialogFragment() {

    /**
     * True from onSaveInstanceState until the next onStart; it is read in onDismiss.
     */
    private var isStateSaved = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saved state is added after the arguments, so a key present in both takes the saved
        // value, such as fields written by saveState.
        val mergedBundle = Bundle().apply {
            arguments?.let { putAll(it) }
            savedInstanceState?.let { putAll(it) }
        }

        // A tag not in this list falls back to the default Dialog from DialogFragment.
        return when (tag) {
            "HealthTipsDialog" -> {
                // Uses the hosting activity as the context when one is attached, and
                // requireContext only when it is not.
                val context = activity ?: requireContext()
                HealthTipsDialogFactory.create(context, mergedBundle)
            }
            "ExitConfirmDialog" -> {
                val context = activity ?: requireContext()
                ExitConfirmDialogFactory.create(context, mergedBundle)
            }
            "ExitConfirmPolicyDialog" -> {
                val context = activity ?: requireContext()
                ExitConfirmPolicyDialogFactory.create(context, mergedBundle)
            }
            "NetworkErrorDialog" -> {
                val context = activity ?: requireContext()
                NetworkErrorDialogFactory.create(context, mergedBundle)
            }
            "PrivatePolicyDialog" -> {
                val context = activity ?: requireContext()
                PrivatePolicyDialog.create(context, mergedBundle)
            }
            "RealNameAuthDialog" -> {
                val context = activity ?: requireContext()
                RealNameAuthDialog.create(context, mergedBundle)
            }
            "SchoolAgeDialog" -> {
                val context = activity ?: requireContext()
                SchoolAgeDialogFactory.create(context, mergedBundle)
            }
            else -> super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Tells the dialog whether it is being dismissed after instance state was saved in this
        // start cycle.
        if (dialog is StateSavedReceiver) {
            dialog.setStateSaved(isStateSaved)
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        isStateSaved = false
        super.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val dialog = dialog
        val dialogTag = tag
        // isStateSaved is only set once a dialog and tag exist; it is reset to false in
        // onStart.
        if (dialog != null && dialogTag != null) {
            isStateSaved = true
            // Only these two tags write their dialog's state into outState. That state comes back
            // through savedInstanceState and is merged in onCreateDialog.
            when (dialogTag) {
                "PrivatePolicyDialog" -> PrivatePolicyDialog.Factory.saveState(dialog, outState)
                "RealNameAuthDialog" -> RealNameAuthDialog.Factory.saveState(dialog, outState)
            }
        }
        super.onSaveInstanceState(outState)
    }
}
