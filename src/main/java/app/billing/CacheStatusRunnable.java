/*
 * Starts the BillingManager connection with the opposite of useCache, logging a message first when
 * the cache is not used.
 */
package app.billing;

public final class CacheStatusRunnable implements Runnable {
    public final boolean useCache;

    public CacheStatusRunnable(boolean useCache) {
        this.useCache = useCache;
    }

    @Override
    public final void run() {
        BillingManager billingManager = BillingManager.INSTANCE;
        boolean cached = this.useCache;
        // true gives startConnection(false), and false gives startConnection(true) after the log
        // call.
        if (cached) {
            billingManager.getClass();
            BillingManager.startConnection(false);
            return;
        }
        billingManager.getClass();
        BillingManager.log("Não usando dados em cache");
        BillingManager.startConnection(true);
    }
}
