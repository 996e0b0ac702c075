/*
 * A path with no parent skips the folder step, and the delete step works on the file alone.
 */
package app.storage

import java.io.File

/** Readies a path to be written: its folders made, a file already there deleted. */
object FileHelper {
	@JvmStatic
	fun prepare(file: File) {
		file.parentFile?.mkdirs()
		file.delete()
	}
}
