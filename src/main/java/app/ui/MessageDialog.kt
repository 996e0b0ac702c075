/*
 * Shows a yes/no AlertDialog built from the mutable fields below, so callers set the message and
 * items before calling show; each button runs its item's action through ActionClickListener.
 */
package app.ui

import android.app.AlertDialog
import com.fenmevik.catholic.R
import core.ui.Dialog
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers

object MessageDialog {

    @JvmField
    var undefinedMessage: String = "Mensagem não definida"
    @JvmField
    var yesItem: Dialog.Item = Dialog.Item(R.string.coreDialogConfirmYes, EmptyAction)
    @JvmField
    var noItem: Dialog.Item = Dialog.Item(R.string.coreDialogConfirmNo, EmptyAction)

    @JvmStatic
    fun show() {
        val context = StaticStorage.context
        val builder = AlertDialog.Builder(context)
        builder.setTitle(null)
        val yesAction = yesItem.action
        val noAction = noItem.action
        builder.setMessage(undefinedMessage)
            .setPositiveButton(yesItem.labelText(), ActionClickListener(yesAction))
            .setNegativeButton(noItem.labelText(), ActionClickListener(noAction))

        // A failure to show is only printed, and the task below is posted whether or not the
        // dialog appeared.
        try {
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        WorkerHandlers.mainHandler.post(InitDialogDefaultsTask())
    }

}
