/*
 * Finds child views inside one item view, or inside StaticStorage.root when the item view is null.
 * The find methods return null for a missing or wrongly typed view, and the require methods and
 * findSwitch turn that null into a NullPointerException.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.R

class ItemViewHolder {

    var itemView: View? = null
    val root: View = StaticStorage.root

    constructor(view: View?) {
        this.itemView = view
    }

    constructor(viewId: Int) {
        // root is initialised before this constructor body runs, so looking up the item view in it
        // is valid here.
        this.itemView = root.findViewById<View?>(viewId)
    }

    fun requireImageView(): ImageView {
        return findImageView()!!
    }

    fun findImageView(): ImageView? {
        return findView(R.id.imageView1) as? ImageView
    }

    fun findTextView(id: Int): TextView? {
        return findView(id) as? TextView
    }

    fun findView(viewId: Int): View? {
        var view: View? = this.itemView
        if (view != null) {
            return view.findViewById<View?>(viewId)
        }
        return root.findViewById(viewId)
    }

    fun findSwitch(): Switch {
        return (findView(R.id.switch1) as? Switch)!!
    }

    fun requireTextView(id: Int): TextView {
        return findTextView(id)!!
    }

    fun requireView(id: Int): View {
        return findView(id)!!
    }

}
