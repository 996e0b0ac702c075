package app.util

/** The values of an enum of count constants, as the compiled code holds them: 1 to count. */
object EnumValues {
    @JvmStatic
    fun values(count: Int) = IntArray(count) { it + 1 }
}
