package app.catholic.ui

import app.ui.ShareHelper
import functions.NoArgFunction
import com.fenmevik.catholic.misc.HtmlText

internal class ShareTitleContentLambda(
    private val owner: LiturgyScreen.ItemListController,
) : NoArgFunction {

    override fun invoke(): Any {
        val x = owner.selected
        ShareHelper.apply {
            // With nothing selected the text is empty, but the share options still open.
            text = x?.let {
                it.getRequiredString("title") + "\n\n" +
                        HtmlText.plainText(it.getRequiredString("content"))
            } ?: ""

            // Hands over the callbacks that hide and show the viewGroup2 action row.
            setContainer(HideActionContainerLambda, ShowActionContainerLambda)

            showShareOptions()
        }
        return Unit
    }
}
