/*
 * Runs on the core thread. Work manager setup runs first, the ads and billing steps are posted to
 * the main thread, and the messaging setup runs here. The messaging callbacks are assigned before
 * start, so the first events already reach them.
 */
package base

import app.ads.AdsInitializer
import app.ads.NotificationBuilder
import app.ads.AdsToggle
import app.ads.TopicSubscriber
import app.billing.BillingManager
import app.billing.CacheStatusRunnable
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers
import core.client.FirebaseMessaging

/**
 * The start-up steps that MainActivity posts to the core thread once preferences and the database
 * are ready: the hourly background work, the ads and the billing refresh (which turns the ads off
 * for a subscriber), and push with its topic subscriber and message handler.
 */
class InitializationTask(val initialization: Initialization) : Runnable {
	override fun run() {
		initialization.initWorkManager()
		WorkerHandlers.mainHandler.post {
			AdsInitializer.invoke()
			// Set before the billing refresh runs, so a state change that the refresh reports
			// already reaches AdsToggle.
			BillingManager.onStateChanged = AdsToggle
			CacheStatusRunnable(false).run()
		}
		FirebaseMessaging.onStart = TopicSubscriber
		FirebaseMessaging.onMessage = NotificationBuilder
		FirebaseMessaging.start(StaticStorage.context)
	}
}
