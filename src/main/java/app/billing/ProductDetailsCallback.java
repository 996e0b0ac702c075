package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import c9.Checks;

public final class ProductDetailsCallback {
    public final boolean reloadOnSuccess;

    public ProductDetailsCallback(boolean reloadOnSuccess) {
        this.reloadOnSuccess = reloadOnSuccess;
    }

    /**
     * Acts only when field a is 0 and the list's first element is non-null. Only that first
     * element is stored.
     */
    public final void onProductDetailsResponse(BillingResult billingResult, ArrayList arrayList) {
        boolean reload = this.reloadOnSuccess;
        Checks.checkParameterNotNull(billingResult, "result");
        if (billingResult.a == 0 && CollectionsKt.firstOrNull(arrayList) != null) {
            BillingManager.productDetails = (ProductDetails) CollectionsKt.firstOrNull(arrayList);
            try {
                BillingManager.INSTANCE.getClass();
                BillingManager.queryPurchases(reload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
