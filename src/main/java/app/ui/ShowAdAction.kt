package app.ui

import android.view.View

/** Shows the ad container again. */
object ShowAdAction : () -> Unit {
    val instance get() = this

    override fun invoke() {
        AdManager.findAdContainer()?.visibility = View.VISIBLE
    }
}
