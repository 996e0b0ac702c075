package app.catholic.ui

import app.catholic.ui.AppException
import app.task.BackgroundTask
import com.fenmevik.catholic.R
import com.fenmevik.catholic.misc.CatholicAPI
import core.net.WebClient

internal class DownloadAction: (BackgroundTask.WorkArgs) -> Unit {
	override fun invoke(v: BackgroundTask.WorkArgs) {
		val reader = WebClient(CatholicAPI.probeUrl)
		reader.timeout = 5
		reader.retries = 3
		reader.request.send()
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
