/*
 * Holds only the argument bundle for spinner selection callbacks.
 */
package core.ui.adapter

import android.widget.TextView

class SpinnerAdapter {


    data class OnSelectArgs(
        val adapter: SpinnerAdapter,
        val view: TextView,
        val position: Int,
        val data: Unit
    )
}
