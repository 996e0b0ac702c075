/*
 * The item's "action" value must be a function with no arguments; any other value fails the cast
 * when the row is clicked.
 */
package app.listeners

import android.view.View
import core.mvc.ValueObject

/** A daily row's click: runs the row's "action". */
class ActionClickListener(val item: ValueObject) : View.OnClickListener {
    override fun onClick(view: View?) {
        @Suppress("UNCHECKED_CAST")
        (item.get("action") as () -> Any?).invoke()
    }
}
