/*
 * Makes imageView1 under the stored root visible. If it is missing or not an ImageView, nothing
 * happens.
 */
package app.catholic.ui

import android.view.View
import android.widget.ImageView
import functions.OneArgFunction
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage

object ShowImageViewAction : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val item = StaticStorage.root.findViewById<View>(R.id.imageView1) as? ImageView
		item?.visibility = View.VISIBLE
		return Unit
	}
}
