/*
 * Background step that downloads the saint's image, writes it to santo.jpg in the cache directory,
 * and puts the file into the task results with "file".
 */
package app.catholic.ui

import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import app.storage.FileHelper
import app.task.BackgroundTask
import com.fenmevik.catholic.misc.CatholicAPI
import com.fenmevik.catholic.mvc.SaintDayVO
import java.io.File

internal class SaveSaintImageAction(private val saint: SaintDayVO): (BackgroundTask.ResultEvent) -> Unit {
	override fun invoke(v: BackgroundTask.ResultEvent) {
		var imageBytes = CatholicAPI.saintImages.fetchSaintImage(saint)
		// A failed download, or a file that does not exist after writing, raises AppException
		// instead of storing a result.
		if(imageBytes == null) {
			throw AppException()
		} else {
			val file = File("${StaticStorage.context.cacheDir}/santo.jpg")
			FileHelper.prepare(file)
			file.deleteOnExit()

			file.writeBytes(imageBytes)
			if(!file.exists()) {
				throw AppException()
			} else {
				v.results.put(file, "file")
			}
		}
	}
}
