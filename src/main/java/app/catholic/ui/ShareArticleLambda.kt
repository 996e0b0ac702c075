/*
 * Shares the loaded article as its title, weekday line and plain-text content through ShareHelper.
 * Returns early when no article is loaded.
 */
package app.catholic.ui

import androidx.activity.UiTexts
import app.ui.ShareHelper
import functions.NoArgFunction
import com.fenmevik.catholic.misc.HtmlText

internal class ShareArticleLambda(
    private val holder: TabRoles.ArticleHolder,
) : NoArgFunction {

    override fun invoke(): Any {
        val article = holder.article ?: return Unit
        ShareHelper.apply {
            text = article.getRequiredString("title") + "\n" +
                    UiTexts.formatWeekdayName(article.getRequiredTime()) + "\n\n" +
                    HtmlText.plainText(article.getRequiredString("content"))
            // Both container callbacks are null here, whereas the liturgy share passes the hide
            // and show lambdas.
            setContainer(null, null)

            showShareOptions()
        }
        return Unit
    }
}
