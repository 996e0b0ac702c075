/*
 * Builds a background task for the tapped header. ShowCancelableDialogHandler is its start
 * listener, SyncDatabaseTask does the work, and DatabaseUpdateDoneHandler handles the stop.
 */
package app.catholic.ui

import app.task.BackgroundTask
import app.ui.MenuItems
import functions.OneArgFunction

object StartDatabaseSyncAction : OneArgFunction
{
	override fun invoke(itemView: Any?): Any?
	{
		val view = itemView as MenuItems.HeaderHolder
		val task = BackgroundTask()
		
		task.startListener = ShowCancelableDialogHandler
		task.resultListener = SyncDatabaseTask
		task.stopListener = DatabaseUpdateDoneHandler(view)
		task.start()
		return Unit
	}
}
