/*
 * Handles a row picked in a list dialog: the row's id is loaded into the shared prayer tab, and
 * that tab then opens its category.
 */
package app.catholic.ui

import functions.OneArgFunction
import core.ui.Dialog
import app.catholic.ui.Tabs

object SelectFavoritePrayerHandler : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val selection = arg as Dialog.List.OnSelectArgs
		val controller = Tabs.instance.prayerTab

		// The selected row needs an id. The prayer is loaded before openCategory runs.
		controller.loadPrayer(selection.data.getRequiredInt("id"))
		controller.openCategory()
		return Unit
	}
}
