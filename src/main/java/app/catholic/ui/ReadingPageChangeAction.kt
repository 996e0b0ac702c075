/*
 * Maps a reading pager's position to a liturgy reading part and stores that part as the liturgy
 * tab's current reading.
 */
package app.catholic.ui

import app.catholic.ui.LiturgyTab
import app.catholic.ui.Tabs.LiturgyTab.ReadingPart
import com.fenmevik.catholic.mvc.LiturgyVO
import core.ui.adapter.PagerAdapter

internal class ReadingPageChangeAction(private val holder: LiturgyTab, private val liturgy: LiturgyVO): (PagerAdapter.OnChangeArgs) -> Unit {
	override fun invoke(v: PagerAdapter.OnChangeArgs) {
		val parts = ArrayList<ReadingPart>()

		// The list is rebuilt on every change, and a part counts only when the liturgy's string
		// under its key is non-null and non-empty. For example, if only the first and third parts
		// have text, position 1 selects the third part.
		for(value in ReadingPart.values()) {
			if(!liturgy.getString(value.key).isNullOrEmpty()) {
				parts.add(value)
			}
		}

		// The position counts only non-empty parts in declaration order; a position past them
		// throws.
		val part = parts[v.position]
		holder.reading = part
	}
}
