/*
 * Saves the selected hour as notificationHour and shows it in the header subtitle through a
 * formatted explanation string. It then asks the controller to apply notifications.
 */
package app.catholic.ui

import androidx.activity.ResourceTexts
import app.ui.AppSettings
import app.ui.MenuItems
import com.fenmevik.catholic.R
import core.ui.Dialog
import functions.OneArgFunction
import app.catholic.ui.SettingsSummary

class NotificationHourSelectedHandler(private val view: MenuItems.HeaderHolder, private val controller: SettingsSummary) : OneArgFunction
{
	override fun invoke(e: Any?): Any?
	{
		val item = e as Dialog.List.OnSelectArgs
		AppSettings.instance.put(item.data.getRequiredInt("value"), "notificationHour")
		
		// The hour is passed as an integer format argument, for example 7 for the 7:00 entry.
		val message = ResourceTexts.getFormattedResourceString(R.string.settingsNotificationHourExplanation, item.data.getRequiredInt("value"))
		view.subtitle.setText(message)
		
		controller.applyNotifications()
		return Unit
	}
}
