/*
 * Ignores the event itself; only the url given at construction is opened.
 */
package listeners

import android.content.Intent
import android.net.Uri
import app.catholic.ui.StaticStorage
import app.task.BackgroundTask

/** Opens url in the browser when its task stops. */
class StopListener(private val url: String) : (BackgroundTask.StopEvent) -> Any? {
    override fun invoke(event: BackgroundTask.StopEvent): Any? {
        // Starts from StaticStorage.activity, so an activity must be set when the task stops.
        StaticStorage.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return null
    }
}
