// Stand-in for Google Play Billing Library (com.android.billingclient:billing 5.x-7.x).
// Callback interface; the stand-in BillingClient calls it on the main looper.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
