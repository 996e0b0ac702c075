/*
 * Runnable that empties the container returned by AdManager.findAdContainer and does nothing when
 * none is found.
 */
package app.ui;

import android.view.ViewGroup;

public final class ClearContainerTask implements Runnable {
    /**
     * Removes children from the ad container
     */
    @Override
    public void run() {
        ViewGroup container = AdManager.findAdContainer();
        if (container != null) {
            container.removeAllViews();
        }
    }
}
