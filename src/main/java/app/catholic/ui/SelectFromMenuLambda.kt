package app.catholic.ui

import functions.OneArgFunction
import core.ui.Dialog

internal object SelectFromMenuLambda : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        val selection = arg as Dialog.List.OnSelectArgs

        // Acts on the shared idSelectionController, not a passed-in owner.
        TabRoles.AppControllers.idSelectionController.run {
            setSelectedId(selection.data.getRequiredInt("id"))
            apply()
        }
        return Unit
    }
}
