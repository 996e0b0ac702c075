package functions

/**
 * Single-argument function with a contravariant parameter and a covariant result.
 */
interface OneArgFunction<in P1, out R> : Function<R> {
    fun invoke(p1: P1): R
}
