/*
 * Runs on a background task's result event: it downloads the saint's image through the fetcher,
 * scales it to the screen and stores the bitmap in the shared reference for a later reader.
 */
package com.fenmevik.catholic.misc

import android.graphics.Bitmap
import com.fenmevik.catholic.mvc.SaintDayVO
import app.catholic.ui.AppException
import core.media.Image
import kotlin.jvm.internal.Ref
import app.task.BackgroundTask

class SaintBitmapLoader(
    private val fetcher: CatholicAPI.SaintImageFetcher,
    private val saint: SaintDayVO,
    private val bitmapRef: Ref.ObjectRef<Bitmap>) : (BackgroundTask.ResultEvent) -> Unit {

    override fun invoke(event: BackgroundTask.ResultEvent) {
        // A failed fetch returns null and becomes an AppException, leaving bitmapRef.element
        // unchanged.
        val bytes = fetcher.fetchSaintImage(saint) ?: throw AppException()
        bitmapRef.element = Image(bytes).thumbnailer.scaleToScreen().bitmapSource.getBitmap()
    }
}
