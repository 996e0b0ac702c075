/*
 * An error the work already set is kept, so listeners see that failure instead. With no stop
 * listener, only the error is set.
 */
package app.task

import java.util.concurrent.CancellationException

/**
 * Reports a cancelled task's stop on the main thread, with a CancellationException as its error
 * unless its work already failed, so stop listeners take their error path (dismiss, message).
 */
class CancelRunnable(private val task: BackgroundTask) : Runnable {
	override fun run() {
		if (task.error == null) {
			task.error = CancellationException()
		}
		task.stopListener?.invoke(task.StopEvent())
	}
}
