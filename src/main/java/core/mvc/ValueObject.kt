/*
 * Holds one record as a mutable map from field names to values, filled from JSON, a cursor row,
 * another record or a map. Typed getters parse the string form of a value, and the getRequired
 * variants throw AppException where the plain ones return null. put, putAll and mergeFrom
 * overwrite existing keys.
 */
package core.mvc

import android.database.Cursor

import app.catholic.ui.AppException

import core.io.SimpleJSON
import core.util.Date

import org.json.JSONArray
import org.json.JSONObject

open class ValueObject {
  val values = mutableMapOf<String, Any?>()

  constructor(json: SimpleJSON) {
    // Only a JSON object is read and any other JSON gives an empty record; each value is stored
    // through getString, so it is kept as text.
    putAll((json.json as? JSONObject)?.let { obj ->
      obj.names()?.let { array ->
        List(array.length()) {
          array.getString(it) to obj.getString(array.getString(it))
        }.toMap()
      }
    }.orEmpty())
  }

  constructor(cursor: Cursor) {
    // A closed cursor gives an empty record; otherwise every column of the current row is stored
    // as a string.
    if (!cursor.isClosed) {
      cursor.columnNames.forEach {
        values[it] = cursor.getString(cursor.getColumnIndexOrThrow(it))
      }
    }
  }

  constructor(obj: ValueObject) {
    putAll(obj.values)
  }

  constructor(fields: Map<String, Any?>) {
    putAll(fields)
  }

  constructor()

  fun getRequired(name: String): Any = values[name] ?: throw AppException("$name não foi definido")

  fun getRequiredBoolean(name: String): Boolean = getBoolean(name) ?: throw AppException("$name não foi definido, ou não pode ser convertido em boolean")

  fun getRequiredTime(): Date = getTime() ?: throw AppException("time não foi definido, ou não pode ser convertido em date")

  fun getRequiredInt(name: String): Int = getInt(name) ?: throw AppException("$name não foi definido, ou não pode ser convertido em int")

  // Round-trips the values through JSON text; fails with a null error if the text cannot be parsed back.
  fun toSimpleJSON(): SimpleJSON = JSONObject().apply {
    values.forEach {
      // In org.json, putting a null value removes the key, so null fields are left out of the
      // JSON.
      put(it.key, it.value)
    }
  }.toString().let {
    try {
      if (it.startsWith("[")) SimpleJSON(JSONArray(it))
      else SimpleJSON(JSONObject(it))
    } catch (error: Exception) {
      null
    }
  }!!

  fun getRequiredString(name: String): String = getString(name) ?: throw AppException("$name não foi definido")

  /**
   * A name mapped to null counts as missing.
   */
  fun containsAll(vararg fields: String) = if (fields.isEmpty()) throw AppException("não passou nenhum campo") else fields.all {
    values[it] != null
  }

  fun get(name: String): Any? = values[name]

  /**
   * Only a missing field gives null; any other text, such as "yes", reads as false.
   */
  fun getBoolean(name: String): Boolean? = getString(name)?.let { s -> s.equals("true", ignoreCase = true) || s.equals("1", ignoreCase = true) }

  fun getTime(): Date? = getInt("time")?.let(::Date)

  /** A record is current when its time falls today, as the day's homily must. */
  fun status() = Status(getTime()?.isToday() == true)

  class Status(private val valid: Boolean) {
    fun isValid() = valid
  }

  /**
   * "42" gives 42, while "4.2" or "" gives null.
   */
  fun getInt(name: String): Int? = getString(name)?.toIntOrNull()

  fun getString(name: String): String? = values[name]?.toString()

  fun remove(vararg keys: String) {
    // With no keys, every field is removed.
    if (keys.isEmpty()) values.clear()
    else for (key in keys) values.remove(key)
  }

  // Trims every String value in place.
  fun transformStringValues() {
    values.forEach { (key, value) ->
      (value as? String)?.trim()?.let { values[key] = it }
    }
  }

  fun mergeFrom(obj: ValueObject) {
    putAll(obj.values)
  }

  fun <T> put(value: T, name: String): ValueObject {
    values[name] = value
    return this
  }

  fun putAll(fields: Map<String, Any?>) {
    fields.forEach {
      values[it.key] = it.value
    }
  }

  override fun toString(): String = "${super.toString()} $values"
}
