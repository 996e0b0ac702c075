package app.catholic.ui

import androidx.activity.o
import app.ui.ShareHelper
import functions.NoArgFunction
import com.fenmevik.catholic.misc.HtmlText

/**
 * Builds a share text from the held article's title, time and content.
 */
internal class ShareArticleLambda(
    private val holder: LiturgyScreen.ArticleHolder,
) : NoArgFunction {

    override fun invoke(): Any {
        // With no article loaded, it returns without opening the share options.
        val x = holder.article ?: return Unit
        ShareHelper.apply {
            text = x.getRequiredString("title") + "\n" +
                    o.h(x.getRequiredTime()) + "\n\n" +
                    HtmlText.plainText(x.getRequiredString("content"))
            // Passes no container callbacks, unlike the list share, which passes hide and show
            // ones.
            setContainer(null, null)

            showShareOptions()
        }
        return Unit
    }
}
