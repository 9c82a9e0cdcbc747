/*
 * Describes one purchasable product and carries its mutable runtime state from billing queries and
 * purchases. The constructor flags are fixed. productType and the
 * QueryProductDetailsParams.Product used to query details are derived once, from sku and
 * isInappOrSub. Price info, details, token and consumption flags are filled in later and may stay
 * null. Equality and hashing depend only on sku.
 */
package com.ixtafen.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

public class BillingItem(
    public val sku: String,
    public val isInappOrSub: Boolean,
    public val isTrial: Boolean,
    public val isGift: Boolean,
    public val isNoAd: Boolean,
    public val isConsume: Boolean,
    public val price: Double) {
    /**
     * true selects "inapp" and false selects "subs"; the secondary constructor always passes true.
     */
    public val productType: String = if (isInappOrSub) "inapp" else "subs"
    public val product: QueryProductDetailsParams.Product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(sku)
        .setProductType(productType)
        .build()

    // 不一定能查到
    public var priceInfo: ProductPriceInfo? = null
    public var productDetails: ProductDetails? = null

    /**
     * Becomes true the first time consumed is set to true, and the consumed setter never clears
     * it.
     */
    public var everConsumed: Boolean = false
    public var consumed: Boolean = false
        set(consumed) {
            if (consumed) {
                everConsumed = true
            }
            field = consumed
        }
    public var purchaseToken: String? = null
    public var metadata: HashMap<String, String>? = null
    public var extras: HashMap<String, ProductPriceInfo>? = null

    /**
     * Shorthand for an in-app item with no trial. For example, BillingItem("coins", 0.99) is
     * consumable, not a gift and not no-ad.
     */
    public constructor(sku: String, price: Double, gift: Boolean = false, noAd: Boolean = false, consume: Boolean = true) : this(
        sku, true, false, gift, noAd, consume, price
    )

    override fun equals(other: Any?): Boolean {
        return if (super.equals(other)) true else (other is BillingItem && this.sku == other.sku)
    }

    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + (if (isInappOrSub) 1 else 0)
        result = 31 * result + (if (isTrial) 1 else 0)
        result = 31 * result + (if (isGift) 1 else 0)
        result = 31 * result + (if (isNoAd) 1 else 0)
        result = 31 * result + (if (isConsume) 1 else 0)
        result = 31 * result + price.hashCode()
        return sku.hashCode()
    }

    override fun toString(): String {
        return "BillingItem(sku=$sku, inappOrSub=$isInappOrSub, isTrial=$isTrial, isGift=$isGift, isNoAd=$isNoAd, consume=$isConsume, price=$price)"
    }
}
