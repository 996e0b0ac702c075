/*
 * Turns a pager page change into a selection: the new position picks a value object from items,
 * and that object's required id goes to the owner's select. An argument of any other type fails
 * the cast.
 */
package app.catholic.ui

import functions.OneArgFunction
import core.mvc.ValueObject
import core.ui.adapter.PagerAdapter

internal class PrayerPageChangeLambda(
    private val owner: TabRoles.ItemListController,
    private val items: List<ValueObject>,
) : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        (arg as PagerAdapter.OnChangeArgs).apply {
            // position indexes items directly, so items must follow the pager's page order.
            items[position].getRequiredInt("id").also {
                owner.select(it)
            }
        }
        return Unit
    }
}
