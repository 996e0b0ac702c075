/*
 * Shows a list dialog of font sizes for a menu header holder. Each entry stores its size under
 * "id" and a label from FontSizes under "title". The selection goes to a FontSizeSelectedHandler
 * bound to that same holder.
 */
package app.catholic.ui

import app.util.EnumValues
import app.ui.MenuItems
import functions.OneArgFunction
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.ui.Dialog

internal object FontSizeDialogLambda : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        // Any other argument, including null, makes this cast throw.
        val holder = arg as MenuItems.HeaderHolder

        with(holder) {
            // one dialog entry per font size
            val items = EnumValues.values(4)
                .map {
                    // Each entry carries its font size as "id" and a display "title".
                    ValueObject().apply {
                        putAll(
                            mapOf(
                                "id" to it,
                                "title" to FontSizes.fontSizeLabel(it),
                            )
                        )
                    }
                }

            Dialog.List.apply {
                setTitle(R.string.settingsFontSize)
                addItems(items)
                // this@with is the holder, not the Dialog.List receiver of apply.
                onSelect = FontSizeSelectedHandler(this@with)
            }.show()
        }
        return Unit
    }
}
