/*
 * Clears the light-status-bar appearance by writing zero under that mask bit.
 */
package app.crashreport;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void clearLightStatusBars(WindowInsetsController window) {
        window.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
