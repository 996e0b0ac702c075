/*
 * Casts its argument to FirebaseMessaging, which throws if it is anything else. It subscribes to
 * the "all" topic, stores 0 under notificationHourSubscribed, then reapplies notifications through
 * the settings tab.
 */
package app.ads

import app.catholic.ui.Tabs
import app.ui.AppSettings
import functions.OneArgFunction
import core.client.FirebaseMessaging

object TopicSubscriber : OneArgFunction {
    override fun invoke(value: Any?): Any {
        value as FirebaseMessaging
        FirebaseMessaging.Topics.subscribe("all")
        AppSettings.instance.put(0, "notificationHourSubscribed")
        Tabs.instance.settings.applyNotifications()
        return Unit
    }
}
