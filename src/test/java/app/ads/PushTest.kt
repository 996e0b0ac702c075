/*
 * Robolectric tests of push handling: a received message posts a notification carrying its area, a
 * notification's area is followed only once across a recreation, and both the start and an hour
 * choice move the topic subscriptions. The tests use a local ContentServer and read the log lines
 * that FirebaseMessaging writes in debug mode.
 */
package app.ads

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import app.catholic.ui.NotificationHourSelectedHandler
import app.catholic.ui.StaticStorage
import app.catholic.ui.Tabs
import app.ui.AppSettings
import app.ui.MenuItems
import com.fenmevik.catholic.MainActivity
import com.fenmevik.catholic.MainInitialization
import com.fenmevik.catholic.R
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.closeScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.openScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.recreateScreens
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.runQueued
import com.fenmevik.catholic.fragment.PrayerCategoryListFragment
import com.fenmevik.catholic.fragment.SaintViewFragment
import com.fenmevik.catholic.misc.SERVER_PROPERTY
import com.google.firebase.messaging.RemoteMessage
import core.client.FirebaseMessaging
import core.mvc.ValueObject
import core.ui.Dialog
import core.ui.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.server.ContentServer

/** A push message becomes a notification that opens the app on the message's area; the topics follow the hour. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
	@Test
	fun aMessagePostsANotificationWhoseIntentCarriesItsArea() {
		val app = RuntimeEnvironment.getApplication()
		StaticStorage.context = app
		StaticStorage.packageName = app.packageName
		MainInitialization().initPreferences()
		AppSettings.core.put(Activity::class.java.name, "mainClassName")
		// The handler is wired before start, since the service calls onMessage for each message.
		FirebaseMessaging.onMessage = NotificationBuilder
		FirebaseMessaging.start(app)
		val message = Bundle().apply {
			// The gcm.n.* keys are the ones RemoteMessage reads its notification part from; area
			// stays an ordinary data entry.
			putString("gcm.n.e", "1")
			putString("gcm.n.title", "Homilia do dia")
			putString("gcm.n.body", "A homilia de hoje")
			putString("area", "homilyView")
		}
		// Robolectric builds the service and the test calls it directly, so no Firebase delivery
		// is involved.
		Robolectric.buildService(FirebaseMessaging.Service::class.java).create().get().onMessageReceived(RemoteMessage(message))

		// single() fails unless exactly one notification was posted.
		val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
		assertEquals("Homilia do dia", posted.extras.getString(Notification.EXTRA_TITLE))
		assertEquals("homilyView", shadowOf(posted.contentIntent).savedIntent.getStringExtra("area"))
	}

	@Test
	fun anActivityOpenedFromANotificationGoesToItsAreaOnceARecreationStaysOnTheUsersScreen() {
		val server = ContentServer.start(0)
		try {
			// The area extra is what ActivityTask reads and removes.
			openScreens(server, intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("area", "saintDayView"))
			runQueued()
			assertTrue(StaticStorage.fragment is SaintViewFragment)
			// The user moves to the prayer tab before the activity is recreated.
			Navigation.navigateToRoots(R.id.tabPrayer)
			runQueued()
			recreateScreens()
			runQueued()
			// After the recreation the screen stays on the prayer list, because the first run
			// removed the area extra.
			assertTrue(StaticStorage.fragment is PrayerCategoryListFragment)
		} finally {
			// Kept in finally, so the screens close and the server stops even when an assertion
			// fails.
			closeScreens(server)
		}
	}

	@Test
	fun theStartSubscribesAllAndTheHourAndAChangedHourMovesToItsTopic() {
		val server = ContentServer.start(0)
		// Points the app at the local server; finally clears the property.
		System.setProperty(SERVER_PROPERTY, server.baseUrl())
		try {
			val app = RuntimeEnvironment.getApplication()
			StaticStorage.context = app
			StaticStorage.packageName = app.packageName
			MainInitialization().initPreferences()
			// With preferences cleared, the start drops hour 0's topic and takes hour 10's, as the
			// first assertion expects.
			AppSettings.instance.preferences.edit().clear().commit()
			// debug makes log write the lines that topicLogs reads.
			FirebaseMessaging.debug = true
			FirebaseMessaging.onStart = TopicSubscriber
			FirebaseMessaging.start(app)
			// Three lines in this order: the all topic, the old hour's removal, then the new
			// hour's subscription.
			assertEquals(listOf("Assinou o tópico all", "Removeu a assinatura do tópico notificationHour0", "Assinou o tópico notificationHour10"), topicLogs(3))

			val eight = Dialog.List.OnSelectArgs(8, ValueObject().put(8, "value"))
			NotificationHourSelectedHandler(MenuItems.HeaderHolder(TextView(app)), Tabs.instance.settings).invoke(eight)
			// drop(3) leaves only the lines written by the change: hour 10 removed, then hour 8
			// added.
			assertEquals(listOf("Removeu a assinatura do tópico notificationHour10", "Assinou o tópico notificationHour8"), topicLogs(5).drop(3))
			assertEquals(8, AppSettings.instance.getInt("notificationHourSubscribed"))
		} finally {
			System.clearProperty(SERVER_PROPERTY)
			server.stop()
		}
	}

	/** The wrapper's log lines once there are [count] (the probe runs on the core thread). */
	private fun topicLogs(count: Int): List<String> {
		// Polls up to 100 times, 100 ms apart, so it waits about 10 seconds before returning
		// whatever lines exist.
		for (i in 1..100) {
			// Runs the tasks queued on the main looper before each count.
			shadowOf(Looper.getMainLooper()).idle()
			val logs = ShadowLog.getLogsForTag(FirebaseMessaging::class.java.name).map { it.msg }
			if (logs.size >= count) return logs
			Thread.sleep(100)
		}
		return ShadowLog.getLogsForTag(FirebaseMessaging::class.java.name).map { it.msg }
	}
}
