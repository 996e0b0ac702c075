/*
 * Checks that SimpleJSON.resolve walks a dotted path through object keys and bracketed array
 * indexes and returns the value found there, whether a string or a number.
 */
package core.io

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** Settings that hold JSON are read back through SimpleJSON's paths. */
class SimpleJSONTest {
	@Test
	fun resolveFollowsTheCallersPathThroughKeysAndIndexes() {
		val json = SimpleJSON(JSONObject("""{"topics":{"hours":[6,{"name":"notificationHour7"}]}}"""))
		assertEquals("notificationHour7", json.resolve("topics.hours[1].name"))
		// Index 0 gives the plain number 6, returned as is rather than as text.
		assertEquals(6, json.resolve("topics.hours[0]"))
	}
}
