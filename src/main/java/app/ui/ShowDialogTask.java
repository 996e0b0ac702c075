/*
 * Shows a new loading dialog unless one is already active. The state is marked active before
 * showing, so a second post is ignored, and a failed show resets the state.
 */
package app.ui;

public final class ShowDialogTask implements Runnable  {

    /**
     * Shows the loading dialog
     */
    @Override
    public void run() {
        if (LoadingState.active) {
            return;
        }
        LoadingState.active = true;
        try {
            final LoadingState.LoadingDialog dialog = new LoadingState.LoadingDialog();
            dialog.show();
            // The dialog is recorded only after show succeeds.
            LoadingState.dialog = dialog;
        } catch (Exception e) {
            e.printStackTrace();
            LoadingState.reset();
        }
    }
}
