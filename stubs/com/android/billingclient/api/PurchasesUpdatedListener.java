// Stand-in for Google Play Billing Library (com.android.billingclient:billing 5.x-7.x).
// Purchase-update callback; the stand-in BillingClient calls it only with the purchases of a store
// that a test has set.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
