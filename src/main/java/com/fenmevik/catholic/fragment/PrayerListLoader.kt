/*
 * Fills a recycler list, with dividers, with the prayers of the category selected in
 * prayerCategoryTab. It also shows that category's title as the search query, or an empty query
 * without a category, and clears the toolbar's extra menu items.
 */
package com.fenmevik.catholic.fragment

import app.catholic.ui.BindPrayerRowHandler
import app.catholic.ui.Tabs
import com.fenmevik.catholic.mvc.PrayerBD
import com.fenmevik.catholic.mvc.PrayerVO
import core.client.Database
import core.mvc.ValueObject
import core.ui.Menu
import core.ui.adapter.RecyclerAdapter

internal object PrayerListLoader : () -> Unit {
    override fun invoke() {
        val tab = Tabs.instance.prayerCategoryTab
        val category = tab.category

        Menu.setSearchQuery(category?.getRequiredString("title") ?: "")
        Menu.setVisibleItems(emptyMap())
        val adapter = RecyclerAdapter()
        adapter.dividerEnabled = true
        // With no category the list is empty. Category ids 13 and 14 load every prayer whose
        // categoryId matches through findAll(), with no order given here. Any other id, say 5,
        // runs a query for categoryId = 5 sorted by the query column ascending.
        val records: List<ValueObject> = if (category == null) emptyList() else if (category.getRequiredInt(
                "id"
            ) == 13 || category.getRequiredInt("id") == 14
        ) PrayerBD(
            PrayerVO().put(
                category.getRequiredInt("id"), "categoryId"
            )
        ).findAll() else PrayerBD(PrayerVO()).query(
            Database.Condition().equal(category.getRequiredInt("id"), "categoryId"),
            Database.Order().add("query", Database.Direction.ASC)
        ).rows
        adapter.addItems(records)
        adapter.layoutResId = android.R.layout.simple_list_item_1
        adapter.onDrawListener = BindPrayerRowHandler
        adapter.setupRecyclerView()
    }
}
