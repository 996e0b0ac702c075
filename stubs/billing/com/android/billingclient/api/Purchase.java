// Stand-in for the Play Billing library (com.android.billingclient), which no registry here serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** A purchase that a test gave the stand-in (BillingClient.setTestPurchase). */
public final class Purchase {
    final String productType;
    private final String productId;
    private final long purchaseTime;

    Purchase(String productId, String productType, long purchaseTime) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** Its JSON, as the app stores it. */
    @Override
    public String toString() {
        try {
            // Only productId and purchaseTime go into this JSON, while the library's purchase JSON
            // also holds a token and a state.
            return new JSONObject().put("productId", productId).put("purchaseTime", purchaseTime).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
