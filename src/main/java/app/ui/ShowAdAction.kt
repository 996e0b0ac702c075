/*
 * Does nothing when the activity has no ad container; it undoes HideAdAction.
 */
package app.ui

import android.view.View

/** Shows the ad container again. */
object ShowAdAction : () -> Unit {
    override fun invoke() {
        AdManager.findAdContainer()?.visibility = View.VISIBLE
    }
}
