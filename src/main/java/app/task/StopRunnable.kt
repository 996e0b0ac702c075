/*
 * The cancelled flag is checked when this runs, so a cancel that arrives after posting still
 * suppresses this report.
 */
package app.task

/**
 * Ends a task on the main thread: its stop listener runs, unless the task was cancelled meanwhile
 * (CancelRunnable then reports the stop).
 */
class StopRunnable(private val task: BackgroundTask) : Runnable {
	override fun run() {
		if (!task.cancelled) {
			task.stopListener?.invoke(task.StopEvent())
		}
	}
}
