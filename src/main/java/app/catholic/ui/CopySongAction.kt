/*
 * Copies a song to the clipboard as its title, a blank line, then its content with HTML stripped,
 * and shows a confirmation toast.
 */
package app.catholic.ui

import androidx.activity.ResourceTexts
import androidx.activity.UiTexts
import app.task.WorkerHandlers
import app.ui.Clipboard
import app.ui.ShowToastTask
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R
import com.fenmevik.catholic.mvc.SongVO
import functions.NoArgFunction

internal class CopySongAction(private val song: SongVO): NoArgFunction {
	override fun invoke() {
		Clipboard.copy(
			song.getString("title")
				.plus("\n\n")
				.plus(HtmlText.plainText(song.getString("content")))
		)

		// ShowToastTask takes no arguments, so the message is passed through UiTexts.toastText,
		// which must be set before posting.
		UiTexts.toastText = ResourceTexts.getResourceString(R.string.copyGenericMessage)
		WorkerHandlers.mainHandler.post(ShowToastTask())
	}
}
