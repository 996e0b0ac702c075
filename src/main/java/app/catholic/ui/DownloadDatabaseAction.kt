/*
 * Background result handler that probes CatholicAPI.probeUrl and, if the probe returns anything,
 * runs the database sync. Each failure comes out as an AppException carrying a user-facing string.
 */
package app.catholic.ui

import app.catholic.ui.AppException
import app.task.BackgroundTask
import com.fenmevik.catholic.R
import com.fenmevik.catholic.misc.CatholicAPI
import core.net.WebClient

internal class DownloadDatabaseAction: (BackgroundTask.ResultEvent) -> Unit {
	override fun invoke(v: BackgroundTask.ResultEvent) {
		val reader = WebClient(CatholicAPI.probeUrl)
		reader.timeoutSeconds = 5
		reader.retries = 3
		reader.downloader.run()
		// An empty response counts as no connection, and sync runs only after the check returns
		// content.
		if(!reader.response.isEmpty()) {
			if(!CatholicAPI.Sync.syncDatabase()) {
				throw AppException(R.string.downloadError)
			}
		} else {
			throw AppException(R.string.coreErrorInternetUnavailable)
		}
	}
}
