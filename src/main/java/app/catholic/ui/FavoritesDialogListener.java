package app.catholic.ui;

import android.view.View;

import core.ui.Dialog;

public final class FavoritesDialogListener implements View.OnClickListener {
    public final TabRoles.SelectionController selectionController;

    public FavoritesDialogListener(TabRoles.SelectionController selectionController) {
        this.selectionController = selectionController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TabRoles.SelectionController selectionController = this.selectionController;
        Dialog.List dialog$List = Dialog.List.INSTANCE;
        dialog$List.addItems(TabRoles.SelectionController.getSelectedItems());
        // Items come from the static getSelectedItems, while the selection callback keeps this
        // listener's controller.
        Dialog.List.onSelect = new ResetSelectionLambda(selectionController);
        Dialog.List.show();
    }
}
