/*
 * Iterates an Int progression, yielding first, first+step and so on until the value equals last.
 */
package app.progression

internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val end: Int = last

    /**
     * An empty range starts with more false, so the first nextInt throws.
     */
    private var more = if (step > 0) first <= last else first >= last

    private var next = if (!more) end else first

    override fun hasNext() = more

    override fun nextInt(): Int {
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
