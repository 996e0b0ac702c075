package app.catholic.ui

import app.catholic.screens.Screens
import core.ui.Dialog

internal class SelectFavoriteSongAction: (Dialog.List.OnSelectArgs) -> Unit {
	override fun invoke(v: Dialog.List.OnSelectArgs) {
		val m = Screens.songTab
		// Loads the chosen song by id before opening its category.
		m.loadSong(v.data.getRequiredInt("id"))
		m.openCategory()
	}
}
