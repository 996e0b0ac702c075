package app.ui;

import android.widget.SearchView;

import core.ui.Menu;

public final class ClearSearchFlagListener implements SearchView.OnCloseListener {
    /**
     * Sets the expanded flag to false and allows the event to continue
     *
     * @return Never consume the event
     */
    @Override
    public boolean onClose() {
        // Unlike SearchCloseListener, this listener does not restore hidden menu items.
        Menu.Search.expanded = false;
        return false;
    }
}
