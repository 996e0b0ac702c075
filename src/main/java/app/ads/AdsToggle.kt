/*
 * Billing callback that sets AdManager.adsEnabled according to whether a purchase exists.
 */
package app.ads

import app.billing.BillingManager
import app.task.WorkerHandlers
import app.ui.AdManager
import app.ui.ClearContainerTask
import functions.OneArgFunction

object AdsToggle : OneArgFunction {
    override fun invoke(value: Any?): Any {
        // The argument must be a BillingManager or the cast throws. The decision itself reads the
        // shared BillingManager.purchase, not the argument.
        value as BillingManager
        // Any purchase turns ads off and clears their container on the main thread; otherwise ads
        // are enabled and loaded.
        if (BillingManager.purchase != null) {
            AdManager.adsEnabled = false
            WorkerHandlers.mainHandler.post(ClearContainerTask())
        } else {
            AdManager.adsEnabled = true
            AdManager.loadAd()
        }
        return Unit
    }
}
