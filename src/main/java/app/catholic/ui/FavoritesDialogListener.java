/*
 * Fills the shared list dialog with the selection controller's selected items, installs a
 * ResetSelectionLambda built from this listener's controller as the pick handler, then shows the
 * dialog.
 */
package app.catholic.ui;

import android.view.View;

import core.ui.Dialog;

public final class FavoritesDialogListener implements View.OnClickListener {
    public final TabRoles.SelectionController selectionController;

    public FavoritesDialogListener(TabRoles.SelectionController selectionController) {
        this.selectionController = selectionController;
    }

    @Override
    public final void onClick(View view) {
        Dialog.List dialog = Dialog.List.INSTANCE;
        dialog.addItems(TabRoles.SelectionController.getSelectedItems());
        Dialog.List.onSelect = new ResetSelectionLambda(selectionController);
        Dialog.List.show();
    }
}
