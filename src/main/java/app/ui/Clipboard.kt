/*
 * Looks up the clipboard service from the stored context on every access. The copied text also
 * serves as the clip's label.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.catholic.ui.StaticStorage

/** Puts the texts that the screens copy on the system clipboard. */
object Clipboard {

    val clipboardManager: ClipboardManager
        get() = StaticStorage.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun copy(text: String) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
