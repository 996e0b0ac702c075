/*
 * Launches MainActivity against a local ContentServer. resetTheApp puts the app back to a first
 * run pointed at that server. waitFor polls by idling the main looper and sleeping, because the
 * download runs off the main thread and its results show only once main-thread callbacks run.
 * dailyRows reads the Daily tab's rows from StaticStorage.root as title and subtitle pairs.
 * Teardown dismisses dialogs and destroys the activity before it stops the server and clears the
 * catholic.server property, so the next test starts with no leftover screen or address.
 */
package com.fenmevik.catholic

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.catholic.ui.StaticStorage
import app.ui.AppSettings
import app.ui.LoadingState
import com.fenmevik.catholic.fragment.HomilyViewFragment
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.resetTheApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.ContentServer
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** The start: MainActivity, its tabs, and the Daily tab's first-run download against the server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
	/**
	 * Port 0 lets the system choose a free port, and each test instance gets its own server.
	 */
	private val server = ContentServer.start(0)
	private var activity: ActivityController<MainActivity>? = null

	@Before
	fun firstRun() {
		resetTheApp(server)
		// the loading flag outlives a test in the runner's process too
		LoadingState.reset()
	}

	@After
	fun stopTheServer() {
		ShadowAlertDialog.getLatestAlertDialog()?.dismiss()
		LoadingState.dialog?.dismiss()
		activity?.pause()?.stop()?.destroy()
		shadowOf(Looper.getMainLooper()).idle()
		server.stop()
		System.clearProperty("catholic.server")
	}

	/**
	 * Polls ten times a second, so 60 seconds means up to 600 tries. Idling comes first so posted
	 * results land before each check. On timeout it returns false, so the caller's assertTrue
	 * fails instead of hanging.
	 */
	private fun waitFor(seconds: Int, condition: () -> Boolean): Boolean {
		repeat(seconds * 10) {
			shadowOf(Looper.getMainLooper()).idle()
			if (condition()) return true
			Thread.sleep(100)
		}
		return false
	}

	private fun dailyRows(): List<Pair<String, String>> {
		// Until the Daily screen exists, root has no viewGroup1. The empty list that results keeps
		// waitFor polling.
		val group = StaticStorage.root.findViewById<ViewGroup>(R.id.viewGroup1) ?: return emptyList()
		return (0 until group.childCount).map { group.getChildAt(it) }.map {
			it.findViewById<TextView>(R.id.textView1).text.toString() to it.findViewById<TextView>(R.id.textView2).text.toString()
		}
	}

	@Test
	fun theStartDownloadsTheDatabaseAndShowsTodaysRows() {
		activity = Robolectric.buildActivity(MainActivity::class.java).setup()
		assertTrue(waitFor(60) { dailyRows().size == 3 })
		val rows = dailyRows()
		assertEquals(listOf("Liturgia diária", "Homilia diária", "Santo do dia"), rows.map { it.first })
		val weekday = LocalDate.now().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.forLanguageTag("pt-BR"))
		// The first subtitle starts with today's weekday in Brazilian Portuguese, first letter
		// capitalized, then a comma and a space. The subtitle itself is the failure message.
		assertTrue(rows[0].second, rows[0].second.startsWith(weekday.replaceFirstChar { it.uppercase() } + ", "))
		assertEquals("Permanecer na esperança", rows[1].second)
		assertTrue(rows.all { it.second != StaticStorage.context.getString(R.string.dailySubtitleUnvailable) })
		assertEquals(false, AppSettings.instance.getBoolean("isFirstRun"))
	}

	@Test
	fun aFailedFirstDownloadShowsTheErrorAndItsRetryDownloadsOnceTheServerIsUp() {
		// With the server down the first download fails, and isFirstRun stays true until a
		// download succeeds.
		server.setDown(true)
		activity = Robolectric.buildActivity(MainActivity::class.java).setup()
		assertTrue(waitFor(90) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
		val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
		assertTrue(shadowOf(dialog).message.toString().isNotEmpty())
		assertEquals(0, dailyRows().size)
		assertEquals(true, AppSettings.instance.getBoolean("isFirstRun"))

		server.setDown(false)
		// The positive button is the retry. The server is brought back up first, so this retry
		// succeeds.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		assertTrue(waitFor(60) { dailyRows().size == 3 })
		assertEquals(false, AppSettings.instance.getBoolean("isFirstRun"))
	}

	@Test
	fun theHomilyViewHidesTheAdsAndLeavingItBringsThemBack() {
		activity = Robolectric.buildActivity(MainActivity::class.java).setup()
		assertTrue(waitFor(60) { dailyRows().size == 3 })
		val ads = activity!!.get().findViewById<ViewGroup>(R.id.adContainer)
		assertEquals(View.VISIBLE, ads.visibility)
		(StaticStorage.root.findViewById<ViewGroup>(R.id.viewGroup1)).getChildAt(1).performClick()
		// Row 1 is the daily homily, going by the title order. Opening HomilyViewFragment must
		// hide the ads.
		assertTrue(waitFor(10) { StaticStorage.fragment is HomilyViewFragment })
		assertEquals(View.GONE, ads.visibility)
		// Going back from the homily view must bring the ad container back.
		activity!!.get().onBackPressedDispatcher.onBackPressed()
		assertTrue(waitFor(10) { ads.visibility == View.VISIBLE })
	}
}
