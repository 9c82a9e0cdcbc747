/*
 * Deferred action that, when invoked, shows a short toast reporting that the given item's sku was
 * consumed.
 */
package com.ixtafen.billing

import android.content.Context
import android.widget.Toast

internal class ConsumeBillingToast(private val context: Context, private val commodity: BillingItem) :
    Function0<Unit> {
    override fun invoke() {
        Toast.makeText(context, "已消耗成功--${commodity.sku}", Toast.LENGTH_SHORT).show()
    }
}
