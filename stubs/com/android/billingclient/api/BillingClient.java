// Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
// A local store that answers unpaid: it holds no purchase unless a test adds one to
// storePurchases. Like the real service, it answers later on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** The store's purchases: empty unless a test's own call adds one. */
    public static final List<Purchase> storePurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike Play Billing, build() here accepts a null listener and does not require
         * enablePendingPurchases to have been called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // ready turns true at once, before the setup answer runs, and setup always answers OK. The
        // real client connects to the Play service and can fail or disconnect.
        ready = true;
        later(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The SKU type is ignored here, so every stored purchase is returned.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(storePurchases);
        later(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        later(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /**
     * No purchase screen is shown. The answer is taken from storePurchases, and this call itself
     * always returns OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase owned = null;
        for (Purchase purchase : storePurchases) {
            if (purchase.getSkus().contains(params.skuDetails.sku)) {
                owned = purchase;
            }
        }
        BillingResult outcome;
        List<Purchase> purchases = null;
        if (owned == null) {
            outcome = result(BillingResponseCode.USER_CANCELED);
        } else if (owned.isAcknowledged()) {
            outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED);
        } else {
            outcome = result(BillingResponseCode.OK);
            purchases = Collections.singletonList(owned);
        }
        List<Purchase> updated = purchases;
        later(() -> listener.onPurchasesUpdated(outcome, updated));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : storePurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                responseCode = BillingResponseCode.OK;
            }
        }
        BillingResult answer = result(responseCode);
        later(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }
}
