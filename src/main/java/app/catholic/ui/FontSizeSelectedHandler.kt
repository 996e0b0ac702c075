/*
 * On a list selection, stores the chosen entry's id under fontSizeId and shows that entry's title
 * as the header subtitle.
 */
package app.catholic.ui

import app.ui.AppSettings
import app.ui.MenuItems
import core.ui.Dialog
import functions.OneArgFunction

class FontSizeSelectedHandler(private val view: MenuItems.HeaderHolder) : OneArgFunction
{
	override fun invoke(e: Any?): Any?
	{
		val item = e as Dialog.List.OnSelectArgs
		AppSettings.instance.put(item.data.getRequiredInt("id"), "fontSizeId")
		view.subtitle.setText(item.data.getRequiredString("title"))
		return Unit
	}
}
