/*
 * Unpacks gzip data from a file or a byte array, either into a file or into memory, and turns any
 * exception into false or null.
 */
package compression

import java.io.File
import java.io.InputStream
import java.util.zip.GZIPInputStream

/** Gzipped data, from a file or bytes, that [decompress] unpacks; a failure gives false or null. */
class GzipData private constructor(private val source: () -> InputStream) {
	/**
	 * Each call opens a fresh stream, so decompress can run more than once on the same source.
	 */
	constructor(file: File) : this({ file.inputStream() })
	constructor(bytes: ByteArray) : this({ bytes.inputStream() })

	val decompress get() = Decompression()

	inner class Decompression {
		fun toFile(file: File): Boolean = try {
			GZIPInputStream(source()).use { input -> file.outputStream().use { input.copyTo(it) } }
			true
		} catch (e: Exception) {
			false
		}

		fun toBytes(): ByteArray? = try {
			GZIPInputStream(source()).use { it.readBytes() }
		} catch (e: Exception) {
			null
		}
	}
}
