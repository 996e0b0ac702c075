/*
 * Sets the view viewGroup2 to gone, inside the holder's container or inside StaticStorage.root
 * when the container is null. If no such view exists, nothing changes.
 */
package app.catholic.ui

import android.view.View
import app.catholic.ui.StaticStorage
import app.ui.ShareHelper
import functions.OneArgFunction
import com.fenmevik.catholic.R

internal object HideActionContainerLambda : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        val holder = arg as ShareHelper.ContainerHolder
        val root = StaticStorage.root
        (holder.container ?: root).findViewById<View>(R.id.viewGroup2)?.visibility = View.GONE
        return Unit
    }
}
