package app.ui

import androidx.activity.ResourceTexts
import com.fenmevik.catholic.R

enum class NightMode(val value: Int) {

    DEFAULT(-1),

    NEVER(1),

    ALWAYS(2);

    companion object {
        /** The mode stored under "nightMode", or null for a value that is none of them. */
        fun byId(value: Int) = values().firstOrNull { it.value == value }
    }

    val label: String get() {
        val labels = ResourceTexts.getResourceString(
            R.string.coreNightModeList
        ).split("|")
        // The pipe-separated label entries must follow the enum declaration order.
        return labels[this.ordinal]
    }

}
