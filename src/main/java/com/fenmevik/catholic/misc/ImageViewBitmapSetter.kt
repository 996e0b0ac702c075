/*
 * Handles a background task's stop event: when the task ended without error, it shows the bitmap
 * held in the shared reference on the image view, if there is one.
 */
package com.fenmevik.catholic.misc

import android.graphics.Bitmap
import android.widget.ImageView
import kotlin.jvm.internal.Ref
import app.task.BackgroundTask

class ImageViewBitmapSetter(
    private val imageView: ImageView?,
    private val bitmapRef: Ref.ObjectRef<Bitmap>) : (BackgroundTask.StopEvent) -> Unit {

    override fun invoke(event: BackgroundTask.StopEvent) {
        if (event.task.error == null) imageView?.setImageBitmap(bitmapRef.element)
    }
}
