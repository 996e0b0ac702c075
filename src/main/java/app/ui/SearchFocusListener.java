/*
 * Prepares the menu for search when the search view gains focus while search is not expanded. It
 * records each menu item's visibility, hides every item whose action view is not a SearchView,
 * registers a back handler on the current activity and sets the search view's maximum width. The
 * expanded flag stops repeat focus events from redoing this. Losing focus does nothing.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;

import core.ui.Menu;
import core.ui.SearchBackHandler;
import navigation.backstack.ActivityLookup;
import util.Checks;
import app.catholic.ui.StaticStorage;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    /**
     * Saves the visibility of the menu items, hides all items except the search view
     * and registers a back handler
     *
     * @param v View target
     * @param hasFocus Event focus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus maps to null, which skips the whole method.
        Boolean valhasFocus = hasFocus ? Boolean.valueOf(true) : null;
        if (valhasFocus != null) {
            valhasFocus.booleanValue();
            // If the visibilities were saved again while search is expanded, the already-hidden
            // items would be recorded as INVISIBLE, and a later restore would leave them hidden.
            if (Menu.Search.expanded == false) {
                final String hint = Menu.Search.hint;
                final android.view.Menu menu = Menu.menu;
                if (menu != null) {
                    final int items = menu.size();
                    for (int index = 0; index < items; index++) {
                        final MenuItem menuItem = menu.getItem(index);
                        Checks.checkExpressionValueIsNotNull(menuItem, "getItem(index)");
                        // Keys are item IDs, so if two items share an ID, only the visibility of
                        // the later one is kept.
                        Menu.Search.savedVisibility.put(menuItem.getItemId(), menuItem.isVisible() ? Menu.Visibility.VISIBLE : Menu.Visibility.INVISIBLE);
                    }
                }

                // Hiding starts only after every visibility has been saved, so the map holds the
                // state from before search.
                final android.view.Menu menu2 = Menu.menu;
                if (menu2 != null) {
                    final int items = menu2.size();
                    for (int index = 0; index < items; index++) {
                        final MenuItem menuItem = menu2.getItem(index);
                        Checks.checkExpressionValueIsNotNull(menuItem, "getItem(index)");
                        // Items whose action view is a SearchView stay visible, so the search
                        // field itself remains on screen.
                        if (!(menuItem.getActionView() instanceof SearchView)) {
                            menuItem.setVisible(false);
                        }
                    }
                }

                final ComponentActivity componentActivity = ActivityLookup.toComponentActivity(StaticStorage.activity);
                if (componentActivity != null) {
                    final OnBackPressedDispatcher onBackPressedDispatcher = componentActivity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        // The handler is registered already enabled and with no lifecycle owner,
                        // so no lifecycle is tied to it.
                        OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, null, true, SearchBackHandler.INSTANCE);
                    }
                }
                final SearchView findSearchView = Menu.Search.findSearchView();
                if (findSearchView != null) {
                    findSearchView.setMaxWidth(android.R.attr.width);
                }
            }
            // Set on every focus gain, including repeats, so later focus events skip the saving
            // and hiding above.
            Menu.Search.expanded = true;
        }
    }
}
