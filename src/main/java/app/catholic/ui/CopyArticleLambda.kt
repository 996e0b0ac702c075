/*
 * When an article is loaded, copies its title, weekday line and plain-text content to the
 * clipboard, then posts a toast confirming the copy; with no article, nothing happens.
 */
package app.catholic.ui

import androidx.activity.ResourceTexts
import androidx.activity.UiTexts
import app.task.WorkerHandlers
import app.ui.Clipboard
import app.ui.ShowToastTask
import functions.NoArgFunction
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R

internal class CopyArticleLambda(
    private val holder: TabRoles.ArticleHolder,
) : NoArgFunction {

    override fun invoke(): Any {
        holder.article?.let {
            // The text is laid out as title, newline, weekday, then a blank line before the body,
            // matching what the article share action builds.
            Clipboard.copy(
                it.getRequiredString("title") + "\n" +
                        UiTexts.formatWeekdayName(it.getRequiredTime()) + "\n\n" +
                        HtmlText.plainText(it.getRequiredString("content"))
            )

            UiTexts.toastText = ResourceTexts.getResourceString(R.string.copyGenericMessage)

            WorkerHandlers.mainHandler.post(ShowToastTask())
        }
        return Unit
    }
}
