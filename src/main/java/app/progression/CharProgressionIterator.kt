/*
 * Walks a char progression from first to last by step, yielding last exactly once and then
 * stopping.
 */
package app.progression

internal class CharProgressionIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val end: Int = last.code

    private var more = if (step > 0) first <= last else first >= last

    private var next = if (!more) end else first.code

    override fun hasNext() = more

    override fun nextChar(): Char {
        val value = next
        // last must be reachable from first by step: 'a'..'e' with step 2 gives a, c, e.
        if (value == end) {
            if (!more) throw NoSuchElementException()
            more = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
