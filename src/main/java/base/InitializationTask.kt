package base

/**
 * The start-up steps that MainActivity posts to the core thread once preferences and the database
 * are ready: the hourly background work, then the billing refresh and push (i11's classes).
 */
class InitializationTask(val variant: Int, val initialization: Initialization) : Runnable {
	override fun run() {
		initialization.initWorkManager()
		// WAITS FOR i11 (app.billing, core.client.FirebaseMessaging), then:
		// WorkerHandlers.mainHandler.post(BillingRefreshRunnable())  (or the runnable that i11 names)
		// FirebaseMessaging.onStart = TopicSubscriber; FirebaseMessaging.onMessage = NotificationBuilder
		// FirebaseMessaging.start(StaticStorage.context)
	}
}
