package app.catholic.ui

import functions.l_2
import core.mvc.ValueObject
import core.ui.adapter.PagerAdapter

internal class PageChangeLambda(
    private val owner: LiturgyScreen.ItemListController,
    private val items: List<ValueObject>,
) : l_2 {

    override fun g(arg: Any): Any {
        (arg as PagerAdapter.OnChangeArgs).apply {
            // position indexes items directly, so items must follow the pager's page order.
            items[position].getRequiredInt("id").also {
                owner.select(it)
            }
        }
        return Unit
    }
}
