/*
 * Extras that start as a copy of another Extras' entries, empty by default.
 */
package viewmodel

class MutableExtras(
    initialExtras: Extras = Extras.Empty
) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }
}
