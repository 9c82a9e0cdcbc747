// Stand-in for Google Play Billing Library (com.android.billingclient:billing 5.x-7.x).
// A purchase read from its JSON with org.json. The stand-in BillingClient returns only those of a
// store that a test has set; only code that already holds a purchase JSON (tests) can build one.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final List<String> products;
    private final int purchaseState;
    private final String purchaseToken;
    private final String orderId;
    private final long purchaseTime;
    private final boolean acknowledged;

    /**
     * Reads productIds (or productId), purchaseState (0 = purchased, 2 or 4 = pending), purchaseToken
     * (or token), orderId, purchaseTime and acknowledged from the JSON. The signature is not checked.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        JSONObject json = new JSONObject(originalJson);
        this.products = readProducts(json);
        this.purchaseState = toPurchaseState(json.optInt("purchaseState", 0));
        this.purchaseToken = json.optString("purchaseToken", json.optString("token", ""));
        this.orderId = json.has("orderId") ? json.getString("orderId") : null;
        this.purchaseTime = json.optLong("purchaseTime", 0L);
        this.acknowledged = json.optBoolean("acknowledged", false);
    }

    static List<String> readProducts(JSONObject json) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } else if (json.has("productId")) {
            ids.add(json.getString("productId"));
        }
        return Collections.unmodifiableList(ids);
    }

    private static int toPurchaseState(int jsonState) {
        switch (jsonState) {
            case 0:
                return PurchaseState.PURCHASED;
            case 2:
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase(" + originalJson + ")";
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
