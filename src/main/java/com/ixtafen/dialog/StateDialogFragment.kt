/*
 * Hosts a DialogFragment whose Dialog comes from a DialogCreator and can be rebuilt after
 * recreation through a process-wide registry of DialogRecords keyed by tag. The secondary
 * constructor registers the record, and showIn adds the fragment under that tag. A fragment
 * recreated through the no-arg constructor looks up its tag in onCreate, builds a new creator and
 * passes it the saved Bundle that onSaveInstanceState filled from saveState. The record is
 * attached in onCreateDialog and is detached, which clears its args, on a dismiss made while state
 * is not saved.
 */
package com.ixtafen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class StateDialogFragment() : DialogFragment() {

    companion object {
        private val registry = HashMap<String, DialogRecord>()

        fun getRegistry() = registry

        /**
         * The first record for a tag wins, and later records with the same tag are ignored, so
         * recreation always uses the first builder.
         */
        fun register(instance: StateDialogFragment.DialogRecord) {
            val tag = instance.getTag()
            if (registry.containsKey(tag)) return
            registry[tag] = instance
        }
    }

    private var creator: DialogCreator? = null
    private var record: DialogRecord? = null
    /**
     * Stays true on the no-arg path, including restored fragments, and is passed to onStart.
     */
    private var standalone = true

    constructor(creator: DialogCreator, record: DialogRecord): this() {
        this.creator = creator
        this.record = record
        this.standalone = false

        register(record)
    }

    fun dismissSafely() {
        // After state is saved, dismiss() would throw, so loss is allowed instead.
        if (isDetached || dialog == null) return
        if (isStateSaved) dismissAllowingStateLoss() else dismiss()
    }

    fun isShowingDialog(): Boolean {
        if (isDetached) return false
        val dialog = dialog ?: return false
        // Once state is saved, the fragment counts as showing whatever dialog.isShowing says.
        return isStateSaved || dialog.isShowing
    }

    fun showIn(manager: FragmentManager) {
        // A destroyed manager means nothing is shown. After state is saved, the fragment is added
        // through commitAllowingStateLoss because show() would throw.
        if (manager.isDestroyed) return
        if (manager.isStateSaved) {
            val ft = manager.beginTransaction()
            ft.add(this, record?.getTag())
            ft.commitAllowingStateLoss()
        } else {
            show(manager, record?.getTag())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no record is registered for the tag, showsDialog is turned off. If restoreState
        // returns false, the fragment dismisses itself instead.
        if (creator == null) {
            val record = tag?.let {
                registry[it]
            }
            if (record == null) {
                showsDialog = false
            } else {
                val creatorBuilder = record.getBuilder()
                val context = activity ?: requireContext()
                val builderTemp = creatorBuilder(context)
                if (builderTemp.restoreState(savedInstanceState)) {
                    creator = builderTemp
                    this.record = record
                } else {
                    showsDialog = false
                    dismiss()
                    return
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        record?.attach(this)

        // A null creator, or a null dialog from it, falls back to the default DialogFragment
        // dialog.
        return creator?.createDialog() ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        creator?.onDismiss(isStateSaved, dialog)
        // A dismiss after state is saved leaves the record attached and its args intact.
        if (!isStateSaved) {
            (record ?: tag?.let { registry[it] })?.detach()
        }
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys put here reach restoreState through onCreate's savedInstanceState.
        creator?.saveState()?.let {
            outState.putAll(it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            creator?.onStart(standalone, it)
        }
    }

    interface DialogCreator {

        /**
         * 该类方法只会在[onCreateDialog]中调用
         */
        fun createDialog() : Dialog?

        /**
         * 保存该对象状态，类似于[onSaveInstanceState]
         */
        fun saveState(): Bundle?

        /**
         * 恢复状态，
         * 可以通过返回值来确定是否需要恢复之前保存的状态
         * 该方法只在[onCreate]中调用
         * @return 是否需要重建
         */
        fun restoreState(savedInstanceState: Bundle?): Boolean

        /**
         * [StateDialogFragment]调用[StateDialogFragment.onStart]时调用
         * 当只调用[show]时，[standalone]会为true，否则为false
         * @param standalone 是否是独立Dialog
         */
        fun onStart(standalone: Boolean, dialog: Dialog) {}

        /**
         * [StateDialogFragment]调用[StateDialogFragment.onDismiss]时调用
         * @param stateSaved 系统是否保存了该Dialog的状态
         * @param dialog 该Dialog
         */
        fun onDismiss(stateSaved: Boolean, dialog: DialogInterface) {}
    }

    class DialogRecord(
            private val tag: String,
            argCount: Int,
            private val createBuilder: (Context) -> DialogCreator,
    ) {

        /**
         * Holds argCount slots, which start as null and are refilled with null on detach.
         */
        private var args: Array<Any?> = arrayOfNulls(argCount)
        private var fragment: StateDialogFragment? = null

        fun attach(showingFragment: StateDialogFragment) {
            fragment = showingFragment
        }

        fun detach() {
            fragment = null
            args.fill(null)
        }

        fun getBuilder(): (Context) -> DialogCreator = createBuilder
        fun getTag() = tag
    }
}
