/*
 * Wraps java.util.Date with arithmetic, differences and period ranges keyed by the integer codes
 * in Units, using the default Calendar and time zone. plus adds fixed millisecond lengths up to
 * weeks and uses Calendar fields for months and years. rangeFor writes the date's fields as text,
 * reparses it through Parser to find the period's start, then uses plus to find its last second.
 * Unit codes outside Units make plus and unitsBetween throw.
 */
package core.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class Date private constructor(val date: java.util.Date) {
    constructor() : this(java.util.Date())
    constructor(value: Long) : this(java.util.Date(value))
    /**
     * Takes whole seconds since the epoch, widened to Long before multiplying so large values do
     * not overflow Int.
     */
    constructor(value: Int) : this(value.toLong() * 1000)

    companion object {
        // Measures from date up to now and always returns a non-negative count.
        fun unitsSinceNow(date: Date, unit: Int): Int {
            return date.unitsBetween(unit, Date(), true)
        }

        // Counts calendar-month boundaries only, ignoring day and time: the 31st of one month to
        // the 1st of the next gives 1, while the 1st to the 31st of one month gives 0.
        fun monthsBetween(date: Date, secondDate: Date): Int {
            val date1 = date.date
            val date2 = secondDate.date
            val sCal: Calendar = Calendar.getInstance()
            sCal.time = date1
            val sMonth: Int = sCal.get(Calendar.YEAR) * 12 + sCal.get(Calendar.MONTH)
            sCal.time = date2
            val eMonth: Int = sCal.get(Calendar.YEAR) * 12 + sCal.get(Calendar.MONTH)
            return eMonth - sMonth
        }
    }

    /**
     * Seconds to weeks add fixed lengths, so a day is always 24 hours; months and years go through
     * Calendar, which clamps the day, so the 31st plus one month lands on a shorter month's last
     * day.
     */
    fun plus(amount: Int, unit: Int): Date {
        return when (unit) {
            Units.SECONDS -> Date(this.epochMillis() + (1000 * amount.toLong()))
            Units.MINUTES -> Date(this.epochMillis() + (1000 * 60 * amount.toLong()))
            Units.HOURS -> Date(this.epochMillis() + (1000 * 60 * 60 * amount.toLong()))
            Units.DAYS -> Date(this.epochMillis() + (1000 * 60 * 60 * 24 * amount.toLong()))
            Units.WEEKS -> Date(this.epochMillis() + (1000 * 60 * 60 * 24 * 7 * amount.toLong()))
            Units.MONTHS -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = this.epochMillis()
                cal.add(Calendar.MONTH, amount)
                Date(cal.timeInMillis)
            }
            Units.YEARS -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = this.epochMillis()
                cal.add(Calendar.YEAR, amount)
                Date(cal.timeInMillis)
            }
            else -> throw NoWhenBranchMatchedException()
        }

    }

    /**
     * Returns how many whole [unit]s lie between this date and [secondDate]; with [absolute] the sign is dropped.
     */
    fun unitsBetween(unit: Int, secondDate: Date, absolute: Boolean): Int {
        // Difference in whole seconds, positive when secondDate is later; the smaller units below
        // truncate toward zero, so 119 seconds gives 1 minute.
        val diff = secondDate.epochSeconds() - this.epochSeconds()

        val minutes = diff / 60
        val hours = minutes / 60
        val weeks = hours / 24 / 7
        val months = monthsBetween(this, secondDate)
        val years = months / 12

        val value = when (unit) {
            Units.SECONDS -> diff
            Units.MINUTES -> minutes
            Units.HOURS -> hours
            // Both ends are moved to noon of their own day so calendar days are counted: 23:59 to
            // 00:01 of the next day gives 1, where raw elapsed seconds would give 0.
            Units.DAYS -> {
                val cal = Calendar.getInstance()
                cal.time = secondDate.date
                cal.set(Calendar.HOUR_OF_DAY, 12)
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                val end = TimeUnit.MILLISECONDS.toSeconds(cal.timeInMillis)

                cal.time = this.date
                cal.set(Calendar.HOUR_OF_DAY, 12)
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                val start = TimeUnit.MILLISECONDS.toSeconds(cal.timeInMillis)

                TimeUnit.SECONDS.toDays(end - start).toInt()
            }
            Units.WEEKS -> weeks
            Units.MONTHS -> months
            Units.YEARS -> years
            else -> throw NoWhenBranchMatchedException()
        }

        return if (absolute) abs(value) else value
    }

    /**
     * Builds a new formatter on each call, using the default locale when none is given.
     */
    fun format(pattern: String, locale: Locale? = null): String {
        val formatter = SimpleDateFormat(pattern, locale ?: Locale.getDefault())
        return formatter.format(date)
    }

    fun dayOfMonth(): Int {
        return Calendar.getInstance().also { c ->
            c.timeInMillis =
                epochMillis()
        }.get(
            Calendar.DAY_OF_MONTH
        )
    }

    fun hourOfDay(): Int {
        return Calendar.getInstance().also { c ->
            c.timeInMillis =
                epochMillis()
        }.get(
            Calendar.HOUR_OF_DAY
        )
    }

    /**
     * 1-based (January is 1), unlike Calendar.MONTH; rangeFor relies on this when building its
     * dd/MM/yyyy strings.
     */
    fun monthOfYear(): Int {
        return format("MM").toInt()
    }

    fun epochSeconds(): Int {
        return (this.epochMillis() / 1000).toInt()
    }

    fun epochMillis(): Long {
        return date.time
    }

    fun year(): Int {
        return Calendar.getInstance().also { c ->
            c.timeInMillis =
                epochMillis()
        }.get(
            Calendar.YEAR
        )
    }

    /**
     * For example, isWithin(2, DAYS) is true for a date 47 hours ago and false for one 49 hours
     * ago; any future date is also true.
     */
    fun isWithin(value: Int, unit: Int): Boolean {
        // True when this date is no earlier than value units before now.
        return this.epochMillis() >= Date().plus(value * -1, unit).epochMillis()
    }

    fun isToday(): Boolean {
        return this.format("dd/MM/yyyy") == Date().format("dd/MM/yyyy")
    }

    /**
     * The start comes from reparsing a text form of this date's fields, falling back to now if
     * parsing fails. SECONDS and unknown codes take the else branch: SECONDS gives a range from
     * now to now, and an unknown code then throws in plus.
     */
    fun rangeFor(unit: Int): Range {
        val beginning: Date = when (unit) {
            Units.MINUTES -> {
                Parser.parse(
                    "${dayOfMonth()}/${monthOfYear()}/${year()} ${hourOfDay()}:${
                        Calendar.getInstance().also { c -> c.timeInMillis = epochMillis() }.get(Calendar.MINUTE)
                    }"
                ) ?: Date()
            }
            Units.HOURS -> {
                Parser.parse("${dayOfMonth()}/${monthOfYear()}/${year()} ${hourOfDay()}:00") ?: Date()
            }
            Units.DAYS -> {
                Parser.parse("${dayOfMonth()}/${monthOfYear()}/${year()} 00:00") ?: Date()
            }
            Units.WEEKS -> {
                val daysOfTheWeek: List<String?> = listOf(
                    "Sun",
                    "Mon",
                    "Tue",
                    "Wed",
                    "Thu",
                    "Fri",
                    "Sat"
                )
                // Abbreviated day name in US English, so Sunday maps to 0 and Saturday to 6; a
                // name not in the list is treated as Sunday.
                val indexOfDay = daysOfTheWeek.indexOf(this.format("E", Locale.US))
                val normalisedIndex = when {
                    indexOfDay > -1 -> indexOfDay
                    else -> 0
                }

                // Go back to the start of the week (Sunday) in days.
                (Parser.parse("${dayOfMonth()}/${monthOfYear()}/${year()} 00:00") ?: Date())
                    .plus(normalisedIndex * -1, Units.DAYS)
            }
            Units.MONTHS -> {
                Parser.parse("01/${monthOfYear()}/${year()} 00:00") ?: Date()
            }
            Units.YEARS -> {
                Parser.parse("01/01/${year()} 00:00") ?: Date()
            }
            else -> Date()
        }

        // One unit later, minus one second.
        val ending: Date = beginning.plus(1, unit).plus(-1, Units.SECONDS)

        return Range(unit, beginning, ending)
    }

    override fun toString(): String {
        return date.toString()
    }

    data class Range(val unit: Int, val beginning: Date, val ending: Date)

    object Parser {
        /**
         * Parsing is strict: out-of-range fields such as a 13th month are rejected rather than
         * rolled over, and any exception or null result returns null.
         */
        fun parse(value: String): Date? {
            var date: Date? = null

            val pattern = "dd/MM/yyyy HH:mm"
            val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
            simpleDateFormat.isLenient = false
            try {
                val result = simpleDateFormat.parse(value)
                if (result != null) {
                    date = Date(result.time)
                }
            } catch (e: Exception) {}

            return date
        }
    }

    /** Unit codes accepted by [plus], [unitsBetween] and [rangeFor]. */
    object Units {
        const val SECONDS = 1
        const val MINUTES = 2
        const val HOURS = 3
        const val DAYS = 4
        const val WEEKS = 5
        const val MONTHS = 6
        const val YEARS = 7
    }
}
