package app.ui

/**
 * A callback with an empty body that can be passed wherever () -> Unit is required.
 */
object BlankAction : () -> Unit {
    override fun invoke() {
    }

}
