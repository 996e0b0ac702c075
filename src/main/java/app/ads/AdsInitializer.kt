/*
 * Configures AdManager with the given ad unit id, ads turned off, and test mode and logging on. It
 * then logs that start and initializes the Mobile Ads SDK with the shared context.
 */
package app.ads

import app.catholic.ui.StaticStorage
import app.ui.AdManager
import functions.NoArgFunction
import com.google.android.gms.ads.MobileAds

object AdsInitializer : NoArgFunction {
    override fun invoke(): Any {
        AdManager.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        AdManager.adsEnabled = false
        AdManager.testMode = true
        AdManager.logEnabled = true
        AdManager.log("Inicializado")
        MobileAds.initialize(StaticStorage.context)
        return Unit
    }
}
