package com.fenmevik.catholic.fragment

import app.catholic.ui.Tabs
import com.fenmevik.catholic.R
import core.ui.Navigation

/**
 * An object typed as a function, so the fragment can start it with PrayerCategoryLoader().
 */
internal object PrayerCategoryLoader : () -> Unit {
    override fun invoke() {
        val tab = Tabs.instance.prayerSearch
        // Any exception from setupMenu or refresh sends the user to the daily root instead.
        try {
            tab.setupMenu()
            tab.refresh()
        } catch (e: Exception) {
            // fall back to the daily tab when the list can't be set up
            Navigation.navigateToRoots(R.id.tabDaily)
        }
    }
}
