// Stand-in for the Play Billing library (com.android.billingclient), which no registry here serves.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the billing client, with only the members that the app calls. It sells nothing: it
 * lists the products of its own small catalogue and reports no purchase, unless a test sets one
 * with {@link #setTestPurchase}.
 */
public final class BillingClient {
    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    /** The catalogue: product id, product type and price. */
    private static final String[][] CATALOGUE = {{"gold_yearly", ProductType.SUBS, "R$ 29,90"}};

    private static final List<Purchase> testPurchases = new ArrayList<>();

    private boolean ready;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The listener is dropped, so onPurchasesUpdated is never called here; the library keeps
         * it to report purchases and refuses to build without one.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    /** There is no service to bind: the client is ready at once. */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        // The callback runs at once, on the calling thread, where the library reports setup
        // asynchronously.
        listener.onBillingSetupFinished(new BillingResult(BillingResult.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (String[] entry : CATALOGUE) {
                if (entry[0].equals(product.productId) && entry[1].equals(product.productType)) {
                    found.add(new ProductDetails(entry[0], entry[1], entry[2]));
                }
            }
        }
        listener.onProductDetailsResponse(result(), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : testPurchases) {
            if (purchase.productType.equals(params.productType)) {
                found.add(purchase);
            }
        }
        listener.onQueryPurchasesResponse(result(), found);
    }

    private BillingResult result() {
        return ready ? new BillingResult(BillingResult.OK, "") : new BillingResult(BillingResult.SERVICE_DISCONNECTED, "Not connected");
    }

    /**
     * Test-only: nothing in the app calls it. From now on the stand-in reports a purchase of the
     * catalogue's productId made at purchaseTime; a null productId takes it back.
     */
    public static void setTestPurchase(String productId, long purchaseTime) {
        testPurchases.clear();
        for (String[] entry : CATALOGUE) {
            if (entry[0].equals(productId)) {
                testPurchases.add(new Purchase(entry[0], entry[1], purchaseTime));
            }
        }
    }
}
