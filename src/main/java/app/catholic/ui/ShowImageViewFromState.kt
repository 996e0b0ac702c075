/*
 * Undoes HideWebViewAction by restoring the image visibility saved in the shared IntRef and
 * showing the viewGroup2 container again.
 */
package app.catholic.ui

import android.view.View
import android.widget.ImageView
import functions.OneArgFunction
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage
import kotlin.jvm.internal.Ref

class ShowImageViewFromState(private val imageVisibility: Ref.IntRef) : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val root = StaticStorage.root
		val layout = root.findViewById<View>(R.id.viewGroup3)
		// Looks for imageView1 inside viewGroup3 when that group exists, and from the root
		// otherwise.
		val item = (if (layout != null) layout.findViewById<View>(R.id.imageView1) else root.findViewById<View>(R.id.imageView1)) as? ImageView
		item?.visibility = imageVisibility.element
		val container = StaticStorage.root.findViewById<View>(R.id.viewGroup2)
		container?.visibility = View.VISIBLE
		return Unit
	}
}
