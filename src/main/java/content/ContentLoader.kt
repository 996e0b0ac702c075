/*
 * Gives Java a single static call that reloads AppState's list controller.
 */
package content

import app.AppState

/** Loads the hour-liturgy view's content: the rows of the hour-liturgy table. */
object ContentLoader {
    @JvmStatic
    fun load() = AppState.listController.reload()
}
