/*
 * Walks the song tab through a started MainActivity, reusing PrayerScreensTest's companion for
 * setup, reading rows, tapping and menu actions. Besides lists, search and favourites, it checks
 * the song page's video toggle, whose behaviour depends on a connection probe that runs on the
 * core thread. waitUntilConnectionKnown lines the test up with that probe before the toggle is
 * tapped. The last test points the app at an address where nothing listens, so the same probe
 * fails and the toggle reports being offline.
 */
package com.fenmevik.catholic.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.MainActivity
import com.fenmevik.catholic.R
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.closeScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.idle
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.menuAction
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.openScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.rows
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.tapRow
import com.fenmevik.catholic.mvc.SongBD
import com.fenmevik.catholic.mvc.SongVO
import core.ui.Menu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.ContentServer

/** The song tab as a user goes through it: categories, search, a category's songs, a song's page with its video. */
@RunWith(RobolectricTestRunner::class)
class SongScreensTest {
	private val server = ContentServer.start(0)
	private lateinit var activity: MainActivity

	@Before
	fun openTheTab() {
		// The song tab is the route's only element, so the test starts on its category list.
		activity = openScreens(server, R.id.tabSong)
	}

	@After
	fun stopTheServer() {
		closeScreens(server)
	}

	@Test
	fun theCategoriesShowTheirCountsASearchNarrowsThemAndACategoryListsItsSongs() {
		// The count follows singular and plural: "1 música", "2 músicas".
		assertEquals(listOf("Comunhão / 2 músicas", "Entrada / 2 músicas", "Marianos / 1 música"), rows())
		Menu.Search.findSearchView()!!.setQuery("pão", false)
		idle()
		assertEquals(listOf("Pão da vida / Comunhão"), rows())
		// Clearing the query brings back the full category list before the favourites dialog and
		// the tap on a category.
		Menu.Search.findSearchView()!!.setQuery("", false)
		idle()

		// Song 5 is "Mãe do céu", the one the favourites dialog must list.
		SongBD(SongVO().put(5, "id").put(1, "isFavorite")).save()
		menuAction(R.id.item4)
		val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
		assertEquals("Músicas favoritas", dialog.title)
		assertEquals(listOf("Mãe do céu"), dialog.items.map { it.toString() })

		tapRow("Entrada / 2 músicas")
		assertEquals(listOf("Abre as portas", "Vinde, irmãos, cantar"), rows())
		tapRow("Vinde, irmãos, cantar")
		assertEquals("Vinde, irmãos, cantar", StaticStorage.root.findViewById<TextView>(R.id.textView1).text.toString())
	}

	@Test
	fun aSongsPageTogglesTheFavouriteAndTheVideoCopiesAndShares() {
		tapRow("Entrada / 2 músicas")
		tapRow("Vinde, irmãos, cantar")
		// Buttons are taken by position: child 0 toggles the favourite and child 1 lists the
		// favourites.
		val actions = StaticStorage.root.findViewById<ViewGroup>(R.id.viewGroup2).getChildAt(0) as ViewGroup
		actions.getChildAt(0).performClick()
		idle()
		assertEquals("Adicionado aos favoritos", ShadowToast.getTextOfLatestToast())
		// Song 1 is "Vinde, irmãos, cantar", the song whose page is open.
		assertEquals(listOf(1), SongBD(SongVO().put(1, "isFavorite")).findAll().map { it.getInt("id") })
		actions.getChildAt(1).performClick()
		assertEquals(listOf("Vinde, irmãos, cantar"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() })

		val video = StaticStorage.root.findViewById<ImageView>(R.id.imageView1)
		val player = StaticStorage.root.findViewById<WebView>(R.id.webView1)
		assertEquals(View.VISIBLE, video.visibility)
		// the view probes the connection on the core thread first
		waitUntilConnectionKnown()
		video.performClick()
		assertEquals(View.VISIBLE, player.visibility)
		// The player is filled with loadDataWithBaseURL; the video id is embedded in the page's
		// data as a JSON field.
		val page = shadowOf(player).lastLoadDataWithBaseURL
		assertEquals("https://www.youtube.com", page.baseUrl)
		assertTrue(page.data.contains("\"videoId\":\"aB3dE5gH7jK\""))
		// While the video plays the toggle shows the stop icon, and after the next click the play
		// icon again.
		assertEquals(R.drawable.ic_stop, shadowOf(video.drawable).createdFromResId)
		video.performClick()
		idle()
		assertEquals(View.GONE, player.visibility)
		assertEquals(R.drawable.ic_play, shadowOf(video.drawable).createdFromResId)

		menuAction(R.id.item2)
		val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		// The copied text is the title, a blank line, then the lyrics with their line breaks.
		assertEquals("Vinde, irmãos, cantar\n\nVinde, irmãos, cantar ao Senhor,\ncom alegria e louvor.", clipboard.primaryClip!!.getItemAt(0).text.toString().trim())
		menuAction(R.id.item1)
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
		assertEquals(View.GONE, StaticStorage.root.findViewById<View>(R.id.viewGroup2).visibility)
		idle()
		assertEquals(View.VISIBLE, StaticStorage.root.findViewById<View>(R.id.viewGroup2).visibility)
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
	}

	@Test
	fun offlineTheVideoToggleTellsSo() {
		tapRow("Entrada / 2 músicas")
		// the probe now reaches a server that has gone
		System.setProperty("catholic.server", ContentServer.start(0).apply { stop() }.baseUrl())
		tapRow("Vinde, irmãos, cantar")
		waitUntilConnectionKnown()
		StaticStorage.root.findViewById<ImageView>(R.id.imageView1).performClick()
		idle()
		assertEquals("Sem conexão com a internet", ShadowToast.getTextOfLatestToast())
		assertEquals(View.GONE, StaticStorage.root.findViewById<WebView>(R.id.webView1).visibility)
	}

	private fun waitUntilConnectionKnown() {
		// The core handler runs its tasks in order, so the latch counts down only after the probe
		// posted before it has run; the 20 second wait covers a slow probe on that real thread.
		val probed = java.util.concurrent.CountDownLatch(1)
		app.task.WorkerHandlers.coreHandler().post { probed.countDown() }
		assertTrue(probed.await(20, java.util.concurrent.TimeUnit.SECONDS))
		// The probe's result is handed back to the main thread, which this idle runs before the
		// toggle is tapped.
		shadowOf(Looper.getMainLooper()).idle()
	}
}
