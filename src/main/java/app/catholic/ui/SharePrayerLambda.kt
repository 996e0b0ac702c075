/*
 * Shares the owner's selected prayer through ShareHelper. It builds the text, installs the
 * callbacks that hide and restore the action row, and opens the share options.
 */
package app.catholic.ui

import app.ui.ShareHelper
import functions.NoArgFunction
import com.fenmevik.catholic.misc.HtmlText

internal class SharePrayerLambda(
    private val owner: TabRoles.ItemListController,
) : NoArgFunction {

    override fun invoke(): Any {
        val prayer = owner.selectedPrayer
        ShareHelper.apply {
            // With nothing selected the text is empty, but the share options still open.
            text = prayer?.let {
                // The text is the title, a blank line, then the content with its HTML removed. For
                // title "A" and content "<p>B</p>" the text is A, a blank line, then B.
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
