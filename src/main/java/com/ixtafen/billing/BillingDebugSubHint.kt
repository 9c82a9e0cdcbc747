/*
 * Click handler whose dialog says that this debug option forces the subscribed or unsubscribed
 * state, so it cannot be used to test subscriptions.
 */
package com.ixtafen.billing

import android.view.View

import androidx.appcompat.app.AlertDialog

internal object BillingDebugSubHint : Function1<View, Unit> {
    override fun invoke(view: View) {
        AlertDialog.Builder(view.context)
            .setMessage("使用户处于订阅/非订阅状态，不可用于测订阅流程")
            .show()
    }
}
