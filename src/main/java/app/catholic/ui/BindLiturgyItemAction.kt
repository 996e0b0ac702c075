/*
 * Fills one liturgy pager page from a value object: weekday, title, liturgical color and the text
 * of the given reading part. It also makes the date area open a date picker for the tab and
 * applies the app font size to the title and reading.
 */
package app.catholic.ui

import androidx.activity.ResourceTexts
import androidx.activity.UiTexts
import app.catholic.ui.LiturgyTab
import app.catholic.ui.Tabs.LiturgyTab.ReadingPart
import com.fenmevik.catholic.R
import com.fenmevik.catholic.mvc.LiturgyVO
import core.ui.adapter.PagerAdapter

internal class BindLiturgyItemAction(private val vo: LiturgyVO, private val part: ReadingPart, private val tab: LiturgyTab): (PagerAdapter.OnDrawArgs) -> Unit {
	override fun invoke(args: PagerAdapter.OnDrawArgs) {
		val holder = args.viewWrapper
		holder.requireTextView(R.id.textView1).setText(UiTexts.formatWeekdayName(vo.getRequiredTime()))
		holder.requireTextView(R.id.textView2).setText(vo.getString("title"))
		// colorId indexes a fixed list of five strings; for example, colorId 2 formats the color
		// label followed by the green string. Values outside 0..4 throw IndexOutOfBoundsException.
		holder.requireTextView(R.id.textView3).setText(
			String.format(
				"%s: %s",
				ResourceTexts.getResourceString(R.string.color),
				ResourceTexts.getResourceString(
					listOf(
						R.string.appName,
						R.string.white,
						R.string.green,
						R.string.red,
						R.string.purple
					)[vo.getRequiredInt("colorId")]
				)
			)
		)

		holder.requireTextView(R.id.textView4).setText(part.readText(vo))
		holder.requireView(R.id.viewGroup2).setOnClickListener(OpenDatePickerListener(tab))
		Tabs.instance.startup.applyFontSize(
			holder.requireTextView(R.id.textView2),
			holder.requireTextView(R.id.textView4)
		)
	}
}
