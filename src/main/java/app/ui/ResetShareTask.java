/*
 * Posting this Runnable puts off the share helper's reset until the main handler runs it.
 */
package app.ui;

public final class ResetShareTask implements Runnable {
    /**
     * Resets the share helper
     */
    @Override
    public void run() {
        // This task does nothing except reset the share helper.
        ShareHelper.reset();
    }
}
