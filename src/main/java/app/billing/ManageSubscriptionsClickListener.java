/*
 * On click, builds the Play Store subscription-management URL from BillingManager.productId and
 * StaticStorage.packageName. It then starts a new BackgroundTask whose StopListener holds that URL
 * and whose result listener is ResultListener.INSTANCE.
 */
package app.billing;

import android.view.View;

import java.util.Arrays;

import app.task.BackgroundTask;
import app.catholic.ui.StaticStorage;
import util.Checks;

public final class ManageSubscriptionsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BillingManager.INSTANCE.getClass();
        String productId = BillingManager.productId;
        // Example: product ID "p1" and package "a.b" give ".../subscriptions?sku=p1&package=a.b".
        String format = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", Arrays.copyOf(new Object[]{productId, StaticStorage.packageName}, 2));
        Checks.checkExpressionValueIsNotNull(format, "format(this, *args)");
        BackgroundTask backgroundTask = new BackgroundTask();
        backgroundTask.resultListener = listeners.ResultListener.INSTANCE;
        backgroundTask.stopListener = new listeners.StopListener(format);
        backgroundTask.start();
    }
}
