package functions

/**
 * Zero-argument function whose covariant result comes from invoke.
 */
interface NoArgFunction<out R> : Function<R> {
    fun invoke(): R
}
