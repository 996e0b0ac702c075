/*
 * For count 3, values gives 1, 2, 3, and ordinal maps 3 back to 2. A count of zero gives an empty
 * array.
 */
package app.util

/** The values of an enum of count constants, numbered 1 to count. */
object EnumValues {
    @JvmStatic
    fun values(count: Int) = IntArray(count) { it + 1 }

    /** The ordinal of such a value: value 1 is the first constant, ordinal 0. */
    @JvmStatic
    fun ordinal(value: Int) = value - 1
}
