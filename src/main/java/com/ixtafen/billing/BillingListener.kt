package com.ixtafen.billing

public interface BillingListener {
    public fun isConsumable(sku: BillingItem): Boolean
    public fun onPurchased(sku: BillingItem)
    public fun onPurchaseFailed(sku: BillingItem)
    public fun onConsumed(sku: BillingItem)
    public fun onRestored(sku: BillingItem)
    public fun onError(billingResultCode: Int)
    public fun onDisconnected()

    /**
     * Optional hooks with empty defaults. Override them only to inspect an item before purchase or
     * consume.
     */
    public fun checkSkuBeforePurchase(sku: BillingItem): Unit {}
    public fun checkSkuBeforeConsume(sku: BillingItem): Unit {}

    /**
     * Subscription hooks with empty defaults: onSubscribe when a subscription first takes effect,
     * onUnSubscribe when the user is found to be no longer subscribed.
     */
    public fun onSubscribe(sku: BillingItem): Unit {}
    public fun onUnSubscribe(): Unit {}
}
