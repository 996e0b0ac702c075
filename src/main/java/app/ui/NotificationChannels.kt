package app.ui

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.fenmevik.catholic.misc.NotificationVibration
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.util.Date
import androidx.activity.n_2
import androidx.recyclerview.widget.o
import app.catholic.ui.StaticStorage
import app.ui.AppSettings.SettingsInstances
import app.util.EnumValues

object NotificationChannels {

    val defaultValues: ValueObject = ValueObject(mapOf(Pair("id", 1)))

    fun getNotificationManager(): NotificationManagerCompat {
        return NotificationManagerCompat.from(StaticStorage.context)
    }

    @SuppressLint("NewApi")
    object ChannelHelper {

        // Drops the mOriginalImp part so that two channels can be compared by their settings
        fun describeChannel(channel: NotificationChannel): String {
            val description = channel.toString()
            // For example, "a, mOriginalImp=x, b" becomes "a, b". Without the marker the
            // description is returned whole.
            val result = if ("mOriginalImp=" in description) description.substringAfter("mOriginalImp=").substringBefore(", ") else null
            if (result == null) {
                return description
            }
            return description.replace("mOriginalImp=" + result + ", ", "")
        }

        fun ensureChannel() {
            val minSdk = Build.VERSION.SDK_INT
            // Channels exist only from API 26. Below that, nothing is created or stored.
            if (minSdk >= 26) {
                var notificationChannel = buildChannel()
                val helper = getNotificationManager()
                val channelId = SettingsInstances.getCore().getString("notificationChannelId")
                // Null when no channel exists under the stored id yet. In that case it is simply
                // created.
                val channel: NotificationChannel? = if (minSdk >= 26) helper.getNotificationChannel(channelId) else null
                var recreate = 0
                // A stored channel with other settings is deleted and created again under a new id
                if (channel != null && describeChannel(notificationChannel) != describeChannel(channel)) {
                    val deleteHelper = getNotificationManager()
                    // This id comes from the freshly built channel, which used the stored id.
                    val id = notificationChannel.id
                    if (minSdk >= 26) {
                        deleteHelper.deleteNotificationChannel(id)
                    }
                    // A new timestamped id is saved so that buildChannel picks it up in the
                    // rebuild below.
                    val newChannelId = "my_channel_" + Date().epochMillis()
                    SettingsInstances.getCore().put(newChannelId, "notificationChannelId")
                    recreate = 1
                }
                if (recreate != 0) {
                    // Rebuilt so the channel carries the id just stored.
                    notificationChannel = buildChannel()
                }
                val createHelper = getNotificationManager()
                if (minSdk >= 26) {
                    createHelper.createNotificationChannel(notificationChannel)
                }
                val core = SettingsInstances.getCore()
                val s = core.getString("notificationChannelId")
                // Writes the id back. On first run this persists the timestamped default, keeping
                // the id stable across launches.
                core.put(s, "notificationChannelId")
            }
        }

        fun buildChannel(): NotificationChannel {
            val channelId = SettingsInstances.getCore().getString("notificationChannelId")
            val resourceString = n_2.c(R.string.coreNotificationChannelName)
            // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
            val channel = NotificationChannel(channelId, resourceString, 3)
            // The stored notificationLightCode indexes o._values(). A code outside that array
            // throws.
            val lightValue = o._values()[
                SettingsInstances.getCore().getInt("notificationLightCode")
            ]
            channel.enableLights(lightValue != 2)
            channel.setLightColor(o.b(lightValue))
            val toneUri = SettingsInstances.getCore().getString("notificationToneUri")
            // Stored URIs of length 3 or less are skipped, and the channel keeps the platform
            // default sound.
            if (toneUri.length > 3) {
                // Usage 5 is USAGE_NOTIFICATION and content type 4 is CONTENT_TYPE_SONIFICATION.
                val attributes = AudioAttributes.Builder().setUsage(5).setContentType(4).build()
                channel.setSound(Uri.parse(toneUri), attributes)
            }
            val vibrateValue = EnumValues.values(4)[SettingsInstances.getCore().getInt("notificationVibrateCode")]
            // Vibration is enabled only when a pattern exists for the stored code.
            if (NotificationVibration.pattern(vibrateValue) != null) {
                channel.enableVibration(true)
                channel.setVibrationPattern(NotificationVibration.pattern(vibrateValue))
            }
            return channel
        }
    }

}
