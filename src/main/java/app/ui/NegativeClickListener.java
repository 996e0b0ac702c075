package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import util.Checks;

/**
 * DialogInterface.OnClickListener that invokes a callback action
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {

    public final Function0 action;

    public NegativeClickListener(Function0 action) {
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
        Checks.checkParameterNotNull(this.action, "$negativeAction");
        // The action runs no matter which dialog or button is passed in.
        this.action.invoke();
    }
}
