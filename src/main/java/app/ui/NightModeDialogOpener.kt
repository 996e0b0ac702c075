/*
 * Opens the shared list dialog with the given night-mode rows; onSelect is set before show so that
 * a choice reaches a NightModeSelectListener for this header.
 */
package app.ui

import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.ui.Dialog
import app.ui.MenuItems.HeaderHolder

class NightModeDialogOpener(list: List<ValueObject>) : (HeaderHolder) -> Unit {

    val items: List<ValueObject> = list

    override fun invoke(holder: HeaderHolder) {
        Dialog.List.setTitle(R.string.coreNightMode)
        Dialog.List.addItems(items)
        Dialog.List.onSelect = NightModeSelectListener(holder)
        Dialog.List.show()
    }

}
