/*
 * Handles a list dialog selection on the single song tab held by Tabs.instance; the picked row's
 * data must carry an id.
 */
package app.catholic.ui

import core.ui.Dialog

internal class SelectFavoriteSongAction: (Dialog.List.OnSelectArgs) -> Unit {
	override fun invoke(v: Dialog.List.OnSelectArgs) {
		val songTab = Tabs.instance.songTab
		// Loads the chosen song by id before opening its category.
		songTab.loadSong(v.data.getRequiredInt("id"))
		songTab.openCategory()
	}
}
