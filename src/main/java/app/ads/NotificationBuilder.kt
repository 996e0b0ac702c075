/*
 * Turns an incoming Firebase message that has a notification payload into a shown system
 * notification. It clears the app's current notifications and gathers icon, title, text, color, id
 * and the message data into the NotificationChannels field object. It then builds a
 * NotificationCompat notification on the channel id named in settings. Tapping the notification
 * opens the activity named in settings, with the data as string extras. Before Android O it also
 * applies the light, tone and vibration settings; later versions take these from the channel.
 */
package app.ads

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import ui.NotificationLights
import app.catholic.ui.StaticStorage
import app.ui.AppSettings
import app.ui.NotificationChannels
import app.util.EnumValues
import functions.OneArgFunction
import com.fenmevik.catholic.misc.NotificationVibration
import core.client.FirebaseMessaging
import core.mvc.ValueObject
import core.util.Date

object NotificationBuilder : OneArgFunction {
    override fun invoke(value: Any?): Any {
        // Throws ClassCastException if the argument is not a FirebaseMessaging.Message.
        val message = value as FirebaseMessaging.Message
        val remoteMessage = message.remoteMessage
        // The notification payload: it is null for a message without one, and nothing is shown.
        remoteMessage.notification?.let { content ->
            val manager =
                StaticStorage.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Cancels every notification this app has posted, so only the new one stays visible.
            manager.cancelAll()
            val applicationInfo = StaticStorage.context.packageManager
                .getApplicationInfo(StaticStorage.context.packageName, PackageManager.GET_META_DATA)
            val bundle = applicationInfo.metaData
            // Uses the system sync icon when the manifest meta-data has no default icon entry.
            val defaultNotificationIcon = bundle.getInt(
                "com.google.firebase.messaging.default_notification_icon",
                android.R.drawable.stat_notify_sync
            )
            val fields = NotificationChannels.defaultValues
            // put takes the value first and the key second.
            fields.put(defaultNotificationIcon, "smallIcon")
            // A missing title or body becomes an empty string, so the later toString calls never
            // see null.
            fields.put(content.title ?: "", "title")
            fields.put(content.body ?: "", "text")
            // A color resource from the manifest wins; otherwise a fixed opaque color is used.
            val defaultColor = if (bundle.containsKey("com.google.firebase.messaging.default_notification_color")) {
                val colorRes = bundle.getInt("com.google.firebase.messaging.default_notification_color")
                ContextCompat.getColor(StaticStorage.context, colorRes)
            } else {
                Color.parseColor("#CCB300")
            }
            fields.put(defaultColor, "color")
            // The id is always 1, so notify replaces the previous notification rather than
            // stacking a new one.
            fields.put(1, "id")
            val data = remoteMessage.data
            val payload = ValueObject()
            // Every data entry is copied into the payload and later becomes a string intent extra.
            payload.putAll(data)
            fields.put(payload, "payload")
            // The channel is ensured before a builder refers to its id.
            NotificationChannels.ChannelHelper.ensureChannel()
            val notificationManager = NotificationChannels.getNotificationManager()
            val notificationId = fields.getRequiredInt("id")
            val context = StaticStorage.context
            val channelId = AppSettings.core.getString("notificationChannelId")
            val builder = NotificationCompat.Builder(context, channelId)
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            val intent = Intent(
                StaticStorage.context,
                Class.forName(AppSettings.core.getString("mainClassName"))
            )
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // finishes whatever task the activity already had.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Extras are ignored when PendingIntents are matched, so the action carries the id to
            // tell intents apart; with id 1 it is dummy_action_1.
            intent.action = "dummy_action_${fields.getRequiredInt("id")}"
            // Aquí agregamos los datos al intent
            (fields.get("payload") as? ValueObject)?.values?.forEach { entry ->
                intent.putExtra(entry.key as String, entry.value.toString())
            }
            // UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with the
            // new ones; on Android 12 and later a mutability flag is required.
            val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val contentIntent = PendingIntent.getActivity(StaticStorage.context, 0, intent, pendingIntentFlags)
            builder.setContentIntent(contentIntent)
            builder.setAutoCancel(true)
            val millis = Date().epochMillis()
            builder.setWhen(millis)
            builder.setGroup(StaticStorage.groupKey)
            // Keys other than the four handled here, such as id and payload, are skipped.
            for ((key, value) in fields.values) {
                when (key as String) {
                    "smallIcon" -> builder.setSmallIcon(value.toString().toInt())
                    "title" -> builder.setContentTitle(value.toString())
                    "text" -> {
                        builder.setContentText(value.toString())
                        // Big-text style lets a long body expand beyond one line.
                        val bigText = NotificationCompat.BigTextStyle()
                        bigText.bigText(value.toString())
                        builder.setStyle(bigText)
                    }

                    "color" -> builder.setColor(value.toString().toInt())
                }
            }
            // From Android O on, lights, sound and vibration belong to the channel and builder
            // values are ignored, so they are set only below that version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // These 500 ms on and 2000 ms off times stay in place if a system lookup throws.
                val alarmTimings = intArrayOf(500, 2000)
                try {
                    val res = Resources.getSystem()
                    alarmTimings[0] = StaticStorage.context.resources
                        .getInteger(res.getIdentifier("config_defaultNotificationLedOn", "integer", "android"))
                    alarmTimings[1] = StaticStorage.context.resources
                        .getInteger(res.getIdentifier("config_defaultNotificationLedOff", "integer", "android"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The stored light code must be a valid index into NotificationLights.values().
                val ledColor = NotificationLights.color(NotificationLights.values()[AppSettings.core.getInt("notificationLightCode")])
                val ledOnMS = alarmTimings[0]
                val ledOffMS = alarmTimings[1]
                builder.setLights(ledColor, ledOnMS, ledOffMS)
                val uri = AppSettings.core.getString("notificationToneUri")
                // Stored strings of three characters or fewer leave the default sound.
                if (uri.length > 3) {
                    builder.setSound(Uri.parse(uri))
                }
                val pattern = NotificationVibration.pattern(EnumValues.values(4)[AppSettings.core.getInt("notificationVibrateCode")])
                // A null pattern leaves vibration unset.
                pattern?.let {
                    builder.setVibrate(it)
                }
            }
            val notification = builder.build()
            notificationManager.notify(notificationId, notification)
        }
        return Unit
    }
}
