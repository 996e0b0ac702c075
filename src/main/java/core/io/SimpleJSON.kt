/*
 * Reads a value out of a JSONObject or JSONArray by a dotted path. resolve rewrites the path so
 * each array index becomes its own "[n]" segment, and findByPath then walks it one segment at a
 * time. At each step it reparses the current value from its text, indexing it as an array when
 * that text parses as a JSONArray and looking up a key otherwise.
 */
package core.io

import app.catholic.ui.AppException

import org.json.JSONArray
import org.json.JSONObject

import util.substringBetween

/**
 * Um leitor simples de objetos JSON.
 *
 * Suporta strings separadas por `.` e arrays em `[...]`.
 */
class SimpleJSON {

	internal var json: Any = JSONObject()

	companion object {

		private fun findByPath(current: Any, path: String): Any {
			val walk = path.split(Regex("\\.")).toMutableList()
			val traverseAsJSONArray = try {
				JSONArray(current.toString())
				true
			} catch (ex: Exception) {
				false
			}
			var output: Any = Unit
			try {
				if (traverseAsJSONArray) {
					val jsonArray = JSONArray(current.toString())
					// A segment with no bracketed index reads element 0, and a non-numeric index
					// throws and is rethrown as AppException.
					val index = walk[0].substringBetween("[", "]")?.toInt() ?: 0
					if (walk.size == 1) {
						return jsonArray[index]
					}
					output = jsonArray[index]
				}
				else {
					val jsonObject = JSONObject(current.toString())
					if (walk.size == 1) {
						return jsonObject[walk[0]]
					}
					output = jsonObject[walk[0]]
				}
			}
			catch (e: Exception) {
				throw AppException(e.message, e.cause)
			}
			walk.removeAt(0)
			// Drops the consumed segment and recurses on the rest until a single segment is left.
			return findByPath(output, walk.joinToString("."))
		}

	}

	/**
	 *
	 * @param data O JSON objeto.
	 */
	constructor(data: JSONObject) {
		this.json = data
	}

	/**
	 *
	 * @param data O array JSON.
	 */
	constructor(data: JSONArray) {
		this.json = data
	}

	fun resolve(path: String): Any {
		// normaliza o caminho com o formato: token.[0].token...
		val cleanPath = path.replace(Regex("]\\["), "].[")
		val finalPath = mutableListOf<String>()
		cleanPath.split(Regex("\\.")).forEach {
			var key = it
			if (key.contains("[") && !key.startsWith("[")) {
				// Together with the earlier "][" replacement, "a[0][1]" becomes "a[0].[1]" and
				// then "a.[0].[1]".
				key = key.replace("[", ".[")
			}
			finalPath += key
		}
		return findByPath(json, finalPath.joinToString("."))
	}

	override fun toString() = when {
		json is JSONObject -> json.toString()
		json is JSONArray -> json.toString()
		else -> super.toString()
	}

}
