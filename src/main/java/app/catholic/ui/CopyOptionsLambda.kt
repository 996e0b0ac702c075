/*
 * Opens a list dialog titled with the copy string that offers the entries built from the owner's
 * current reading, and passes the user's choice to a LiturgyCopyListener.
 */
package app.catholic.ui

import androidx.activity.ResourceTexts
import functions.NoArgFunction
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.ui.Dialog

internal class CopyOptionsLambda(
    private val owner: TabRoles.LiturgyController,
) : NoArgFunction {

    override fun invoke(): Any {
        // Two fixed entries: one copies the section named by reading.label, the other copies
        // everything.
        val items = owner.run {
            listOf(
                ValueObject().apply {
                    // The reading label is formatted into the text once, when the dialog opens, so
                    // the entry keeps that label even if the reading changes later.
                    put(
                        ResourceTexts.getFormattedResourceString(R.string.liturgyCopySingleSection, reading.label),
                        "title",
                    )
                },
                ValueObject().apply {
                    // As with the first entry, the value comes before the key. This entry
                    // therefore stores a raw string resource id under "title", not formatted text.
                    put(R.string.liturgyCopyAll, "title")
                },
            )
        }

        Dialog.List.apply {
            setTitle(R.string.copy)
            addItems(items)
            // The cast throws if the owner is any LiturgyController other than a LiturgyTab.
            onSelect = LiturgyCopyListener(owner as LiturgyTab)
        }.show()
        return Unit
    }
}
