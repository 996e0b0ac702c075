package app.catholic.ui

import androidx.activity.n_2
import androidx.activity.o
import app.catholic.ui.LiturgyTab
import app.catholic.ui.Tabs.LiturgyTab.ReadingPart
import com.fenmevik.catholic.R
import com.fenmevik.catholic.mvc.LiturgyVO
import core.ui.adapter.PagerAdapter

internal class BindLiturgyItemAction(private val vo: LiturgyVO, private val part: ReadingPart, private val tab: LiturgyTab): (PagerAdapter.OnDrawArgs) -> Unit {
	override fun invoke(args: PagerAdapter.OnDrawArgs) {
		val b = args.viewWrapper
		b.requireTextView(R.id.textView1).setText(o.h(vo.getDate()))
		b.requireTextView(R.id.textView2).setText(vo.getString("title"))
		// colorId is used directly as an index into the resolved array, so an id outside its
		// bounds throws.
		b.requireTextView(R.id.textView3).setText(
			String.format(
				"%s: %s",
				n_2.c(R.string.color),
				n_2.c(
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
		Tabs.instance.startup.applyFontSize(
			b.requireTextView(R.id.textView2),
			b.requireTextView(R.id.textView4)
		)
	}
}
