/*
 * Walks the Daily tab's liturgy, homily and saint areas as a user would, on a local ContentServer,
 * using helpers shared from PrayerScreensTest: openScreens syncs and navigates, idle runs posted
 * work, menuAction taps toolbar items, and closeScreens tears down. rows lays out the current
 * RecyclerView tall enough to bind every row. screen reads the navigation destination to tell
 * which view a tap opened. Copy and share are checked on the clipboard's first item and on the
 * chooser's inner send intent. The saint tests poll because the image arrives from the server in
 * the background.
 */
package com.fenmevik.catholic.fragment

import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catholic.ui.StaticStorage
import app.catholic.ui.Tabs
import com.fenmevik.catholic.MainActivity
import com.fenmevik.catholic.R
import com.google.android.material.tabs.TabLayout
import core.ui.Menu
import core.ui.Navigation
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.closeScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.idle
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.menuAction
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.openScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.ContentServer
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate

/** The daily areas' lists and views (liturgy, homily, saint) on the content server's data, as a user goes through them. */
@RunWith(RobolectricTestRunner::class)
class DailyScreensTest {
	private val server = ContentServer.start(0)
	private lateinit var activity: MainActivity

	@After
	fun stopTheServer() {
		closeScreens(server)
	}

	/** Opens one of the Daily tab's lists (its segue) once the database is synced, past the first run. */
	private fun open(segue: Int) {
		activity = openScreens(server, R.id.tabDaily, segue)
	}

	/**
	 * Throws if there is no nav controller or destination yet, so it is read only after a tap has
	 * navigated.
	 */
	private fun screen() = Navigation.getNavController()!!.currentDestination!!.id

	/** Taps the list's first row, the day's own when the list starts today. */
	private fun tapFirstRow() {
		rows().getChildAt(0).performClick()
		idle()
	}

	/**
	 * Each call measures and lays out at 480 by 4000 so Robolectric binds the rows. It is called
	 * again after the data changes, as the saint search does.
	 */
	private fun rows(): RecyclerView = StaticStorage.root.findViewById<RecyclerView>(R.id.recyclerView).apply {
		measure(0, 0)
		layout(0, 0, 480, 4000)
	}

	private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

	/**
	 * Throws if nothing has been copied yet, so it is called only after a copy.
	 */
	private fun clipboard() = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

	@Test
	fun theLiturgyListShowsAPeriodsDaysAndARowOpensItsReadings() {
		open(R.id.segue1)
		// Before a period is picked, the header reads liturgyNext and the first row is the liturgy
		// DailyFetcher gives for the day.
		assertEquals(activity.getString(R.string.liturgyNext), text(StaticStorage.root, R.id.textView1))
		assertEquals(Tabs.DailyTab.DailyFetcher.fetchLiturgy()!!.getString("title"), text(rows().getChildAt(0), R.id.textView1))

		StaticStorage.root.findViewById<View>(R.id.viewGroup1).performClick()
		// Item 0 of the period dialog gives Janeiro, and the list then starts on that month's
		// first day.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
		idle()
		assertEquals("Janeiro", text(StaticStorage.root, R.id.textView1))
		val newYear = rows().getChildAt(0)
		val title = text(newYear, R.id.textView1)
		newYear.performClick()
		idle()

		assertEquals(R.id.liturgyView, screen())
		// On the view, textView2 shows the tapped row's title.
		assertEquals(title, text(StaticStorage.root, R.id.textView2))
		val tabs = StaticStorage.root.findViewById<TabLayout>(R.id.tabLayout1)
		// A Sunday carries one more reading tab, so there are four tabs when this year's first of
		// January is a Sunday and three otherwise. For example, a Thursday gives three.
		assertEquals(if (LocalDate.now().withDayOfYear(1).dayOfWeek == DayOfWeek.SUNDAY) 4 else 3, tabs.tabCount)
		assertEquals(activity.getString(R.string.firstReading), tabs.getTabAt(0)!!.text)
	}

	@Test
	fun theLiturgyViewsDatePickerCopyAndShare() {
		open(R.id.segue1)
		tapFirstRow()
		val title = text(StaticStorage.root, R.id.textView2)

		StaticStorage.root.findViewById<View>(R.id.viewGroup2).performClick()
		val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
		// Month 0 is January, since DatePickerDialog counts months from zero. A date three years
		// back is not in the data served, so the not-found toast follows.
		picker.updateDate(LocalDate.now().year - 3, 0, 1)
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		idle()
		assertEquals(activity.getString(R.string.genericNotFoundedDatePicker), ShadowToast.getTextOfLatestToast())

		menuAction(R.id.item2)
		// Item 1 of the dialog that item2 opens leads to the copy checked below: the title, a
		// newline, then the readings.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
		idle()
		val copied = clipboard()
		assertTrue(copied, copied.startsWith(title + "\n") && copied.contains("Primeira leitura") && copied.contains("Evangelho"))
		assertEquals(activity.getString(R.string.copyGenericMessage), ShadowToast.getTextOfLatestToast())

		menuAction(R.id.item1)
		// item1 opens the share options, and item 0 sends the text through the chooser.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
		val chooser = shadowOf(activity).nextStartedActivity
		assertEquals(Intent.ACTION_CHOOSER, chooser.action)
		val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
		assertTrue(shared, shared.startsWith(title + "\n") && shared.contains("Primeira leitura"))
	}

	@Test
	fun theHomilyListOpensTheHomilyWhoseTextIsCopiedAndShared() {
		open(R.id.segue2)
		tapFirstRow()
		assertEquals(R.id.homilyView, screen())
		assertEquals("Permanecer na esperança", text(StaticStorage.root, R.id.textView2))
		assertTrue(text(StaticStorage.root, R.id.textView3).startsWith("Irmãos, a esperança não engana."))

		menuAction(R.id.item2)
		// On the homily view, item2 copies at once with no dialog in between.
		assertTrue(clipboard().startsWith("Permanecer na esperança\n"))
		menuAction(R.id.item1)
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
		val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Cada dia é uma ocasião de recomeçar com fé."))
	}

	@Test
	fun theSaintSearchListsTheMatchingDaysAndARowOpensTheDay() {
		open(R.id.segue3)
		assertEquals(Tabs.DailyTab.DailyFetcher.fetchSaintDay()!!.getString("title"), text(rows().getChildAt(0), R.id.textView1))

		// The query filters the list immediately. rows lays the list out again before it is
		// counted.
		Menu.Search.findSearchView()!!.setQuery("santa clara", false)
		val list = rows()
		assertTrue(list.childCount > 1)
		// Every row shown must be Santa Clara, so more than one row means more than one matching
		// day.
		for (i in 0 until list.childCount) assertEquals("Santa Clara", text(list.getChildAt(i), R.id.textView1))
		tapFirstRow()
		assertEquals(R.id.saintView, screen())
		assertEquals("Santa Clara", text(StaticStorage.root, R.id.textView2))
	}

	@Test
	fun theSaintsImageComesFromTheServerAndIsSavedAndShared() {
		open(R.id.segue3)
		tapFirstRow()
		val image = StaticStorage.root.findViewById<ImageView>(R.id.imageView1)
		val placeholder = activity.resources.openRawResource(R.raw.saint_transparent).readBytes()
		// Follows the shown bitmap back to the bytes it was decoded from. That lets the picture be
		// compared with the placeholder raw resource and with the saved file.
		fun shownBytes() = shadowOf(shadowOf((image.drawable as BitmapDrawable).bitmap).createdFromBitmap).createdFromBytes
		// Up to 100 tries, 50 ms apart (about five seconds), until the server's image replaces the
		// placeholder. idle lets the decoded result reach the view.
		for (i in 1..100) {
			if (!shownBytes().contentEquals(placeholder)) break
			Thread.sleep(50)
			idle()
		}

		// The tap saves the image and starts the chooser later, so the loop polls for the started
		// activity.
		image.performClick()
		var chooser: Intent? = null
		for (i in 1..100) {
			Thread.sleep(50)
			idle()
			chooser = shadowOf(activity).nextStartedActivity ?: continue
			break
		}
		val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertEquals("image/jpeg", sent.type)
		val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
		assertEquals("content://com.fenmevik.catholic.fileprovider/sharing/santo.jpg", uri.toString())
		// The saved file must match the bytes on screen, not the placeholder.
		val saved = File(activity.cacheDir, "sharing/santo.jpg").readBytes()
		assertTrue(saved.isNotEmpty() && !saved.contentEquals(placeholder))
		assertTrue(saved.contentEquals(shownBytes()))
	}
}
