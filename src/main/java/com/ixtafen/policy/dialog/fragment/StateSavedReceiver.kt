package com.ixtafen.policy.dialog.fragment

/**
 * 由 [DialogFragmentImp] 在关闭前告知对话框：此次关闭是否因保存状态（页面重建）引起
 */
interface StateSavedReceiver {
    fun setStateSaved(stateSaved: Boolean)
}
