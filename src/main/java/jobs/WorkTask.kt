/*
 * Each run makes the same single call to syncIfDue on the startup of Tabs.instance; it holds no
 * state.
 */
package jobs

import app.catholic.ui.Tabs

/**
 * The periodic work that WorkManager's action posts to the core thread: the app's hourly sync
 * (the day's homily, then the database, at most once an hour and from 6 o'clock on).
 */
class WorkTask : Runnable {
	override fun run() {
		Tabs.instance.startup.syncIfDue()
	}
}
