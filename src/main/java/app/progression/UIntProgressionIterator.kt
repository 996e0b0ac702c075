/*
 * Iterates an unsigned Int progression held in signed Ints; the bounds are compared as unsigned,
 * and each step wraps as Int.
 */
package app.progression

internal class UIntProgressionIterator(first: Int, last: Int, private val step: Int) : Iterator<UInt> {
    private val end: Int = last

    /**
     * For example, first 0 and last -1 means 0..4294967295, which is not empty.
     */
    private var more = if (step > 0) first.toUInt() <= last.toUInt() else first.toUInt() >= last.toUInt()

    private var next = if (!more) end else first

    override fun hasNext() = more

    override fun next(): UInt {
        val value = next
        if (value == end) {
            if (!more) throw NoSuchElementException()
            more = false
        } else {
            next += step
        }
        return value.toUInt()
    }
}
