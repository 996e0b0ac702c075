/*
 * Configures the toolbar for searching saints and shows the saintSearch list. Only item3 stays
 * visible, with a no-op action, the search hint comes from a string resource, and every query
 * change is handed to SaintQueryLambda for the saintSearch tab.
 */
package com.fenmevik.catholic.fragment

import androidx.activity.ResourceTexts
import app.catholic.ui.NoOpLambda
import app.catholic.ui.SaintQueryLambda
import app.catholic.ui.Tabs
import com.fenmevik.catholic.R
import core.ui.Menu

internal object SaintListSetup : () -> Unit {
    override fun invoke() {
        val tab = Tabs.instance.saintSearch
        Menu.setVisibleItems(mapOf(Pair(R.id.item3, NoOpLambda)))
        Menu.Search.hint = ResourceTexts.getResourceString(R.string.toolbarSearchSaintHint)
        val searchHandler = SaintQueryLambda(tab)
        Menu.Search.onQueryChanged = searchHandler
        Menu.Search.applyListeners()
        tab.showList()
    }
}
