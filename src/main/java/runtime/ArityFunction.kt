/*
 * Function type that reports its parameter count through getArity.
 */
package runtime

interface ArityFunction<out R> : Function<R> {
    fun getArity(): Int
}
