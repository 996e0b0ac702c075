/*
 * Dismisses the loading dialog recorded in LoadingState, but only while the loading state is
 * active.
 */
package app.ui;

import android.app.Dialog;

public final class DismissDialogTask implements Runnable {
    /**
     * Dismisses the dialog
     */
    @Override
    public void run() {
        if (LoadingState.active) {
            try {
                final Dialog dialog = LoadingState.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when dismissal throws, because that exception is caught above, so the
            // state is cleared either way.
            LoadingState.reset();
        }
    }
}
