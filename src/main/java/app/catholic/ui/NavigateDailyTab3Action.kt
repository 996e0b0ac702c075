package app.catholic.ui

import functions.NoArgFunction
import com.fenmevik.catholic.R
import core.ui.Navigation

object NavigateDailyTab3Action : NoArgFunction
{
	override fun invoke(): Any?
	{
		// Daily tab with segue3. Compare NavigateDailyTab1Action and NavigateDailyTabAction.
		Navigation.navigateToRoots(R.id.tabDaily, R.id.segue3)
		return Unit
	}
}
