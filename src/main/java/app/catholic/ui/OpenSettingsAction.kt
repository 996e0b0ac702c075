/*
 * Each invocation calls Navigation.navigateToRoots with the menu tab's id and segue1, and returns
 * Unit as the function result.
 */
package app.catholic.ui

import functions.NoArgFunction
import com.fenmevik.catholic.R
import core.ui.Navigation

object OpenSettingsAction : NoArgFunction
{
	override fun invoke(): Any?
	{
		// Stateless, so one shared instance serves every caller. Passes tabMenu, then segue1.
		Navigation.navigateToRoots(R.id.tabMenu, R.id.segue1)
		return Unit
	}
}
