/*
 * A stateless action that passes the daily tab and segue2 to Navigation.navigateToRoots, then
 * returns Unit.
 */
package app.catholic.ui

import functions.NoArgFunction
import com.fenmevik.catholic.R
import core.ui.Navigation

object OpenHomilyListAction : NoArgFunction
{
	override fun invoke(): Any?
	{
		// Same as the other daily-tab actions, but targets segue2.
		Navigation.navigateToRoots(R.id.tabDaily, R.id.segue2)
		return Unit
	}
}
