/*
 * Hides the web view, the image inside viewGroup3 and the viewGroup2 container. It first saves the
 * image's current visibility into the shared IntRef so ShowImageViewFromState can restore it.
 */
package app.catholic.ui

import android.view.View
import android.webkit.WebView
import app.ui.ItemViewHolder
import functions.OneArgFunction
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage
import kotlin.jvm.internal.Ref

class HideWebViewAction(private val imageVisibility: Ref.IntRef) : OneArgFunction
{
	override fun invoke(arg: Any?): Any?
	{
		val layout = ItemViewHolder(R.id.viewGroup3)
		
		// If no image view is found, GONE is saved.
		imageVisibility.element = layout.findImageView()?.visibility ?: View.GONE
		
		val item = layout.findView(R.id.webView1) as? WebView
		item?.visibility = View.GONE
		
		layout.findImageView()?.setImageResource(R.drawable.ic_play)
		layout.findImageView()?.visibility = View.GONE
		
		val container = StaticStorage.root.findViewById<View>(R.id.viewGroup2)
		container?.visibility = View.GONE
		return Unit
	}
}
