/*
 * Copies a collection into an array as Collection.toArray does, tolerating iterators that yield
 * more or fewer elements than size reported: the array grows by about half when full and is
 * trimmed at the end.
 */
package runtime

import com.google.android.gms.internal.measurement.ea
import y4.p1_2
import y4.r1_2

object CollectionToArray : p1_2 {
    @JvmField
    val EMPTY: Array<Any?> = arrayOf()

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // Every empty collection gets the one shared zero-length EMPTY array.
        if (size == 0) return EMPTY
        val it = collection.iterator()
        if (!it.hasNext()) return EMPTY
        var r = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            r[i++] = it.next()
            if (i >= r.size) {
                if (!it.hasNext())
                    return r
                // Growth is about 1.5 times: i = 10 gives 31 ushr 1 = 15. On overflow newSize is
                // not above i, so it is clamped to Int.MAX_VALUE - 2, and an OutOfMemoryError is
                // thrown once i is already there.
                var newSize = (i*3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                r = r.copyOf(newSize)
            } else if (!it.hasNext()) {
                // Fewer elements than size reported: only the filled prefix is returned.
                return r.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (array.isNotEmpty()) {
                // A reused caller array gets null right after the last element, as toArray(T[])
                // requires; the same marker is written at the end of the loop below.
                array[0] = null
            }
            return array
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }

        @Suppress("UNCHECKED_CAST")
        var r = if (size <= array.size)
            array
        else
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>

        var i = 0
        while (true) {
            r[i++] = it.next()
            if (i >= r.size) {
                if (!it.hasNext())
                    return r
                var newSize = (i*3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                r = r.copyOf(newSize)
            } else if (!it.hasNext()) {
                if (r === array) {
                    r[i] = null
                } else {
                    r = r.copyOf(i)
                }
                return r
            }
        }
    }

    override fun zza_2(): Any? {
        val list = r1_2.a
        return ea.s.zza_2().m()
    }
}
