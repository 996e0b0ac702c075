package app.catholic.ui

import androidx.activity.UiTexts
import app.catholic.ui.SaintTab
import app.ui.ShareHelper
import com.google.android.gms.internal.measurement.w8_2
import functions.NoArgFunction

internal class ShareSaintAction(private val holder: SaintTab): NoArgFunction {
	override fun invoke() {
		// Nothing is shared while no saint is loaded.
		val saint = holder.saint ?: return
		ShareHelper.setText(
			saint.getString("title").plus("\n")
				.plus(UiTexts.formatWeekdayName(saint.getRequiredTime()))
				.plus("\n\n")
				.plus(w8_2.b(saint.getString("description")))
		)

		// Saint sharing passes no container handlers, unlike song sharing.
		ShareHelper.setContainer(null, null)
		ShareHelper.showShareOptions()
	}
}
