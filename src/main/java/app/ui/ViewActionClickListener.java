package app.ui;

import android.view.View;

import com.google.android.gms.internal.measurement.u2_2;
import functions.NoArgFunction;
import c9.Checks;

public final class ViewActionClickListener implements View.OnClickListener {

    public final View view;
    public final NoArgFunction action;

    public ViewActionClickListener(View view, NoArgFunction action) {
        this.view = view;
        this.action = action;
    }

    /**
     * Triggers the click action
     *
     * @param it View clicked
     */
    @Override
    public void onClick(View it) {
        Checks.checkParameter(this.view, "$view");
        Checks.checkParameter(this.action, "$action");
        // The stored view is passed here, not the clicked view it, before the action runs.
        u2_2.b(view);
        this.action.invoke();
    }
}
