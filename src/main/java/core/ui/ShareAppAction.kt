/*
 * Shares an invitation to the app by setting ShareHelper's title and text from resources, with the
 * app name and URL formatted in, before calling shareText.
 */
package core.ui

import androidx.activity.ResourceTexts.getFormattedResourceString
import androidx.activity.ResourceTexts.getResourceString
import app.ui.ShareHelper
import com.fenmevik.catholic.R

object ShareAppAction : () -> Unit {

	override fun invoke() {
		ShareHelper.shareTitle = getResourceString(R.string.coreShareFriendTitle)
		val appName = getResourceString(R.string.appName)
		ShareHelper.text = getFormattedResourceString(
			R.string.coreShareFriendText,
			appName, getResourceString(R.string.appUrl))
		ShareHelper.shareText(appName, false)
	}

}
