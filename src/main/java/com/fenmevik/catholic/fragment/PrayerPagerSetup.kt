/*
 * Sets up the single-prayer pager for prayerTab. It adds copy and share menu actions when a prayer
 * is selected, inflates a view pager into the stored root and hides its tab strip. It then fills
 * the pager with one page per prayer from listPrayers(), locks user input on it and applies the
 * keep-screen-on setting last.
 */
package com.fenmevik.catholic.fragment

import android.view.View
import android.view.ViewGroup
import app.catholic.ui.BindPrayerPageLambda
import app.catholic.ui.CopyPrayerAction
import app.catholic.ui.PrayerPageChangeLambda
import app.catholic.ui.SharePrayerLambda
import app.catholic.ui.Tabs
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.R
import core.ui.Menu
import core.ui.adapter.PagerAdapter

internal object PrayerPagerSetup : () -> Unit {
    override fun invoke() {
        val tab = Tabs.instance.prayerTab
        val prayer = tab.prayer
        // When no prayer is selected, the menu items and search query are left as they were.
        if (prayer != null) {
            Menu.setVisibleItems(
                mapOf(
                    Pair(R.id.item2, CopyPrayerAction(prayer)),
                    Pair(R.id.item1, SharePrayerLambda(tab))
                )
            )
            Menu.setSearchQuery("")
        }
        ViewInflater.inflateInto(StaticStorage.root as ViewGroup, R.layout.fragment_viewpager)
        StaticStorage.root.findViewById<View>(R.id.tabLayout1)?.visibility = View.GONE

        val prayerList = tab.listPrayers()
        val adapter = PagerAdapter(0)
        // Pages come from a second listPrayers() call, while the change listener gets prayerList
        // from the first. No selected prayer means no pages at all.
        val items = (if (tab.prayer == null) emptyList<PagerAdapter.Item>() else tab.listPrayers().map { entry ->
            PagerAdapter.Item(
                R.layout.fragment_prayer_tab, "", BindPrayerPageLambda(entry, tab)
            )
        }).toTypedArray()
        adapter.addItems(*items)
        adapter.userInputLocked = true
        adapter.onChangeListener = PrayerPageChangeLambda(tab, prayerList)
        adapter.attach()
        Tabs.instance.settings.applyKeepScreenOn()
    }
}
