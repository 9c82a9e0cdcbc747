// Stand-in for Google Play Billing Library (com.android.billingclient:billing 5.x-7.x).
// A store where nothing is ever paid: it connects at once, knows products only by the ids and
// types it is asked about (no prices, no offers), owns no purchases and has no purchase history,
// refuses every purchase flow with ITEM_UNAVAILABLE and never reports a purchase. Consume and
// acknowledge answer OK. All callbacks are posted on the main looper. Only a test may put a store
// that sells into BillingClient.store (its code lies among the tests alone).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    /** A store that sells; null (nothing is sold) unless a test sets one. */
    public static volatile Store store;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(ok());
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** No extra store features (such as subscriptions) are offered here. */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED,
                "Feature " + feature + " is not supported by this stand-in");
    }

    /**
     * Without a store nothing can be bought: the flow is refused and no purchase update follows.
     * A store's purchases for the first product are reported as a purchase update.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Store seller = store;
        if (seller == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE,
                    "No item can be purchased through this stand-in");
        }
        List<Purchase> purchases = seller.buy(params.getProductDetailsParamsList().get(0).getProductDetails().getProductId());
        mainHandler.post(() -> listener.onPurchasesUpdated(ok(), purchases));
        return ok();
    }

    /** Answers with one ProductDetails per product asked for: its id, type and the store's offer. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            Store seller = store;
            details.add(new ProductDetails(product.getProductId(), product.getProductType(),
                    seller == null ? null : seller.offerOf(product.getProductId())));
        }
        List<ProductDetails> result = Collections.unmodifiableList(details);
        mainHandler.post(() -> listener.onProductDetailsResponse(ok(), result));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        mainHandler.post(() -> listener.onQueryPurchasesResponse(ok(), Collections.emptyList()));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params,
                                          PurchaseHistoryResponseListener listener) {
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(ok(), Collections.emptyList()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        mainHandler.post(() -> listener.onConsumeResponse(ok(), token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(ok()));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /** Called only with the purchases of a store that a test has set. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** What a store that sells answers. */
    public interface Store {
        /** The one-time offer (price and offer token) of a product, or null for none. */
        ProductDetails.OneTimePurchaseOfferDetails offerOf(String productId);

        /** The purchases that a purchase flow for the product ends in. */
        List<Purchase> buy(String productId);
    }

    public interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}
