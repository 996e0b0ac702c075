/*
 * Keeps the app's notification channel in line with the notification settings stored in the core
 * AppSettings. buildChannel turns the stored channel id, light, tone and vibration codes into a
 * NotificationChannel. ensureChannel compares that channel's describeChannel text with the channel
 * the system holds under the same id; when they differ, it deletes the old channel and builds
 * again under a fresh id. The id in use is then written back to the core settings, so later
 * launches look up the same channel.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.fenmevik.catholic.misc.NotificationVibration
import com.fenmevik.catholic.R
import core.mvc.ValueObject
import core.util.Date
import androidx.activity.ResourceTexts
import ui.NotificationLights
import app.catholic.ui.StaticStorage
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
            // Takes the text between "mOriginalImp=" and the next ", "; for "mId=a,
            // mOriginalImp=true, mName=b" that is "true", and the replace leaves "mId=a, mName=b".
            // If mOriginalImp is the last field, no trailing ", " follows it and the text comes
            // back unchanged.
            val result = if ("mOriginalImp=" in description) description.substringAfter("mOriginalImp=").substringBefore(", ") else null
            if (result == null) {
                return description
            }
            return description.replace("mOriginalImp=" + result + ", ", "")
        }

        /**
         * Does nothing below Android O, which has no notification channels.
         */
        fun ensureChannel() {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.O) {
                var notificationChannel = buildChannel()
                val helper = getNotificationManager()
                val channelId = AppSettings.core.getString("notificationChannelId")
                val channel: NotificationChannel? = if (sdkInt >= Build.VERSION_CODES.O) helper.getNotificationChannel(channelId) else null
                var recreate = 0
                // A stored channel with other settings is deleted and created again under a new id
                if (channel != null && describeChannel(notificationChannel) != describeChannel(channel)) {
                    val deleteHelper = getNotificationManager()
                    // This is the stored notificationChannelId, because buildChannel read it, so
                    // the channel deleted is the system's channel under that id.
                    val id = notificationChannel.id
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        deleteHelper.deleteNotificationChannel(id)
                    }
                    val newChannelId = "my_channel_" + Date().epochMillis()
                    // Stored before the rebuild so that buildChannel below reads the new id.
                    AppSettings.core.put(newChannelId, "notificationChannelId")
                    recreate = 1
                }
                if (recreate != 0) {
                    notificationChannel = buildChannel()
                }
                // Also reached when no channel exists yet and when the stored channel already
                // matches.
                val createHelper = getNotificationManager()
                if (sdkInt >= Build.VERSION_CODES.O) {
                    createHelper.createNotificationChannel(notificationChannel)
                }
                val core = AppSettings.core
                val s = core.getString("notificationChannelId")
                // Writes back the id just read; on the first run this stores the default made when
                // AppSettings was built, so later processes find the same channel.
                core.put(s, "notificationChannelId")
            }
        }

        fun buildChannel(): NotificationChannel {
            val channelId = AppSettings.core.getString("notificationChannelId")
            val resourceString = ResourceTexts.getResourceString(R.string.coreNotificationChannelName)
            val channel = NotificationChannel(channelId, resourceString, NotificationManager.IMPORTANCE_DEFAULT)
            // The stored notificationLightCode indexes NotificationLights.values(). A code outside that array
            // throws.
            val lightValue = NotificationLights.values()[
                AppSettings.core.getInt("notificationLightCode")
            ]
            // Lights are enabled for every light value except 2; the colour comes from
            // NotificationLights.color in both cases.
            channel.enableLights(lightValue != 2)
            channel.setLightColor(NotificationLights.color(lightValue))
            val toneUri = AppSettings.core.getString("notificationToneUri")
            // Only a tone string longer than three characters gets setSound with notification
            // usage; a shorter one leaves the sound unset.
            if (toneUri.length > 3) {
                val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                channel.setSound(Uri.parse(toneUri), attributes)
            }
            // The stored notificationVibrateCode indexes EnumValues.values(4) in the same way, so
            // an out-of-range code throws.
            val vibrateValue = EnumValues.values(4)[AppSettings.core.getInt("notificationVibrateCode")]
            // Vibration is enabled only when the pattern for this value is non-null.
            if (NotificationVibration.pattern(vibrateValue) != null) {
                channel.enableVibration(true)
                channel.setVibrationPattern(NotificationVibration.pattern(vibrateValue))
            }
            return channel
        }
    }

}
