/*
 * A do-nothing action for callers that require a callback.
 */
package app.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
    }

}
