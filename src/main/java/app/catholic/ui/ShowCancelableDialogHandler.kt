/*
 * When a background task starts, this ties the loading dialog's dismissal to cancelling that task
 * and posts the dialog's show to the main thread.
 */
package app.catholic.ui

import app.task.BackgroundTask
import app.task.WorkerHandlers
import app.ui.CancelTaskAction
import app.ui.LoadingState
import app.ui.ShowDialogTask
import functions.OneArgFunction

object ShowCancelableDialogHandler : OneArgFunction
{
	override fun invoke(e: Any?): Any?
	{
		val event = e as BackgroundTask.StartEvent
		// The dismiss callback wraps this task and is set before the dialog show is posted.
		LoadingState.onDismiss = CancelTaskAction(event.task)
		WorkerHandlers.mainHandler.post(ShowDialogTask())
		return Unit
	}
}
