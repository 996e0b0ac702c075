/*
 * Handles a click on a song list row. It first saves the scroll position, then either opens the
 * row's category in the song tab or records the row's id as the selected song and applies that
 * selection.
 */
package app.catholic.ui;

import android.view.View;

import com.fenmevik.catholic.R;

import core.mvc.ValueObject;
import core.ui.Navigation;
import core.ui.adapter.RecyclerAdapter;

import app.ui.FragmentScrollState;

public final class SongActionListener implements View.OnClickListener {
    public final RecyclerAdapter.OnDrawArgs args;
    public final boolean openCategory;

    public SongActionListener(boolean openCategory, RecyclerAdapter.OnDrawArgs args) {
        this.openCategory = openCategory;
        this.args = args;
    }

    @Override
    public final void onClick(View view) {
        // Saved before either branch, so the position is kept whether the click navigates or
        // changes the selection.
        FragmentScrollState.saveScrollState();
        ValueObject data = args.data;
        if (openCategory) {
            TabRoles.SongCategoryController songCategoryController = TabRoles.AppControllers.songCategoryController;
            songCategoryController.loadCategory(data.getRequiredInt("id"));
            // Navigation happens only if loading produced a category, so an id with no category
            // leaves the screen where it is.
            if (songCategoryController.getCategory() != null) {
                Navigation.INSTANCE.navigateToRoots(R.id.tabSong, R.id.segue1);
                return;
            }
            return;
        }
        TabRoles.IdSelectionController idSelectionController = TabRoles.AppControllers.idSelectionController;
        idSelectionController.setSelectedId(data.getRequiredInt("id"));
        idSelectionController.apply();
    }
}
