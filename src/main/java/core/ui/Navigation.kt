/*
 * Wires the activity's NavController to the action bar and a bottom navigation view, and reacts to
 * tab changes. setupBottomNav stores the top-level destination ids in selectedIds, links both
 * views to the controller, registers NavListener and sends item taps to navigateToRoots.
 * navigateToRoots collapses search, hides the keyboard and posts one NavigateBackTask per id to
 * the root view. NavListener hands each destination change to DestinationListener. For a
 * destination in selectedIds, that records its position as lastTabSeen, calls onTabChange and
 * collapses search again.
 */
package core.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.catholic.ui.StaticStorage
import app.ui.AppSettings
import app.ui.NavigateBackTask
import com.google.android.material.bottomnavigation.BottomNavigationView
import navigation.backstack.toComponentActivity
import kotlin.jvm.internal.FunctionAdapter

object Navigation {
    /**
     * Called with the destination id and its position in selectedIds.
     */
    var onTabChange: (OnTabChangeArgs) -> Unit = {}
    /**
     * Stays null until setupBottomNav runs, and the set's iteration order defines the tab indices.
     */
    var selectedIds: Set<Int>? = null

    data class OnTabChangeArgs(val resourceId: Int, val index: Int)


    /**
     * Looks up the controller from the fragment held in StaticStorage. Any failure is printed and
     * gives null.
     */
    fun getNavController(): NavController? {
        return try {
            NavHostFragment.findNavController(StaticStorage.fragment)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setupBottomNav(navHostId: Int, navigationViewId: Int, topLevelDestinations: Set<Int>) {
        val activity = StaticStorage.activity.toComponentActivity()
            ?: return

        // If the view at navHostId is missing or is not a NavHostFragment, this cast throws.
        val navHostFragment = activity.supportFragmentManager.findFragmentById(navHostId)
                as NavHostFragment


        val navController: NavController = NavHostFragment.findNavController(navHostFragment)
        val bottomNav: BottomNavigationView = activity.findViewById(navigationViewId)


        // Destinations in this set show no Up button in the action bar.
        val appBarConfig = AppBarConfiguration(topLevelDestinations)


        // Stored so that DestinationListener can turn a destination id into a tab index.
        selectedIds = topLevelDestinations


        activity.setupActionBarWithNavController(navController, appBarConfig)

        bottomNav.setupWithNavController(navController)
        // Tab changes reach lastTabSeen and onTabChange through DestinationListener.
        navController.addOnDestinationChangedListener(NavListener())

        // This is set after setupWithNavController, so it replaces the item listener that call
        // installed: a tab opens at its root.
        bottomNav.setOnItemSelectedListener { navigateToRoots(it.itemId); true }
    }



    fun navigateToRoots(vararg resIds: Int ) {
        // The menu rebuild from showSearch is only posted, so the collapse below acts on the
        // SearchView that exists now.
        Menu.showSearch()

        try {

            Menu.Search.collapseSearch()

        } catch (e: Exception) {
            // errors while collapsing the search view are ignored
        }

        val activity = StaticStorage.activity

        // Hides the soft keyboard through the content view's window token.
        activity.findViewById<View>(android.R.id.content)?.let { view ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Each id gets its own task, run in order from the root view's queue. With no ids, only
        // the search and keyboard steps happen.
        for (id in resIds) {
            StaticStorage.root.post(NavigateBackTask(id))

        }


    }

    /**
     * Every NavListener reports DestinationListener as its delegate and compares equal to any
     * other, so a list lookup by one instance matches any of them.
     */
    class NavListener : NavController.OnDestinationChangedListener,
        FunctionAdapter {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            DestinationListener(controller, destination, arguments)
        }

        override fun getFunctionDelegate(): Function<*> {
            return Navigation.DestinationListener
        }

        override fun equals(other: Any?): Boolean {
            if (other !is NavController.OnDestinationChangedListener ||
                other !is FunctionAdapter
            ) return false

            return Navigation.DestinationListener == other.functionDelegate
        }

        override fun hashCode(): Int {
            return DestinationListener.hashCode()
        }
    }

    object DestinationListener : (NavController, NavDestination, Bundle?) -> Unit {
        override fun invoke(controller: NavController, destination: NavDestination, arguments: Bundle?): Unit {
            val destId: Int = destination.id
            // Before setupBottomNav runs, no destination counts as a tab.
            val tabs: Set<Int> = selectedIds ?: return
            // With selectedIds {10, 20, 30} and destination 20, newIndex is 1. A destination
            // outside the set gives -1 and nothing further happens.
            val newIndex: Int = tabs.indexOf(destId)
            if (newIndex > -1) {


                // Records the tab index in AppSettings.core with the name "lastTabSeen".
                AppSettings.core.put(newIndex, "lastTabSeen")


                onTabChange(OnTabChangeArgs(destId, newIndex))


                // Search is reset on every switch to a tab root, including ones not started from
                // the bottom bar, such as back navigation.
                Menu.showSearch()

                try {

                    Menu.Search.collapseSearch()

                } catch (e: Exception) {
                    // errors while collapsing the search view are ignored
                }

            }
        }

    }
}
