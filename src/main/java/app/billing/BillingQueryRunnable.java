/*
 * Invokes BillingManager.onStateChanged with BillingManager.INSTANCE each time it runs.
 */
package app.billing;

public final class BillingQueryRunnable implements Runnable {
    @Override
    public final void run() {
        BillingManager.onStateChanged.invoke(BillingManager.INSTANCE);
    }
}
