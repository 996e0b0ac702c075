/*
 * Hands segue3 alone to Navigation.navigateToRoots each time it is invoked, then returns Unit.
 */
package app.catholic.ui

import functions.NoArgFunction
import com.fenmevik.catholic.R
import core.ui.Navigation

object OpenFaqAction : NoArgFunction
{
	override fun invoke(): Any?
	{
		// Passes only segue3, with no tab id, unlike the daily-tab actions.
		Navigation.navigateToRoots(R.id.segue3)
		return Unit
	}
}
