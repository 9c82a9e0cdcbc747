package com.ixtafen.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

public class BillingItem(
    public val sku: String,
    public val inappOrSub: Boolean,
    public val trial: Boolean,
    public val gift: Boolean,
    public val noAd: Boolean,
    public val consume: Boolean,
    public val price: Double) {
    /**
     * true maps to "inapp" and false to "subs", the Play Billing product type strings.
     */
    public val productType: String = if (inappOrSub) "inapp" else "subs"
    /**
     * Built once at construction from sku and productType. Later changes to other state do not
     * rebuild it.
     */
    public val product: QueryProductDetailsParams.Product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(sku)
        .setProductType(productType)
        .build()

    // 不一定能查到
    private var priceInfo: ProductPriceInfo? = null
    /**
     * Stays null until set, and may stay null when details for this sku cannot be found.
     */
    private var productDetails: ProductDetails? = null

    private var everConsumed: Boolean = false
    private var consumed: Boolean = false
    private var purchaseToken: String? = null
    private var metadata: HashMap<*, *>? = null
    private var extras: HashMap<*, *>? = null

    /**
     * Always makes a one-time product (inappOrSub = true) with no trial. consume defaults to true.
     */
    public constructor(sku: String, price: Double, gift: Boolean = false, noAd: Boolean = false, consume: Boolean = true) : this(
        sku, true, false, gift, noAd, consume, price
    )

    public fun setEverConsumed(everConsumed: Boolean) {
        this.everConsumed = everConsumed
    }
    public fun getProductDetails(): ProductDetails? {
        return productDetails
    }
    public fun setProductDetails(productDetails: ProductDetails?) {
        this.productDetails = productDetails
    }
    public fun getPriceInfo(): ProductPriceInfo? {
        return priceInfo
    }
    public fun setPriceInfo(priceInfo: ProductPriceInfo?) {
        this.priceInfo = priceInfo
    }
    /**
     * Setting consumed latches everConsumed to true. Clearing consumed leaves everConsumed
     * unchanged.
     */
    public fun setConsumed(consumed: Boolean) {
        if (consumed) {
            everConsumed = true
        }
        this.consumed = consumed
    }
    public fun getMetadata(): HashMap<*, *>? {
        return metadata
    }
    public fun setMetadata(metadata: HashMap<*, *>?) {
        this.metadata = metadata
    }
    public fun getPurchaseToken(): String? {
        return purchaseToken
    }
    public fun setPurchaseToken(purchaseToken: String?) {
        this.purchaseToken = purchaseToken
    }
    public fun getExtras(): HashMap<*, *>? {
        return extras
    }
    public fun setExtras(extras: HashMap<*, *>?) {
        this.extras = extras
    }

    /**
     * Two items are equal when their skus match, whatever their other fields or purchase state.
     */
    override fun equals(other: Any?): Boolean {
        return if (super.equals(other)) true else (other is BillingItem && this.sku == other.sku)
    }

    /**
     * Token, consumed flags, metadata and extras do not affect the hash.
     */
    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + (if (inappOrSub) 1 else 0)
        result = 31 * result + (if (trial) 1 else 0)
        result = 31 * result + (if (gift) 1 else 0)
        result = 31 * result + (if (noAd) 1 else 0)
        result = 31 * result + (if (consume) 1 else 0)
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "BillingItem(sku=$sku, inappOrSub=$inappOrSub, isTrial=$trial, isGift=$gift, isNoAd=$noAd, consume=$consume, price=$price)"
    }
}
