/*
 * Schedules one hourly unique work under a fixed name, guarded by enabled. Each run of
 * ActionWorker calls whatever action holds at that moment, so set enabled and action before
 * calling initWork.
 */
package core.background

import android.content.Context
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.catholic.ui.StaticStorage
import java.util.concurrent.TimeUnit

/**
 * The app's periodic background work on androidx.work: once enabled, initWork schedules an hourly
 * work whose Worker calls [action]. WorkManager is initialised here, since the app merges no
 * library manifest (and so none of their start-up providers).
 */
object WorkManager {
	/**
	 * False by default, and initWork then returns without scheduling anything.
	 */
	var enabled = false
	var action: Action? = null

	fun interface Action {
		fun run()
	}

	fun initWork() {
		if (!enabled) return
		val context = StaticStorage.context.applicationContext
		// Initialising twice throws in androidx.work, so this runs only when nothing has set it up
		// yet.
		if (!androidx.work.WorkManager.isInitialized()) {
			// The process is named here: under Robolectric an application with meta-data has an
			// ApplicationInfo without processName, and WorkManager would then run nothing in it.
			androidx.work.WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
		}
		// KEEP leaves an already scheduled work in place, so calling initWork again does not reset
		// its period.
		androidx.work.WorkManager.getInstance(context).enqueueUniquePeriodicWork(
			"periodicWork",
			ExistingPeriodicWorkPolicy.KEEP,
			PeriodicWorkRequest.Builder(ActionWorker::class.java, 1, TimeUnit.HOURS).build()
		)
	}

	/** Runs the action on WorkManager's thread, each period. */
	class ActionWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {
		override fun doWork(): Result {
			// A null action still ends in success, so WorkManager schedules no retry.
			action?.run()
			return Result.success()
		}
	}
}
