/*
 * Runs WebClient against a JDK HttpServer on a free local port and checks the request method, how
 * each response's length is checked, and the resume of a broken download. answer is the single
 * handler: it records each request method, serves a Range tail when asked, a short body without a
 * length, or on /flaky a first answer that stops short of its declared length. flakyAnswered is
 * shared between the handler and the test, so only the first /flaky request is cut short.
 */
package core.net

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList

/** The database, homily, image and probe requests all go through WebClient; here against a local server. */
class WebClientTest {
	private val body = "abcdefghij".toByteArray()
	/**
	 * The handler runs on the server's own thread, so the list is one that tolerates writes there
	 * and reads from the test thread.
	 */
	private val methods = CopyOnWriteArrayList<String>()
	/**
	 * Set by the first /flaky request; every later one gets the full body.
	 */
	private var flakyAnswered = false
	/** /file answers with [body], or with the tail that a Range asks for; /short with "abc" and no
	 * Content-Length; /flaky like /file, but its first answer sends 4 bytes under a Content-Length of 10. */
	private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
		createContext("/") { exchange -> answer(exchange) }
		start()
	}
	/**
	 * Port 0 lets the system choose; the chosen port is read back from the server's address.
	 */
	private val base = "http://127.0.0.1:${server.address.port}/"

	private fun answer(exchange: HttpExchange) {
		methods += exchange.requestMethod
		// A header such as "bytes=4-" gives 4; with no Range header this is null.
		val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt()
		when {
			exchange.requestURI.path == "/short" -> send(exchange, 200, body.copyOf(3), false)
			// A Range request gets status 206 and the body from that offset on; "bytes=4-" sends
			// "efghij".
			from != null -> send(exchange, 206, body.copyOfRange(from, body.size), true)
			exchange.requestURI.path == "/flaky" && !flakyAnswered -> {
				flakyAnswered = true
				exchange.responseHeaders.add("Content-Length", "${body.size}")
				send(exchange, 200, body.copyOf(4), false)
			}
			else -> send(exchange, 200, body, true)
		}
	}

	private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray, withLength: Boolean) {
		// A length of 0 makes HttpServer send the body chunked, so such answers carry no
		// Content-Length of their own.
		exchange.sendResponseHeaders(status, if (withLength) bytes.size.toLong() else 0)
		exchange.responseBody.use { it.write(bytes) }
	}

	@After
	fun stop() = server.stop(0)

	@Test
	fun aPostWithoutParamsIsSentAsAPost() {
		// The POST goes to /file, which answers every method, so only the recorded method is
		// checked.
		WebClient(base + "file").apply { method = WebClient.METHOD_POST }.downloader.fetchBytes()
		assertEquals(listOf("POST"), methods)
	}

	@Test
	fun aLaterResponseIsCheckedAgainstItsOwnHeadersOnly() {
		val client = WebClient(base + "file")
		assertEquals("abcdefghij", client.downloader.fetchBytes()?.let { String(it) })
		// the second answer has no Content-Length of its own: the first one's must not be applied to it
		client.url = base + "short"
		assertEquals("abc", client.downloader.fetchBytes()?.let { String(it) })
	}

	@Test
	fun aResumedDownloadAppendsTheTailAndALaterOneStartsFromZero() {
		val file = File(Files.createTempDirectory("web").toFile(), "file")
		val client = WebClient(base + "flaky").apply {
			// Resuming makes the retry ask only for the bytes still missing.
			configureRetry(1, 1)
			retry!!.put(true, "isResumeDownload")
		}
		// The first answer stops after "abcd"; the retry asks for "bytes=4-" and appends "efghij",
		// giving all 10 bytes.
		assertEquals(true, client.downloader.downloadFile(file))
		assertEquals("abcdefghij", file.readText())
		// A new download starts from zero and gets the whole body, so the file still holds 10
		// bytes rather than 20.
		assertEquals(true, client.downloader.downloadFile(file))
		assertEquals("abcdefghij", file.readText())
	}
}
