package androidx.recyclerview.widget

import android.graphics.Color

/**
 * The notification light choices, as the compiled code holds them: 1, the default (code 0), and
 * 2, no light.
 */
object o {
    @JvmStatic
    fun _values() = intArrayOf(1, 2)

    /** The light's colour. */
    @JvmStatic
    fun b(value: Int) = if (value == 1) Color.WHITE else Color.BLACK
}
