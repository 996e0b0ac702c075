/*
 * Tab-change handler that receives each change and does nothing with it.
 */
package app.ui

import core.ui.Navigation

object TabChangeListener : (Navigation.OnTabChangeArgs) -> Unit {
    override fun invoke(args: Navigation.OnTabChangeArgs) {
    }
}
