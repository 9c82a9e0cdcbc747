// Stand-in for the Yifants purchase verification SDK (com.yifants.sdk.purchase, proprietary).
// The purchase details handed to the stand-in VerifyHelper.
package com.yifants.sdk.purchase;

public final class GooglePurchase {
    private final String productType;
    private final String productId;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final String payload;

    GooglePurchase(String productType, String productId, String price, long priceAmountMicros,
                   String priceCurrencyCode, String orderId, String purchaseToken,
                   long purchaseTime, String payload) {
        this.productType = productType;
        this.productId = productId;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.payload = payload;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "GooglePurchase(productType=" + productType + ", productId=" + productId
                + ", price=" + price + ", priceAmountMicros=" + priceAmountMicros
                + ", priceCurrencyCode=" + priceCurrencyCode + ", orderId=" + orderId
                + ", purchaseToken=" + purchaseToken + ", purchaseTime=" + purchaseTime
                + ", payload=" + payload + ")";
    }
}
