package app.ui;

import android.widget.SearchView;

import app.task.WorkerHandlers;
import core.ui.Menu;

public final class SearchCloseListener implements SearchView.OnCloseListener {
    /**
     * Triggers a task to restore the state of the menu items
     *
     * @return Never consume the event
     */
    @Override
    public boolean onClose() {
        // The restore runs later on the main thread. Returning false keeps SearchView's default
        // close behavior.
        WorkerHandlers.mainHandler.post(new RestoreMenuVisibilityTask());
        Menu.Search.expanded = false;
        return false;
    }
}
