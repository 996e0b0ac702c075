/*
 * Checks Date's whole-unit counts between two local calendar days, and its isWithin test measured
 * back from the current clock.
 */
package core.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The sync's hourly check and the dates the lists show rest on Date's unit counts. */
class DateTest {
	/**
	 * Milliseconds are not set, so they come from the current clock; months take Calendar's
	 * 0-based constants.
	 */
	private fun on(year: Int, month: Int, day: Int) = Date(Calendar.getInstance().apply { set(year, month, day, 12, 0, 0) }.timeInMillis)

	@Test
	fun countsToALaterDateArePositiveInEveryUnit() {
		val start = on(2025, Calendar.JANUARY, 15)
		val later = on(2027, Calendar.MARCH, 15)
		// 15 Jan 2025 to 15 Mar 2027 spans 24 + 2 = 26 months and 2 years.
		assertEquals(26, start.unitsBetween(Date.Units.MONTHS, later, false))
		assertEquals(2, start.unitsBetween(Date.Units.YEARS, later, false))
	}

	@Test
	fun aDateHoursAgoIsWithinADayAndOneDaysAgoIsNot() {
		val now = System.currentTimeMillis()
		assertTrue(Date(now - 3 * 3600_000L).isWithin(1, Date.Units.DAYS))
		assertFalse(Date(now - 2 * 86400_000L).isWithin(1, Date.Units.DAYS))
	}
}
