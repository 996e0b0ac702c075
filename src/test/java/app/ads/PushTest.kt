package app.ads

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import app.catholic.ui.StaticStorage
import app.ui.AppSettings
import com.google.firebase.messaging.RemoteMessage
import core.client.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J21: a push message becomes a notification that opens the app on the message's area. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
	@Test
	fun aMessagePostsANotificationWhoseIntentCarriesItsArea() {
		val app = RuntimeEnvironment.getApplication()
		StaticStorage.context = app
		AppSettings.core.put(Activity::class.java.name, "mainClassName")
		FirebaseMessaging.onMessage = NotificationBuilder
		FirebaseMessaging.start(app)
		val message = Bundle().apply {
			putString("gcm.n.e", "1")
			putString("gcm.n.title", "Homilia do dia")
			putString("gcm.n.body", "A homilia de hoje")
			putString("area", "homilyView")
		}
		Robolectric.buildService(FirebaseMessaging.Service::class.java).create().get().onMessageReceived(RemoteMessage(message))

		val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
		assertEquals("Homilia do dia", posted.extras.getString(Notification.EXTRA_TITLE))
		assertEquals("homilyView", shadowOf(posted.contentIntent).savedIntent.getStringExtra("area"))
	}
}
