/*
 * Groups a day, month and week as three strings.
 */
package com.fenmevik.catholic.extension

data class AggregatedData(val day: String, val month: String, val week: String)
