/*
 * Handles a row picked in a list dialog by reading the row's required id, selecting it on the
 * given item list controller and reloading that controller.
 */
package app.catholic.ui

import functions.OneArgFunction
import core.ui.Dialog

internal class SelectFavoritePrayerLambda(
    private val owner: TabRoles.ItemListController,
) : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        val selection = arg as Dialog.List.OnSelectArgs

        selection.data.getRequiredInt("id").also {
            // Selection is set before reload so the reload uses the new id.
            owner.select(it)
            owner.reload()
        }
        return Unit
    }
}
