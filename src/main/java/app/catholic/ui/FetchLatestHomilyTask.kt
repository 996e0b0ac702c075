/*
 * Background step that asks CatholicAPI.Sync for the latest homily and discards the result. Its
 * argument is ignored.
 */
package app.catholic.ui

import com.fenmevik.catholic.misc.CatholicAPI
import app.catholic.ui.AppException
import functions.OneArgFunction

object FetchLatestHomilyTask : OneArgFunction
{
	override fun invoke(e: Any?): Any?
	{
		// A null latest homily fails the task with a bare AppException.
		CatholicAPI.Sync.fetchLatestHomily() ?: throw AppException()
		return Unit
	}
}
