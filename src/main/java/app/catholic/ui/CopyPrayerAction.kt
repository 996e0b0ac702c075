package app.catholic.ui

import androidx.activity.ResourceTexts
import androidx.activity.UiTexts
import app.task.WorkerHandlers
import app.ui.Clipboard
import app.ui.ShowToastTask
import com.fenmevik.catholic.mvc.PrayerVO
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R
import functions.NoArgFunction

class CopyPrayerAction(private val prayer: PrayerVO) : NoArgFunction
{
	override fun invoke(): Any?
	{
		// The title, a blank line, then the content passed through HtmlText.plainText. Title and content must
		// both be present.
		val text = prayer.getRequiredString("title") + "\n\n" + HtmlText.plainText(prayer.getRequiredString("content"))
		Clipboard.copy(text)
		UiTexts.toastText = ResourceTexts.getResourceString(R.string.copyGenericMessage)
		WorkerHandlers.mainHandler.post(ShowToastTask())
		return Unit
	}
}
