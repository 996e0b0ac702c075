/*
 * Formatting helpers shared by the list binders. They split a date into day, month and weekday
 * texts, pick a relative age from the day, week or month plural resources through
 * ResourceTexts.getQuantityString, format a long weekday name, interleave strings, and do unsigned
 * int and long arithmetic on signed values. The instance methods gate logging behind one fixed
 * tag. getPreferredBrowserPackage picks a Custom Tabs package from PackageManager queries and
 * caches it in chromePackageName. toastText and toastLength are shared fields that a caller sets
 * before posting ShowToastTask.
 */
package androidx.activity

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.fenmevik.catholic.R
import com.fenmevik.catholic.extension.AggregatedData
import core.util.Date
import app.catholic.ui.LocaleConfig
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * UiTexts has no instance fields, so every instance behaves the same. The companion keeps separate
 * instances under INSTANCE, defaultLogger, componentFactory and flagSupplier.
 */
class UiTexts {

    fun isLoggable(level: Int): Boolean {
        // INFO and above are always logged. DEBUG and VERBOSE depend on the tag's
        // configured log level.
        return android.util.Log.INFO <= level || android.util.Log.isLoggable("FirebaseCrashlytics", level)
    }

    /**
     * Writes at DEBUG under the fixed tag only when isLoggable allows it, so DEBUG and VERBOSE
     * output stays off unless the tag's level is lowered.
     */
    fun logDebug(message: String) {
        if (isLoggable(android.util.Log.DEBUG)) {
            android.util.Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun logVerbose(message: String) {
        if (isLoggable(android.util.Log.VERBOSE)) {
            android.util.Log.v("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * WARN is above INFO, so the check always passes and the message is written together with the
     * throwable's stack trace.
     */
    fun logWarning(message: String, throwable: Exception) {
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w("FirebaseCrashlytics", message, throwable)
        }
    }

    companion object {
        /** The text of the next toast that ShowToastTask shows. */
        @JvmField
        var toastText: String = "My toast"

        /** The next toast's length: 1 is short, anything else long. */
        @JvmField
        var toastLength: Int = 2

        @JvmField
        var cachedMetadata: Metadata? = null

        /**
         * Cache for getPreferredBrowserPackage. Later calls return a non-null value from here
         * without querying PackageManager again.
         */
        @JvmField
        var chromePackageName: String? = null

        @JvmField
        val INSTANCE: UiTexts = UiTexts()

        /**
         * One-element attribute arrays, in the form that obtainStyledAttributes takes. Index 0 of
         * the resulting TypedArray is that attribute.
         */
        @JvmField
        val nameAttr = intArrayOf(android.R.attr.name)

        @JvmField
        val nameAttrAlt = intArrayOf(android.R.attr.name)

        @JvmField
        val defaultNavHostAttr = intArrayOf(R.attr.defaultNavHost)

        @JvmField
        val defaultLogger: UiTexts = UiTexts()

        @JvmField
        val componentFactory: UiTexts = UiTexts()

        @JvmField
        val flagSupplier: UiTexts = UiTexts()

        /**
         * Splits a date into the three texts that the row binders put in textView3 to textView5.
         * For a weekday formatted as "segunda-feira", the third field becomes "SEGUNDA". The
         * upper-casing uses Locale.ROOT, so it does not depend on the device locale.
         */
        @JvmStatic
        fun buildAggregatedData(date: Date): AggregatedData {
            return AggregatedData(
                date.format("dd", LocaleConfig.brLocale),
                date.format("MMM", LocaleConfig.brLocale).uppercase(Locale.ROOT),
                date.format("EEEE", LocaleConfig.brLocale)
                    .replace("-feira", "").uppercase(Locale.ROOT)
            )
        }

        // Retries with the column name quoted in backticks when the plain name is not found.
        @JvmStatic
        fun getColumnIndexCompat(cursor: Cursor, columnName: String): Int {
            val idx = cursor.getColumnIndex(columnName)
            // If the quoted name is also missing, getColumnIndexOrThrow throws
            // IllegalArgumentException.
            return if (idx >= 0) idx else cursor.getColumnIndexOrThrow("`$columnName`")
        }

        /**
         * Chooses both the count and the plural resource. Under 7 days gives the day form, under 5
         * weeks gives the week form, and anything else gives months. For example, a daysDiff of 10
         * fails the first test, and a weeksDiff of 1 then picks index 1 of the week resource.
         */
        @JvmStatic
        fun getRelativeTimeString(date: Date): String {
            // today supplies only the calendar fields for the 01:00 string below.
            val today = Date()
            // A date before the current instant takes the "past" strings, and anything else takes
            // the "future" ones.
            if (date.epochSeconds() < Date().epochSeconds()) {
                // Rebuilding today from its day, month and year at 01:00 gives a fixed reference
                // hour on the current day. The day count is therefore measured from that hour, not
                // from the current instant.
                val todayStr = "${today.dayOfMonth()}/${today.monthOfYear()}/${today.year()} 01:00"
                val parsedDate: Date? = try {
                    // Non-lenient parsing rejects impossible fields. Any parse failure makes the
                    // method return an empty string.
                    val dateFormat = SimpleDateFormat("d/M/yyyy HH:mm", Locale.US).apply { isLenient = false }
                    dateFormat.parse(todayStr)?.let { d -> Date(java.sql.Date(d.time).time) }
                } catch (e: Exception) {
                    null
                }

                if (parsedDate != null) {
                    // The first count is taken against today at 01:00, while the fallback counts
                    // are taken from the current instant.
                    val daysDiff = date.unitsBetween(Date.Units.DAYS, parsedDate, true)
                    return when {
                        daysDiff < 7 -> ResourceTexts.getQuantityString(R.string.daysPastQuantity, daysDiff)
                        else -> {
                            val weeksDiff = Date.unitsSinceNow(date, Date.Units.WEEKS)
                            when {
                                weeksDiff < 5 -> ResourceTexts.getQuantityString(R.string.weeksPastQuantity, weeksDiff)
                                else -> {
                                    val monthsDiff = Date.unitsSinceNow(date, Date.Units.MONTHS)
                                    ResourceTexts.getQuantityString(R.string.monthsPastQuantity, monthsDiff)
                                }
                            }
                        }
                    }
                } else {
                    return ""
                }
            } else {
                // The trailing space does not stop the parse, because parse(String) only needs a
                // match at the start of the text.
                val todayStr = "${today.dayOfMonth()}/${today.monthOfYear()}/${today.year()} 01:00 "
                val parsedDate: Date? = try {
                    val dateFormat = SimpleDateFormat("d/M/yyyy HH:mm", Locale.US).apply { isLenient = false }
                    dateFormat.parse(todayStr)?.let { d -> Date(java.sql.Date(d.time).time) }
                } catch (e: Exception) {
                    null
                }

                if (parsedDate != null) {
                    // The future branch repeats the past one with the same thresholds but uses the
                    // future plural resources.
                    val daysDiff = date.unitsBetween(Date.Units.DAYS, parsedDate, true)
                    return when {
                        daysDiff < 7 -> ResourceTexts.getQuantityString(R.string.daysFutureQuantity, daysDiff)
                        else -> {
                            val weeksDiff = Date.unitsSinceNow(date, Date.Units.WEEKS)
                            when {
                                weeksDiff < 5 -> ResourceTexts.getQuantityString(R.string.weeksFutureQuantity, weeksDiff)
                                else -> {
                                    val monthsDiff = Date.unitsSinceNow(date, Date.Units.MONTHS)
                                    ResourceTexts.getQuantityString(R.string.monthsFutureQuantity, monthsDiff)
                                }
                            }
                        }
                    }
                } else {
                    return ""
                }
            }
        }

        /**
         * The date pattern is read from the longDateFormat resource and applied in
         * LocaleConfig.brLocale.
         */
        @JvmStatic
        fun formatWeekdayName(date: Date): String {
            // The "-feira" suffix is removed and only the first character is title-cased. The rest
            // of the formatted text keeps its case.
            return date.format(ResourceTexts.getResourceString(R.string.longDateFormat), LocaleConfig.brLocale)
                .replace("-feira", "")
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        }

        @JvmStatic
        fun interleaveStrings(a: String, b: String): String {
            // a must be as long as b or exactly one character longer. For example, "ace" and "bd"
            // give "abcde", and any other length pairing throws.
            val lenDiff = a.length - b.length
            // Equal lengths pass the check, so two empty strings give an empty result.
            if (lenDiff in 0..1) {
                val sb = StringBuilder(a.length + b.length)
                // The loop walks a. When a is one character longer, its last character has no
                // partner in b and ends the result.
                for (i in a.indices) {
                    sb.append(a[i])
                    if (b.length > i) sb.append(b[i])
                }
                return sb.toString()
            }
            throw IllegalArgumentException("Invalid input received")
        }

        @JvmStatic
        fun compareUnsignedInt(a: Int, b: Int): Int {
            // Flipping the sign bit maps unsigned order onto signed order. For example, -1 (all
            // bits set) compares above 1.
            return (a xor Int.MIN_VALUE).compareTo(b xor Int.MIN_VALUE)
        }

        /**
         * Uses the same sign-bit flip as compareUnsignedInt. For example, Long.MIN_VALUE, which is
         * 2^63 unsigned, compares above Long.MAX_VALUE.
         */
        @JvmStatic
        fun compareUnsignedLong(a: Long, b: Long): Int {
            return (a xor Long.MIN_VALUE).compareTo(b xor Long.MIN_VALUE)
        }

        /**
         * Computes a mod b with both values read as unsigned 64-bit numbers, using only signed
         * division.
         */
        @JvmStatic
        fun remainderUnsignedLong(a: Long, b: Long): Long {
            // A negative b is at least 2^63 unsigned, so a is less than 2b and the quotient is 0
            // or 1.
            return if (b < 0L) {
                // For example, a = -1 and b = Long.MIN_VALUE give a - b = Long.MAX_VALUE, which is
                // 2^64-1 mod 2^63.
                if (compareUnsignedLong(a, b) >= 0) a - b else a
            } else if (a >= 0L) {
                // Both operands are non-negative here, so plain % matches the unsigned result. A
                // zero b throws ArithmeticException.
                a % b
            } else {
                // Halving a with ushr keeps the dividend positive. Doubling the quotient can
                // undercount by one, which the subtraction below corrects. For example, a = -1
                // (2^64-1) and b = 10 give q = 1844674407370955160, r = 15, and a result of 5.
                val q = (a ushr 1) / b shl 1
                val r = a - q * b
                r - (if (compareUnsignedLong(r, b) >= 0) b else 0L)
            }
        }

        // Picks the package to use for Custom Tabs and caches it.
        @JvmStatic
        fun getPreferredBrowserPackage(context: Context): String? {
            // Only a non-null result short-circuits, so when no package is found the lookup
            // repeats on every call.
            chromePackageName?.let { return it }

            val pm = context.packageManager
            val browserIntent = android.content.Intent(
                "android.intent.action.VIEW",
                Uri.parse("http://www.example.com")
            )
            val resolveInfo = pm.resolveActivity(browserIntent, 0)
            // This is the package resolved as the default handler for a plain http view intent. It
            // is null when resolution fails.
            val defaultBrowser: String? = resolveInfo?.activityInfo?.packageName

            // Lists every activity that can view the plain http URL, whether or not it is the
            // default.
            val activities = pm.queryIntentActivities(browserIntent, 0)
            val packagesSupportingCustomTabs = ArrayList<String>()
            for (info in activities) {
                // A fresh intent is built for each candidate and bound to its package with
                // setPackage, so resolveService only finds a service inside that package.
                val serviceIntent = android.content.Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(info.activityInfo.packageName)
                // A browser counts only if the same package also exposes a Custom Tabs service.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }

            chromePackageName = when {
                packagesSupportingCustomTabs.isEmpty() -> null
                // A single supporting package is used directly, without looking at the default
                // browser or the specialized-handler check.
                packagesSupportingCustomTabs.size == 1 -> packagesSupportingCustomTabs[0]
                else -> {
                    // hasSpecializedHandler stays false when there is no default browser, because
                    // the check only matters to the default-browser branch below.
                    var hasSpecializedHandler = false
                    if (!TextUtils.isEmpty(defaultBrowser)) {
                        try {
                            // This second query repeats the same http intent with
                            // GET_RESOLVED_FILTER, so each ResolveInfo carries the intent filter
                            // that matched.
                            val handlers = context.packageManager
                                .queryIntentActivities(browserIntent, android.content.pm.PackageManager.GET_RESOLVED_FILTER)
                            if (handlers != null) {
                                for (handler in handlers) {
                                    val filter = handler.filter
                                    // A handler whose filter names both a data authority and a
                                    // path counts as specialized. Finding one vetoes the default
                                    // browser below.
                                    if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0 &&
                                        handler.activityInfo != null) {
                                        hasSpecializedHandler = true
                                        break
                                    }
                                }
                            }
                        } catch (e: RuntimeException) {
                            // A query failure is logged and treated as if no specialized handler
                            // was found.
                            android.util.Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
                        }
                    }

                    when {
                        // The default browser is preferred only if it supports Custom Tabs and
                        // nothing specialized handles the URL. Otherwise the Chrome packages are
                        // tried in this fixed order.
                        !TextUtils.isEmpty(defaultBrowser) && !hasSpecializedHandler &&
                            packagesSupportingCustomTabs.contains(defaultBrowser) -> defaultBrowser
                        packagesSupportingCustomTabs.contains("com.android.chrome") -> "com.android.chrome"
                        packagesSupportingCustomTabs.contains("com.chrome.beta") -> "com.chrome.beta"
                        packagesSupportingCustomTabs.contains("com.chrome.dev") -> "com.chrome.dev"
                        packagesSupportingCustomTabs.contains("com.google.android.apps.chrome") -> "com.google.android.apps.chrome"
                        else -> null
                    }
                }
            }
            // Whatever was chosen stays cached, so once a package is found, later changes to the
            // installed browsers are not seen.
            return chromePackageName
        }
    }
}
