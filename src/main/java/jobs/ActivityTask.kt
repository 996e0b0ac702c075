package jobs

import android.app.Activity
import app.catholic.ui.AreaNavigationRunnable
import app.task.WorkerHandlers

/** Hands the area that a tapped notification names (its "area" extra) to AreaNavigationRunnable. */
class ActivityTask(val variant: Int, val activity: Activity) : Runnable {
	override fun run() {
		val area = activity.intent?.getStringExtra("area") ?: return
		WorkerHandlers.mainHandler.post(AreaNavigationRunnable(area))
	}
}
