/*
 * Function of two parameters whose invoke returns the declared result.
 */
package functions

interface TwoArgFunction<in P1, in P2, out R> : Function<R> {
    fun invoke(p1: P1, p2: P2): R
}
