// Stand-in for Google Play Billing Library (com.android.billingclient:billing 5.x-7.x).
// Details of a product as the stand-in BillingClient knows it: the id and type that were asked
// for, and the one-time offer of a store that a test has set. Without one there is no price
// information: both offer getters return null, which is what the real library gives for a product
// without offers of that kind.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String productType, OneTimePurchaseOfferDetails offer) {
        this.productId = productId;
        this.productType = productType;
        this.offer = offer;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** No product title is known without Google Play, so the product id stands in for it. */
    public String getName() {
        return productId;
    }

    /** The offer of a store that a test has set, else null (no price). */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    /** Always null: this stand-in has no subscription offers (and so no prices). */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return null;
    }

    @Override
    public String toString() {
        return "ProductDetails(productId=" + productId + ", productType=" + productType + ")";
    }

    /** Price of a one-time product; only a store that a test has set gives one. */
    public interface OneTimePurchaseOfferDetails {
        String getFormattedPrice();

        long getPriceAmountMicros();

        String getPriceCurrencyCode();

        /** Obfuscated accessor the caller reads the offer token through. */
        String zza();
    }

    /** A subscription base plan or offer. No instance exists in this stand-in. */
    public interface SubscriptionOfferDetails {
        String getOfferId();

        String getOfferToken();

        PricingPhases getPricingPhases();
    }

    /** The pricing phases of a subscription offer. No instance exists in this stand-in. */
    public interface PricingPhases {
        List<PricingPhase> getPricingPhaseList();
    }

    /** One pricing phase of a subscription offer. No instance exists in this stand-in. */
    public interface PricingPhase {
        String getFormattedPrice();

        long getPriceAmountMicros();

        String getPriceCurrencyCode();
    }
}
