package app.text

import java.text.Normalizer
import java.util.Locale

/** Search text in the form of the database's `query` columns: lower case, accents stripped. */
object StringNormalizer {
	@JvmStatic
	fun normalize(text: String): String =
		Normalizer.normalize(text.lowercase(Locale.ROOT), Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
}
