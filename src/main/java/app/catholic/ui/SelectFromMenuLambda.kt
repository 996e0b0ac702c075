package app.catholic.ui

import functions.l_2
import core.ui.Dialog

internal object SelectFromMenuLambda : l_2 {

    override fun g(arg: Any): Any {
        val x = arg as Dialog.List.OnSelectArgs

        // Acts on the shared idSelection controller, not a passed-in owner.
        LiturgyScreen.AppControllers.idSelection.run {
            select(x.data.getRequiredInt("id"))
            reload()
        }
        return Unit
    }
}
