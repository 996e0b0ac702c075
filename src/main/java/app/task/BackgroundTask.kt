package app.task

import app.runnables.StartRunnable
import core.mvc.ValueObject

/**
 * Only one task is tracked in current; start() overwrites it, cancel() clears it, and TaskBody
 * clears it while it still holds its own task.
 */
class BackgroundTask {
    /** What a listener receives: the task and the results that its work stored. */
    open inner class TaskEvent {
        val task: BackgroundTask get() = this@BackgroundTask
        val results: ValueObject get() = state
    }

    var error: Exception? = null

    inner class StartEvent : TaskEvent()

    var cancelled = false

    /** Runs on the main thread before the work. */
    @JvmField
    var startListener: ((StartEvent) -> Any?)? = null

    inner class ResultEvent : TaskEvent()

    /** The work: runs on the core thread; what it throws becomes error. */
    @JvmField
    var resultListener: ((ResultEvent) -> Any?)? = null

    inner class StopEvent : TaskEvent()

    /** Runs on the main thread after the work, or after a cancel (error is then set). */
    @JvmField
    var stopListener: ((StopEvent) -> Any?)? = null

    val state = ValueObject()

    companion object {
        var current: BackgroundTask? = null
    }

    /**
     * cancelled is set before anything is posted, so a TaskBody finishing later skips posting its
     * StopRunnable.
     */
    fun cancel() {
        cancelled = true
        current = null

        WorkerHandlers.mainHandler.post(CancelRunnable(this))
    }

    fun start() {
        current = this

        WorkerHandlers.mainHandler.post(StartRunnable(this))
    }
}
