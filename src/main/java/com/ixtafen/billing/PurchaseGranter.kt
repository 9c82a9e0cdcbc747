package com.ixtafen.billing

/**
 * 内购验证完成后的发放回调：收到已验证的商品，由应用发放(记录收入等)
 */
public fun interface PurchaseGranter {
    public fun grant(item: BillingItem)
}
