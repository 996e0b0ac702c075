/*
 * When the pager changes page, loads the saint for that day's id into the tab and stamps it with
 * the current epoch seconds.
 */
package app.catholic.ui

import com.fenmevik.catholic.mvc.SaintDayVO
import core.ui.adapter.PagerAdapter
import core.util.Date
import functions.OneArgFunction
import app.catholic.ui.SaintTab

class SaveLastViewHandler(private val days: List<SaintDayVO>, private val controller: SaintTab) : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val change = arg as PagerAdapter.OnChangeArgs
		val item = days[change.position]
		val id = item.getRequiredInt("id")

		controller.loadSaint(id)
		val saint = controller.saint
		
		// Nothing is stamped when saint stays null after loading.
		saint?.put(Date().epochSeconds(), "timeLastView")
		
		return Unit
	}
}
