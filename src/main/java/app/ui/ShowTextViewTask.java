/*
 * Makes the dialog's textView3 visible and sets a click on it to dismiss that same dialog.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.fenmevik.catholic.R;
import util.Checks;

public final class ShowTextViewTask implements Runnable {

    public final LoadingState.LoadingDialog dialog;

    public ShowTextViewTask(LoadingState.LoadingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Sets the visibility and registers the OnClickListener
     */
    @Override
    public void run() {
        Checks.checkParameterNotNull(this.dialog, "this$0");
        final TextView textView3 = this.dialog.findViewById(R.id.textView3);
        textView3.setVisibility(View.VISIBLE);
        // Each run sets a new listener, which replaces any listener set earlier on the view.
        textView3.setOnClickListener(new DismissOnClickListener(this.dialog));
    }
}
