package app.catholic.ui

import android.content.ClipboardManager
import androidx.activity.n_2
import androidx.activity.o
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
internal class CopyContentAction(private val holder: SaintTab): NoArgFunction {
	override fun invoke() {
		val a = holder.saint ?: return
		val clipboard: ClipboardManager = Clipboard.clipboardManager
		Clipboard.copy(
			a.getString("title").plus("\n")
				.plus(o.h(a.getDate()))
				.plus("\n\n")
				.plus(HtmlText.plainText(a.getString("description")))
		)

		o.B = n_2.c(R.string.copyGenericMessage)
		WorkerHandlers.mainHandler.post(ShowToastTask())
	}
}
