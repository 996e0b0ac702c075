/*
 * Exercises CatholicAPI.Sync against a local content server: the database download and its etag
 * check, the WorkManager job that syncs periodically, and the cached homily of the day. Each test
 * points the app at the server through the same system property the screen tests use, clears
 * settings and rebuilds the database, so every test starts with no etag and no rows. The server
 * counts requests and records the last If-None-Match header, which lets the tests tell a full
 * download from a skipped one and a cached homily from a fetched one.
 */
package com.fenmevik.catholic.misc

import android.os.Looper
import app.catholic.ui.StaticStorage
import app.ui.AppSettings
import com.fenmevik.catholic.MainInitialization
import com.fenmevik.catholic.mvc.HomilyBD
import com.fenmevik.catholic.mvc.HomilyVO
import com.fenmevik.catholic.mvc.PrayerBD
import com.fenmevik.catholic.mvc.PrayerVO
import core.client.Database
import core.mvc.ValueObject
import core.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer

/** The first-run download, the hourly sync and the day's homily, against the content server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatholicAPITest {
	private val server = ContentServer.start(0)
	private val settings get() = AppSettings.instance

	@Before
	fun pointTheAppAtTheServer() {
		System.setProperty(SERVER_PROPERTY, server.baseUrl())
		StaticStorage.context = RuntimeEnvironment.getApplication()
		StaticStorage.packageName = StaticStorage.context.packageName
		MainInitialization().apply {
			initPreferences()
			initDatabase()
		}
		// settings and the open database outlive a test in the runner's process
		settings.preferences.edit().clear().commit()
		Database.setup(Database.Config().apply { rebuild = true })
	}

	@After
	fun stopTheServer() {
		server.stop()
		System.clearProperty(SERVER_PROPERTY)
	}

	private fun favouritePrayers() = PrayerBD(PrayerVO().put(1, "isFavorite")).findAll().map { it.getInt("id") }

	@Test
	fun syncImportsTheDatabaseKeepsFavouritesAndSkipsAnUnchangedOne() {
		// A first sync has no etag to send, so it always downloads and stores the etag the server
		// returns.
		assertTrue(CatholicAPI.Sync.syncDatabase())
		val etag = settings.getString("databaseEtag")
		assertTrue(etag.isNotEmpty())
		assertEquals(12, PrayerBD(PrayerVO()).findAll().size)
		PrayerBD(PrayerVO().put(4, "id").put(1, "isFavorite")).save()

		// Emptying the etag forces a full download again; the favourite saved just before must
		// survive the import.
		settings.put("", "databaseEtag")
		assertTrue(CatholicAPI.Sync.syncDatabase())
		assertEquals(listOf(4), favouritePrayers())
		assertEquals(1, HomilyBD(HomilyVO()).findAll().size)

		PrayerBD(PrayerVO().put(5, "id").put(1, "isFavorite")).save()
		// With the etag unchanged the sync returns false and imports nothing, so the favourite
		// added since is kept as well.
		assertFalse(CatholicAPI.Sync.syncDatabase())
		assertEquals(etag, server.lastIfNoneMatch())
		assertEquals(listOf(4, 5), favouritePrayers())
	}

	@Test
	fun theHourlyWorkSyncsThroughWorkManager() {
		assertTrue(CatholicAPI.Sync.syncDatabase())
		val etag = settings.getString("databaseEtag")
		// An etag the server does not hold makes any sync that runs download again and store the
		// current one.
		settings.put("\"older\"", "databaseEtag")
		settings.put(false, "isFirstRun")
		// an earlier test's start may have scheduled it already
		if (androidx.work.WorkManager.isInitialized()) {
			// result.get() blocks until the cancel is done, so the job enqueued next starts fresh.
			androidx.work.WorkManager.getInstance(StaticStorage.context).cancelUniqueWork("periodicWork").result.get()
		}
		MainInitialization().initWorkManager()
		// the hourly sync runs from 6 o'clock on
		val expected = if (Date().hourOfDay() > 5) etag else "\"older\""
		// Polls up to 200 times, 100 ms apart, about 20 seconds, for the background sync to store
		// the current etag.
		for (i in 1..200) {
			if (settings.getString("databaseEtag") == etag) break
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(100)
		}
		assertEquals(expected, settings.getString("databaseEtag"))
	}

	@Test
	fun theStoredHomilyOfTheDayIsReusedAndAnOldOneReplaced() {
		assertTrue(CatholicAPI.Sync.syncDatabase())
		// The first sync already stored today's homily, so fetching it must not reach the server.
		val requests = server.requestCount()
		assertEquals("Permanecer na esperança", CatholicAPI.Sync.fetchLatestHomily()!!.getString("title"))
		assertEquals(requests, server.requestCount())

		// Ages the stored homily so that it is no longer today's.
		HomilyBD(HomilyVO().put(0, "time")).table.update(ValueObject())
		val homily = CatholicAPI.Sync.fetchLatestHomily()!!
		assertTrue(homily.getRequiredTime().isToday())
		// Exactly one new request, and the fetched homily replaces the old row rather than being
		// added beside it.
		assertEquals(requests + 1, server.requestCount())
		assertEquals(1, HomilyBD(HomilyVO()).findAll().size)
	}

	@Test
	fun aFailedDownloadLeavesTheEtagAndTheData() {
		assertTrue(CatholicAPI.Sync.syncDatabase())
		PrayerBD(PrayerVO().put(4, "id").put(1, "isFavorite")).save()
		settings.put("\"older\"", "databaseEtag")
		// With the server down the download fails; the stored etag and the favourite must both be
		// left as they were.
		server.setDown(true)
		assertFalse(CatholicAPI.Sync.syncDatabase())
		assertEquals("\"older\"", settings.getString("databaseEtag"))
		assertEquals(listOf(4), favouritePrayers())
	}
}
