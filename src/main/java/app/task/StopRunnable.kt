package app.task

/**
 * Ends a task on the main thread: its stop listener runs, unless the task was cancelled meanwhile
 * (CancelRunnable then reports the stop). [kind] is the variant that TaskBody names (0, the only one).
 */
class StopRunnable(private val kind: Int, private val task: BackgroundTask) : Runnable {
	override fun run() {
		if (!task.cancelled) {
			task.stopListener?.invoke(task.StopEvent())
		}
	}
}
