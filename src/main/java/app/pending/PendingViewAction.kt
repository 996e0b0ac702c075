/*
 * Binds a kind to a view so that the show call can be posted as a Runnable.
 */
package app.pending

/** Shows the pending view on the main thread. */
class PendingViewAction(private val kind: Int, private val view: PendingView) : Runnable {
    override fun run() = view.show(kind)
}
