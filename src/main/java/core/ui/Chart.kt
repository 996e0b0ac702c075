/*
 * Pairs a label of any type with a numeric chart value.
 */
package core.ui

class Chart {
    data class Item(val label: Any?, val value: Double)
}
