package app.listeners

import android.view.View
import core.mvc.ValueObject

/** A daily row's click: runs the row's "action" (variant 1, the only form the code builds). */
class ActionClickListener(val variant: Int, val item: ValueObject) : View.OnClickListener {
    override fun onClick(view: View?) {
        @Suppress("UNCHECKED_CAST")
        (item.get("action") as () -> Any?).invoke()
    }
}
