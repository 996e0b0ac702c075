package jobs

import com.fenmevik.catholic.misc.CatholicAPI

/**
 * The periodic work that WorkManager's action posts to the core thread: the background sync, the
 * day's homily first, then the database.
 */
class WorkTask : Runnable {
	override fun run() {
		try {
			CatholicAPI.Sync.fetchLatestHomily()
			CatholicAPI.Sync.syncDatabase()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
