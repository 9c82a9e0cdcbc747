// Stand-in for Google Play Billing Library (com.android.billingclient:billing 5.x-7.x).
// Purchase-update callback; the stand-in BillingClient accepts it but never calls it, as no
// purchase can be made through it.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
