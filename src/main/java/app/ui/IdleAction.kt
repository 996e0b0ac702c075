package app.ui

/**
 * Has no effect when called. It serves where a () -> Unit callback is needed.
 */
object IdleAction : () -> Unit {
    override fun invoke() {
    }

}
