/*
 * Acts as a background task's start listener. It shows the loading dialog by posting
 * ShowDialogTask and sets no dismiss action of its own.
 */
package app.catholic.ui

import app.task.BackgroundTask
import app.task.WorkerHandlers
import app.ui.ShowDialogTask

internal class ShowLoadingDialogAction: (BackgroundTask.StartEvent) -> Unit {
	override fun invoke(v: BackgroundTask.StartEvent) {
		// Ignores the start arguments and only posts the dialog task to the main handler.
		WorkerHandlers.mainHandler.post(ShowDialogTask())
	}
}
