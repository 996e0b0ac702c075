/*
 * A stateless action that passes the daily tab and segue1 to Navigation.navigateToRoots and
 * returns Unit.
 */
package app.catholic.ui

import functions.NoArgFunction
import com.fenmevik.catholic.R
import core.ui.Navigation

object OpenLiturgyListAction : NoArgFunction
{
	override fun invoke(): Any?
	{
		// Daily tab with segue1. The sibling actions differ only in the segue.
		Navigation.navigateToRoots(R.id.tabDaily, R.id.segue1)
		return Unit
	}
}
