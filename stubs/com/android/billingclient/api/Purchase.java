// Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.UUID;

public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final ArrayList<String> skus = new ArrayList<>();
    private final int purchaseState;
    private final String purchaseToken = UUID.randomUUID().toString();
    boolean acknowledged;

    /**
     * Play Billing builds a Purchase from JSON and a signature; this stub takes plain values.
     */
    public Purchase(String sku, int purchaseState, boolean acknowledged) {
        skus.add(sku);
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }
}
