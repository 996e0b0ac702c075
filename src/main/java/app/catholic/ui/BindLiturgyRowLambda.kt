/*
 * Row binder for the liturgy list that matches BindHomilyRowHandler field for field: title,
 * relative time, day, month and weekday go into textView1 to textView5. LiturgyRowClickListener
 * later loads the row's liturgy by its id.
 */
package app.catholic.ui

import androidx.activity.UiTexts
import functions.OneArgFunction
import com.fenmevik.catholic.R
import core.ui.adapter.RecyclerAdapter

internal object BindLiturgyRowLambda : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        (arg as RecyclerAdapter.OnDrawArgs).apply {
            viewWrapper.apply {
                // The row's data must carry "title" and a time, both read through the required
                // getters.
                requireTextView(R.id.textView1).text = data.getRequiredString("title")
                requireTextView(R.id.textView2).text = UiTexts.getRelativeTimeString(data.getRequiredTime())

                // The same time feeds both UiTexts.getRelativeTimeString for textView2 and the day, month and week split.
                UiTexts.buildAggregatedData(data.getRequiredTime()).also {
                    requireTextView(R.id.textView3).text = it.day
                    requireTextView(R.id.textView4).text = it.month
                    requireTextView(R.id.textView5).text = it.week
                }
            }

            // The click listener receives the whole draw args, not just the data.
            view.setOnClickListener(LiturgyRowClickListener(this))
        }
        return Unit
    }
}
