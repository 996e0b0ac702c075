/*
 * Bound to one liturgy value object, it loads that object's id into the shared liturgy tab and
 * then opens the tab; each invocation repeats both steps.
 */
package app.catholic.ui

import com.fenmevik.catholic.mvc.LiturgyVO
import functions.NoArgFunction
import app.catholic.ui.Tabs

class OpenLiturgyAction(private val liturgy: LiturgyVO) : NoArgFunction
{
	override fun invoke(): Any?
	{
		// The liturgy must carry an id. It is loaded before openTab runs.
		Tabs.instance.liturgyTab.loadLiturgy(liturgy.getRequiredInt("id"))
		Tabs.LiturgyTab.openTab()
		return Unit
	}
}
