/*
 * Captures the kind and the listener when it is created, so later registration changes do not
 * affect it.
 */
package app.updates

/** Hands a page change to the registered listener on the main thread. */
class UpdateTask(private val kind: Int, private val listener: OnUpdateListener) : Runnable {
    override fun run() = listener.onUpdate(kind)
}
