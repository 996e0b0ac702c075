/*
 * Click listener that dismisses the loading dialog it was built with. The clicked view is only
 * null-checked and is otherwise unused.
 */
package app.ui;

import android.view.View;

import java.util.Objects;
import util.Checks;

public final class DismissOnClickListener implements View.OnClickListener {

    public final LoadingState.LoadingDialog dialog;

    public DismissOnClickListener(LoadingState.LoadingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses the dialog
     *
     * @param it View clicked
     */
    @Override
    public void onClick(View it) {
        Checks.checkParameterNotNull(this.dialog, "this$0");
        Checks.checkExpressionValueIsNotNull(it, "it");
        Objects.requireNonNull(it);
        // Dismisses the dialog held by this listener, not any dialog looked up from the clicked
        // view.
        this.dialog.dismiss();
    }
}
