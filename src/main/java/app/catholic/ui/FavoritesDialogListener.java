package app.catholic.ui;

import android.view.View;

import core.ui.Dialog;

public final class FavoritesDialogListener implements View.OnClickListener {
    public final LiturgyScreen.SelectionController selectionController;

    public FavoritesDialogListener(LiturgyScreen.SelectionController selectionController) {
        this.selectionController = selectionController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LiturgyScreen.SelectionController selectionController = this.selectionController;
        Dialog.List dialog$List = Dialog.List.INSTANCE;
        dialog$List.addItems(LiturgyScreen.SelectionController.getSelectedItems());
        // Items come from the static getSelectedItems, while the selection callback keeps this
        // listener's controller.
        Dialog.List.onSelect = new ResetSelectionLambda(selectionController);
        Dialog.List.show();
    }
}
