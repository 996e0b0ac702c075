/*
 * Marker type for three-parameter functions; it declares no invoke.
 */
package functions

interface ThreeArgFunction<in P1, in P2, in P3, out R> : Function<R>
