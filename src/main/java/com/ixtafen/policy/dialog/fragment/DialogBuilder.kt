/*
 * Builds a dialog through the abstract makeDialog and, for a FragmentActivity context, hosts it in
 * a StateDialogFragment that calls back through the DialogHost methods. The args Bundle holds
 * every setting and is saved and restored with the fragment. The show and dismiss listeners are
 * kept in slots 0 and 1 of the shared instance state, so that state needs at least two slots.
 */
package com.ixtafen.policy.dialog.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class DialogBuilder(
        protected val context: Context,
        protected val instance: StateDialogFragment.DialogInstance
): StateDialogFragment.DialogHost {

    companion object {
        private const val addWindowFlagsTag = "addWindowFlagsTag"
        private const val clearWindowFlagsTag = "clearWindowFlagsTag"
        internal const val supportInstanceStateTag = "supportInstanceStateTag"
    }

    private var showListener: DialogInterface.OnShowListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    protected var fragment: StateDialogFragment? = null
    protected val args: Bundle = Bundle()

    abstract fun makeDialog(bundle: Bundle): Dialog

    /**
     * Unlike createDialog, this applies no window flags from args.
     */
    fun buildDialog(): Dialog {
        return makeDialog(args)
    }

    override fun createDialog(): Dialog = makeDialog(args).apply {
        // getInt returns 0 when the key is absent, so 0 means there are no flags to change.
        // Clearing runs after adding, so a flag stored under both tags ends up cleared.
        args.getInt(addWindowFlagsTag).let {
            if (it != 0) {
                window?.addFlags(it)
            }
        }
        args.getInt(clearWindowFlagsTag).let {
            if (it != 0) {
                window?.clearFlags(it)
            }
        }
    }

    override fun onDismissed(isStateSaved: Boolean, dialog: DialogInterface) {
        // While the fragment's state is saved, the dismissal is part of recreation, so the
        // listener is skipped and the instance still counts as showing.
        if (!isStateSaved) {
            dismissListener?.onDismiss(dialog)
            instance.isShowing = false
        }
    }

    override fun onShown(isRestored: Boolean, dialog: Dialog) {
        showListener?.onShow(dialog)
        instance.isShowing = true
    }

    override fun saveState(): Bundle {
        // The listeners go into the instance's state array, not the Bundle. The returned args,
        // including supportInstanceStateTag, are what restoreState checks later.
        instance.state[0] = dismissListener
        instance.state[1] = showListener
        return args
    }

    override fun restoreState(bundle: Bundle?): Boolean {
        // Restoring succeeds only when the saved bundle has supportInstanceStateTag set to true. A
        // false return makes the fragment drop the dialog.
        if (bundle?.getBoolean(supportInstanceStateTag, false) == true) {
            (instance.state[0] as? DialogInterface.OnDismissListener)?.run {
                setOnDismissListener(this)
            }
            (instance.state[1] as? DialogInterface.OnShowListener)?.run {
                setOnShowListener(this)
            }

            args.putAll(bundle)
            return true
        }
        return false
    }

    fun setArguments(bundle: Bundle): DialogBuilder {
        args.putAll(bundle)
        return this
    }

    protected open fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): DialogBuilder {
        dismissListener = onDismissListener
        return this
    }

    protected open fun setOnShowListener(onShowListener: DialogInterface.OnShowListener): DialogBuilder {
        this.showListener = onShowListener
        return this
    }

    /**
     * Returns false when the dialog was not shown because it is already showing.
     */
    fun show(): Boolean {
        when (context) {
            is FragmentActivity -> {
                // The already-showing check applies only when instance state support is on;
                // otherwise each call adds a new fragment.
                if (!args.getBoolean(supportInstanceStateTag, false) || !instance.isShowing) {
                    // Host the dialog in a StateDialogFragment.
                    fragment = StateDialogFragment(this, instance)
                    fragment!!.showDialog(context.supportFragmentManager)
                    return true
                }
                return false
            }
            else -> {
                // No fragment support: show the dialog directly.
                createDialog().show()
                return true
            }
        }
    }
}
