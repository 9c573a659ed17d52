package com.cyvirex.blink.fcm

import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.cyvirex.blink.views.activities.HomeActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * {@link FirebaseMessagingService} implementation.
 */
class BlinkFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom())

        // Check if message contains a data payload.
        if (remoteMessage.getData().isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData())
            // scheduleJob has an empty body, so a data payload is only logged.
            scheduleJob()
        }

        // Check if message contains a notification payload.
        val notification = remoteMessage.getNotification()
        // Notification is null for data-only messages; only messages that carry a notification
        // payload produce a toast.
        if (notification != null) {
            Log.d(TAG, "Message Notification Body: " + notification.getBody())
            handleMessage(notification)
        }
    }

    /**
     * Shows the notification body as a toast on the main thread.
     */
    private fun handleMessage(notification: RemoteMessage.Notification) {
        // FCM calls onMessageReceived off the main thread, and a Toast must be created on a thread
        // with a Looper, so the toast is posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            val toast = Toast.makeText(baseContext, notification.body, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    /**
     * Called with a refreshed FCM registration token.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: " + token)
        // Runs on each token refresh, so the token must be re-sent every time it changes, not only
        // at first install.
        sendRegistrationToServer(token)
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    /**
     * Only logs the token; nothing is sent anywhere.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    /**
     * Builds a pending intent for [HomeActivity]; no notification is shown.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageBody: String) {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the pending intent fire once; its result is discarded and messageBody
        // is not used.
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
    }

    private fun scheduleJob() {
    }

    companion object {

        /**
         * Android log tags longer than 23 characters are rejected on older API levels; this one is
         * 23.
         */
        private const val TAG = "BlinkFirebaseMsgService"
    }

}
