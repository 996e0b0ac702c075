package app.ads

import app.catholic.ui.Tabs
import app.ui.AppSettings
import functions.l_2
import core.client.FirebaseMessaging

object TopicSubscriber : l_2 {
    override fun g(value: Any?): Any {
        value as FirebaseMessaging
        FirebaseMessaging.topics.subscribe("all")
        // After subscribing to "all", the stored subscribed hour is reset to 0.
        AppSettings.preferences.forceInt(0, "notificationHourSubscribed")
        Tabs.settingsSummary.applyNotifications()
        return Unit
    }
}
