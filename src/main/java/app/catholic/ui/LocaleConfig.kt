/*
 * Holds the Brazilian Portuguese locale and the São Paulo time zone.
 */
package app.catholic.ui

import java.util.Locale
import java.util.TimeZone

internal object LocaleConfig {
	val brLocale = Locale("pt", "BR")
	val saoPauloZone: TimeZone = TimeZone.getTimeZone("America/Sao_Paulo")
}
