package app.catholic.ui;

import android.view.View;

import com.fenmevik.catholic.R;

import core.mvc.ValueObject;
import core.ui.Navigation;
import core.ui.adapter.RecyclerAdapter;

import app.ui.FragmentScrollState;

/**
 * openCategory picks the action: true loads the song category with the row's "id" and navigates to
 * it; false selects the row's "id" and applies it.
 */
public final class SongActionListener implements View.OnClickListener {
    public final RecyclerAdapter.OnDrawArgs args;
    public final boolean openCategory;

    public SongActionListener(boolean z, RecyclerAdapter.OnDrawArgs onDrawArgs) {
        this.openCategory = z;
        this.args = onDrawArgs;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerAdapter.OnDrawArgs args = this.args;
        FragmentScrollState.saveScrollState();
        boolean z = this.openCategory;
        ValueObject valueObject = args.data;
        if (z) {
            TabRoles.SongCategoryController songCategoryController = TabRoles.AppControllers.songCategoryController;
            songCategoryController.loadCategory(valueObject.getRequiredInt("id"));
            // Navigation happens only when loading left a non-null category; otherwise the click
            // changes no screen.
            if (songCategoryController.getCategory() != null) {
                Navigation.INSTANCE.navigateToRoots(R.id.tabSong, R.id.segue1);
                return;
            }
            return;
        }
        TabRoles.IdSelectionController idSelectionController = TabRoles.AppControllers.idSelectionController;
        idSelectionController.setSelectedId(valueObject.getRequiredInt("id"));
        idSelectionController.apply();
    }
}
