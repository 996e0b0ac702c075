/*
 * Fills one FAQ row from its data: title and content text, an optional link line in textView3 that
 * opens either a URL or a mail target, and a click handler for the whole row tied to viewGroup1.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.activity.ResourceTexts
import com.fenmevik.catholic.R
import core.ui.adapter.RecyclerAdapter
import app.catholic.ui.ItemClickListener

object FaqItemBinder : (RecyclerAdapter.OnDrawArgs) -> Unit {
    override fun invoke(args: RecyclerAdapter.OnDrawArgs) {
        val holder = args.viewWrapper
        val title = holder.requireTextView(R.id.textView1)
        val item = args.data
        title.setText(item.getRequiredString("title"))
        val content = holder.requireTextView(R.id.textView2)
        content.setText(item.getRequiredString("content"))
        // url is checked first, so an item that has both url and mailto shows only the URL link.
        if (item.containsAll("url")) {
            val link = holder.requireTextView(R.id.textView3)
            link.setText(ResourceTexts.getResourceString(R.string.faqUrl))
            // Both visibilities are set explicitly because recycled views keep the previous item's
            // state.
            link.visibility = View.VISIBLE
            link.setOnClickListener(FaqUrlClickListener(args))
        } else if (item.containsAll("mailto")) {
            val link = holder.requireTextView(R.id.textView3)
            link.setText(ResourceTexts.getResourceString(R.string.faqMailTo))
            link.visibility = View.VISIBLE
            link.setOnClickListener(ItemClickListener(args, 1))
        } else {
            val link = holder.requireTextView(R.id.textView3)
            link.visibility = View.GONE
        }
        val view = args.view
        // The !! fails with NullPointerException when viewGroup1 is absent or is not a ViewGroup.
        val group = (holder.findView(R.id.viewGroup1) as? ViewGroup)!!
        view.setOnClickListener(ViewGroupClickListener(group, args))
    }
}
