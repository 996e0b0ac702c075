/*
 * A no-argument function object: invoking it starts a view intent for the store listing of
 * StaticStorage.packageName.
 */
package core.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.catholic.ui.StaticStorage

/** Opens the app's own store page, where it can be rated; the web page when no store app is there. */
object RateUsAction : () -> Unit {

	override fun invoke() {
		val packageName = StaticStorage.packageName
		// With no app for the market scheme, startActivity throws ActivityNotFoundException, and
		// the catch opens the web address instead.
		try {
			StaticStorage.context.startActivity(Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=${packageName}")
			))
		} catch (e: ActivityNotFoundException) {
			StaticStorage.context.startActivity(Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
			))
		}
	}

}
