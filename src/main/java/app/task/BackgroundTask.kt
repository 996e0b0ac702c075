package app.task

import app.runnables.StartRunnable
import core.mvc.ValueObject

/**
 * Only one task is tracked in current; start() overwrites it and both cancel() and TaskBody clear
 * it.
 */
class BackgroundTask {
    open inner class TaskEvent

    var error: Exception? = null

    inner class StartEvent : TaskEvent()

    var cancelled = false

    var startListener: ((StartEvent) -> Unit)? = null

    inner class ResultEvent : TaskEvent()

    var resultListener: ((ResultEvent) -> Unit)? = null

    inner class StopEvent : TaskEvent()

    var stopListener: ((StopEvent) -> Unit)? = null

    init {
        // Created on construction and not kept.
        ValueObject()
    }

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

        WorkerHandlers.mainHandler.post(StartRunnable(1, this))
    }
}
