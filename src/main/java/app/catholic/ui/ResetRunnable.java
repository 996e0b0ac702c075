package app.catholic.ui;

public final class ResetRunnable implements Runnable {

    public ResetRunnable() {
    }

    @Override
    public void run() {
        // Holds no state; each run triggers Tabs.AppStartup.syncOnFirstRun.
        Tabs.instance.startup.syncOnFirstRun();
    }
}
