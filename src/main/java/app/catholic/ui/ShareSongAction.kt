/*
 * Shares the song tab's current song and sets up the two screenshot callbacks, a hide step and a
 * restore step. Both callbacks hold one visibility value, which starts at View.GONE.
 */
package app.catholic.ui

import android.view.View
import app.catholic.ui.SongTab
import app.ui.ShareHelper
import com.fenmevik.catholic.misc.HtmlText
import functions.NoArgFunction
import kotlin.jvm.internal.Ref

internal class ShareSongAction(private val presenter: SongTab): NoArgFunction {
	override fun invoke() {
		// Shared by both handlers below
		val imageVisibility = Ref.IntRef()
		imageVisibility.element = View.GONE

		// With no song loaded, an empty text is still shared.
		val text = presenter.song?.let {
			// The text is the title, a blank line, then the content as plain text.
			it.getString("title") + "\n\n" + HtmlText.plainText(it.getString("content"))
		} ?: ""

		ShareHelper.setText(text)
		// Both handlers hold the same IntRef, so a change made by one is seen by the other.
		ShareHelper.setContainer(
			HideWebViewAction(imageVisibility),
			ShowImageViewFromState(imageVisibility)
		)
		ShareHelper.showShareOptions()
	}
}
