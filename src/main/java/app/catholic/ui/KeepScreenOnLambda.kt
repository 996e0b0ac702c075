package app.catholic.ui

import app.ui.AppSettings
import app.ui.MenuItems
import functions.l_2

internal object KeepScreenOnLambda : l_2 {

    override fun g(arg: Any): Any {
        val x = arg as MenuItems.SwitchHolder

        // Stores the switch's checked state under "keepScreenOn".
        AppSettings.instance.put(
            x.checked,
            "keepScreenOn",
        )
        return Unit
    }
}
