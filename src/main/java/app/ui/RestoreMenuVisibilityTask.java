/*
 * Reapplies the visibilities saved in Menu.Search.savedVisibility to the matching items of the
 * current menu.
 */
package app.ui;

import android.view.MenuItem;

import core.ui.Menu;

import java.util.Map;

public final class RestoreMenuVisibilityTask implements Runnable {
    /**
     * Iterates through each saved menu item and restores its visibility
     */
    @Override
    public void run() {
        for (Map.Entry<Integer, Menu.Visibility> entry : Menu.Search.savedVisibility.entrySet()) {
            final android.view.Menu menu = Menu.menu;
            // Items missing from the menu are skipped, and so is every entry when no menu is set.
            // Any saved value other than VISIBLE hides the item.
            final MenuItem menuItem = menu == null ? null : menu.findItem(entry.getKey().intValue());
            if (menuItem == null) {
                continue;
            }
            menuItem.setVisible(entry.getValue() == Menu.Visibility.VISIBLE);
        }
    }
}
