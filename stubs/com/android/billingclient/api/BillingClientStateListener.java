// Stand-in for Google Play Billing Library (com.android.billingclient:billing 5.x-7.x).
// Connection callback; the stand-in BillingClient reports a successful setup on the main looper
// and never disconnects.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
