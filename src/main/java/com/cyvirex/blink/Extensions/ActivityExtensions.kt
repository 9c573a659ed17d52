/*
 * Adds helpers to Activity for showing and hiding the soft keyboard and for posting a local
 * notification. The keyboard helpers look up the input method service and act on the focused view,
 * or on a view the caller passes in. sendNotification makes sure a notification channel exists on
 * API 26 and above. It then builds a notification that opens HomeActivity when tapped and posts it
 * under a fixed id.
 */
package com.cyvirex.blink.Extensions

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.app.NotificationCompat

import com.cyvirex.blink.R
import com.cyvirex.blink.views.activities.HomeActivity

fun Activity.hideKeyboard() {
    val inputManager: InputMethodManager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // When no view has focus, a new, unattached View is used in place of the focused view.
    inputManager.hideSoftInputFromWindow((this.currentFocus?: View(this)).windowToken, 0)
}
fun Activity.showKeyboard() {
    val inputManager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
    inputManager.showSoftInput(this.currentFocus?: View(this), InputMethodManager.SHOW_IMPLICIT)
}
fun Activity.sendNotification() {
    val notificationManager =
        this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channelId = "kotlin_app"
    // Channels exist only from API 26, and a channel is created only when none is registered under
    // this id. Once created, its importance, lights and vibration can no longer be changed by the
    // app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Configure the notification channel.
        val channelDescription = "kotlin_app_first_channel"
        val channelName = "Blink"
        var notificationChannel = notificationManager.getNotificationChannel(channelId)
        if (notificationChannel == null) {
            notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            //Configure the notification channel, setting the channel description, light color and vibration pattern.
            //Vibration pattern alternates off and on durations in milliseconds
            val vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationChannel.description = channelDescription
            notificationChannel.enableVibration(true)
            notificationChannel.lightColor = Color.GREEN

            notificationChannel.vibrationPattern = vibrationPattern
            notificationManager.createNotificationChannel(notificationChannel)

        }
    }

    // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front and delivers the
    // intent to it, instead of stacking a new copy.
    val notificationIntent = Intent(this, HomeActivity::class.java)
    notificationIntent.flags =
        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    val pendingIntent =
        PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

    val notificationAppCompatBuilder = NotificationCompat.Builder(this, channelId)

        .setContentTitle("Blink Outage Notification on Oct 20th, 2019.")
        .setSmallIcon(android.R.drawable.ic_popup_reminder)
        .setContentText(this.getString(R.string.app_name))
        .setDefaults(Notification.DEFAULT_ALL)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .setTicker("Notification")
        .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))


    val dismissIntent = Intent(this, HomeActivity::class.java)
    dismissIntent.action = "DISMISS"
    dismissIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    PendingIntent.getActivity(this, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    // A fixed id means each call replaces the previously posted notification instead of adding
    // another.
    notificationManager.notify(1002, notificationAppCompatBuilder.build())
}
fun Activity.showKeyBoardAndFocusOnView(view: View) {
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first so that the keyboard attaches to this view.
    view.requestFocus()
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
