/*
 * Keeps one banner AdView that is created on first use. Each enabled loadAd call posts a move of
 * that view into the ad container. When an ad finishes loading, a ResetStateTask is posted on the
 * main thread. adUnitId and adsEnabled must be set before loadAd for the view to be made.
 */
package app.ui

import android.util.Log
import android.view.ViewGroup
import app.catholic.ui.StaticStorage
import app.task.WorkerHandlers
import com.fenmevik.catholic.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import ui.overlay.ViewMoveTask

/**
 * The app's banner ad: one AdView, moved into activity_main's ad container and loaded while ads
 * are enabled. Screens hide and show it through onLoaded or pendingAction.
 */
object AdManager {
    /**
     * Read only when the view is first created, so changing it later does not affect an existing
     * view.
     */
    var adUnitId = ""

    var adsEnabled = false

    var testMode = false

    /**
     * Gates all output from log; while it is false, log calls write nothing.
     */
    var logEnabled = false

    @JvmField
    var adView: AdView? = null

    /** Run once by ResetStateTask: when a screen posts it, or when an ad has loaded. */
    @JvmField
    var onLoaded: () -> Unit = EmptyAction

    /** Run by AdUpdateRunnable. */
    var pendingAction: () -> Unit = EmptyAction

    fun log(message: String) {
        if (logEnabled) {
            Log.d(AdManager::class.java.name, message)
        }
    }

    /**
     * Returns null when the current activity's layout has no adContainer view.
     */
    @JvmStatic
    fun findAdContainer(): ViewGroup? = StaticStorage.activity.findViewById(R.id.adContainer)

    /** Does nothing while ads are disabled; the first call creates the ad view. */
    fun loadAd() {
        if (!adsEnabled) return
        log("loadAd (testMode=$testMode)")
        if (adView == null) {
            adView = AdView(StaticStorage.context).apply {
                setAdUnitId(adUnitId)
                setAdSize(AdSize.BANNER)
                setAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        // Posted rather than run here, so the reset happens on the main thread
                        // after the listener returns.
                        WorkerHandlers.mainHandler.post(ResetStateTask(AdManager))
                    }
                })
            }
        }
        // Runs on every enabled call, not only the first. When no container is found, nothing is
        // posted.
        findAdContainer()?.let { WorkerHandlers.mainHandler.post(ViewMoveTask(it)) }
    }
}
