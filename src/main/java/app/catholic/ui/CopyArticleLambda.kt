package app.catholic.ui

import androidx.activity.n_2
import androidx.activity.o
import app.task.WorkerHandlers
import app.ui.Clipboard
import app.ui.ShowToastTask
import functions.NoArgFunction
import com.fenmevik.catholic.misc.HtmlText
import com.fenmevik.catholic.R

/**
 * Copies the held article's title, time and content, then shows a generic toast.
 */
internal class CopyArticleLambda(
    private val holder: LiturgyScreen.ArticleHolder,
) : NoArgFunction {

    override fun invoke(): Any {
        // With no article loaded, nothing is copied and no toast is shown.
        holder.article?.let {
            Clipboard.clipboardManager.also { _ ->
                Clipboard.copy(
                    it.getRequiredString("title") + "\n" +
                            o.h(it.getRequiredTime()) + "\n\n" +
                            HtmlText.plainText(it.getRequiredString("content"))
                )
            }

            // The message is set before the toast task is posted.
            o.B = n_2.c(R.string.copyGenericMessage)

            WorkerHandlers.handler.post(ShowToastTask())
        }
        return Unit
    }
}
