package app.catholic.ui

import app.task.BackgroundTask
import app.task.WorkerHandlers
import app.ui.ShowDialogTask

internal class ShowLoadingDialogAction: (BackgroundTask.StartArgs) -> Unit {
	override fun invoke(v: BackgroundTask.StartArgs) {
		// Ignores the start arguments and only posts the dialog task to the main handler.
		WorkerHandlers.mainHandler.post(ShowDialogTask())
	}
}
