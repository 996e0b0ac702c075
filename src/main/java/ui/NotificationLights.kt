/*
 * Colour codes: 1 gives white, and every other value, 2 included, gives black.
 */
package ui

import android.graphics.Color

/** The notification light choices: 1, the default (code 0), and 2, no light. */
object NotificationLights {
    @JvmStatic
    fun values() = intArrayOf(1, 2)

    /** The light's colour. */
    @JvmStatic
    fun color(value: Int) = if (value == 1) Color.WHITE else Color.BLACK
}
