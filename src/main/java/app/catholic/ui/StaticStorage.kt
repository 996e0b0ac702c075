/*
 * Every lateinit field here must be assigned before its first read; otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
package app.catholic.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Process-wide state that screens and tasks share: the activity and its context, the fragment on
 * screen with its root view, and the app's package and version.
 */
object StaticStorage {
	lateinit var context: Context
	lateinit var activity: Activity
	lateinit var fragment: Fragment
	lateinit var root: View
	lateinit var packageName: String
	/**
	 * Stays null until something assigns it, so readers must allow for null.
	 */
	@JvmField var versionName: String? = null
	/** Group of the notifications that the app posts. */
	@JvmField var groupKey: String? = null

	/** Draws the screen's root view again. */
	@JvmStatic
	fun refresh() = root.invalidate()

	/** A resumed activity becomes the one that the screens reach. */
	@JvmStatic
	fun onActivityResumed(activity: Activity) {
		this.activity = activity
		// After this call, context and activity are the same object, the resumed activity.
		context = activity
	}
}
