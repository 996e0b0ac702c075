/*
 * Receives the product-details query result and chains the purchases query. On success the first
 * entry becomes BillingManager.productDetails, and BillingManager.queryPurchases runs with
 * reloadOnSuccess passed through. In any other case nothing is stored or queried.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import kotlin.collections.CollectionsKt;
import util.Checks;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    /**
     * Forwarded unchanged to BillingManager.queryPurchases; it is not read anywhere else here.
     */
    public final boolean reloadOnSuccess;

    public ProductDetailsCallback(boolean reloadOnSuccess) {
        this.reloadOnSuccess = reloadOnSuccess;
    }

    /**
     * Acts only when the response code is 0 and the list's first element is non-null. Only that first
     * element is stored.
     */
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> arrayList) {
        boolean reload = this.reloadOnSuccess;
        Checks.checkParameterNotNull(billingResult, "result");
        if (billingResult.getResponseCode() == 0 && CollectionsKt.firstOrNull(arrayList) != null) {
            BillingManager.productDetails = (ProductDetails) CollectionsKt.firstOrNull(arrayList);
            try {
                BillingManager.INSTANCE.getClass();
                // An Exception thrown by queryPurchases is printed and not rethrown, so
                // productDetails stays set even when the purchases query fails to start.
                BillingManager.queryPurchases(reload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
