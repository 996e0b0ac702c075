/*
 * Acts as a background task's stop listener. When the task ended without an error, it tells the
 * daily tab to run its first-run step.
 */
package app.catholic.ui

import app.task.BackgroundTask
import functions.OneArgFunction
import app.catholic.ui.DailyTab

class ShowDailyItemsHandler(private val callback: DailyTab) : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val event = arg as BackgroundTask.StopEvent
		// On failure nothing runs. ensureFirstRun is called only on success.
		if (event.task.error == null)
		{
			callback.ensureFirstRun()
		}
		return Unit
	}
}
