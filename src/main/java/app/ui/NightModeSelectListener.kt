/*
 * Applies the night mode picked from the list. A row whose "mode" is not a NightMode is ignored;
 * otherwise the value is stored under core "nightMode", its label is shown as the header subtitle,
 * and the value is passed to AppCompatDelegate.setDefaultNightMode.
 */
package app.ui

import core.ui.Dialog
import app.ui.MenuItems.HeaderHolder
import androidx.appcompat.app.AppCompatDelegate

class NightModeSelectListener(holder: HeaderHolder) : (Dialog.List.OnSelectArgs) -> Unit {

    val holder: HeaderHolder = holder

    override fun invoke(args: Dialog.List.OnSelectArgs) {
        val mode = args.data.get("mode") as? NightMode
        if (mode != null) {
            val settings = AppSettings.core
            val nightModeValue = mode.value
            settings.put(nightModeValue, "nightMode")
            val label = mode.label
            holder.subtitle.setText(label)
            AppCompatDelegate.setDefaultNightMode(nightModeValue)
        }
    }

}
