/*
 * All state here is process-wide, so a screen sets text and callbacks just before
 * showShareOptions. The text path ends in reset, cancelling the options dialog posts a reset, and
 * the screenshot path leaves the rest to its posted tasks. Because any reset clears text, title,
 * container and callbacks, callers must set them again for each share.
 */
package app.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.ResourceTexts
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers
import com.fenmevik.catholic.R

/**
 * Shares what a screen shows: its text, or a screenshot of it, through the system chooser. The
 * screen sets the text and the steps that hide and restore its controls around the screenshot.
 */
object ShareHelper {

    @JvmField
    var text = ""

    /** The chooser's title for a text; the plain share title when null. */
    @JvmField
    var shareTitle: String? = null

    /** A view group whose last child goes once the screenshot is taken. */
    @JvmField
    var container: ViewGroup? = null

    /**
     * Called with the root view before the screenshot is posted, so that the screen can hide its
     * controls first.
     */
    @JvmField
    var onStart: ((ContainerHolder) -> Any?)? = null

    /**
     * Set together with onStart through setContainer, and cleared by reset.
     */
    @JvmField
    var onFinished: ((ContainerHolder) -> Any?)? = null

    /** The view that the screenshot is taken of. */
    class ContainerHolder(@JvmField val container: ViewGroup?)

    fun setText(text: String) {
        this.text = text
    }

    fun setContainer(onStart: ((ContainerHolder) -> Any?)?, onFinished: ((ContainerHolder) -> Any?)?) {
        this.onStart = onStart
        this.onFinished = onFinished
    }

    @JvmStatic
    fun reset() {
        text = ""
        shareTitle = null
        container = null
        onStart = null
        onFinished = null
    }

    /** Offers the text or a screenshot of the screen. */
    fun showShareOptions() {
        // Index 0 is the text option and index 1 the screenshot, matching the which test below.
        val options = arrayOf<CharSequence>(ResourceTexts.getResourceString(R.string.coreShareTitle), ResourceTexts.getResourceString(R.string.coreShareImageTitle))
        // Any choice other than 0 takes the screenshot path. Cancelling posts a reset instead of
        // resetting at once.
        AlertDialog.Builder(StaticStorage.context)
            .setItems(options) { _, which -> if (which == 0) shareText(null, true) else shareScreenshot() }
            .setOnCancelListener { WorkerHandlers.mainHandler.post(ResetShareTask()) }
            .show()
    }

    /** Sends the text with the subject given, and the app's link after it when asked. */
    fun shareText(subject: String?, withAppLink: Boolean) {
        // For the text "Ave" with the link asked for, the shared text is Ave, a blank line, then
        // the appUrl string.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, if (withAppLink) text + "\n\n" + ResourceTexts.getResourceString(R.string.appUrl) else text)
        // A chooser always opens here, titled with shareTitle, or with the default share title
        // when shareTitle is null.
        StaticStorage.context.startActivity(Intent.createChooser(intent, shareTitle ?: ResourceTexts.getResourceString(R.string.coreShareTitle)))
        // Cleared right after the chooser starts, since the intent already holds the text.
        reset()
    }

    /** Hides the screen's controls, shares the picture of its root, then shows them again. */
    fun shareScreenshot() {
        // Only a root that is a ViewGroup can be captured; any other root ends the call here.
        val view = StaticStorage.root as? ViewGroup ?: return
        onStart?.invoke(ContainerHolder(view))
        // Both tasks go to the same main handler in this order, so the share task runs before the
        // removal task, and both run after onStart has returned.
        WorkerHandlers.mainHandler.post(ShareScreenshotTask(view))
        WorkerHandlers.mainHandler.post(RemoveLastViewTask(view))
    }
}
