package app.catholic.ui;

/**
 * Wraps the startup sync check in a Runnable so that a handler or executor can schedule it.
 */
public final class SyncIfDueRunnable implements Runnable {

    public SyncIfDueRunnable() {
    }

    @Override
    public void run() {
        // Holds no state; each run triggers Tabs.AppStartup.syncIfDue.
        Tabs.instance.startup.syncIfDue();
    }
}
