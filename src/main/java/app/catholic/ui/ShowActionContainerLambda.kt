/*
 * Counterpart of HideActionContainerLambda: makes viewGroup2 visible again, in the holder's
 * container or in StaticStorage.root when the container is null. A missing view is skipped
 * silently.
 */
package app.catholic.ui

import android.view.View
import app.catholic.ui.StaticStorage
import app.ui.ShareHelper
import functions.OneArgFunction
import com.fenmevik.catholic.R

internal object ShowActionContainerLambda : OneArgFunction {

    override fun invoke(arg: Any?): Any {
        val holder = arg as ShareHelper.ContainerHolder
        val root = StaticStorage.root
        (holder.container ?: root).findViewById<View>(R.id.viewGroup2)?.visibility = View.VISIBLE
        return Unit
    }
}
