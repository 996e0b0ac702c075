/*
 * Maps a fixed set of Android permissions to an enum whose toString returns the platform
 * permission name, and pairs one with untyped granted and denied handlers.
 */
package core.ui

import android.Manifest

class Permission {

	enum class Feature(private val permissionName: String) {

		ACCESS_NETWORK_STATE(Manifest.permission.ACCESS_NETWORK_STATE),
		CAMERA(Manifest.permission.CAMERA),
		INTERNET(Manifest.permission.INTERNET),
		POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS);

		override fun toString(): String {
			return permissionName
		}

	}

	data class RequestData(
		val onGranted: Any?,
		val onDenied: Any?,
		val permission: Feature?,
	)

}
