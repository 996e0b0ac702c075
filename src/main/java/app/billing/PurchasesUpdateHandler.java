/*
 * Processes the purchases query result. It scans the returned purchases and stores in
 * BillingManager.purchase any whose first product ID equals BillingManager.productId. When
 * notifyOnSuccess is set, it queues a BillingQueryRunnable, then calls
 * BillingManager.CacheUpdater.updateCache.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Iterator;
import java.util.List;

import app.task.WorkerHandlers;
import kotlin.collections.CollectionsKt;
import java.util.Objects;
import util.Checks;

public final class PurchasesUpdateHandler implements PurchasesResponseListener {
    public final boolean notifyOnSuccess;

    public PurchasesUpdateHandler(boolean notifyOnSuccess) {
        this.notifyOnSuccess = notifyOnSuccess;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // The BillingResult is only null-checked; its response code is never read, so the list is
        // processed whatever the result.
        Checks.checkParameterNotNull(billingResult, "<anonymous parameter 0>");
        Checks.checkParameterNotNull(list, "list");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            purchase.getClass();
            List<String> arrayList = purchase.getProducts();
            boolean matches = Objects.equals(CollectionsKt.firstOrNull(arrayList), BillingManager.productId);
            // The loop does not break: if several purchases match, the last one wins, and if none
            // match, BillingManager.purchase keeps its earlier value.
            if (matches) {
                BillingManager.purchase = purchase;
            }
        }
        if (this.notifyOnSuccess) {
            // The state-change notification is posted to WorkerHandlers.mainHandler instead of
            // being invoked directly.
            WorkerHandlers.mainHandler.post(new BillingQueryRunnable());
        }
        BillingManager.CacheUpdater.updateCache();
    }
}
