package app.task

/** The work of a task, run on the core thread: the result listener, then the stop on main. */
internal class TaskBody(private val task: BackgroundTask) : () -> Unit {
    override fun invoke() {
        // An exception from the result listener is kept in task.error, so the stop post and
        // clearing of current (when it is still this task) still run.
        try {
            task.resultListener?.invoke(task.ResultEvent())
        } catch (e: Exception) {
            task.error = e
        }

        if (!task.cancelled) {
            WorkerHandlers.mainHandler.post(StopRunnable(task))
        }

        if (BackgroundTask.current === task) BackgroundTask.current = null
    }
}
