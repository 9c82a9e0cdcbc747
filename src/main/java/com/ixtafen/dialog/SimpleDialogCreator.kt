/*
 * Lets callers show a ready-made Dialog through StateDialogFragment. They wrap it in a
 * DialogWrapper and use one shared record that declares no args.
 */
package com.ixtafen.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * 如果只需要创建一个简单内部Dialog，可以继承该类，通过[getSimpleRecord]获取记录，用于显示
 */
abstract class SimpleDialogCreator: StateDialogFragment.DialogCreator {

  companion object {
    /**
     * If the system recreates the fragment, this record's builder wraps a new, empty
     * Dialog(context).
     */
    private val simpleInstance = StateDialogFragment.DialogRecord("SimpleTag", 0, { DialogWrapper(Dialog(it)) })

    /**
     * 获取简单Dialog记录
     */
    fun getSimpleRecord() = simpleInstance

    /**
     * The fragment constructor registers the record under "SimpleTag", and the fragment is then
     * shown right away.
     */
    fun createFragment(dialog: Dialog, manager: FragmentManager): StateDialogFragment {
      return StateDialogFragment(DialogWrapper(dialog), getSimpleRecord()).also { it.showIn(manager) }
    }
  }

  override fun saveState(): Bundle? = null

  /**
   * Returning false means a recreated fragment dismisses itself in onCreate and does not rebuild
   * the dialog.
   */
  override fun restoreState(savedInstanceState: Bundle?): Boolean = false

  class DialogWrapper(private val dialog: Dialog) : SimpleDialogCreator() {

    override fun createDialog(): Dialog {
      return dialog
    }
  }
}
