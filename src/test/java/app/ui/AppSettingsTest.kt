/*
 * Tests AppSettings' two stores, core and instance. MainInitialization sets them up, and setup
 * then clears both, so each test sees only defaults. Reads are checked against the type of the
 * key's default. A long written under timeLastSync comes back through a Date view.
 */
package app.ui

import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import core.util.Date
import com.fenmevik.catholic.MainInitialization
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings reads are typed by their defaults; writes take the five preference types. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
	@Before
	fun context() {
		StaticStorage.context = RuntimeEnvironment.getApplication()
		StaticStorage.packageName = "com.fenmevik.catholic"
		// Runs before clear. The reads below still fall back to defaults after clear empties the
		// stored values.
		MainInitialization().initPreferences()
		clear()
	}

	/** Both stores outlive a test in the runner's process: each test starts and ends with them empty. */
	@After
	fun clear() {
		AppSettings.core.preferences.edit().clear().commit()
		AppSettings.instance.preferences.edit().clear().commit()
	}

	@Test
	fun readsFallBackToTheDefaultAndKeepItsType() {
		val core = AppSettings.core
		// -1 is what nightMode yields with nothing stored. After put(2) the stored value wins.
		assertEquals(-1, core.getInt("nightMode"))
		core.put(2, "nightMode")
		assertEquals(2, core.getInt("nightMode"))
		// Reading an Int key as Boolean throws, as do an unknown key and a Double value.
		assertThrows(AppException::class.java) { core.getBoolean("nightMode") }
		assertThrows(AppException::class.java) { core.getInt("notAKey") }
		assertThrows(AppException::class.java) { core.put(1.5, "nightMode") }
	}

	@Test
	fun lastSyncIsStoredAsEpochSecondsAndReadAsADate() {
		val app = AppSettings.instance
		// With nothing stored the date is the epoch, time 0. The write and the read both use whole
		// seconds, so now round-trips exactly.
		assertEquals(0L, app.timeLastSync.date.time)
		val now = Date().epochSeconds()
		app.put(now, "timeLastSync")
		assertEquals(now, app.timeLastSync.epochSeconds())
	}
}
