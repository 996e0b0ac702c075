package app.ui;

import com.fenmevik.catholic.R;
import core.ui.Dialog;

public final class InitDialogDefaultsTask implements Runnable {
    /**
     * Creates and sets the Dialog.Item objects used in
     * the convenience modal and sets the undefined text
     */
    @Override
    public void run() {
        // Each run replaces these shared defaults, creating new item objects.
        MessageDialog.undefinedMessage = "Mensagem n\u00e3o definida";
        MessageDialog.yesItem = new Dialog.Item(R.string.coreDialogConfirmYes, EmptyAction.INSTANCE);
        MessageDialog.noItem = new Dialog.Item(R.string.coreDialogConfirmNo, EmptyAction.INSTANCE);
    }
}
