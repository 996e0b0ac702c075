/*
 * Hides every menu item by passing an empty map of visible items.
 */
package state

import core.ui.Menu

/** The hour-liturgy view's state: it has no toolbar actions, so apply() clears the menu's items. */
class ViewState {
    fun apply() = Menu.setVisibleItems(emptyMap())
}
