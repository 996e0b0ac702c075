/*
 * Supplies the app's own startup steps for Initialization: preference defaults, a disabled
 * database entry, and a work manager whose action posts a WorkTask to the core worker handler.
 */
package com.fenmevik.catholic

import base.Initialization
import core.background.WorkManager
import core.client.Database
import jobs.WorkTask
import app.task.WorkerHandlers
import app.ui.AppSettings

class MainInitialization : Initialization() {
    override fun initPreferences() {
        val settings = AppSettings.instance
        settings.debugLogging = false
        settings.defaults = mapOf(
            "databaseEtag" to "",
            "homilyEtag" to "",
            "isFirstRun" to true,
            "notificationEnabled" to true,
            "notificationHour" to 10,
            "notificationHourSubscribed" to 0,
            "timeLastSync" to 0,
            "fontSizeId" to 1,
            "keepScreenOn" to true
        )
    }
    override fun initDatabase() {
        val entry = Database.Entry()
        entry.enabled = false
        Database.init(entry)
    }
    override fun initWorkManager() {
        // enabled and action are set before initWork, so the work it starts sees this action.
        WorkManager.enabled = true
        WorkManager.action = WorkManager.Action {
            WorkerHandlers.coreHandler().post(WorkTask())
        }
        WorkManager.initWork()
    }
}
