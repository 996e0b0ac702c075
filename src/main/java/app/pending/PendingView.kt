/*
 * Holds at most one registered view, in a nullable companion slot that is null when no view is
 * registered.
 */
package app.pending

/** A view waiting to be shown when the song view resumes, when one is registered. */
fun interface PendingView {
    fun show(kind: Int)

    companion object {
        var instance: PendingView? = null
    }
}
