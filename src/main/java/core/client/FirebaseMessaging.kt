/*
 * Starts the default Firebase app once and forwards each received message, wrapped in Message, to
 * the onMessage hook. onStart runs after every start call. Set the hooks before start, because the
 * service calls onMessage whenever a message arrives.
 */
package core.client

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Push messages through Firebase Cloud Messaging: starts Firebase, subscribes topics, and hands
 * each message that its service receives to onMessage.
 */
object FirebaseMessaging {
    /**
     * Only when this is true does log write its lines, which PushTest reads back.
     */
    var debug = false

    /** Called with this object once Firebase has started. */
    var onStart: (Any?) -> Any? = {}

    /** Called with a Message for each message received. */
    var onMessage: (Any?) -> Any? = {}

    fun log(message: String) {
        if (debug) {
            Log.d(FirebaseMessaging::class.java.name, message)
        }
    }

    /**
     * The options are plain placeholders (no google-services.json): Firebase starts and the
     * calls queue up, but nothing reaches a server.
     */
    fun start(context: Context) {
        // Initialising the default app twice throws, so a second start only calls onStart.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setProjectId("catholic-local")
                .setApplicationId("1:0:android:0")
                .setGcmSenderId("0")
                .setApiKey("A" + "0".repeat(38))
                .build())
        }
        onStart(this)
    }

    object Topics {
        fun subscribe(topic: String) {
            // The returned task is not awaited, so the log line follows the request, not its
            // completion.
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(topic)
            log("Assinou o t\u00f3pico $topic")
        }
    }

    class Message(val remoteMessage: RemoteMessage)

    /** Declared in the manifest for the MESSAGING_EVENT intent. */
    class Service : FirebaseMessagingService() {
        override fun onMessageReceived(message: RemoteMessage) {
            // Every message goes to the current onMessage; the default hook does nothing.
            onMessage(Message(message))
        }
    }
}
