/*
 * Removes the holder's callback, then asks the current activity to go back; any exception there is
 * printed, not thrown.
 */
package app.catholic.ui

import app.catholic.ui.StaticStorage
import core.ui.Menu
import navigation.backstack.toComponentActivity

internal class BackPressAction : (Menu.CallbackHolder) -> Unit {
	override fun invoke(h: Menu.CallbackHolder) {
		h.callback.remove()
		try {
			StaticStorage.activity.toComponentActivity()?.onBackPressed()
		} catch(e: Exception) {
			e.printStackTrace()
		}
	}
}
