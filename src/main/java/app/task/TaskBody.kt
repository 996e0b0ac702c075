package app.task

internal class TaskBody(private val task: BackgroundTask) : () -> Unit {
    override fun invoke() {
        // An exception from the result listener is kept in task.error, so the stop post and
        // clearing of current still run.
        try {
            task.resultListener?.invoke(app.task.ResultEvent())
        } catch (e: Exception) {
            task.error = e
        }

        if (!task.cancelled) {
            WorkerHandlers.mainHandler.post(StopRunnable(0, task))
        }

        BackgroundTask.current = null
    }
}
