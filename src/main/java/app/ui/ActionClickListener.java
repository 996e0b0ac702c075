package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import util.Checks;

/**
 * DialogInterface.OnClickListener that invokes a callback action
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final Function0 action;

    public ActionClickListener(Function0 action) {
        this.action = action;
    }

    /**
     * Invokes the callback
     *
     * @param dialog Dialog
     * @param which Button click
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Checks.checkParameterNotNull(this.action, "$action");
        // The action runs no matter which dialog or button is passed in.
        this.action.invoke();
    }
}
