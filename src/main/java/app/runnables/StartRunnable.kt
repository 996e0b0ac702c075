package app.runnables

import app.task.BackgroundTask
import app.task.TaskBody
import app.task.WorkerHandlers

/**
 * Starts a task on the main thread: its start listener runs here, then its work is queued on the
 * core thread. [kind] is the variant that BackgroundTask.start() names (1, the only one).
 */
class StartRunnable(private val kind: Int, private val task: BackgroundTask) : Runnable {
	override fun run() {
		task.startListener?.invoke(task.StartEvent())
		WorkerHandlers.coreHandler().post(TaskBody(task))
	}
}
