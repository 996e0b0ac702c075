/*
 * Row binder for the homily list. It fills the title, the relative time and the day, month and
 * weekday texts from the row's data, then installs a HomilyRowClickListener. UiTexts does the
 * formatting, and the listener keeps the whole draw args so a click can read the row's id later.
 */
package app.catholic.ui

import androidx.activity.UiTexts
import core.ui.adapter.RecyclerAdapter
import com.fenmevik.catholic.R
import com.fenmevik.catholic.extension.AggregatedData
import functions.OneArgFunction

object BindHomilyRowHandler : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val item = arg as RecyclerAdapter.OnDrawArgs
		
		val container = item.viewWrapper
		
		// textView1 to textView5 must all exist in the row layout. The data must hold a title and
		// a time.
		val textView1 = container.requireTextView(R.id.textView1)
		textView1.text = item.data.getRequiredString("title")
		
		val textView2 = container.requireTextView(R.id.textView2)
		textView2.text = UiTexts.getRelativeTimeString(item.data.getRequiredTime())

		// The same required time feeds textView2 and the day, month and week fields below.
		val dateParts: AggregatedData = UiTexts.buildAggregatedData(item.data.getRequiredTime())
		
		val textView3 = container.requireTextView(R.id.textView3)
		textView3.text = dateParts.day
		
		val textView4 = container.requireTextView(R.id.textView4)
		textView4.text = dateParts.month

		val textView5 = container.requireTextView(R.id.textView5)
		textView5.text = dateParts.week

		// A new listener is set on each bind, so a reused row view opens the homily it now shows.
		item.view.setOnClickListener(HomilyRowClickListener(item))
		return Unit
	}
}
