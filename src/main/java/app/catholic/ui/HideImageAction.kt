/*
 * Hides imageView1 in the shared root view when it is an ImageView. The container holder argument
 * is not used.
 */
package app.catholic.ui

import android.view.View
import android.widget.ImageView
import app.catholic.ui.StaticStorage
import app.ui.ShareHelper
import com.fenmevik.catholic.R

internal class HideImageAction: (ShareHelper.ContainerHolder) -> Unit {
	override fun invoke(v: ShareHelper.ContainerHolder) {
		val root = StaticStorage.root
		val imageView = root.findViewById<View>(R.id.imageView1) as? ImageView
		if(imageView != null) {
			imageView.setVisibility(View.GONE)
		}
	}
}
