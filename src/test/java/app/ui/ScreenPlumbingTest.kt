package app.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.R
import core.ui.Menu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The toolbar, dialogs, lists, share and copy that every screen draws and reacts through. */
@RunWith(RobolectricTestRunner::class)
class ScreenPlumbingTest {
	private lateinit var activity: AppCompatActivity

	@Before
	fun screen() {
		activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
		activity.setContentView(R.layout.screen_homilylist)
		StaticStorage.activity = activity
		StaticStorage.context = activity
		StaticStorage.packageName = activity.packageName
		StaticStorage.root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
	}

	@Test
	fun theToolbarShowsTheScreensItemsAndHandsItsSearchQueriesOn() {
		val menu = PopupMenu(activity, StaticStorage.root).menu
		activity.menuInflater.inflate(R.menu.toolbar, menu)
		Menu.menu = menu
		Menu.setVisibleItems(mapOf(R.id.item3 to {}))
		Menu.Search.applyListeners()
		assertFalse(menu.findItem(R.id.item1).isVisible)
		assertTrue(menu.findItem(R.id.item3).isVisible)

		val queries = mutableListOf<String>()
		Menu.Search.onQueryChanged = { queries.add(it) }
		Menu.Search.findSearchView()!!.setQuery("ave maria", false)
		Menu.Search.collapseSearch()
		assertEquals(listOf("ave maria", ""), queries)
	}

	@Test
	fun aCopyLandsOnTheClipboard() {
		Clipboard.copy("Pai nosso")
		val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		assertEquals("Pai nosso", clipboard.primaryClip!!.getItemAt(0).text)
	}
}
