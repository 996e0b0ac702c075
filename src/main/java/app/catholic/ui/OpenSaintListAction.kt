/*
 * A stateless action that hands the daily tab and segue3 to Navigation.navigateToRoots whenever it
 * is invoked, returning Unit.
 */
package app.catholic.ui

import functions.NoArgFunction
import com.fenmevik.catholic.R
import core.ui.Navigation

object OpenSaintListAction : NoArgFunction
{
	override fun invoke(): Any?
	{
		// Daily tab with segue3. Compare OpenLiturgyListAction and OpenHomilyListAction.
		Navigation.navigateToRoots(R.id.tabDaily, R.id.segue3)
		return Unit
	}
}
