/*
 * reset clears the flag, the dialog and the dismiss action together, so the next loading run
 * starts from empty state.
 */
package app.ui

import android.app.Dialog
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers
import com.fenmevik.catholic.R

/** The loading dialog of long tasks: one at a time, its "Cancelar" shown after a while. */
object LoadingState {

    /** True from the moment the dialog is asked for until it is dismissed. */
    @JvmField
    var active = false

    @JvmField
    var dialog: Dialog? = null

    /** Runs when the dialog goes away, as when "Cancelar" is tapped. */
    @JvmField
    var onDismiss: () -> Any? = {}

    @JvmStatic
    fun reset() {
        active = false
        dialog = null
        onDismiss = {}
    }

    class LoadingDialog : Dialog(StaticStorage.context) {
        init {
            setContentView(R.layout.core_dialog_loading)
            setCancelable(false)
            // onDismiss is read when the dialog is built, so it must be set before construction;
            // later changes do not reach this dialog.
            setOnDismissListener(DismissActionListener(onDismiss))
            // The delay is in milliseconds: 10_000 means ten seconds after construction, not after
            // the dialog appears.
            WorkerHandlers.mainHandler.postDelayed(ShowTextViewTask(this), 10_000)
        }
    }
}
