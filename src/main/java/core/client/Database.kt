package core.client

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import core.mvc.ValueObject
import java.io.File

/**
 * The app's SQLite database (android.database.sqlite), under the app's databases folder: its tables
 * come with the downloaded file that importDatabase puts in place, and each table's fields are read
 * from SQLite itself. A value object's table is its class name less "VO", first letter lower-case.
 */
class Database private constructor(val name: String) {
	/** How the app sets up its database; this app's tables come with the download, so it creates none. */
	class Entry {
		var enabled = true
	}

	/** The configuration in force: which database the records use; rebuild reopens its file. */
	class Config {
		var rebuild = false
		var name = DEFAULT
	}

	class Field(val label: String, val type: Type, val primaryKey: Boolean, val autoIncrement: Boolean) {
		enum class Type { STRING, INTEGER, FLOAT, BLOB }
	}

	class Table(val name: String, val fields: List<Field>) {
		fun findField(name: String) = fields.firstOrNull { it.label == name }
	}

	class Result(@JvmField val rows: List<ValueObject>)

	enum class Conjunction { AND, OR }

	enum class Direction { ASC, DESC }

	enum class Signal(private val sql: String) {
		/**
		 * toString yields the SQL operator, and LIKE carries its own spaces, so "title" + LIKE +
		 * "?" reads "title LIKE ?".
		 */
		GREATER_THAN(">"), GREATER_THAN_OR_EQUAL(">="), LESS_THAN("<"), LIKE(" LIKE ");

		override fun toString() = sql
	}

	/** A WHERE clause: SQL parts in order, with the values of its `?` marks in [args]. */
	class Condition {
		val parts = mutableListOf<String>()
		val args = mutableListOf<String?>()

		/**
		 * Each call adds one "?" mark and its value, in order. Put add(Conjunction) between two
		 * calls, or the clause reads "a = ? b = ?".
		 */
		fun equal(value: Any?, column: String) = apply {
			parts.add("$column = ?")
			args.add(value?.toString())
		}

		fun add(conjunction: Conjunction) = apply { parts.add(conjunction.name) }

		/**
		 * Example: equal(3, "day").add(AND).equal(0, "month") gives "WHERE day = ? AND month = ?"
		 * with args "3" and "0".
		 */
		override fun toString() = if (parts.isEmpty()) "" else "WHERE " + parts.joinToString(" ")
	}

	class Order {
		private val criteria = mutableListOf<String>()

		fun add(column: String, direction: Direction) = apply { criteria.add("$column $direction") }

		override fun toString() = if (criteria.isEmpty()) "" else "ORDER BY " + criteria.joinToString(", ")
	}

	var config = Config()
	/**
	 * Recomputed on each access; the default name gives "database.db".
	 */
	private val file: File get() = StaticStorage.context.getDatabasePath("$name.db")
	private var connection: SQLiteDatabase? = null

	@Synchronized
	private fun open() = connection ?: file.let {
		it.parentFile?.mkdirs()
		SQLiteDatabase.openOrCreateDatabase(it, null).also { db -> connection = db }
	}

	@Synchronized
	private fun close() {
		connection?.close()
		connection = null
	}

	/** Puts a downloaded SQLite file in place of this database; false when it can't be copied. */
	@Synchronized
	fun importDatabase(source: File): Boolean = try {
		// The connection is closed before its file is deleted and replaced.
		close()
		// deleteDatabase also removes SQLite's journal and WAL files, which would not match the
		// copied file.
		SQLiteDatabase.deleteDatabase(file)
		source.copyTo(file, true)
		true
	} catch (e: Exception) {
		Log.e(Database::class.java.name, "importDatabase", e)
		false
	}

	fun tableInfo(record: ValueObject): Table {
		// Example: HomilyVO gives "homily", and PrayerCategoryVO gives "prayerCategory".
		val name = record.javaClass.simpleName.removeSuffix("VO").replaceFirstChar { it.lowercase() }
		val fields = ArrayList<Field>()
		open().rawQuery("PRAGMA table_info($name)", null).use {
			while (it.moveToNext()) {
				// Column 1 is the name, 2 the declared type, and 5 the place in the primary key,
				// which is 0 outside it.
				val type = it.getString(2).uppercase()
				val primaryKey = it.getInt(5) > 0
				// The type tests run in SQLite's affinity order, so "BIGINT" is INTEGER,
				// "VARCHAR(20)" STRING and "DOUBLE" FLOAT; any other type is BLOB.
				fields.add(Field(
					it.getString(1),
					when {
						"INT" in type -> Field.Type.INTEGER
						"CHAR" in type || "CLOB" in type || "TEXT" in type -> Field.Type.STRING
						"REAL" in type || "FLOA" in type || "DOUB" in type -> Field.Type.FLOAT
						else -> Field.Type.BLOB
					},
					primaryKey,
					primaryKey && type == "INTEGER"
				))
			}
		}
		return Table(name, fields)
	}

	fun rawQuery(sql: String, debug: Boolean, args: List<String?> = emptyList()): Cursor {
		if (debug) Log.d(Database::class.java.name, sql)
		return open().rawQuery(sql, args.toTypedArray())
	}

	/** Rows of the table that match the condition, in order; a limit of 0 gives them all. */
	fun query(table: Table, condition: Condition, order: Order, offset: Int, limit: Int): Result {
		// Example: limit 10 and offset 20 append " LIMIT 10 OFFSET 20".
		val page = if (limit > 0) " LIMIT $limit OFFSET $offset" else ""
		val rows = ArrayList<ValueObject>()
		rawQuery("SELECT * FROM ${table.name} $condition $order$page", false, condition.args).use {
			while (it.moveToNext()) rows.add(ValueObject(it))
		}
		return Result(rows)
	}

	/** Sets the record's values on the rows of its table that match the condition (all rows when it is empty). */
	fun update(record: ValueObject, condition: Condition): Int = open().update(
		tableInfo(record).name,
		values(record),
		condition.parts.joinToString(" ").ifEmpty { null },
		condition.args.toTypedArray()
	)

	/** Inserts the record, or replaces the row with its key; gives the row id, or -1. */
	fun insert(record: ValueObject): Long =
		open().insertWithOnConflict(tableInfo(record).name, null, values(record), SQLiteDatabase.CONFLICT_REPLACE)

	/**
	 * Used by update and insert. Booleans keep their type and everything else goes in as text or
	 * null; a column's SQLite affinity turns text such as "5" back into a number.
	 */
	private fun values(record: ValueObject) = ContentValues().apply {
		for ((key, value) in record.values) if (value is Boolean) put(key, value) else put(key, value?.toString())
	}

	companion object {
		const val DEFAULT = "database"
		@JvmField val databases = mutableMapOf<String, Database>()

		@JvmStatic
		fun init(entry: Entry) {
			databases.getOrPut(DEFAULT) { Database(DEFAULT) }
		}

		@JvmStatic
		fun instance() = databases[DEFAULT] ?: throw AppException("Banco $DEFAULT não foi definido")

		@JvmStatic
		fun setup(config: Config) {
			instance().config = config
			// Closing makes the next access to that database reopen its file.
			if (config.rebuild) databases[config.name]?.close()
		}
	}
}
