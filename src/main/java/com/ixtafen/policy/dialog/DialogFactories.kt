package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/*
 * 供 DialogFragmentImp 按 tag 直接创建对话框：用对应的 Builder 以给定参数生成，不经过 StateDialogFragment
 */

object HealthTipsDialogFactory {
    fun create(context: Context, bundle: Bundle): Dialog =
        HealthTipsDialog.HealthTipsFragment(context).makeDialog(bundle)
}

object ExitConfirmDialogFactory {
    fun create(context: Context, bundle: Bundle): Dialog =
        AuthExitConfirmDialog.AuthExitConfirmFragment(context).makeDialog(bundle)
}

object ExitConfirmPolicyDialogFactory {
    fun create(context: Context, bundle: Bundle): Dialog =
        PolicyExitConfirmDialog.PolicyExitConfirmFragment(context).makeDialog(bundle)
}

object NetworkErrorDialogFactory {
    fun create(context: Context, bundle: Bundle): Dialog =
        NetworkErrorDialog.NetworkErrorFragment(context).makeDialog(bundle)
}

object SchoolAgeDialogFactory {
    fun create(context: Context, bundle: Bundle): Dialog =
        SchoolAgeDialog.Builder(context).makeDialog(bundle)
}
