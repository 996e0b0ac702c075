/*
 * Drives the Menu tab, and the settings and FAQ screens reached from it, through a started
 * MainActivity under Robolectric against a local content server. Each test starts from
 * PrayerScreensTest's openScreens, which resets settings and database, syncs content and starts
 * the activity, and ends with closeScreens. In between, the helpers here navigate with show, find
 * rows by their position under the root's viewGroup1, tap them and drain the main and core loopers
 * with runQueued, so that assertions see finished work. Rows are addressed by child index, so
 * reordering the menu or settings layout shifts every index used below.
 */
package com.fenmevik.catholic.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import app.billing.CacheStatusRunnable
import app.catholic.ui.StaticStorage
import app.catholic.ui.Tabs
import app.ui.AppSettings
import com.fenmevik.catholic.MainActivity
import com.fenmevik.catholic.R
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.closeScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.openScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.runQueued
import core.ui.Navigation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.ContentServer

/** The Menu tab, its settings and FAQ, each opened as the app's navigation graph opens it. */
@RunWith(RobolectricTestRunner::class)
class MenuTabTest {
	/**
	 * Port 0 lets the system pick a free port; JUnit builds a new instance for each test, so each
	 * test gets its own server.
	 */
	private val server = ContentServer.start(0)
	private lateinit var activity: MainActivity
	private lateinit var nav: NavController
	/**
	 * A getter rather than a stored value, so each read goes to AppSettings.instance as it stands
	 * after resetTheApp has run.
	 */
	private val settings get() = AppSettings.instance

	@Before
	fun theApp() {
		val application = RuntimeEnvironment.getApplication()
		// Set before openScreens starts the activity, so the menu's footer can be checked for
		// "Versão 2.1".
		shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).versionName = "2.1"
		activity = openScreens(server)
	}

	@After
	fun stopTheServer() {
		closeScreens(server)
	}

	/** Goes to the Menu tab and through its segue [route], as the app navigates. */
	private fun show(vararg route: Int) {
		// Navigation is posted rather than done at once, which is why runQueued must run before
		// the controller's destination is read.
		Navigation.navigateToRoots(R.id.tabMenu, *route)
		runQueued()
		// The non-null assertion makes the test fail at once if no controller is current after
		// navigating.
		nav = Navigation.getNavController()!!
	}

	/**
	 * The index counts every child of the current root's viewGroup1, in layout order.
	 */
	private fun row(index: Int): View = StaticStorage.root.findViewById<ViewGroup>(R.id.viewGroup1).getChildAt(index)

	/** Taps a row (a switch row through its tappable group) and lets what it posts run. */
	private fun tap(index: Int) {
		(row(index).findViewById<View>(R.id.viewGroup1) ?: row(index)).performClick()
		// The click may post to the main thread and hand work to the core thread; runQueued drains
		// both before the caller asserts.
		runQueued()
	}

	private fun pick(item: Int) {
		// Clicks the item at this zero-based position in the most recently shown alert dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
		runQueued()
	}

	private fun subtitle(index: Int) = row(index).findViewById<TextView>(R.id.textView2).text.toString()

	/**
	 * Robolectric pops the recorded intent, so each call returns the next activity started since
	 * the previous call.
	 */
	private fun opened() = shadowOf(activity).nextStartedActivity

	@Test
	fun eachMenuRowOpensWhatItOffers() {
		show()
		assertEquals("Versão 2.1", StaticStorage.root.findViewById<ViewGroup>(R.id.viewGroup2).findViewById<TextView>(R.id.textView1).text.toString())
		tap(0)
		assertEquals(R.id.settingsView, nav.currentDestination!!.id)
		// Popping back to the menu is needed before the next tap, since tap reads rows from
		// whatever root is current.
		nav.popBackStack()
		runQueued()
		tap(3)
		assertEquals(R.id.faqView, nav.currentDestination!!.id)
		nav.popBackStack()
		runQueued()

		// the subscription opens once the store has told its product
		BillingManager.productDetails = null
		// With no product details stored, the subscription row shows a toast and stays on the
		// menu.
		tap(1)
		assertEquals("Assinatura indisponível no momento", ShadowToast.getTextOfLatestToast())
		// Running CacheStatusRunnable and draining its queued work is what lets the same row
		// navigate on the second tap.
		CacheStatusRunnable(false).run()
		runQueued()
		tap(1)
		assertEquals(R.id.subscriptionView, nav.currentDestination!!.id)
		nav.popBackStack()
		runQueued()

		tap(2)
		assertEquals(Uri.parse("market://details?id=com.fenmevik.catholic"), opened().data)
		tap(4)
		// The share row starts a chooser; the intent actually shared rides inside it as
		// EXTRA_INTENT.
		val share = opened().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://app.example/app"))
		tap(5)
		assertEquals(Uri.parse("market://developer?id=ExampleDeveloper"), opened().data)
		tap(6)
		runQueued()
		assertEquals(Uri.parse("https://app.example/privacy"), opened().data)
	}

	@Test
	fun nightModeFontSizeAndKeepScreenOnAreStoredAndApplied() {
		// segue1 leads to the settings screen whose rows are tapped below.
		show(R.id.segue1)
		// "never" keeps the day look, so AppCompat has no activity to recreate
		tap(1)
		// Item 1 of the night mode dialog is the "never" choice; it is stored in AppSettings.core,
		// not in AppSettings.instance.
		pick(1)
		assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
		assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppSettings.core.getInt("nightMode"))
		assertEquals("Desativado", subtitle(1))

		tap(2)
		// Item 3 stores fontSizeId 4, shown as "Muito grande"; the ids run one above the dialog
		// positions.
		pick(3)
		assertEquals(4, settings.getInt("fontSizeId"))
		assertEquals("Muito grande", subtitle(2))
		val heading = TextView(activity)
		val text = TextView(activity)
		Tabs.instance.startup.applyFontSize(heading, text)
		// Dividing the pixel size by scaledDensity turns it back into sp: the "Muito grande" size
		// gives 20 sp body text and 22 sp headings, within 0.01.
		assertEquals(20f, text.textSize / activity.resources.displayMetrics.scaledDensity, 0.01f)
		assertEquals(22f, heading.textSize / activity.resources.displayMetrics.scaledDensity, 0.01f)

		// keepScreenOn starts as true, so the first tap turns it off and the second turns it back
		// on.
		tap(3)
		assertFalse(settings.getBoolean("keepScreenOn"))
		tap(3)
		assertTrue(settings.getBoolean("keepScreenOn"))
		// Tapping only stores the flag; applyKeepScreenOn is what sets it on the root view.
		Tabs.instance.settings.applyKeepScreenOn()
		assertTrue(StaticStorage.root.keepScreenOn)
	}

	@Test
	fun updateNowSyncsTheDatabaseThenTellsSoAndWhen() {
		// as after the first run, two days ago
		settings.put((System.currentTimeMillis() / 1000 - 2 * 86400).toInt(), "timeLastSync")
		show(R.id.segue1)
		assertEquals("Última atualização há 2 dias", subtitle(5))
		tap(5)
		// The sync runs on a worker thread, so the test polls for the toast up to 100 times, 20 ms
		// apart, about 2 seconds, draining the queues each time.
		for (i in 1..100) {
			if (ShadowToast.getTextOfLatestToast() != null) break
			Thread.sleep(20)
			runQueued()
		}
		assertEquals("Conteúdo atualizado", ShadowToast.getTextOfLatestToast())
		// the stored etag was dropped, so the whole database came again
		assertEquals(null, server.lastIfNoneMatch())
		assertEquals("Última atualização há menos de uma hora", subtitle(5))
	}

	@Test
	fun theNotificationSwitchAndHourAreStoredAndTheHourIsSubscribed() {
		show(R.id.segue1)
		// Row 8 holds the notification hour and row 7 the on/off switch.
		tap(8)
		// Item 7 of the hour dialog stores hour 7, so dialog positions equal hours.
		pick(7)
		assertEquals(7, settings.getInt("notificationHour"))
		assertEquals("Todos os dias às 7 h", subtitle(8))
		// The topic subscription finishes off the main thread; the test polls up to about 2
		// seconds until it is recorded.
		for (i in 1..100) {
			if (settings.getInt("notificationHourSubscribed") == 7) break
			Thread.sleep(20)
			runQueued()
		}
		assertEquals(7, settings.getInt("notificationHourSubscribed"))
		// One tap turns notifications off, so they start enabled after a reset.
		tap(7)
		assertFalse(settings.getBoolean("notificationEnabled"))
	}

	@Test
	fun aFaqRowOpensAndClosesAndItsLinkAndMailOpen() {
		show(R.id.segue3)
		// On the FAQ screen the root is itself the RecyclerView.
		val list = StaticStorage.root as RecyclerView
		list.measure(0, 0)
		// Laying the list out 8000 px tall binds enough rows as children for getChildAt(6) and
		// getChildAt(7) to exist.
		list.layout(0, 0, 480, 8000)
		val first = list.getChildAt(0)
		val answer = first.findViewById<View>(R.id.viewGroup1)
		assertEquals(View.GONE, answer.visibility)
		// Each click on a question row flips its answer group between GONE and VISIBLE.
		first.performClick()
		assertEquals(View.VISIBLE, answer.visibility)
		first.performClick()
		assertEquals(View.GONE, answer.visibility)

		// Child 6 carries a web link and child 7 a mail address, each in textView3.
		list.getChildAt(6).findViewById<View>(R.id.textView3).performClick()
		assertEquals(Uri.parse("https://app.example/privacy"), opened().data)
		list.getChildAt(7).findViewById<View>(R.id.textView3).performClick()
		val mail = opened()
		assertEquals(Intent.ACTION_SENDTO, mail.action)
		assertEquals("mailto", mail.data!!.scheme)
		assertEquals("contato@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
	}
}
