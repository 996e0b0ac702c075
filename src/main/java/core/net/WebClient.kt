/*
 * Performs HTTP requests with HttpURLConnection and keeps the body in memory or in a file, with
 * optional retries and resumption of partial downloads. Callers set url, method, headers, params
 * and retry on a WebClient, then call a method of its downloader. Each attempt builds a new
 * Connection, whose constructor sends the request and fills responseCode and responseHeaders on
 * the enclosing client. The Downloader then reads those shared fields to follow Location, choose
 * gzip decoding, check the length and ask Retry whether to try again. url and requestHeaders are
 * changed in place during attempts, so a followed Location stays the target of later requests.
 */
package core.net

import android.util.Log
import core.mvc.ValueObject
import app.catholic.ui.AppException
import app.storage.FileHelper
import kotlin.jvm.internal.Ref
import util.substringBetween
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

/**
 * Inner classes read and write this instance's mutable fields (url, headers, responseCode, retry
 * counter), so two requests running at once on one instance would overwrite each other's state.
 */
class WebClient(
    var url: String,
) {
    /**
     * Constructing one sends the whole request up to the status and headers; the body is left on
     * connection for the Downloader to read.
     */
    inner class Connection {
        val connection: HttpURLConnection

        init {
            val urlObject: URL
            val urlConnection: URLConnection

            // The two branches differ only in what they wrap: for https any Exception while
            // opening becomes AppException, otherwise only IOException does.
            if (url.startsWith("https")) {
                try {
                    try {
                        urlObject = URL(url)
                    } catch (e: MalformedURLException) {
                        throw AppException(e.message, e.cause)
                    }
                    urlConnection = urlObject.openConnection()
                } catch (e: Exception) {
                    throw AppException(e.message)
                }
            } else {
                try {
                    try {
                        urlObject = URL(url)
                    } catch (e: MalformedURLException) {
                        throw AppException(e.message, e.cause)
                    }
                    urlConnection = urlObject.openConnection()
                } catch (e: IOException) {
                    throw AppException(e.message)
                }
            }
            connection = urlConnection as HttpURLConnection
            // With false, 3xx responses reach the Downloader with their Location header, which it
            // then follows itself.
            connection.instanceFollowRedirects = followRedirects
            // The default method value 1 matches neither constant, so the connection keeps
            // HttpURLConnection's default GET.
            if (method == METHOD_HEAD) connection.requestMethod = "HEAD"
            if (method == METHOD_POST) connection.requestMethod = "POST"

            log("Requisitando url: $url")
            // For example, 30 gives 30000 ms for both connect and read; 0 or less leaves the
            // platform defaults.
            if (timeoutSeconds > 0) {
                urlConnection.connectTimeout = timeoutSeconds * 1000
                urlConnection.readTimeout = timeoutSeconds * 1000
            }

            if (acceptGzip) {
                // This goes into the shared map, so it stays for later attempts; the body is only
                // unzipped when the reply's Content-Encoding names gzip.
                requestHeaders.put("Accept-Encoding", "gzip")
            }

            if (requestHeaders.isNotEmpty()) {
                val logLine: MutableList<String> = mutableListOf("==Sending Headers==")

                for (item: Map.Entry<String, String> in requestHeaders.entries) {
                    urlConnection.addRequestProperty(item.key, item.value)

                    logLine.add("${item.key}: ${item.value}")
                }
                log(logLine.joinToString("\n"))
            }

            // The body, when there are params, must be written before headerFields, which
            // completes the request.
            if (method == METHOD_POST && params.isNotEmpty()) {
                val logLine: MutableList<String> = mutableListOf("==Post params==")

                for (item: Param in params) {
                    logLine.add("${item.name}: ${item.value}")
                }
                log(logLine.joinToString("\n"))
                try {
                    // doOutput must be set before outputStream can be obtained.
                    urlConnection.doOutput = true
                    val output = urlConnection.outputStream
                    val writer = BufferedWriter(OutputStreamWriter(output, charset))

                    val encodedParams: MutableList<String> = mutableListOf<String>()

                    // With encode true, names and values are form-encoded in UTF-8, so Param("q",
                    // "a b") and Param("n", "1") give "q=a+b&n=1"; with false they are written
                    // raw.
                    for (item: Param in params) {
                        encodedParams.add(
                            (if (item.encode) URLEncoder.encode(item.name, charset.name()) else item.name) + "=" +
                                (if (item.encode) URLEncoder.encode(item.value, charset.name()) else item.value)
                        )
                    }

                    writer.write(encodedParams.joinToString("&"))
                    writer.flush()
                    writer.close()
                    output.close()
                } catch (e: Exception) {
                    throw AppException(e.message)
                }
            }

            val headerFields = urlConnection.headerFields
            responseHeaders.clear()
            // Repeated headers are joined into one value, so two Set-Cookie values "a=1" and "b=2"
            // become "a=1;b=2".
            for (item: Map.Entry<String?, List<String>> in headerFields.entries) {
                // HttpURLConnection reports the status line under a null key; skipping it keeps
                // only named headers.
                if (item.key == null) {
                    continue
                }
                // The map holds only this response's headers; an earlier attempt's were cleared above.
                responseHeaders.put(item.key!!, item.value.joinToString(";"))
            }

            // A 4xx or 5xx status is returned here without throwing; the later read of inputStream
            // is what throws, and that ends the attempt in the Downloader.
            responseCode = urlConnection.responseCode

            if (responseHeaders.isNotEmpty()) {
                val logLine: MutableList<String> =
                    mutableListOf("==Status==", "Status code: $responseCode", "==Receiving headers==")
                for (item: Map.Entry<String, String> in responseHeaders) {
                    logLine.add("${item.key}: ${item.value}")
                }
                log(logLine.joinToString("\n"))
            }
        }
    }

    inner class Downloader {
        /** Makes the request and keeps its body in [response] (empty when it failed). */
        fun run() {
            response = fetchBytes() ?: ByteArray(0)
        }

        /**
         * Repeats readBody on one shared buffer until it yields bytes or a stop condition holds,
         * and returns null instead of an empty array.
         */
        fun fetchBytes(): ByteArray? {
            // Kept across attempts so that, when resuming, bytes from a failed attempt are the
            // prefix the next Range continues.
            val contentStream: ByteArrayOutputStream = ByteArrayOutputStream()
            var content = ByteArray(0)
            // The loop goes on only while the body is empty, the status is neither 304 nor 404,
            // the request is not a HEAD that got headers, and shouldRetry agrees; shouldRetry
            // comes last, so the attempt counter advances only when the other conditions already
            // ask for a retry.
            do {
                try {
                    content = readBody(contentStream)
                } catch (e: Exception) {
                    // The loop only reaches another pass after an empty result, so after an
                    // exception content is still empty and the attempt counts as failed.
                    log(e.toString())
                }
            } while ((
                    content.size.toLong() == 0L &&
                        responseCode != HttpURLConnection.HTTP_NOT_MODIFIED &&
                        responseCode != HttpURLConnection.HTTP_NOT_FOUND &&
                        !(method == METHOD_HEAD && responseHeaders.isNotEmpty()) &&
                        (retry?.shouldRetry() == true).also {
                            if (it) {
                                // The wait runs inside the loop condition, before the next pass
                                // starts.
                                retry?.waitAndRetry()
                            }
                        }
                    ))

            if (content.isEmpty()) {
                return null
            }
            return content
        }

        /**
         * Retries like fetchBytes, but until an attempt reports success; on failure the file is
         * deleted and false returned.
         */
        fun downloadFile(file: File): Boolean {
            FileHelper.prepare(file)
            // Wrapped in a Ref so downloadToFile can close and replace the stream, and the close
            // below reaches whichever stream was used last.
            val outContentStream = Ref.ObjectRef<OutputStream>()
            outContentStream.element = FileOutputStream(file)

            var success = false

            do {
                try {
                    success = downloadToFile(file, outContentStream)
                } catch (e: Exception) {
                    log(e.toString())
                }
            } while (
                !(method == METHOD_HEAD && responseHeaders.isNotEmpty()) &&
                success == false &&
                (retry?.shouldRetry() == true).also {
                    if (it) {
                        retry?.waitAndRetry()
                    }
                }
            )
            outContentStream.element?.close()

            success = isLengthValid(file.length()) && success
            // A zero-length file always counts as failure, whatever the status.
            if (file.length() == 0L || !success) {
                file.delete()
                return false
            }
            return true
        }

        /**
         * Runs one attempt into stream and returns its bytes, or an empty array when the length
         * check fails; connect and read exceptions go up to fetchBytes.
         */
        private fun readBody(stream: ByteArrayOutputStream): ByteArray {
            val currentDownloadBytes = stream.size()

            val retryIsResumeDownload = (retry?.getBoolean("isResumeDownload") == true)
            // Resuming asks only for the missing tail. For example, 1000 bytes already held gives
            // "bytes=1000-". Otherwise previous partial bytes and any earlier Range are discarded.
            if (retryIsResumeDownload && currentDownloadBytes > 0) {
                requestHeaders.put("Range", "bytes=$currentDownloadBytes-")
            } else {
                requestHeaders.remove("Range")
                stream.reset()
            }

            val connection = Connection()

            //Segue para nova url caso o header Location seja enviado
            getResponseHeader("Location")?.let {
                // Any Location header changes url for later attempts, but only a 301 restarts at
                // once, recursing with the same stream, which is reset again unless resuming.
                url = it
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    return readBody(stream)
                }
            }

            // The match ignores case, so "GZIP" or "x-gzip" also selects GZIPInputStream.
            val gzipResponse = connection.connection.contentEncoding?.contains("gzip", true) ?: false
            log("Servidor aceitou gzip? $gzipResponse")
            val inputStream: InputStream = if (gzipResponse) {
                GZIPInputStream(connection.connection.inputStream)
            } else {
                connection.connection.inputStream
            }

            val buffer: ByteArray = ByteArray(8192)
            var bytesRead: Int
            // use closes the input, including the gzip wrapper, even when a read throws.
            inputStream.use { input ->
                while ((input.read(buffer).also { bytesRead = it }) != -1) {
                    stream.write(buffer, 0, bytesRead)
                }
            }
            stream.flush()

            var content = stream.toByteArray()

            // Closing a ByteArrayOutputStream has no effect, so the same stream still works on the
            // next attempt.
            stream.close()

            val received: Long = content.size.toLong()
            if (!getResponseHeader("Content-Length").isNullOrEmpty()) {
                if (getResponseHeader("Content-Encoding")
                        .isNullOrEmpty()
                ) {
                    // A Content-Length that is not a number makes toLong throw, which fetchBytes
                    // logs as a failed attempt.
                    val expected = ((getResponseHeader("Content-Length")?.toLong() ?: 0L) +
                        (requestHeaders["Range"]?.substringBetween("bytes=", "-")?.toLongOrNull() ?: 0L))
                    // Expected is Content-Length plus the Range start: with 1000 bytes held and
                    // "bytes=1000-" sent, a Content-Length of 500 expects 1500, since stream holds
                    // old and new bytes together. On a mismatch the stream keeps its bytes for a
                    // resumed retry.
                    if (expected != received) {
                        log("O conteúdo baixado e o referido no header não batem")
                        content = byteArrayOf()
                    }
                }
            }

            return content
        }

        /**
         * Same steps as readBody but writes to file; the file's current length is the resume
         * offset, and the file is reopened for appending to continue or truncated to restart.
         */
        private fun downloadToFile(file: File, outputStream: Ref.ObjectRef<OutputStream>): Boolean {
            val currentDownloadBytes: Int = file.length().toInt()

            val retryIsResumeDownload = (retry?.getBoolean("isResumeDownload") == true)
            if (retryIsResumeDownload && currentDownloadBytes > 0) {
                requestHeaders.put("Range", "bytes=$currentDownloadBytes-")
                outputStream.element?.close()
                outputStream.element = FileOutputStream(file, true)
            } else {
                requestHeaders.remove("Range")
                outputStream.element?.close()
                outputStream.element = FileOutputStream(file)
            }

            val connection = Connection()

            //Segue para nova url
            getResponseHeader("Location")?.let {
                url = it
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    outputStream.element?.close()
                    // A 301 starts a whole new downloadFile against the new url, with its own loop
                    // and checks but the same retry counter, and its result becomes this
                    // attempt's.
                    return downloadFile(file)
                }
            }

            val gzipResponse = connection.connection.contentEncoding?.contains("gzip", true) ?: false
            log("Servidor aceitou gzip? $gzipResponse")
            val inputStream: InputStream = if (gzipResponse) {
                GZIPInputStream(connection.connection.inputStream)
            } else {
                connection.connection.inputStream
            }

            val buffer = ByteArray(8192)
            var bytesRead: Int

            inputStream.use { input ->
                while ((input.read(buffer).also { bytesRead = it }) != -1) {
                    outputStream.element?.write(buffer, 0, bytesRead)
                }
            }
            outputStream.element?.flush()
            outputStream.element?.close()

            // In append mode the file length includes earlier bytes, which matches the Range start
            // added inside isLengthValid.
            if (!isLengthValid(file.length())) {
                log("O conteúdo baixado e o referido no header não batem")
                return false
            }

            return true
        }

        /**
         * With no Content-Length, or any Content-Encoding, no check is made. Otherwise, for
         * example, 200 bytes kept, "bytes=200-" sent and a Content-Length of 800 need a 1000-byte
         * file.
         */
        private fun isLengthValid(fileLength: Long): Boolean {
            if (getResponseHeader("Content-Length").isNullOrEmpty()) {
                return true
            }

            if (getResponseHeader("Content-Encoding").isNullOrEmpty().not()) {
                return true
            }

            return ((getResponseHeader("Content-Length")?.toLong() ?: 0L) +
                (requestHeaders["Range"]?.substringBetween("bytes=", "-")?.toLongOrNull() ?: 0L)) == fileLength
        }
    }

    /**
     * Keeps its counters as entries set by configureRetry: currentTime counts retry decisions,
     * moreTimes is the cap and waitSeconds the pause.
     */
    inner class Retry : ValueObject() {
        fun shouldRetry(): Boolean {
            var retryAllowed = false

            // When a statusCode entry holds 304 or 404, the answer is false before the counter is
            // touched.
            if (containsAll("statusCode")) {
                retryAllowed =
                    when (getRequiredInt("statusCode")) {
                        HttpURLConnection.HTTP_NOT_MODIFIED -> false
                        HttpURLConnection.HTTP_NOT_FOUND -> false
                        else -> true
                    }
                if (!retryAllowed) return false
            }

            retryAllowed = false

            // With moreTimes 2, calls at currentTime 0 and 1 allow a retry and the call at 2
            // refuses, giving three attempts in all.
            if (getRequiredInt("currentTime") < getRequiredInt("moreTimes")) {
                retryAllowed = true
            }

            // Incremented even when refused, so after the cap every later call also refuses.
            put(getRequiredInt("currentTime") + 1, "currentTime")

            return retryAllowed
        }

        /**
         * Blocks the calling thread for waitSeconds seconds. Since shouldRetry has already
         * incremented currentTime, the first retry logs as attempt 2 of moreTimes + 1.
         */
        fun waitAndRetry() {
            log("Será realizada uma nova tentativa em ${getRequiredInt("waitSeconds")} segundos")
            val waitSeconds =
                (getString("waitSeconds")?.toLongOrNull() ?: throw AppException("waitSeconds" + " não foi definido, ou não pode ser convertido em long"))
            Thread.sleep(waitSeconds * 1000)
            log("Realizando tentativa ${getRequiredInt("currentTime") + 1} de ${getRequiredInt("moreTimes") + 1}")
        }
    }

    /**
     * With encode false, name and value go into the POST body unencoded.
     */
    data class Param(
        val name: String,
        val value: String,
        val encode: Boolean = true,
    )

    /**
     * Compared with METHOD_POST and METHOD_HEAD; any other value sends GET.
     */
    var method: Int = 1
    val responseHeaders = mutableMapOf<String, String>()
    val requestHeaders = mutableMapOf<String, String>()
    private var acceptGzip = true

    var debug: Boolean = false
    var timeoutSeconds: Int = 0
    var followRedirects = true
    /**
     * Set by Downloader.run; stays empty after a failed request.
     */
    var response = ByteArray(0)
    val params: MutableList<Param> = mutableListOf()
    /**
     * When null, retry?.shouldRetry() == true is false, so each Downloader call makes a single
     * attempt.
     */
    var retry: Retry? = null
    /** Tries after the first, one second apart. */
    var retries: Int
        get() = retry?.getInt("moreTimes") ?: 0
        set(value) = configureRetry(value, 1)

    private val charset: Charset = Charsets.UTF_8
    var responseCode: Int = 0

    val downloader = Downloader()

    /**
     * Replaces any existing Retry, so currentTime starts again at 0 and isResumeDownload is false;
     * values below 1 throw AppException, which includes setting retries to 0.
     */
    fun configureRetry(
        moreTimes: Int,
        waitSeconds: Int,
    ) {
        if (moreTimes < 1 || waitSeconds < 1) {
            throw AppException()
        }

        val retry = Retry()
        retry.putAll(
            mapOf(
                "currentTime" to 0,
                "moreTimes" to moreTimes,
                "waitSeconds" to waitSeconds,
                "isResumeDownload" to false,
            ),
        )
        this.retry = retry
    }

    private fun log(value: String) {
        // Messages are written only when debug is true.
        if (debug) {
            Log.d(WebClient::class.java.name, value)
        }
    }

    /**
     * Header names are matched ignoring case, and the first matching entry wins.
     */
    fun getResponseHeader(key: String): String? {
        for (item: Map.Entry<String, String> in responseHeaders.entries) {
            if (item.key.equals(key, ignoreCase = true)) {
                return item.value
            }
        }
        return null
    }

    companion object {
        const val METHOD_POST: Int = 2
        const val METHOD_HEAD: Int = 3
    }

    data class OnProgressArgs(
        val client: WebClient,
        val bytesTotal: Long,
        val bytesDownloaded: Long,
    )
}
