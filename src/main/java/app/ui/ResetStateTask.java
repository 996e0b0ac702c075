/*
 * Runs the pending AdManager.onLoaded action once and then swaps in EmptyAction, so a later run
 * does not invoke the same action again.
 */
package app.ui;

import util.Checks;

public final class ResetStateTask implements Runnable {

    public final AdManager owner;

    public ResetStateTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Checks.checkParameterNotNull(this.owner, "this$0");
        AdManager.onLoaded.invoke();
        AdManager.onLoaded = EmptyAction.INSTANCE;
    }
}
