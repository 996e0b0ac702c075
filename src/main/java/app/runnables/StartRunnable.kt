/*
 * The start listener runs before the work is posted, so whatever the listener sets up, such as a
 * dialog's dismiss action, exists before the work starts.
 */
package app.runnables

import app.task.BackgroundTask
import app.task.TaskBody
import app.task.WorkerHandlers

/**
 * Starts a task on the main thread: its start listener runs here, then its work is queued on the
 * core thread.
 */
class StartRunnable(private val task: BackgroundTask) : Runnable {
	override fun run() {
		task.startListener?.invoke(task.StartEvent())
		WorkerHandlers.coreHandler().post(TaskBody(task))
	}
}
