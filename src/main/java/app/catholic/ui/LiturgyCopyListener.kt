/*
 * Handles the liturgy copy dialog. Position 0 copies the reading part currently chosen on the tab,
 * and position 1 copies every part that has text. Each copy is built as title, weekday, a blank
 * line, then the body, and a toast follows. Other positions, or a null current day, copy nothing.
 */
package app.catholic.ui

import androidx.activity.ResourceTexts
import androidx.activity.UiTexts
import app.catholic.ui.LiturgyTab
import app.catholic.ui.Tabs.LiturgyTab.ReadingPart
import app.task.WorkerHandlers
import app.ui.Clipboard
import app.ui.ShowToastTask
import com.fenmevik.catholic.R
import core.ui.Dialog

internal class LiturgyCopyListener(private val tab: LiturgyTab): (Dialog.List.OnSelectArgs) -> Unit {
	override fun invoke(v: Dialog.List.OnSelectArgs) {
		// Copiar leitura
		if(v.position == 0) {
			val vo = tab.current ?: return
			Clipboard.copy(
				vo.getString("title")
					.plus("\n")
					.plus(UiTexts.formatWeekdayName(vo.getRequiredTime()))
					.plus("\n\n")
					.plus(tab.reading.readText(vo))
			)
			UiTexts.toastText = ResourceTexts.getResourceString(R.string.copyGenericMessage)
			WorkerHandlers.mainHandler.post(ShowToastTask())
		}

		// Copiar todas
		if(v.position == 1) {
			val vo = tab.current ?: return
			val buffer = ArrayList<String?>()
			val parts = ArrayList<ReadingPart>()

			// Parts keep enum declaration order and are skipped when their key is null or empty.
			// For example, with two filled parts the body is both texts joined by a blank line.
			for(value in ReadingPart.values()) {
				if(!vo.getString(value.key).isNullOrEmpty()) {
					parts.add(value)
				}
			}

			for(part in parts) {
				buffer.add(part.readText(vo))
			}

			Clipboard.copy(
				vo.getString("title").plus("\n")
					.plus(UiTexts.formatWeekdayName(vo.getRequiredTime()))
					.plus("\n\n")
					.plus(buffer.joinToString("\n\n"))
			)

			UiTexts.toastText = ResourceTexts.getResourceString(R.string.copyGenericMessage)
			WorkerHandlers.mainHandler.post(ShowToastTask())
		}
	}
}
