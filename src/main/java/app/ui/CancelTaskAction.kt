/*
 * The identity check against BackgroundTask.current means a dismiss after the task has finished,
 * or after another task has started, cancels nothing.
 */
package app.ui

import app.task.BackgroundTask

/** The loading dialog's dismiss: cancels its task, unless the task has already finished. */
class CancelTaskAction(private val task: BackgroundTask) : () -> Any? {
    override fun invoke(): Any? {
        if (BackgroundTask.current === task) {
            task.cancel()
        }
        return Unit
    }
}
