// Stand-in for Google Play Billing Library (com.android.billingclient:billing 5.x-7.x).
// A past purchase read from its JSON with org.json. The stand-in BillingClient's history is
// always empty, so it never returns one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class PurchaseHistoryRecord {
    private final List<String> products;

    /** Reads productIds (or productId) from the JSON. The signature is not checked. */
    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.products = Purchase.readProducts(new JSONObject(originalJson));
    }

    public List<String> getProducts() {
        return products;
    }
}
