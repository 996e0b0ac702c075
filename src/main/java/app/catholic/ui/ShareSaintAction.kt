/*
 * Shares the saint tab's loaded saint. The text holds the saint's title, the formatted weekday
 * name of its required time and its description as plain text, and then the share options open.
 */
package app.catholic.ui

import androidx.activity.UiTexts
import app.catholic.ui.SaintTab
import app.ui.ShareHelper
import com.fenmevik.catholic.misc.HtmlText
import functions.NoArgFunction

internal class ShareSaintAction(private val holder: SaintTab): NoArgFunction {
	override fun invoke() {
		// Nothing is shared while no saint is loaded.
		val saint = holder.saint ?: return
		// The text runs in this order: title, a newline, the weekday name, a blank line, then the
		// description without HTML.
		ShareHelper.setText(
			saint.getString("title").plus("\n")
				.plus(UiTexts.formatWeekdayName(saint.getRequiredTime()))
				.plus("\n\n")
				.plus(HtmlText.plainText(saint.getString("description")))
		)

		// Saint sharing passes no container handlers, unlike song sharing.
		ShareHelper.setContainer(null, null)
		ShareHelper.showShareOptions()
	}
}
