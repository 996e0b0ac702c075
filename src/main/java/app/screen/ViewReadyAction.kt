/*
 * The rebuild is posted even when this runs on the main thread, so it runs only after the current
 * message, once the screen's setup has finished.
 */
package app.screen

import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers

/**
 * Posted by each screen once its view exists: on the main thread it has the options menu built
 * again, so the menu items, search hint and listeners that the screen has just set apply to it.
 */
class ViewReadyAction : Runnable {
	override fun run() {
		WorkerHandlers.mainHandler.post { StaticStorage.activity.invalidateOptionsMenu() }
	}
}
