/*
 * Settings rows are built as a title, a subtitle and a value object whose keys the row views read.
 * The factory fills those keys the same way for each kind of row.
 */
package app.ui

import android.widget.Switch
import android.widget.TextView
import androidx.activity.ResourceTexts
import core.mvc.ValueObject

/** The rows of the settings screen, their kinds, and what a row's action receives. */
object MenuItems {

    /**
     * A shared mutable list; its entries stay for the life of the process until something removes
     * them.
     */
    @JvmField
    val items = ArrayList<MenuItem>()

    enum class ItemFormat { TEXT, SWITCH, HEADER }

    /** The subtitle of a tapped text row, which its action rewrites. */
    class HeaderHolder(@JvmField val subtitle: TextView)

    /** A switch row's new state. */
    class SwitchHolder(@JvmField val checked: Boolean, @JvmField val switch: Switch)

    /** A row: its texts, and in data its "format", "action" and a switch's "isChecked". */
    class MenuItem(val title: String, val subtitle: String, val data: ValueObject) {

        object MenuItemFactory {
            /**
             * A header carries no subtitle and no action, only the format key.
             */
            fun header(title: Int) = MenuItem(ResourceTexts.getResourceString(title), "", ValueObject(mapOf("format" to ItemFormat.HEADER)))

            /**
             * The subtitle here is a ready string, unlike switchItem's resource id, so it can hold
             * a value worked out at runtime.
             */
            fun textItem(title: Int, subtitle: String, action: Any?) =
                MenuItem(ResourceTexts.getResourceString(title), subtitle, ValueObject(mapOf("format" to ItemFormat.TEXT, "action" to action)))

            /**
             * isChecked is stored once, when the row is created; a later toggle reaches the action
             * as a SwitchHolder.
             */
            fun switchItem(title: Int, subtitle: Int, isChecked: Boolean, action: Any?) = MenuItem(
                ResourceTexts.getResourceString(title), ResourceTexts.getResourceString(subtitle),
                ValueObject(mapOf("format" to ItemFormat.SWITCH, "action" to action, "isChecked" to isChecked))
            )
        }
    }
}
