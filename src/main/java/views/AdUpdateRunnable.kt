/*
 * Each run invokes AdManager's pendingAction; nothing is kept here.
 */
package views

import app.ui.AdManager

/** Applies the ad manager's pending action on the main thread. */
class AdUpdateRunnable(private val adManager: AdManager) : Runnable {
    override fun run() {
        adManager.pendingAction()
    }
}
