/*
 * Registration is a single nullable slot, so assigning a listener replaces any earlier one.
 */
package app.updates

/** What a song page change notifies, when one is registered. */
fun interface OnUpdateListener {
    fun onUpdate(kind: Int)

    companion object {
        var instance: OnUpdateListener? = null
    }
}
