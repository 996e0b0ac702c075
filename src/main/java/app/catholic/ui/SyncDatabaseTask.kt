/*
 * Does the work of the database update task. A HEAD probe with a five-second timeout checks
 * connectivity. The stored etags are then cleared before the homily and database sync calls, and
 * timeLastSync is stamped at the end.
 */
package app.catholic.ui

import app.ui.AppSettings
import com.fenmevik.catholic.R
import com.fenmevik.catholic.misc.CatholicAPI
import app.catholic.ui.AppException
import core.net.WebClient
import core.util.Date
import functions.OneArgFunction

object SyncDatabaseTask : OneArgFunction
{
	override fun invoke(e: Any?): Any?
	{
		val client = WebClient(CatholicAPI.probeUrl)
		client.timeoutSeconds = 5
		client.method = WebClient.METHOD_HEAD
		client.downloader.run()
		
		// Any response headers count as connected, whatever the status.
		val connected = !client.responseHeaders.isEmpty()
		if (!connected)
		{
			throw AppException(R.string.coreErrorInternetUnavailable)
		}
		
		AppSettings.instance.putAll(mapOf("databaseEtag" to "", "homilyEtag" to ""))
		CatholicAPI.Sync.fetchLatestHomily()
		CatholicAPI.Sync.syncDatabase()
		AppSettings.instance.put(Date().epochSeconds(), "timeLastSync")
		return Unit
	}
}
