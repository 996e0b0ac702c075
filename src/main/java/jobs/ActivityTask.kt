/*
 * Run with an existing activity: reads the intent's area extra and posts navigation to that area
 * on the main handler.
 */
package jobs

import android.app.Activity
import app.catholic.ui.AreaNavigationRunnable
import app.task.WorkerHandlers

/**
 * Hands the area that a tapped notification names (its "area" extra) to AreaNavigationRunnable, once:
 * the extra is removed, since a recreated activity gets the same intent again.
 */
class ActivityTask(val activity: Activity) : Runnable {
	override fun run() {
		// No intent or no extra ends the run.
		val area = activity.intent?.getStringExtra("area") ?: return
		activity.intent.removeExtra("area")
		WorkerHandlers.mainHandler.post(AreaNavigationRunnable(area))
	}
}
