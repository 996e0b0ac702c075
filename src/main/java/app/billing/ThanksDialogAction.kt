/*
 * Shows the subscription thanks dialog. The resolved message is stored in
 * DialogDefaults.undefinedMessage, then shown with a neutral button built from
 * DialogDefaults.yesItem, and ThanksRunnable and MainThreadRunnable(1) are posted to the main
 * handler.
 */
package app.billing

import android.app.AlertDialog
import app.actions.MainThreadRunnable
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers
import app.ui.ActionClickListener
import app.ui.DialogDefaults
import app.ui.ThanksRunnable
import com.fenmevik.catholic.R

object ThanksDialogAction : () -> Unit {
    override fun invoke() {
        // This is always an Int resource id here, so the else branch resolves it to text.
        val message: Any = R.string.coreSubscriptionPurchaseThanks

        DialogDefaults.undefinedMessage =
            if (message is String) message else androidx.activity.ResourceTexts.getResourceString(message as Int)
        AlertDialog.Builder(StaticStorage.context)
            .setMessage(DialogDefaults.undefinedMessage)
            .setNeutralButton(DialogDefaults.yesItem.text(), ActionClickListener(DialogDefaults.yesItem.action))
            .show()

        WorkerHandlers.mainHandler.post(ThanksRunnable())
        WorkerHandlers.mainHandler.post(MainThreadRunnable(1))
    }
}
