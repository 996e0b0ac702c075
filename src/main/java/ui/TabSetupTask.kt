/*
 * Its one run passes the stored tab ids and activity_main's view ids to Navigation.setupBottomNav.
 */
package ui

import com.fenmevik.catholic.R
import core.ui.Navigation

/** Sets up the action bar and the bottom navigation on activity_main's nav host, for the given tabs. */
class TabSetupTask(val tabIds: Set<Int>) : Runnable {
	override fun run() {
		Navigation.setupBottomNav(R.id.navHostFragment, R.id.bottomNavigationView, tabIds)
	}
}
