package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.task.WorkerHandlers;
import kotlin.collections.CollectionsKt;
import java.util.Objects;
import c9.Checks;

public final class PurchasesUpdateHandler {
    public final boolean notifyOnSuccess;

    public PurchasesUpdateHandler(boolean notifyOnSuccess) {
        this.notifyOnSuccess = notifyOnSuccess;
    }

    public final void onPurchasesResponse(BillingResult billingResult, List list) {
        Checks.checkParameterNotNull(billingResult, "<anonymous parameter 0>");
        Checks.checkParameterNotNull(list, "list");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            purchase.getClass();
            ArrayList arrayList = new ArrayList();
            JSONObject json = purchase.c;
            // Uses the "productIds" array when present, otherwise the single "productId". A null
            // array leaves the id list empty.
            if (json.has("productIds")) {
                JSONArray productIds = json.optJSONArray("productIds");
                if (productIds != null) {
                    for (int index = 0; index < productIds.length(); index++) {
                        arrayList.add(productIds.optString(index));
                    }
                }
            } else if (json.has("productId")) {
                arrayList.add(json.optString("productId"));
            }
            // Only the first product id is compared. When several purchases match, the last one
            // wins.
            boolean matches = Objects.equals(CollectionsKt.firstOrNull(arrayList), BillingManager.productId);
            if (matches) {
                // A non-matching list leaves the previously stored purchase in place.
                BillingManager.purchase = purchase;
            }
        }
        // Listeners are notified on the main handler only when requested. The cache is updated in
        // every case.
        if (this.notifyOnSuccess) {
            WorkerHandlers.mainHandler.post(new BillingQueryRunnable());
        }
        BillingManager.CacheUpdater.updateCache();
    }
}
