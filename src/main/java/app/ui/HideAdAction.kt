/*
 * Does nothing when the activity has no ad container. GONE also frees the space the container took
 * in the layout.
 */
package app.ui

import android.view.View

/** Hides the ad container (while the homily and song views show). */
object HideAdAction : () -> Unit {
    override fun invoke() {
        AdManager.findAdContainer()?.visibility = View.GONE
    }
}
