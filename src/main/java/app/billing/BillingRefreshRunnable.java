/*
 * Invokes the BillingManager.onReset callback, with no arguments, each time it runs.
 */
package app.billing;

public final class BillingRefreshRunnable implements Runnable {
    @Override
    public final void run() {
        BillingManager.onReset.invoke();
    }
}
