/*
 * Toggles on the group's current visibility: VISIBLE becomes GONE, while GONE and INVISIBLE both
 * become VISIBLE, so repeated clicks alternate.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import core.ui.adapter.RecyclerAdapter

/** A FAQ row's click: shows its answer group when hidden, hides it when shown. */
class ViewGroupClickListener(private val group: ViewGroup, private val args: RecyclerAdapter.OnDrawArgs) : View.OnClickListener {
    override fun onClick(view: View) {
        group.visibility = if (group.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
