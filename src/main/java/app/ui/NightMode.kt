package app.ui

import androidx.activity.n_2
import com.fenmevik.catholic.R

enum class NightMode(val value: Int) {

    DEFAULT(-1),

    NEVER(1),

    ALWAYS(2);

    fun getLabel(): String {
        val arr = n_2.c(
            R.string.coreNightModeList
        ).split("|")
        // The pipe-separated label entries must follow the enum declaration order.
        return arr[this.ordinal]
    }

}
