package app.catholic.ui

import functions.l_2
import core.ui.Dialog

internal class SelectItemLambda(
    private val owner: LiturgyScreen.ItemListController,
) : l_2 {

    override fun g(arg: Any): Any {
        val x = arg as Dialog.List.OnSelectArgs

        x.data.getRequiredInt("id").also {
            // Selection is set before reload so the reload uses the new id.
            owner.select(it)
            owner.reload()
        }
        return Unit
    }
}
