/*
 * On a song pager change, loads the song at the new position into the song tab. If an update
 * listener is registered, it then notifies that listener with kind 0 on the main thread.
 */
package app.catholic.ui

import app.catholic.ui.SongTab
import app.task.WorkerHandlers
import app.updates.OnUpdateListener
import app.updates.UpdateTask
import core.mvc.ValueObject
import core.ui.adapter.PagerAdapter

internal class SongPageChangeAction(private val presenter: SongTab, private val items: List<ValueObject>): (PagerAdapter.OnChangeArgs) -> Unit {
	override fun invoke(v: PagerAdapter.OnChangeArgs) {
		// The position indexes items directly, so items must follow the pager's page order.
		presenter.loadSong(items[v.position].getRequiredInt("id"))
		// The instance is read once into a local, so the posted task keeps the listener that was
		// registered at this moment.
		val listener = OnUpdateListener.instance
		// The update task is posted only when a listener is registered.
		listener?.let { WorkerHandlers.mainHandler.post(UpdateTask(0, it)) }
	}
}
