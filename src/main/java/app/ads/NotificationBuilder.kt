package app.ads

import a8.b0_2
import a8.h0_2
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.recyclerview.widget.o
import app.catholic.ui.StaticStorage
import app.ui.AppSettings
import app.ui.NotificationChannels
import functions.OneArgFunction
import c0.f0_2
import c0.r_2
import c0.s_2
import com.google.android.gms.internal.ads.c_2
import core.client.FirebaseMessaging
import core.mvc.ValueObject
import core.util.Date
import d0.a_2
import s.b_2

object NotificationBuilder : OneArgFunction {
    override fun invoke(value: Any?): Any {
        val message = value as FirebaseMessaging.Message
        val remoteMessage = message.remoteMessage
        // Content is built from the data payload only when missing; if it is still null, nothing
        // is shown.
        if (remoteMessage.t == null) {
            val data = remoteMessage.r
            if (b0_2.l(data)) {
                remoteMessage.t = h0_2.a_2(
                    b0_2(data)
                )
            }
        }
        remoteMessage.t?.let { content ->
            val manager =
                StaticStorage.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Clears every notification the app already posted before showing this one.
            manager.cancelAll()
            val applicationInfo = StaticStorage.context.packageManager
                .getApplicationInfo(StaticStorage.context.packageName, PackageManager.GET_META_DATA)
            val bundle = applicationInfo.metaData
            // Falls back to the system sync icon when the manifest meta-data sets none.
            val defaultNotificationIcon = bundle.getInt(
                "com.google.firebase.messaging.default_notification_icon",
                android.R.drawable.stat_notify_sync
            )
            val builder = NotificationChannels.notificationData
            builder.put(defaultNotificationIcon, "smallIcon")
            // A null title or text becomes an empty string.
            builder.put(content.a ?: "", "title")
            builder.put(content.b ?: "", "text")
            val defaultColor = if (bundle.containsKey("com.google.firebase.messaging.default_notification_color")) {
                val colorRes = bundle.getInt("com.google.firebase.messaging.default_notification_color")
                a_2.d_2.a(StaticStorage.context, colorRes)
            } else {
                Color.parseColor("#CCB300")
            }
            builder.put(defaultColor, "color")
            // The id is always 1, so each message replaces the previous one.
            builder.put(1, "id")
            val d = remoteMessage.r()
            val payload = ValueObject()
            payload.putAll(d)
            builder.put(payload, "payload")
            NotificationChannels.ensureChannel()
            val notificationManager = NotificationChannels.getNotificationManager()
            val notificationId = builder.getRequiredInt("id")
            val mainActivity = StaticStorage.context
            val channelId = AppSettings.core.getString("notificationChannelId")
            val ncompat = s_2(mainActivity, channelId)
            ncompat.j = Notification.PRIORITY_DEFAULT
            val intent = Intent(
                StaticStorage.context,
                Class.forName(AppSettings.core.getString("mainClassName"))
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The id in the action keeps intents for different ids distinct; a matching
            // PendingIntent with request code 0 gets its extras replaced through
            // FLAG_UPDATE_CURRENT.
            intent.action = "dummy_action_${builder.getRequiredInt("id")}"
            // Aquí agregamos los datos al intent
            (builder.getValue("payload") as? ValueObject)?.values?.forEach { entry ->
                intent.putExtra(entry.key as String, entry.value.toString())
            }
            // Apps targeting Android 12 or later must set an explicit mutability flag on
            // PendingIntents.
            val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val contentIntent = PendingIntent.getActivity(StaticStorage.context, 0, intent, pendingIntentFlags)
            ncompat.g = contentIntent
            ncompat.c(true)
            val milis = Date().epochMillis()
            ncompat.t.`when` = milis
            ncompat.m = StaticStorage.groupKey
            // smallIcon and color were stored as Ints and are read back via toString(); the id and
            // payload keys are ignored here.
            for ((key, value) in builder.values) {
                when (key as String) {
                    "smallIcon" -> ncompat.t.icon = value.toString().toInt()
                    "title" -> ncompat.e = s_2.b(value.toString())
                    "text" -> {
                        ncompat.f = s_2.b(value.toString())
                        val bigText = r_2()
                        bigText.b = s_2.b(value.toString())
                        ncompat.f(bigText)
                    }

                    "color" -> ncompat.p = value.toString().toInt()
                }
            }
            // Before Android 8.0, lights, sound and vibration are set per notification; later
            // versions take them from the channel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // 500 ms on and 2000 ms off stay in use if the system lookup throws.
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
                // The stored light code must be a valid index into o._values().
                val ledColor = o.b(o._values()[AppSettings.core.getInt("notificationLightCode")])
                val ledOnMS = alarmTimings[0]
                val ledOffMS = alarmTimings[1]
                ncompat.t.apply {
                    this.ledARGB = ledColor
                    this.ledOnMS = ledOnMS
                    this.ledOffMS = ledOffMS
                    // Lights are flagged only when both on and off durations are non-zero.
                    flags = flags and Notification.FLAG_SHOW_LIGHTS.inv()
                    flags = if (ledOnMS != 0 && ledOffMS != 0) {
                        flags or Notification.FLAG_SHOW_LIGHTS
                    } else {
                        flags
                    }
                }
                val uri = AppSettings.core.getString("notificationToneUri")
                // Stored URIs of 3 characters or fewer leave the default sound.
                if (uri.length > 3) {
                    ncompat.e(Uri.parse(uri))
                }
                val pattern = c_2.a(b_2.c(4)[AppSettings.core.getInt("notificationVibrateCode")])
                pattern?.let {
                    ncompat.t.vibrate = it
                }
            }
            val notification = ncompat.a()
            val extras = notification.extras
            val useSideChannel = extras?.getBoolean("android.support.useSideChannel") == true
            if (useSideChannel) {
                // Hand the notification to the side channel instead of posting it directly
                val packageName = notificationManager.a.packageName
                val task = f0_2.a_2(packageName, notificationId, notification)
                // f0_2.g is created once, lazily, under lock f0_2.f.
                synchronized(f0_2.f) {
                    if (f0_2.g == null) {
                        f0_2.g = f0_2.c_2(notificationManager.a.applicationContext)
                    }
                    f0_2.g.s.obtainMessage(0, task).sendToTarget()
                }
                // Cancels any copy already posted directly under the same id.
                notificationManager.b_4.cancel(null, notificationId)
            } else {
                notificationManager.b_4.notify(null, notificationId, notification)
            }
        }
        return Unit
    }
}
