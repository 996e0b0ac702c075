package app.catholic.ui

import functions.OneArgFunction
import core.ui.Dialog

internal object SelectFromMenuLambda : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        val x = arg as Dialog.List.OnSelectArgs

        // Acts on the shared idSelection controller, not a passed-in owner.
        TabRoles.AppControllers.idSelection.run {
            select(x.data.getRequiredInt("id"))
            reload()
        }
        return Unit
    }
}
