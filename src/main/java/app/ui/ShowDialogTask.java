package app.ui;

public final class ShowDialogTask implements Runnable  {

    /**
     * Shows the loading dialog
     */
    @Override
    public void run() {
        if (LoadingState.cancelable) {
            return;
        }
        // The flag is set before creation so a second run returns early. The dialog is stored only
        // after show succeeds.
        LoadingState.cancelable = true;
        try {
            final LoadingState.LoadingDialog dlg = new LoadingState.LoadingDialog();
            dlg.show();
            LoadingState.dialog = dlg;
        } catch (Exception dex) {
            dex.printStackTrace();
            LoadingState.reset();
        }
    }
}
