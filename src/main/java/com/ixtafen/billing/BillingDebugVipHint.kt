/*
 * Click handler whose dialog says that this debug option forces the VIP purchased or unpurchased
 * state, so it cannot be used to test purchases.
 */
package com.ixtafen.billing

import android.view.View

import androidx.appcompat.app.AlertDialog

internal object BillingDebugVipHint : Function1<View, Unit> {
    override fun invoke(view: View) {
        AlertDialog.Builder(view.context)
            .setMessage("使用户处于vip内购/非vip内购状态，不可用于测内购流程")
            .show()
    }
}
