/*
 * Iterates an unsigned Long progression stored as signed Longs, comparing the bounds as unsigned.
 */
package app.progression

internal class ULongProgressionIterator(first: Long, last: Long, private val step: Long) : Iterator<ULong> {
    private val end: Long = last

    private var more = if (step > 0) first.toULong() <= last.toULong() else first.toULong() >= last.toULong()

    /**
     * Equality with end holds for signed and unsigned values alike, so a step that wraps still
     * stops at last.
     */
    private var next = if (!more) end else first

    override fun hasNext() = more

    override fun next(): ULong {
        val value = next
        if (value == end) {
            if (!more) throw NoSuchElementException()
            more = false
        } else {
            next += step
        }
        return value.toULong()
    }
}
