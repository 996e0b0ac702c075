/*
 * Saves the switch's checked state under "keepScreenOn" in the shared AppSettings instance,
 * passing the value first and the key second.
 */
package app.catholic.ui

import app.ui.AppSettings
import app.ui.MenuItems
import functions.OneArgFunction

internal object KeepScreenOnLambda : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        val switch = arg as MenuItems.SwitchHolder

        AppSettings.instance.put(
            switch.checked,
            "keepScreenOn",
        )
        return Unit
    }
}
