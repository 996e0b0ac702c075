package core.ui

import androidx.activity.OnBackPressedCallback
import navigation.backstack.toComponentActivity
import app.catholic.ui.StaticStorage

object SearchBackHandler : (OnBackPressedCallback) -> Unit {

	override fun invoke(callback: OnBackPressedCallback) {
		// Remove the callback so it won't intercept the system back action below
		callback.remove()

		var handled: Boolean? = null

		// If search is open, close it and mark back as handled
		if (Menu.Search.expanded) {
			// Always true here; null means search was closed and leads to the system back action.
			handled = Menu.Search.expanded
		}
		if (handled != null) {
			val searchView = Menu.Search.findSearchView()
			if (searchView != null) {
				searchView.setQuery("", false)
				searchView.clearFocus()
				searchView.isIconified = true

				// A missing menu or item only skips collapsing; the query and focus are already
				// cleared.
				val item = Menu.menu?.findItem(searchView.id)
				if (item != null) {
					item.collapseActionView()
				}
			}
			// Cleared even when no search view was found, so the stale expanded flag never
			// survives.
			Menu.Search.expanded = false
		} else {
			handled = false
		}

		// Otherwise, perform the standard back action
		if (!handled) StaticStorage.activity.toComponentActivity()?.onBackPressed()
	}
}
