package com.google.android.gms.internal.measurement

import androidx.core.text.HtmlCompat

/** Text helper that the screens call under this name. */
object w8_2 {
	/** The plain text of stored HTML content, as shown, copied and shared: tags dropped, entities decoded, ends trimmed. */
	@JvmStatic
	fun b(html: String?): String =
		HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
