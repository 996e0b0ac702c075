/*
 * Inflates the app's layouts and navigation graph without running its screens, to check that the
 * ids, view types and routes the code looks up are there. inflate wraps the application in
 * AppTheme so that themed attributes resolve. The graph test hosts activity_main in a bare
 * FragmentActivity whose fragment factory swaps every screen class for a plain Fragment. That lets
 * the NavHostFragment build its graph and start destination without any screen's code.
 */
package com.fenmevik.catholic

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The layouts, menus and navigation graph that the screens' code looks up. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
	/**
	 * With a null parent the layout's root view is returned as is, so its type can be checked.
	 */
	private fun inflate(layout: Int): View =
		LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).inflate(layout, null)

	@Test
	fun mainLayoutHostsTheGraphWhoseRootsAreTheBottomTabs() {
		val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
		activity.setTheme(R.style.AppTheme)
		// the screens themselves are not run here: a plain Fragment stands in for each
		activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
			override fun instantiate(loader: ClassLoader, name: String): Fragment =
				if (name.startsWith("com.fenmevik.catholic.fragment.")) Fragment() else super.instantiate(loader, name)
		}
		// The factory must be set before setContentView, which creates the NavHostFragment and its
		// start screen.
		activity.setContentView(R.layout.activity_main)
		// Idling lets the NavHostFragment finish creating its controller and graph before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle()

		val graph = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.graph
		assertEquals(R.id.tabDaily, graph.startDestination)
		val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
		val tabIds = (0 until tabs.size()).map { tabs.getItem(it).itemId }
		// This is the bottom bar's order. tabDaily is second in the bar but is the graph's start.
		assertEquals(listOf(R.id.tabMenu, R.id.tabDaily, R.id.tabPrayer, R.id.tabSong), tabIds)
		// Each tab id is also a graph destination, and that destination's class name is the screen
		// the tab opens.
		val screens = tabIds.map { (graph.findNode(it) as FragmentNavigator.Destination).className.substringAfterLast('.') }
		assertEquals(listOf("MenuViewFragment", "DailyViewFragment", "PrayerCategoryListFragment", "SongCategoryListFragment"), screens)
		// the homily opens as (tabDaily, segue2, segue1)
		val homilyList = graph.findNode(R.id.tabDaily)!!.getAction(R.id.segue2)!!.destinationId
		// Follows the action ids to the homily view: segue2 from the Daily tab reaches the homily
		// list, and segue1 from the list reaches the view.
		val homilyView = graph.findNode(homilyList)!!.getAction(R.id.segue1)!!.destinationId
		assertEquals("com.fenmevik.catholic.fragment.HomilyViewFragment", (graph.findNode(homilyView) as FragmentNavigator.Destination).className)
		// adContainer is part of the main layout itself, not of any screen.
		assertTrue(activity.findViewById<View>(R.id.adContainer) is FrameLayout)
	}

	@Test
	fun screensHoldTheViewsTheirCodeLooksUp() {
		// The layout is inflated on its own, outside any fragment, so only its structure is
		// checked.
		val liturgyList = inflate(R.layout.screen_liturgylist)
		assertTrue(liturgyList.findViewById<View>(R.id.recyclerView) is RecyclerView)
		assertTrue(liturgyList.findViewById<ViewGroup>(R.id.viewGroup1).findViewById<View>(R.id.textView1) is TextView)
		// the hour-liturgy fragments inflate these numbers
		assertEquals(R.layout.screen_hourliturgylist, 2131427462)
		// If the generated ids change, these assertions fail before the hour-liturgy screens
		// inflate the wrong layout.
		assertEquals(R.layout.screen_hourliturgyview, 2131427461)
		// The list layout's root is itself the RecyclerView.
		assertTrue(inflate(2131427462) is RecyclerView)
	}

	@Test
	fun rowsHoldTheirViewsOfTheRightTypes() {
		// The generic row holds the five text views that list screens fill by id.
		val row = inflate(R.layout.component_genericlist_item)
		listOf(R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5)
			.forEach { assertTrue(row.findViewById<View>(it) is TextView) }
		// the song page's first imageView1 is the video toggle, before the action items that viewGroup2 receives
		val song = inflate(R.layout.fragment_song_tab)
		assertEquals(R.id.viewGroup3, (song.findViewById<View>(R.id.imageView1).parent as View).id)
		// The song page's web view starts out gone.
		assertEquals(View.GONE, song.findViewById<WebView>(R.id.webView1).visibility)
	}
}
