/*
 * Iterates a Long progression from first to last by step; last must be hit exactly, as in 1, 4, 7
 * for 1..7 with step 3.
 */
package app.progression

internal class LongProgressionIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
    private val end: Long = last

    private var more = if (step > 0) first <= last else first >= last

    private var next = if (!more) end else first

    override fun hasNext() = more

    override fun nextLong(): Long {
        val value = next
        if (value == end) {
            if (!more) throw NoSuchElementException()
            more = false
        } else {
            next += step
        }
        return value
    }
}
