/*
 * Stores the switch's checked state as notificationEnabled, then has the settings controller apply
 * notifications.
 */
package app.catholic.ui

import app.ui.AppSettings
import app.ui.MenuItems
import functions.OneArgFunction
import app.catholic.ui.SettingsSummary

class NotificationToggleHandler(private val controller: SettingsSummary) : OneArgFunction
{
	override fun invoke(itemView: Any?): Any?
	{
		val switch = itemView as MenuItems.SwitchHolder
		AppSettings.instance.put(switch.checked, "notificationEnabled")
		controller.applyNotifications()
		return Unit
	}
}
