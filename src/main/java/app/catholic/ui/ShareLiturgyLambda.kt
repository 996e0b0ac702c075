package app.catholic.ui

import androidx.activity.UiTexts
import app.ui.ShareHelper
import functions.NoArgFunction

internal class ShareLiturgyLambda(
    private val owner: TabRoles.LiturgyController,
) : NoArgFunction {

    override fun invoke(): Any {
        // With no liturgy loaded nothing happens; the body comes from owner.reading, not a
        // content field.
        owner.liturgy?.also { liturgy ->
            ShareHelper.apply {
                text = liturgy.getRequiredString("title") + "\n" +
                        UiTexts.formatWeekdayName(liturgy.getRequiredTime()) + "\n\n" +
                        owner.reading.readText(liturgy)

                setContainer(HideActionContainerLambda, ShowActionContainerLambda)

                showShareOptions()
            }
        }
        return Unit
    }
}
