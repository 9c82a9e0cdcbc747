package com.ixtafen.sdkx

/**
 * 一次购买，交给 [SdkXComponent.verifyPurchase] 校验
 */
data class Purchase(
    val type: Type,
    val skuId: String,
    val price: String,
    val priceMicros: Long,
    val currencyCode: String,
    val orderId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
) {
    enum class Type {
        INAPP,
        SUBS
    }
}
