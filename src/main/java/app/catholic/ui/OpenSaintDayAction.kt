/*
 * Bound to one saint day value object, it loads that object's id into the shared saint tab and
 * opens that tab on each call.
 */
package app.catholic.ui

import com.fenmevik.catholic.mvc.SaintDayVO
import functions.NoArgFunction
import app.catholic.ui.Tabs

class OpenSaintDayAction(private val saintDay: SaintDayVO) : NoArgFunction
{
	override fun invoke(): Any?
	{
		// The saint day must carry an id. It is loaded before the saint tab opens.
		Tabs.instance.saintTab.loadSaint(saintDay.getRequiredInt("id"))
		Tabs.SaintTab.openTab()
		return Unit
	}
}
