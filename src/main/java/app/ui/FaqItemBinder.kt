package app.ui

import android.view.ViewGroup
import androidx.activity.ResourceTexts
import com.fenmevik.catholic.R
import core.ui.adapter.RecyclerAdapter
import app.catholic.ui.ItemClickListener

object FaqItemBinder : (RecyclerAdapter.OnDrawArgs) -> Unit {
    override fun invoke(args: RecyclerAdapter.OnDrawArgs) {
        val holder = args.viewWrapper
        // Missing textView1, textView2 or textView3 views throw NullPointerException through the
        // require lookups.
        val tv = holder.requireTextView(R.id.textView1)
        val item = args.data
        tv.setText(item.getRequiredString("title"))
        val tv2 = holder.requireTextView(R.id.textView2)
        tv2.setText(item.getRequiredString("content"))
        // "url" takes precedence over "mailto". Items with neither hide the third text view.
        if (item.containsAll("url")) {
            val tv3 = holder.requireTextView(R.id.textView3)
            tv3.setText(ResourceTexts.getResourceString(R.string.faqUrl))
            // 0 is View.VISIBLE and 8 is View.GONE. Both are set explicitly because recycled views
            // keep the previous item's state.
            tv3.visibility = 0
            tv3.setOnClickListener(FaqUrlClickListener(args))
        } else if (item.containsAll("mailto")) {
            val tv3 = holder.requireTextView(R.id.textView3)
            tv3.setText(ResourceTexts.getResourceString(R.string.faqMailTo))
            tv3.visibility = 0
            tv3.setOnClickListener(ItemClickListener(args, 1))
        } else {
            val tv3 = holder.requireTextView(R.id.textView3)
            tv3.visibility = 8
        }
        val view = args.view
        // The row layout must contain a ViewGroup with id viewGroup1, or binding throws.
        val group = (holder.findView(R.id.viewGroup1) as? ViewGroup)!!
        view.setOnClickListener(ViewGroupClickListener(group, args))
    }
}
