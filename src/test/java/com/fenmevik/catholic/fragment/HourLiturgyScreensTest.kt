/*
 * Adds each hour-liturgy fragment straight to the activity's content view. It checks that each one
 * becomes StaticStorage.root and StaticStorage.fragment once its view exists. The last one added,
 * the view fragment, leaves Navigator.page at HOUR_LITURGY_VIEW, and the list fragment's view is a
 * RecyclerView.
 */
package com.fenmevik.catholic.fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.R
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.closeScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.idle
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.openScreens
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.Page
import stubs.server.ContentServer

/** The hour-liturgy screens (no route reaches them) open with their layouts' numeric ids. */
@RunWith(RobolectricTestRunner::class)
class HourLiturgyScreensTest {
	private val server = ContentServer.start(0)

	@After
	fun stopTheServer() {
		closeScreens(server)
	}

	@Test
	fun eachScreenInflatesItsLayoutAndBecomesTheOneShown() {
		val activity = openScreens(server, R.id.tabDaily)
		for (fragment in listOf<Fragment>(HourLiturgyListFragment(), HourLiturgyViewFragment())) {
			// commitNow, then idle, lets the fragment create its view and run any posted setup
			// before the checks.
			activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
			idle()
			// These are checked inside the loop because the next add replaces what root and
			// fragment point to.
			assertSame(fragment.view, StaticStorage.root)
			assertSame(fragment, StaticStorage.fragment)
		}
		assertTrue(activity.supportFragmentManager.fragments.first { it is HourLiturgyListFragment }.view is RecyclerView)
		assertEquals(Page.HOUR_LITURGY_VIEW, Navigator.page)
	}
}
