/*
 * Polls up to 600 times, 100 ms apart (about a minute), idling the main looper until the Daily
 * tab's viewGroup1 has a row. It then collects the visible, non-blank texts of the decor view and
 * draws the view into a bitmap. NATIVE graphics mode makes that draw produce real pixels. The
 * server is stopped in finally, so a failed launch does not leave it running.
 */
package com.fenmevik.catholic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.ContentServer
import java.io.File

/**
 * The README's start command, `mvn -B -ntp -o test -Dtest=StartExample` (its name keeps it out of
 * the normal test run): starts the content server's stand-in, points the app at it, launches
 * MainActivity under Robolectric, lets the first-run download finish, prints the texts on the
 * screen and saves a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
	@Test
	fun start() {
		val server = ContentServer.start(0)
		// Set before buildActivity, so the first-run download goes to this server.
		System.setProperty("catholic.server", server.baseUrl())
		try {
			val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
			val screen = activity.window.decorView
			// the first-run download runs in the background, behind the loading dialog
			for (i in 1..600) {
				shadowOf(Looper.getMainLooper()).idle()
				// findViewById gives null until the Daily screen is attached, and that counts as
				// zero rows. If no row ever appears, the loop ends and whatever is on screen is
				// still printed and saved.
				if ((screen.findViewById<ViewGroup>(R.id.viewGroup1)?.childCount ?: 0) > 0) break
				Thread.sleep(100)
			}
			shadowOf(Looper.getMainLooper()).idle()
			texts(screen).forEach { println(it) }
			// Uses the decor view's size, which setup has already laid out.
			val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
			screen.draw(Canvas(bitmap))
			val file = File("target/start-screen.png")
			file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
			println("Screen saved to ${file.absolutePath}")
		} finally {
			server.stop()
		}
	}

	/**
	 * Walks depth first in child order. An invisible view hides its whole subtree, and views that
	 * are neither text views nor groups add nothing.
	 */
	private fun texts(view: View): List<String> = when {
		view.visibility != View.VISIBLE -> emptyList()
		view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
		view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
		else -> emptyList()
	}
}
