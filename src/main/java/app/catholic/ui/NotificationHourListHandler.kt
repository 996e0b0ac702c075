/*
 * Fills the shared Dialog.List with hour entries and shows it. A selection is sent to
 * NotificationHourSelectedHandler with the same header and controller.
 */
package app.catholic.ui

import app.ui.MenuItems
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.ui.Dialog
import functions.OneArgFunction
import app.catholic.ui.SettingsSummary

class NotificationHourListHandler(private val controller: SettingsSummary) : OneArgFunction
{
	override fun invoke(itemView: Any?): Any?
	{
		val view = itemView as MenuItems.HeaderHolder
		Dialog.List.setTitle(R.string.settingsNotificationHour)
		
		val hours = mutableListOf<ValueObject>()
		// The hours run 0 through 23, giving 24 entries. Each pairs a title such as 7:00 with the
		// integer value 7.
		for (i in 0..23)
		{
			val title = "$i" + ":00"
			val hour = ValueObject()
			hour.putAll(mapOf("title" to title, "value" to i))
			hours.add(hour)
		}
		
		Dialog.List.addItems(hours)
		Dialog.List.onSelect = NotificationHourSelectedHandler(view, controller)
		Dialog.List.show()
		return Unit
	}
}
