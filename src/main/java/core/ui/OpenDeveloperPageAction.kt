/*
 * Opens the store page listing all apps by the developer named in a string resource, trying a
 * market link first and falling back to the web address when no installed app handles it.
 */
package core.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.ResourceTexts.getResourceString
import com.fenmevik.catholic.R
import app.catholic.ui.StaticStorage

object OpenDeveloperPageAction : () -> Unit {

	override fun invoke() {
		// Spaces become plus signs so the name fits the query value, e.g. "Foo Bar" becomes
		// "Foo+Bar".
		val developerId = getResourceString(R.string.appDeveloperName).replace(" ", "+")
		try {
			StaticStorage.context.startActivity(Intent(Intent.ACTION_VIEW,
				Uri.parse("market://developer?id=${developerId}")
			))
		} catch (e: ActivityNotFoundException) {
			// No store app handles the market link, open the web page instead
			StaticStorage.context.startActivity(Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=${developerId}")
			))
		}
	}

}
