/*
 * Finishes a background database update: posts a dialog dismissal to the main handler, then either
 * shows the task's error as a toast or refreshes the header subtitle from the settings summary and
 * toasts a success message.
 */
package app.catholic.ui

import app.task.BackgroundTask
import app.task.WorkerHandlers
import app.ui.DismissDialogTask
import app.ui.MenuItems
import app.ui.ShowToastTask
import functions.OneArgFunction
import com.fenmevik.catholic.R
import androidx.activity.ResourceTexts
import androidx.activity.UiTexts
import app.catholic.ui.SettingsSummary

class DatabaseUpdateDoneHandler(private val view: MenuItems.HeaderHolder) : OneArgFunction
{
	override fun invoke(e: Any?): Any?
	{
		val event = e as BackgroundTask.StopEvent
		val mainHandler = WorkerHandlers.mainHandler
		mainHandler.post(DismissDialogTask())
		
		val error = event.task.error
		if (error != null)
		{
			// A null error message becomes an empty toast text.
			UiTexts.toastText = error.message.orEmpty()
			mainHandler.post(ShowToastTask())
		}
		else
		{
			val message = Tabs.instance.settings.summary
			view.subtitle.setText(message)
			
			UiTexts.toastText = ResourceTexts.getResourceString(R.string.settingsDatabaseUpdateSuccess)
			mainHandler.post(ShowToastTask())
		}
		return Unit
	}
}
