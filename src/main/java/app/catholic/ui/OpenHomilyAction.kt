/*
 * Bound to one homily value object, it loads that object's id into the shared homily tab and then
 * opens that tab, on every invocation.
 */
package app.catholic.ui

import com.fenmevik.catholic.mvc.HomilyVO
import functions.NoArgFunction
import app.catholic.ui.Tabs

class OpenHomilyAction(private val homily: HomilyVO) : NoArgFunction
{
	override fun invoke(): Any?
	{
		// The homily must carry an id. It is loaded before openTab runs.
		Tabs.instance.homilyTab.loadHomily(homily.getRequiredInt("id"))
		Tabs.HomilyTab.openTab()
		return Unit
	}
}
