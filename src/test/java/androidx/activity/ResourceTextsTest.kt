/*
 * Robolectric tests of quantity strings and of turning stored HTML into plain text, with
 * StaticStorage.context set to the test application before each one.
 */
package androidx.activity

import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.R
import com.fenmevik.catholic.misc.HtmlText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The texts that screens build from resources and stored content. */
@RunWith(RobolectricTestRunner::class)
class ResourceTextsTest {
	@Before
	fun context() {
		StaticStorage.context = RuntimeEnvironment.getApplication()
	}

	@Test
	fun quantityStringTakesTheZeroOneOrManyForm() {
		// Zero and one have their own words, and 3 takes the many form with the number.
		assertEquals("Hoje", ResourceTexts.getQuantityString(R.string.daysPastQuantity, 0))
		assertEquals("Ontem", ResourceTexts.getQuantityString(R.string.daysPastQuantity, 1))
		assertEquals("Há 3 dias", ResourceTexts.getQuantityString(R.string.daysPastQuantity, 3))
		// A negative count also takes the many form.
		assertEquals("Há -2 dias", ResourceTexts.getQuantityString(R.string.daysPastQuantity, -2))
		// appName is not a plural resource, so the lookup fails with AppException.
		assertThrows(AppException::class.java) { ResourceTexts.getQuantityString(R.string.appName, 2) }
	}

	@Test
	fun storedHtmlBecomesThePlainTextThatIsShownCopiedAndShared() {
		val content = "<p>Ave <b>Maria</b>, cheia de gra&ccedil;a &amp; paz,</p><p>o Senhor &eacute; convosco.<br>Am&eacute;m</p>\n"
		// Entities decode, paragraphs are parted by a blank line, <br> becomes a newline, and the
		// trailing newline is dropped.
		assertEquals("Ave Maria, cheia de graça & paz,\n\no Senhor é convosco.\nAmém", HtmlText.plainText(content))
	}
}
