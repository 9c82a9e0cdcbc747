/*
 * Lists the billing products. Each entry builds one non-consumable BillingItem from its sku at a
 * price of 4.99.
 */
package com.f518.ixtafen.draw_magic.widget

import com.ixtafen.billing.BillingItem

enum class Commodity(
    sku: String) {
    VIP("vip");

    val commodityInfo = BillingItem(sku, 4.99, consume = false)

    companion object Companion {
        val commodityInfos: Array<BillingItem>
            get() {
                val commodities = values()
                // A new array is built on every read, in enum declaration order.
                return Array(commodities.size) { commodities[it].commodityInfo }
            }
    }
}
