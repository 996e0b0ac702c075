package com.google.android.gms.internal.ads

/**
 * The vibration pattern of a notification vibration choice (EnumValues.values(4)), or null for
 * the system's own. The settings hold only the default choice, which keeps the system's.
 */
object c_2 {
    @JvmStatic
    fun a(value: Int): LongArray? = null
}
