/*
 * Builds a small prayer database with plain SQLite in the cache directory, imports it through
 * Database, and reads and writes it through PrayerBD. The test checks that select filters by
 * category, orders by the query column and pages with limit and page, and that a favourite saved
 * through save can be found again by findAll. The query column holds each title in lowercase,
 * which is the key the ordering uses.
 */
package com.fenmevik.catholic.mvc

import android.database.sqlite.SQLiteDatabase
import app.catholic.ui.StaticStorage
import core.client.Database
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The list screens and the favourites read the imported database through the BDs. */
@RunWith(RobolectricTestRunner::class)
class RecordQueryTest {
	@Before
	fun importSmallDatabase() {
		StaticStorage.context = RuntimeEnvironment.getApplication()
		val file = File(StaticStorage.context.cacheDir, "small.db")
		SQLiteDatabase.openOrCreateDatabase(file, null).use {
			it.execSQL("CREATE TABLE prayer (id INTEGER PRIMARY KEY, categoryId INTEGER, title TEXT, query TEXT, isFavorite INTEGER)")
			for ((id, category, title) in listOf(Triple(1, 2, "Credo"), Triple(2, 2, "Ave Maria"), Triple(3, 3, "Salve"), Triple(4, 2, "Angelus")))
				// Each row stores its title lowercased in query, with isFavorite starting at 0.
				it.execSQL("INSERT INTO prayer VALUES (?, ?, ?, ?, 0)", arrayOf<Any>(id, category, title, title.lowercase()))
		}
		Database.init(Database.Entry())
		// importDatabase runs only after the SQLite file is closed by use, so every insert is
		// already written.
		Database.instance().importDatabase(file)
	}

	@Test
	fun selectsOneCategoryInTitleOrderAndSavesAFavourite() {
		val condition = Database.Condition().equal(2, "categoryId")
		val order = Database.Order().add("query", Database.Direction.ASC)
		val rows = PrayerBD(PrayerVO()).select(condition, order).rows
		// Category 2 holds Credo, Ave Maria and Angelus; sorted by query this gives angelus, ave
		// maria, credo.
		assertEquals(listOf("Angelus", "Ave Maria", "Credo"), rows.map { it.getString("title") })
		// With limit 2, page 2 holds only the third row, Credo, so pages count from 1.
		assertEquals(listOf("Credo"), PrayerBD(PrayerVO()).select(condition, order, limit = 2, page = 2).rows.map { it.getString("title") })

		val prayer = PrayerBD(PrayerVO().put(3, "id")).apply { loadByPrimaryKey() }.record
		// Flips the stored flag from false to true and writes the record back.
		PrayerBD(prayer.put(!prayer.getRequiredBoolean("isFavorite"), "isFavorite")).save()
		assertEquals(listOf(3), PrayerBD(PrayerVO().put(1, "isFavorite")).findAll().map { it.getInt("id") })
		// loadByPrimaryKey returns false for an id that has no row.
		assertFalse(PrayerBD(PrayerVO().put(9, "id")).loadByPrimaryKey())
	}
}
