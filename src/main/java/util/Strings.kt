/*
 * Extracts the text between two markers, and returns null instead of throwing when either marker
 * is missing.
 */
package util

/**
 * The text between the first [start] and the next [end] (to the end when [end] is null), or null
 * when a marker is missing: "a[2]b".substringBetween("[", "]") is "2".
 */
fun String.substringBetween(start: String, end: String? = null): String? {
	val from = indexOf(start).takeIf { it >= 0 }?.plus(start.length) ?: return null
	// The end is searched from after start, so "]a[b]" gives "b".
	val to = if (end == null) length else indexOf(end, from).takeIf { it >= 0 } ?: return null
	return substring(from, to)
}
