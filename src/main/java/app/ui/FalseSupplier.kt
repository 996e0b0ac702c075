/*
 * Function that always returns false; BooleanFalseKey compares delegates against it.
 */
package app.ui

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }

}
