package com.google.android.gms.internal.measurement

/** Kotlin's null check, under the name that the Java click listeners call on the clicked view. */
object u2_2 {
	@JvmStatic
	fun b(value: Any?) {
		checkNotNull(value)
	}
}
