/*
 * Binds a prayer row's title into the platform text1 view and gives the row a
 * FavoriteClickListener built from the draw args.
 */
package app.catholic.ui

import core.ui.adapter.RecyclerAdapter
import functions.OneArgFunction

object BindPrayerRowHandler : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val item = arg as RecyclerAdapter.OnDrawArgs
		
		val container = item.viewWrapper
		val title = container.requireTextView(android.R.id.text1)
		// Rows need a title. Rebinding replaces the click listener, since row views are reused.
		title.text = item.data.getRequiredString("title")
		
		item.view.setOnClickListener(FavoriteClickListener(item))
		return Unit
	}
}
