/*
 * When the owning tab holds a saint, starts a BackgroundTask with SaveSaintImageAction for that
 * saint as its result listener and ShareImageAction as its stop listener; with no saint the click
 * does nothing.
 */
package app.catholic.ui;

import android.view.View;

import com.fenmevik.catholic.mvc.SaintDayVO;

import util.Checks;

import app.task.BackgroundTask;

public final class SaintDayInfoClickListener implements View.OnClickListener {

    public final Tabs.SaintTab owner;

    public SaintDayInfoClickListener(Tabs.SaintTab owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Tabs.SaintTab presenter = this.owner;
        Checks.checkParameterNotNull(presenter, "this$0");

        SaintDayVO saint = presenter.saint;
        if (saint != null) {
            BackgroundTask backgroundTask = new BackgroundTask();
            // Both listeners are assigned before start is called.
            backgroundTask.resultListener = new SaveSaintImageAction(saint);
            backgroundTask.stopListener = ShareImageAction.INSTANCE;
            backgroundTask.start();
        }
    }
}
