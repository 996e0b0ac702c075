package app.ui

/**
 * Invoking it has no effect. It can stand wherever a () -> Unit is expected.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }

}
