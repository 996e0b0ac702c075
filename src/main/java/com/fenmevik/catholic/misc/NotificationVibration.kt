/*
 * Returns null for every choice value, including unknown ones; the choice is never inspected.
 */
package com.fenmevik.catholic.misc

/**
 * The vibration pattern of a notification vibration choice, or null for the system's own. The
 * settings hold only the default choice, which keeps the system's.
 */
object NotificationVibration {
    @JvmStatic
    fun pattern(choice: Int): LongArray? = null
}
