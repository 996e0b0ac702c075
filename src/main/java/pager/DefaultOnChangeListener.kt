/*
 * Ignores every page change argument and returns null.
 */
package pager

import core.ui.adapter.PagerAdapter

/** A page change that the screen does not follow. */
object DefaultOnChangeListener : (PagerAdapter.OnChangeArgs) -> Any? {
	override fun invoke(args: PagerAdapter.OnChangeArgs): Any? = null
}
