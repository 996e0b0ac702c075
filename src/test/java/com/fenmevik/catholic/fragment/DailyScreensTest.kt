package com.fenmevik.catholic.fragment

import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.catholic.ui.StaticStorage
import app.catholic.ui.Tabs
import app.ui.AppSettings
import com.fenmevik.catholic.MainInitialization
import com.fenmevik.catholic.R
import com.fenmevik.catholic.misc.CatholicAPI
import com.google.android.material.tabs.TabLayout
import core.client.Database
import core.ui.Menu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.ContentServer
import java.time.DayOfWeek
import java.time.LocalDate

/** The daily areas' lists and views (liturgy, homily, saint) on the content server's data, as a user goes through them. */
@RunWith(RobolectricTestRunner::class)
class DailyScreensTest {
	private val server = ContentServer.start(0)
	private lateinit var activity: AppCompatActivity
	private lateinit var host: NavHostFragment

	@Before
	fun syncAndHostTheScreens() {
		System.setProperty("catholic.server", server.baseUrl())
		activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
		StaticStorage.activity = activity
		StaticStorage.context = activity
		StaticStorage.packageName = activity.packageName
		MainInitialization().apply {
			initPreferences()
			initDatabase()
		}
		AppSettings.instance.preferences.edit().clear().commit()
		Database.setup(Database.Config().apply { rebuild = true })
		assertTrue(CatholicAPI.Sync.syncDatabase())
		host = NavHostFragment()
		activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
	}

	@After
	fun stopTheServer() {
		server.stop()
		System.clearProperty("catholic.server")
	}

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	/** Opens the graph on the given screen, as the daily tab's segue would. */
	private fun open(screen: Int) {
		val graph = host.navController.navInflater.inflate(R.navigation.main_navigation)
		graph.setStartDestination(screen)
		host.navController.setGraph(graph, null)
		idle()
	}

	private fun rows(): RecyclerView = StaticStorage.root.findViewById<RecyclerView>(R.id.recyclerView).apply {
		measure(0, 0)
		layout(0, 0, 480, 4000)
	}

	private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

	private fun runMenuItem(id: Int) {
		@Suppress("UNCHECKED_CAST")
		(Menu.visibleItems[id] as () -> Any?).invoke()
		idle()
	}

	private fun clipboard() = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

	@Test
	fun theLiturgyListShowsTheComingDaysAndARowOpensItsReadings() {
		open(R.id.liturgyList)
		assertEquals(activity.getString(R.string.liturgyNext), text(StaticStorage.root, R.id.textView1))
		val list = rows()
		val today = text(list.getChildAt(0), R.id.textView1)
		assertTrue(today, today.contains(", "))
		list.getChildAt(0).performClick()
		idle()

		assertEquals(R.id.liturgyView, host.navController.currentDestination!!.id)
		val tabs = StaticStorage.root.findViewById<TabLayout>(R.id.tabLayout1)
		val expected = if (LocalDate.now().dayOfWeek == DayOfWeek.SUNDAY) 4 else 3
		assertEquals(expected, tabs.tabCount)
		assertEquals(activity.getString(R.string.firstReading), tabs.getTabAt(0)!!.text)
		assertEquals(today, text(StaticStorage.root, R.id.textView2))
	}

	@Test
	fun theLiturgyViewsDatePickerCopyAndShare() {
		Tabs.instance.liturgyTab.select(Tabs.DailyTab.DailyFetcher.fetchLiturgy()!!.getRequiredInt("id"))
		open(R.id.liturgyView)
		val title = text(StaticStorage.root, R.id.textView2)

		StaticStorage.root.findViewById<View>(R.id.viewGroup2).performClick()
		val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
		picker.updateDate(LocalDate.now().year - 3, 0, 1)
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		idle()
		assertEquals(activity.getString(R.string.genericNotFoundedDatePicker), ShadowToast.getTextOfLatestToast())

		runMenuItem(R.id.item2)
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
		idle()
		val copied = clipboard()
		assertTrue(copied, copied.startsWith(title + "\n") && copied.contains("Primeira leitura") && copied.contains("Evangelho"))
		assertEquals(activity.getString(R.string.copyGenericMessage), ShadowToast.getTextOfLatestToast())

		runMenuItem(R.id.item1)
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
		val chooser = shadowOf(activity).nextStartedActivity
		assertEquals(Intent.ACTION_CHOOSER, chooser.action)
		val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
		assertTrue(shared, shared.startsWith(title + "\n") && shared.contains("Primeira leitura"))
	}
}
