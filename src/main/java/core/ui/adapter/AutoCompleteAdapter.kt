/*
 * Carries the view, position and id of an auto-complete selection.
 */
package core.ui.adapter

import android.view.View

class AutoCompleteAdapter {

	data class OnSelectArgs(
		val view: View?,
		val position: Int,
		val id: Long,
	)

}
