/*
 * Hosts a plain Fragment with the homily-list layout in a bare AppCompatActivity and points
 * StaticStorage's activity, context, package name, fragment and root at them, because the menu,
 * clipboard, list, dialog and share helpers look their views and context up there. Each test
 * drives one helper through Robolectric shadows. It taps items or buttons on the latest
 * AlertDialog, idles the main looper where work is posted, and then reads the clipboard or the
 * chooser intent that was started. Dialog.List and MessageDialog are shared objects whose state is
 * also checked to reset after show.
 */
package app.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.ui.Dialog
import core.ui.Menu
import core.ui.adapter.RecyclerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The toolbar, dialogs, lists, share and copy that every screen draws and reacts through. */
@RunWith(RobolectricTestRunner::class)
class ScreenPlumbingTest {
	private lateinit var activity: AppCompatActivity

	@Before
	fun screen() {
		// setup drives the activity to resumed, so the fragment transaction below can commit at
		// once.
		activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
		StaticStorage.activity = activity
		StaticStorage.context = activity
		StaticStorage.packageName = activity.packageName
		val screen = Fragment(R.layout.screen_homilylist)
		// commitNow creates the fragment's view synchronously, so requireView below succeeds.
		activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
		StaticStorage.fragment = screen
		StaticStorage.root = screen.requireView()
	}

	@Test
	fun theToolbarShowsTheScreensItemsAndHandsItsSearchQueriesOn() {
		val menu = PopupMenu(activity, StaticStorage.root).menu
		activity.menuInflater.inflate(R.menu.toolbar, menu)
		Menu.menu = menu
		// Only ids in the map become visible. item1 is not in it, so it ends up hidden.
		Menu.setVisibleItems(mapOf(R.id.item3 to {}))
		// onQueryChanged is assigned after applyListeners, so the attached listeners must read it
		// at each change rather than capture it.
		Menu.Search.applyListeners()
		assertFalse(menu.findItem(R.id.item1).isVisible)
		assertTrue(menu.findItem(R.id.item3).isVisible)

		val queries = mutableListOf<String>()
		Menu.Search.onQueryChanged = { queries.add(it) }
		Menu.Search.findSearchView()!!.setQuery("ave maria", false)
		// Collapsing the search reports an empty query, which is why the recorded list ends with
		// an empty string.
		Menu.Search.collapseSearch()
		assertEquals(listOf("ave maria", ""), queries)
	}

	@Test
	fun aCopyLandsOnTheClipboard() {
		Clipboard.copy("Pai nosso")
		val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		assertEquals("Pai nosso", clipboard.primaryClip!!.getItemAt(0).text)
	}

	@Test
	fun aListDrawsItsRowsAndHandsARowClickToItsListener() {
		val clicked = mutableListOf<String>()
		// The adapter binds itself to the root's recyclerView. onDrawListener receives each row's
		// view, a wrapper for id lookups, and the row's ValueObject.
		RecyclerAdapter().apply {
			addItems(listOf("Advento", "Natal", "Quaresma").map { ValueObject(mapOf("title" to it)) })
			layoutResId = android.R.layout.simple_list_item_1
			onDrawListener = { args ->
				args.viewWrapper.requireTextView(android.R.id.text1).text = args.data.getRequiredString("title")
				args.view.setOnClickListener { clicked.add(args.data.getRequiredString("title")) }
			}
			setupRecyclerView()
		}
		val list = StaticStorage.root.findViewById<RecyclerView>(R.id.recyclerView)
		// Robolectric runs no layout pass by itself. Measuring and laying out at 320 by 480 makes
		// the RecyclerView create its three rows.
		list.measure(0, 0)
		list.layout(0, 0, 320, 480)
		assertEquals(3, list.childCount)
		assertEquals("Natal", (list.getChildAt(1) as TextView).text.toString())
		list.getChildAt(2).performClick()
		assertEquals(listOf("Quaresma"), clicked)
	}

	@Test
	fun aDialogRunsTheActionOfTheChosenItem() {
		val chosen = mutableListOf<Int>()
		Dialog.List.addItems(listOf("5:00", "6:00").map { ValueObject(mapOf("title" to it)) })
		Dialog.List.onSelect = { chosen.add(it.position) }
		Dialog.List.show()
		// Clicking item 1 picks the second entry, 6:00, so onSelect receives position 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
		assertEquals(listOf(1), chosen)

		var confirmed = false
		MessageDialog.undefinedMessage = "Tentar de novo?"
		MessageDialog.yesItem = Dialog.Item(R.string.coreDialogConfirmYes, { confirmed = true })
		MessageDialog.show()
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		// Idling runs whatever the click posted before confirmed is read.
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(confirmed)

		// Both start over once shown: the next list holds only its own items.
		assertTrue(Dialog.List.items.isEmpty())
		// After show, yesItem holds EmptyAction again, so a later dialog does not rerun this
		// test's action.
		assertEquals(EmptyAction, MessageDialog.yesItem.action)
	}

	@Test
	fun aShareSendsTheTextOrAScreenshotOfTheScreenThroughTheChooser() {
		ShareHelper.text = "Evangelho do dia"
		ShareHelper.showShareOptions()
		// Item 0 shares text. The chooser wraps a send intent whose text is the given text, a
		// blank line, and an address that ShareHelper appends.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
		val textChooser = shadowOf(activity).nextStartedActivity
		assertEquals(Intent.ACTION_CHOOSER, textChooser.action)
		val text = textChooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertEquals("Evangelho do dia\n\nhttps://app.example/app", text.getStringExtra(Intent.EXTRA_TEXT))

		val steps = mutableListOf<String>()
		// setContainer supplies the hide and show steps run around the screenshot. The image path
		// runs only once the looper is idled.
		ShareHelper.setContainer({ steps.add("hide") }, { steps.add("show") })
		ShareHelper.showShareOptions()
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
		shadowOf(Looper.getMainLooper()).idle()
		val imageChooser = shadowOf(activity).nextStartedActivity
		assertEquals("Compartilhar imagem", imageChooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
		val image = imageChooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertEquals("image/jpeg", image.type)
		// The screenshot is written as app-screenshot.jpg in the sharing folder and exposed
		// through the package's file provider authority.
		assertEquals(Uri.parse("content://com.fenmevik.catholic.fileprovider/sharing/app-screenshot.jpg"), image.getParcelableExtra(Intent.EXTRA_STREAM))
		assertEquals(listOf("hide", "show"), steps)
	}
}
