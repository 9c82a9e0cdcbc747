/*
 * View click handler that shows a dialog explaining that this debug switch ignores the real
 * purchase state, for example when testing ads.
 */
package com.ixtafen.billing

import android.view.View

import androidx.appcompat.app.AlertDialog

internal object BillingDebugConfigHint : Function1<View, Unit> {
    override fun invoke(view: View) {
        AlertDialog.Builder(view.context)
            .setMessage("无视实际内购状态，避免内购干扰。比如，测广告")
            .show()
    }
}
