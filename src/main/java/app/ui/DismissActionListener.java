package app.ui;

import android.content.DialogInterface;

import app.task.WorkerHandlers;
import kotlin.jvm.functions.Function0;

/**
 * DialogInterface.OnDismissListener implementation that invokes the callback
 * and executes a task to dismiss the dialog
 */
public final class DismissActionListener implements DialogInterface.OnDismissListener {

    public final Function0 action;

    public DismissActionListener(Function0 action) {
        this.action = action;
    }

    /**
     * Invokes the callback and dismisses the dialog
     *
     * @param dialog Dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs first. The dismiss task is posted to the main handler, so it runs
        // after this method returns.
        this.action.invoke();
        WorkerHandlers.mainHandler.post(new DismissDialogTask());
    }
}
