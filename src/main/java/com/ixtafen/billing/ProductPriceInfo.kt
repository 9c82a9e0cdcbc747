/*
 * Value holder for a product's display price, amount and currency code, tagged with a private
 * product type. equals compares all four fields, including the private skuType, and hashCode mixes
 * the same fields. Two infos with identical prices but different types are therefore unequal.
 */
package com.ixtafen.billing

public class ProductPriceInfo(
    private val skuType: String,
    public val price: String,
    public val priceAmountMicros: Long,
    public val priceCurrencyCode: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductPriceInfo) return false

        if (skuType != other.skuType) return false
        if (price != other.price) return false
        if (priceAmountMicros != other.priceAmountMicros) return false
        if (priceCurrencyCode != other.priceCurrencyCode) return false

        return true
    }

    /**
     * Multiplies by 31 and adds each of the four fields in turn, in the same order as equals, so
     * equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = skuType.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + priceAmountMicros.hashCode()
        result = 31 * result + priceCurrencyCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProducePriceInfo(skuType=$skuType, price=$price, priceAmountMicros=$priceAmountMicros, priceCurrencyCode=$priceCurrencyCode)"
    }
}
