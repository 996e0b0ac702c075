package app.catholic.ui

import androidx.activity.o
import app.catholic.ui.SaintTab
import app.ui.ShareHelper
import com.fenmevik.catholic.misc.HtmlText
import functions.NoArgFunction

internal class ShareLiturgyAction(private val holder: SaintTab): NoArgFunction {
	override fun invoke() {
		// Nothing is shared while no saint is loaded.
		val a = holder.saint ?: return
		ShareHelper.setText(
			a.getString("title").plus("\n")
				.plus(o.h(a.getDate()))
				.plus("\n\n")
				.plus(HtmlText.plainText(a.getString("description")))
		)

		// Saint sharing passes no container handlers, unlike song sharing.
		ShareHelper.setContainer(null, null)
		ShareHelper.showShareOptions()
	}
}
