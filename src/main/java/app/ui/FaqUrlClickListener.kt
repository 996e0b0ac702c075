/*
 * Reads the row's required url when the link is clicked, not when the listener is built. It then
 * starts an ACTION_VIEW intent for that url from the stored context, so the app that handles the
 * link opens it.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.catholic.ui.StaticStorage
import core.ui.adapter.RecyclerAdapter

/** The link of a FAQ row: opens the row's "url" in the browser. */
class FaqUrlClickListener(private val args: RecyclerAdapter.OnDrawArgs) : View.OnClickListener {
    override fun onClick(view: View) {
        StaticStorage.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.data.getRequiredString("url"))))
    }
}
