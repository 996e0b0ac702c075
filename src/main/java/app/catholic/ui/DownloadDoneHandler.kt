/*
 * Handles the end of the first download for the daily tab. It first posts a dialog dismissal. On
 * failure it shows a message dialog whose yes button keeps its label but runs EnsureFirstRunAction
 * with the tab. On success it applies notification settings, stores false under isFirstRun and
 * calls ensureFirstRun on the tab.
 */
package app.catholic.ui

import app.task.BackgroundTask
import app.task.WorkerHandlers
import app.ui.AppSettings
import app.ui.DismissDialogTask
import app.ui.MessageDialog
import core.ui.Dialog
import com.fenmevik.catholic.R
import androidx.activity.ResourceTexts
import functions.OneArgFunction
import app.catholic.ui.DailyTab
import app.catholic.ui.Tabs

class DownloadDoneHandler(private val onDone: DailyTab) : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val event = arg as BackgroundTask.StopEvent
		WorkerHandlers.mainHandler.post(DismissDialogTask())
		
		val error = event.task.error
		if (error != null)
		{
			error.printStackTrace()
			// The error message, or an empty string, is formatted into the confirm-download text.
			MessageDialog.undefinedMessage = ResourceTexts.getFormattedResourceString(R.string.confirmDownloadMessage, error.message.orEmpty())
			// Keep the button's title, run the daily tab callback when it is pressed
			MessageDialog.yesItem = Dialog.Item(MessageDialog.yesItem.label, EnsureFirstRunAction(onDone))
			MessageDialog.show()
		}
		else
		{
			Tabs.instance.settings.applyNotifications()
			AppSettings.instance.put(false, "isFirstRun")
			onDone.ensureFirstRun()
		}
		return Unit
	}
}
