// Stand-in for the Yifants purchase verification SDK (com.yifants.sdk.purchase, proprietary).
// Verifies nothing: each purchase it is given is recorded (getRecordedPurchases) and reported to
// the listener as not verified, through onVerifyError on the main looper. onVerifyFinish is never
// called, so nothing is granted through it.
package com.yifants.sdk.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VerifyHelper {
    /** Error code passed to onVerifyError: no verification service exists here. */
    private static final int NOT_VERIFIED = -1;
    private static final String TAG = "VerifyHelper";
    private static final VerifyHelper INSTANCE = new VerifyHelper();

    private final List<GooglePurchase> recordedPurchases = new ArrayList<>();
    private volatile VerifyPurchaseListener listener;

    private VerifyHelper() {
    }

    public static VerifyHelper getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up. */
    public void init(Context context) {
    }

    public void setOnVerifyPurchaseListener(VerifyPurchaseListener listener) {
        this.listener = listener;
    }

    public void verifyPurchase(String productType, String productId, String price,
                               long priceAmountMicros, String priceCurrencyCode, String orderId,
                               String purchaseToken, long purchaseTime, String payload) {
        GooglePurchase purchase = new GooglePurchase(productType, productId, price,
                priceAmountMicros, priceCurrencyCode, orderId, purchaseToken, purchaseTime, payload);
        synchronized (recordedPurchases) {
            recordedPurchases.add(purchase);
        }
        if (GIAPConfig.debugAble) {
            Log.d(TAG, "not verified (max verify time " + GIAPConfig.maxVerifyTime + "): " + purchase);
        }
        VerifyPurchaseListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onVerifyError(NOT_VERIFIED, purchase));
        }
    }

    /** Every purchase handed to verifyPurchase so far, oldest first (a copy). */
    public List<GooglePurchase> getRecordedPurchases() {
        synchronized (recordedPurchases) {
            return Collections.unmodifiableList(new ArrayList<>(recordedPurchases));
        }
    }

    public interface VerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int code, GooglePurchase purchase);
    }
}
