/*
 * Walks the prayer tab through a started MainActivity; its companion holds the setup and helpers
 * that the menu and song tests import. resetTheApp points the app at the local server through the
 * "catholic.server" system property and clears settings and database; openScreens then syncs
 * content, marks the first run done, starts the activity and navigates; closeScreens undoes all of
 * it. Tests read the screen with rows and pageText and act through tapRow, actionRow and
 * menuAction, draining the main looper after each step (and the core thread's looper too, with
 * runQueued). The companion's opened controller is shared state, so only one activity is open at a
 * time.
 */
package com.fenmevik.catholic.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers
import app.ui.AppSettings
import com.fenmevik.catholic.MainActivity
import com.fenmevik.catholic.MainInitialization
import com.fenmevik.catholic.R
import com.fenmevik.catholic.misc.CatholicAPI
import com.fenmevik.catholic.mvc.PrayerBD
import com.fenmevik.catholic.mvc.PrayerVO
import core.client.Database
import core.ui.Menu
import core.ui.Navigation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.ContentServer

/** The prayer tab as a user goes through it: categories, search, a category's prayers, a prayer's page. */
@RunWith(RobolectricTestRunner::class)
class PrayerScreensTest {
	private val server = ContentServer.start(0)
	private lateinit var activity: MainActivity

	@Before
	fun openTheTab() {
		// The route's first id is the tab, so this opens the prayer tab with no further segue.
		activity = openScreens(server, R.id.tabPrayer)
	}

	@After
	fun stopTheServer() {
		closeScreens(server)
	}

	@Test
	fun theCategoriesShowTheirCountsASearchNarrowsThemAndTheFavouritesOpenTheirDialog() {
		// A category row reads "title / count", joined by rows from text1 and text2.
		assertEquals(listOf("Novena da esperança / 3 orações", "Orações a Nossa Senhora / 2 orações", "Orações do dia / 3 orações", "Terço / 4 orações"), rows())
		// With submit false the query only filters; idle runs the filtering it posts, and the
		// results show "title / category".
		Menu.Search.findSearchView()!!.setQuery("oração", false)
		idle()
		assertEquals(listOf("Oração da manhã / Orações do dia", "Oração da noite / Orações do dia"), rows())

		// Marks prayer 11 as a favourite straight in the database, so the favourites dialog lists
		// its title, "Segundo dia".
		PrayerBD(PrayerVO().put(11, "id").put(1, "isFavorite")).save()
		menuAction(R.id.item4)
		val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
		assertEquals("Orações favoritas", dialog.title)
		assertEquals(listOf("Segundo dia"), dialog.items.map { it.toString() })
	}

	@Test
	fun aCategoryListsItsPrayersAndAPrayerOpensItsPage() {
		tapRow("Terço / 4 orações")
		// the rosary keeps its stored order
		assertEquals(listOf("Sinal da cruz", "Oferecimento", "Mistérios do dia", "Agradecimento final"), rows())
		tapRow("Mistérios do dia")
		assertEquals("Mistérios do dia", pageText(R.id.textView1))
		// trim drops whitespace around the body text before comparing.
		assertEquals("Contemplamos, em cada dezena, um passo da vida de Jesus.", pageText(R.id.textView2).trim())
	}

	@Test
	fun aPrayersPageTogglesTheFavouriteListsTheFavouritesCopiesAndShares() {
		tapRow("Orações do dia / 3 orações")
		tapRow("Oração da noite")
		// Captured before sharing so that its visibility can be checked across the share.
		val actions = StaticStorage.root.findViewById<View>(R.id.viewGroup2)
		// After adding, the same button is relabelled; the lookup of "Remover dos favoritos" below
		// fails the test if that relabelling did not happen.
		actionRow("Adicionar aos favoritos").performClick()
		idle()
		assertEquals("Adicionado aos favoritos", ShadowToast.getTextOfLatestToast())
		// Prayer 2 is "Oração da noite", the one whose page is open.
		assertEquals(listOf(2), PrayerBD(PrayerVO().put(1, "isFavorite")).findAll().map { it.getInt("id") })
		actionRow("Remover dos favoritos")
		actionRow("Favoritos").performClick()
		assertEquals(listOf("Oração da noite"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() })

		menuAction(R.id.item2)
		val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("Oração da noite\n\nSenhor, obrigado por este dia"))

		menuAction(R.id.item1)
		// Item 1 of the share dialog hides the action row at once and shows it again only after
		// queued work runs, by which point the chooser has been started.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
		assertEquals(View.GONE, actions.visibility)
		idle()
		assertEquals(View.VISIBLE, actions.visibility)
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
	}

	@Test
	fun aRecreatedActivityDrawsTheOpenPrayersPageAgain() {
		tapRow("Terço / 4 orações")
		tapRow("Mistérios do dia")
		// Recreating the activity must rebuild the same page, not fall back to the tab's first
		// screen.
		recreateScreens()
		assertEquals("Mistérios do dia", pageText(R.id.textView1))
	}

	private fun actionRow(label: String): View {
		// The first child of viewGroup2 holds the page's action buttons.
		val group = StaticStorage.root.findViewById<android.view.ViewGroup>(R.id.viewGroup2).getChildAt(0) as android.view.ViewGroup
		// first throws NoSuchElementException when no button has this label, which is how a
		// missing label fails a test.
		return (0 until group.childCount).map { group.getChildAt(it) }
			.first { it.findViewById<TextView>(R.id.textView1).text == label }
	}

	private fun pageText(id: Int) = StaticStorage.root.findViewById<TextView>(id).text.toString()

	companion object {
		// Runs every task already due on the main looper.
		fun idle() = shadowOf(Looper.getMainLooper()).idle()

		/** Runs what the main thread queues, then the core thread's work and what that hands back to the main thread. */
		fun runQueued() {
			idle()
			// The core thread's looper is drained here, between two main-looper drains, so that
			// what it posts back is run by the third call.
			shadowOf(WorkerHandlers.coreHandler().looper).idle()
			idle()
		}

		/** FileProvider keeps the first test's data directory for the whole run; each test has its own. */
		fun forgetSharingPaths() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

		// Set by openScreens and cleared by closeScreens; recreateScreens needs it non-null.
		private var opened: ActivityController<MainActivity>? = null

		/** The app pointed at [server], with its settings and database as on a first start. */
		fun resetTheApp(server: ContentServer) {
			System.setProperty("catholic.server", server.baseUrl())
			// Set first, since initPreferences and initDatabase run right after.
			StaticStorage.context = RuntimeEnvironment.getApplication()
			StaticStorage.packageName = StaticStorage.context.packageName
			MainInitialization().apply { initPreferences(); initDatabase() }
			// settings (night mode too) and the open database outlive a test in the runner's process
			AppSettings.instance.preferences.edit().clear().commit()
			AppSettings.core.preferences.edit().clear().commit()
			// rebuild = true starts the database over, so no rows from an earlier test remain.
			Database.setup(Database.Config().apply { rebuild = true })
			// as does the last screen's search handler, which a tab change tells of the cleared query
			Menu.Search.onQueryChanged = {}
		}

		/** The server's content synced past the first run, then MainActivity started (by [intent], if given) and taken, as the app navigates, to the tab and through the segues of [route]. */
		fun openScreens(server: ContentServer, vararg route: Int, intent: Intent? = null): MainActivity {
			resetTheApp(server)
			// The sync must report success, or every screen below would be empty.
			assertTrue(CatholicAPI.Sync.syncDatabase())
			// Marking the first run as done keeps the activity from taking its first-run path.
			AppSettings.instance.put(false, "isFirstRun")
			forgetSharingPaths()
			// setup takes the activity through create, start and resume.
			opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
			idle()
			Navigation.navigateToRoots(*route)
			idle()
			return opened!!.get()
		}

		/** Recreates the activity that [openScreens] started, as a rotation or a night mode change does. */
		fun recreateScreens() {
			opened!!.recreate()
			idle()
		}

		/** Ends the activity and the server, and forgets the server's address and the sharing paths. */
		fun closeScreens(server: ContentServer) {
			// The safe calls let closeScreens run even when openScreens failed before an activity
			// was built, so the server is still stopped.
			opened?.pause()?.stop()?.destroy()
			opened = null
			idle()
			server.stop()
			System.clearProperty("catholic.server")
			forgetSharingPaths()
		}

		fun rows(): List<String> {
			val list = StaticStorage.root.findViewById<RecyclerView>(R.id.recyclerView)
			list.measure(0, 0)
			// Only rows that fit in 4000 px are laid out as children, and only those are returned.
			list.layout(0, 0, 480, 4000)
			return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
				listOfNotNull(row.findViewById<TextView>(android.R.id.text1), row.findViewById<TextView?>(android.R.id.text2))
					.joinToString(" / ") { it.text }
			}
		}

		fun tapRow(label: String) {
			val list = StaticStorage.root.findViewById<RecyclerView>(R.id.recyclerView)
			// For an unknown label indexOf gives -1, getChildAt(-1) gives null, and the click
			// throws, failing the test.
			val index = rows().indexOf(label)
			list.getChildAt(index).performClick()
			// The second idle runs what the first posted, such as the navigation a click
			// schedules.
			idle()
			idle()
		}

		@Suppress("UNCHECKED_CAST")
		fun menuAction(id: Int) {
			(Menu.visibleItems[id] as () -> Any?).invoke()
			idle()
		}
	}
}
