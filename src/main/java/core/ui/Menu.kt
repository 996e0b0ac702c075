/*
 * Controls the activity's options menu kept in the static menu field: which items show, and the
 * search action view. setVisibleItems stores the ids to show and calls applyVisibility. That
 * method hides every item, puts the search icon back and then shows only the stored ids. Search
 * finds the first SearchView among the menu's action views, installs its hint and listeners, and
 * can collapse it. showSearch and setSearchQuery post work for the current activity to the main
 * handler, and the methods that read menu return quietly while it is null.
 */
package core.ui

import android.widget.SearchView
import androidx.activity.OnBackPressedCallback
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers
import app.ui.ClearSearchFlagListener
import app.ui.SearchCloseListener
import app.ui.SearchFocusListener
import app.ui.SetTitleTask
import com.fenmevik.catholic.R
import navigation.backstack.toComponentActivity

object Menu {

    @JvmField
    var menu: android.view.Menu? = null
    /**
     * Only the keys are read. Each must be a Number holding a menu item id, and the values are
     * stored but never consulted here.
     */
    val visibleItems = mutableMapOf<Any?, Any?>()


    enum class Visibility { VISIBLE, INVISIBLE }

    fun applyVisibility() {
        val menu = Menu.menu ?: return

        // Everything is hidden first, so after this pass only ids in visibleItems are visible.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = false

            // The search item is recognised by its action view's toString containing "SearchView".
            val className = item.actionView?.toString() ?: ""
            if (className.contains("SearchView")) {
                item.setIcon(R.drawable.core_ic_search)
            }
        }

        for ((index, _) in visibleItems.entries) {
            // A key of 7 or 7L both select item id 7. A key that is not a Number throws
            // ClassCastException, and an id absent from the menu is skipped.
            val item = menu.findItem((index as Number).toInt()) ?: continue
            item.isVisible = true
        }
    }

    fun showSearch() {
        val activity = StaticStorage.activity.toComponentActivity()
            ?: return
        // The menu is built again, so the search item comes back with a fresh SearchView.
        WorkerHandlers.mainHandler.post { activity.invalidateOptionsMenu() }
    }


     /**
      * Replaces the whole visible set rather than merging, and applies it at once.
      */
     fun setVisibleItems(items: Map<out Any?, Any?>) {
        visibleItems.clear()
        for ((key, value) in items) {
            visibleItems[key] = value
        }
        applyVisibility()
    }

    fun setSearchQuery(query:String) {
        val activity = StaticStorage.activity.toComponentActivity()
            ?: return

        WorkerHandlers.mainHandler.post(SetTitleTask(activity,query))
    }

    object Search {
        @JvmField
        var hint:  String= "Search something..."
        @JvmField
        var expanded = false

        @JvmField
        val savedVisibility: MutableMap<Int, Visibility> = mutableMapOf()

        /**
         * Gets the full current text on every change, including "" when the query is cleared.
         */
        @JvmField
        var onQueryChanged: (String) -> Any? = {}


        val noOpFocus: () -> Unit = {}
        val noOpClose: () -> Unit = {}


        fun applyListeners(){
            val searchView = findSearchView() ?: return

            // collapseSearch finds the menu item by this id.
            searchView.id = R.id.item3
            searchView.queryHint = hint

            searchView.setOnQueryTextFocusChangeListener(          SearchFocusListener())
            searchView.setOnCloseListener(SearchCloseListener())
            searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {

                // Returning false leaves the submit to the SearchView's default handling.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    onQueryChanged(newText)
                    return false
                }
            })


        }

        @JvmStatic
        fun findSearchView(): SearchView? {
            // Returns the first SearchView found, or null when there is no menu or no SearchView.
            val menu = menu ?: return null
            for (i in 0 until menu.size()) {
                val actionView = menu.getItem(i).actionView
                if (actionView is SearchView) {
                    return actionView
                }
            }
            return null
        }

         fun collapseSearch() {
            val searchView = findSearchView() ?: return

            // The close listener is swapped before the steps below, so any close they trigger
            // reaches ClearSearchFlagListener instead of SearchCloseListener.
            searchView.setOnCloseListener(ClearSearchFlagListener())

            if (searchView.query.isNotEmpty()) {
                // Passing false clears the text without submitting it.
                searchView.setQuery("", false)
            }

            searchView.clearFocus()
            searchView.isIconified = true

            val menu = menu ?: return
            // This relies on the id that applyListeners set. If that has not run on this
            // SearchView, no item may match and the method stops without collapsing.
            val menuItem = menu.findItem(searchView.id) ?: return
            menuItem.collapseActionView()
        }

    }

    class CallbackHolder(val callback: OnBackPressedCallback)

    object View {
        /**
         * Each entry pairs label and image resource ids with the action to run.
         */
        val items = mutableListOf<Item>()

        data class Item(
            val label: Int,
            val image: Int,
            val action: () -> Any?
        )

    }

}
