/*
 * Checks SimpleXML over an XMLData string: paths relative to the root element, node counts, and
 * what the typed readers return for text that is missing or not of their type. A FAQ-shaped
 * document with two items serves the path tests, a homily-shaped one the number and flag tests,
 * and a truncated document must raise the app's own exception type.
 */
package core.io

import app.catholic.ui.AppException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The FAQ and the homily download read their XML through SimpleXML. */
class SimpleXMLTest {
	private val faq = """<faq><item><title> Como? </title><content>Assim</content><url>https://a.example/</url></item>
		<item><title>Outra</title><content>Texto</content><mailto>x@a.example</mailto></item></faq>"""

	@Test
	fun readsRelativePathsAgainstTheRootElement() {
		val xml = SimpleXML(XMLData(faq, false))
		assertEquals(2, xml.countNodes("item"))
		// Indexes count from 1, and the spaces around "Como?" are trimmed.
		assertEquals("Como?", xml.evaluateString("item[1]/title"))
		assertEquals("x@a.example", xml.evaluateString("item[2]/mailto"))
		// A path with no matching element gives the empty string, not an error.
		assertEquals("", xml.evaluateString("item[2]/url"))
	}

	@Test
	fun numbersAndFlagsFallBackWhenTheTextIsNotOne() {
		val xml = SimpleXML(XMLData("<homily><day>5</day><month>2.5</month><ok> TRUE </ok></homily>", false))
		assertEquals(5, xml.evaluateInt("day"))
		// "2.5" is not an integer, so evaluateInt gives 0.
		assertEquals(0, xml.evaluateInt("month"))
		// The flag is read after trimming and regardless of case.
		assertTrue(xml.evaluateBoolean("ok"))
	}

	@Test(expected = AppException::class)
	fun malformedXmlThrowsTheAppError() {
		// The document is cut off inside an element, so parsing fails in the constructor.
		SimpleXML(XMLData("<homily><day>", false))
	}
}
