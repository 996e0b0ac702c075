/*
 * Ignores every result event, always returns null and keeps no state.
 */
package listeners

import app.task.BackgroundTask

/** The work of a task that opens a link: none; the link opens when the task stops. */
object ResultListener : (BackgroundTask.ResultEvent) -> Any? {
    override fun invoke(event: BackgroundTask.ResultEvent): Any? = null
}
