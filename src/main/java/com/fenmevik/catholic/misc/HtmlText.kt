/*
 * A null input is treated as empty and gives an empty string. For "<b>A</b> &amp; B " the result
 * is "A & B".
 */
package com.fenmevik.catholic.misc

import androidx.core.text.HtmlCompat

object HtmlText {
	/** The plain text of stored HTML content, as shown, copied and shared: tags dropped, entities decoded, ends trimmed. */
	@JvmStatic
	fun plainText(html: String?): String =
		HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
