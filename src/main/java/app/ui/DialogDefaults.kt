/*
 * Shared, reassignable dialog defaults; the yes item's action does nothing.
 */
package app.ui

import com.fenmevik.catholic.R
import core.ui.Dialog

object DialogDefaults {

    var undefinedMessage = "Mensagem não definida"
    var yesItem = Dialog.Item(R.string.coreDialogConfirmYes, EmptyAction)
}
