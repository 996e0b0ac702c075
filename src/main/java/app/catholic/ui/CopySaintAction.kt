/*
 * Builds one clipboard text from the saint that SaintTab holds: the title, the date formatted by
 * UiTexts.formatWeekdayName, and the description stripped to plain text.
 */
package app.catholic.ui

import androidx.activity.ResourceTexts
import androidx.activity.UiTexts
import app.catholic.ui.SaintTab
import app.task.WorkerHandlers
import app.ui.Clipboard
import app.ui.ShowToastTask
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R
import functions.NoArgFunction

/**
 * Copies the current saint's title, date line and description, then posts a toast; it does nothing
 * when no saint is loaded.
 */
internal class CopySaintAction(private val holder: SaintTab): NoArgFunction {
	override fun invoke() {
		val saint = holder.saint ?: return
		Clipboard.copy(
			saint.getString("title").plus("\n")
				.plus(UiTexts.formatWeekdayName(saint.getRequiredTime()))
				.plus("\n\n")
				.plus(HtmlText.plainText(saint.getString("description")))
		)

		// toastText is set before the post because ShowToastTask reads this shared field when it
		// runs on the main thread.
		UiTexts.toastText = ResourceTexts.getResourceString(R.string.copyGenericMessage)
		WorkerHandlers.mainHandler.post(ShowToastTask())
	}
}
