/*
 * Reads the privacy policy URL from resources and starts a background task whose stop listener is
 * built with that URL.
 */
package core.ui

import androidx.activity.ResourceTexts.getResourceString
import app.task.BackgroundTask
import com.fenmevik.catholic.R
import listeners.ResultListener
import listeners.StopListener

object OpenPrivacyPolicyAction : () -> Unit {

	override fun invoke() {
		val url = getResourceString(R.string.privacyPolicyUrl)
		BackgroundTask().apply {
			resultListener = ResultListener
			stopListener = StopListener(url)
		}.start()
	}

}
