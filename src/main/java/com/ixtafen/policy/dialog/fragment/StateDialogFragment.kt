/*
 * Hosts a DialogHost's dialog in a DialogFragment and rebuilds that host after the system
 * recreates the fragment. A process-wide map ties each fragment tag to a DialogInstance. Its
 * builderFactory makes a fresh host, and its holder keeps state slots that outlive fragment
 * objects. On recreation, onCreate looks up the tag and asks the new host to restoreState from the
 * Bundle that onSaveInstanceState filled with the host's saveState output, dropping the dialog if
 * the host cannot restore.
 */
package com.ixtafen.policy.dialog.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class StateDialogFragment : DialogFragment {

    companion object {
        val instances = HashMap<String, DialogInstance>()

        fun register(instance: DialogInstance) {
            // The first instance registered under a tag wins; later ones with the same tag are
            // ignored.
            if (instances.containsKey(instance.tag)) return
            instances[instance.tag] = instance
        }
    }

    /**
     * Used when the system recreates the fragment; host and instance stay null and isRestored
     * stays true until onCreate resolves them.
     */
    constructor()

    constructor(builder: DialogHost, instance: DialogInstance) : this() {
        this.host = builder
        this.instance = instance
        this.isRestored = false
        register(instance)
    }

    class DialogInstance(
        val tag: String,
        size: Int,
        val builderFactory: (Context) -> DialogHost
    ) {
        val state: Array<Any?>
            get() = holder.state
        var isShowing: Boolean = false
        var clearOnDismiss: Boolean = true

        var holder = StateHolder(size)

        fun attachFragment(fragment: StateDialogFragment) {
            holder.fragment = fragment
        }

        fun release() {
            holder.fragment = null
            if (clearOnDismiss) {
                // The slots are wiped only when clearOnDismiss is true, which drops any stored
                // listeners.
                state.fill(null)
            }
        }
    }

    class StateHolder(size: Int) {
        var fragment: StateDialogFragment? = null
        val state: Array<Any?> = arrayOfNulls(size)
    }

    interface DialogHost {
        fun createDialog(): Dialog
        fun saveState(): Bundle?
        fun restoreState(bundle: Bundle?): Boolean
        fun onShown(isRestored: Boolean, dialog: Dialog)
        fun onDismissed(isStateSaved: Boolean, dialog: DialogInterface)
    }

    private var host: DialogHost? = null
    private var instance: DialogInstance? = null
    private var isRestored = true

    fun dismissSafely() {
        if (isDetached || dialog == null) return
        if (isStateSaved) dismissAllowingStateLoss() else dismiss()
    }

    fun showDialog(manager: FragmentManager) {
        if (manager.isDestroyed) return
        // Once state is saved, show() would throw, so the fragment is added with
        // commitAllowingStateLoss instead.
        if (manager.isStateSaved) {
            manager.beginTransaction().apply {
                add(this@StateDialogFragment, instance?.tag)
            }.commitAllowingStateLoss()
        } else {
            show(manager, instance?.tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (host == null) {
            val instance = tag?.let { instances[it] }
            if (instance != null) {
                // Recreated by the system: rebuild the host from the registered instance.
                val builder = instance.builderFactory.invoke(activity ?: requireContext())
                if (!builder.restoreState(savedInstanceState)) {
                    // The host cannot restore its state, so the dialog is dropped.
                    showsDialog = false
                    dismissSafely()
                    return
                }
                this.host = builder
                this.instance = instance
            } else {
                // No instance is registered for this tag, so the fragment creates no dialog.
                showsDialog = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Points the instance's holder at this fragment; release clears it again on a real
        // dismiss.
        instance?.attachFragment(this)
        return if (host != null) {
            host!!.createDialog()
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        host?.onDismissed(isStateSaved, dialog)
        // A dismiss during state saving keeps the instance's slots for the recreated fragment.
        if (!isStateSaved) {
            (instance ?: tag?.let { instances[it] })?.release()
        }
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        host?.saveState()?.run {
            outState.putAll(this)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // This runs on every start, so hosts receive onShown each time the fragment starts
            // again. isRestored tells them whether the fragment was recreated.
            host?.onShown(isRestored, this)
        }
    }
}
