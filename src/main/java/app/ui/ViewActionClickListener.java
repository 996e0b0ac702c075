/*
 * Click listener that runs a fixed action no matter which view was clicked. The view stored at
 * construction is only null-checked.
 */
package app.ui;

import android.view.View;

import java.util.Objects;
import kotlin.jvm.functions.Function0;
import util.Checks;

public final class ViewActionClickListener implements View.OnClickListener {

    public final View view;
    public final Function0 action;

    public ViewActionClickListener(View view, Function0 action) {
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
        Checks.checkParameterNotNull(this.view, "$view");
        Checks.checkParameterNotNull(this.action, "$action");
        // requireNonNull throws if the stored view is null, and it does so before the action runs.
        Objects.requireNonNull(view);
        this.action.invoke();
    }
}
