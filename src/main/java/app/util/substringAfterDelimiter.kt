package app.util

/** The part of [text] after the first [delimiter], or [missing] when it does not occur. */
fun substringAfterDelimiter(text: String, delimiter: String, missing: String?): String? =
	if (text.contains(delimiter)) text.substringAfter(delimiter) else missing
