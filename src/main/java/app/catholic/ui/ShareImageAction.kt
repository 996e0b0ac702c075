/*
 * Runs when the background task stops. If the results hold a File under "file", it copies the file
 * into a sharing folder in the cache. It then turns the copy into a content URI through the
 * package's FileProvider and opens a chooser to send it as a JPEG.
 */
package app.catholic.ui

import android.content.Intent
import androidx.activity.ResourceTexts
import androidx.core.content.FileProvider
import app.catholic.ui.StaticStorage
import app.storage.FileHelper
import app.task.BackgroundTask
import app.ui.ShareHelper
import com.fenmevik.catholic.R
import java.io.File

internal object ShareImageAction: (BackgroundTask.StopEvent) -> Unit {
	override fun invoke(v: BackgroundTask.StopEvent) {
		val file = v.results.get("file") as? File
		if(file != null) {
			// The share text is set whenever a File is present, even when it turns out not to be a
			// regular file.
			ShareHelper.setText(ResourceTexts.getResourceString(R.string.saintOpenImage))
			if(file.isFile()) {
				val name = file.getName()
				val path = File("${StaticStorage.context.cacheDir}/sharing/$name")
				FileHelper.prepare(path)
				// With overwrite set to false, copyTo throws FileAlreadyExistsException if the
				// target already exists.
				file.copyTo(path, false)
				// The authority is the package name plus ".fileprovider". It has to match the
				// provider the app declares, or getUriForFile fails.
				val uri = FileProvider.getUriForFile(
					StaticStorage.context,
					"${StaticStorage.packageName}.fileprovider",
					path
				)
				// The same read and write grants as the intent flags below.
				StaticStorage.context.grantUriPermission(
					StaticStorage.packageName,
					uri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
				)

				// The grant flags on the intent let the chosen receiving app read and write the
				// URI.
				val it = Intent()
				it.setAction(Intent.ACTION_SEND)
				it.setType("image/jpeg")
				it.putExtra(Intent.EXTRA_STREAM, uri)
				it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
				val title = ResourceTexts.getResourceString(R.string.coreShareTitle)
				StaticStorage.context.startActivity(
					Intent.createChooser(
						it,
						title
					)
				)
			}
		}
	}
}
