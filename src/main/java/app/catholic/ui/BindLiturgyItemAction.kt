package app.catholic.ui

import androidx.activity.ResourceTexts
import androidx.activity.UiTexts
import app.catholic.ui.LiturgyTab
import app.catholic.ui.Tabs.LiturgyTab.ReadingPart
import app.catholic.screens.Screens
import com.fenmevik.catholic.R
import com.fenmevik.catholic.mvc.LiturgyVO
import core.ui.adapter.PagerAdapter

internal class BindLiturgyItemAction(private val vo: LiturgyVO, private val part: ReadingPart, private val tab: LiturgyTab): (PagerAdapter.OnDrawArgs) -> Unit {
	override fun invoke(args: PagerAdapter.OnDrawArgs) {
		val b = args.viewWrapper
		b.requireTextView(R.id.textView1).setText(UiTexts.formatWeekdayName(vo.getRequiredTime()))
		b.requireTextView(R.id.textView2).setText(vo.getString("title"))
		// colorId is used directly as an index into the resolved array, so an id outside its
		// bounds throws.
		b.requireTextView(R.id.textView3).setText(
			String.format(
				"%s: %s",
				ResourceTexts.getResourceString(R.string.color),
				ResourceTexts.getResourceString(
					listOf(
						*arrayOf(
							R.string.appName,
							R.string.white,
							R.string.green,
							R.string.red,
							R.string.purple
						)
					)[vo.getRequiredInt("colorId")]
				)
			)
		)

		b.requireTextView(R.id.textView4).setText(part.readText(vo))
		// Tapping the header group opens the date picker for this tab.
		b.requireView(R.id.viewGroup2).setOnClickListener(OpenDatePickerListener(tab))
		Screens.applyFontSize(
			b.requireTextView(R.id.textView2),
			b.requireTextView(R.id.textView4)
		)
	}
}
