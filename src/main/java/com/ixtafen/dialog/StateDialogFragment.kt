package com.ixtafen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class StateDialogFragment() : DialogFragment() {

    companion object {
        /**
         * Keyed by tag, first registration wins; a fragment recreated by the framework finds its
         * builder here through its own tag.
         */
        private val registry = HashMap<String, DialogRecord>()

        fun getRegistry() = registry

        fun register(instance: StateDialogFragment.DialogRecord) {
            val tag = instance.getTag3()
            if (registry.containsKey(tag)) return
            registry[tag] = instance
        }
    }

    private var creator: DialogCreator? = null
    private var record: DialogRecord? = null
    /**
     * Stays true for fragments made by the no-arg constructor, including recreated ones.
     */
    private var standalone = true

    constructor(obj: DialogCreator, instance: DialogRecord): this() {
        this.creator = obj
        this.record = instance
        this.standalone = false

        register(instance)
    }

    fun dismissSafely() {
        if (isDetached || dialog == null) return
        // After state is saved, plain dismiss() would throw, so the state-loss variant is used.
        if (isStateSaved) dismissAllowingStateLoss() else dismiss()
    }

    fun isShowingDialog(): Boolean {
        if (isDetached) return false
        val dialog = dialog ?: return false
        // A saved-state dialog counts as showing, since it comes back on restore.
        return isStateSaved || dialog.isShowing
    }

    fun showIn(manager: FragmentManager) {
        if (manager.isDestroyed) return
        // A plain commit would throw once state is saved; this commit may be lost instead.
        if (manager.isStateSaved) {
            val ft = manager.beginTransaction()
            ft.add(this, record?.getTag3())
            ft.commitAllowingStateLoss()
        } else {
            show(manager, record?.getTag3())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creator is null only when the no-arg constructor ran. Without a record no dialog is
        // shown; if the builder declines, the fragment removes itself.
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
        // Attached first, so the record points at the fragment that owns the current dialog.
        record?.attach(this)

        return creator?.getDialog2() ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        creator?.onDismiss2(isStateSaved, dialog)
        // Args are kept while state is saved, because the fragment will be restored.
        if (!isStateSaved) {
            (record ?: tag?.let { registry[it] })?.detach()
        }
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        creator?.saveState()?.let {
            outState.putAll(it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            creator?.onStart2(standalone, it)
        }
    }

    interface DialogCreator {

        /**
         * 该类方法只会在[onCreateDialog]中调用
         */
        fun getDialog2() : Dialog?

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
         * [StateDialogFragment]调用[onStart]时调用
         * 当只调用[show]时，[standalone]会为true，否则为false
         * @param standalone 是否是独立Dialog
         */
        fun onStart2(standalone: Boolean, dialog: Dialog) {}

        /**
         * [StateDialogFragment]调用[onDismiss]时调用
         * @param stateSaved 系统是否保存了该Dialog的状态
         * @param dialog 该Dialog
         */
        fun onDismiss2(stateSaved: Boolean, dialog: DialogInterface) {}
    }

    class DialogRecord(
            private val tag: String,
            i: Int,
            private val createBuilder: (Context) -> DialogCreator,
    ) {

        private var args: Array<Any?> = arrayOfNulls(i)
        private var fragment: StateDialogFragment? = null

        fun attach(showingFragment: StateDialogFragment) {
            fragment = showingFragment
        }

        fun detach() {
            fragment = null
            args.fill(null)
        }

        fun getBuilder(): (Context) -> DialogCreator = createBuilder
        fun getTag3() = tag
    }
}
