/*
 * Builds and posts reminder notifications on behalf of a wrapped Context. On API 26+ the
 * constructor creates the high-importance "Reminder" channel before anything is built, because
 * notifications on those versions need an existing channel to show. manager fetches the
 * NotificationManager once and caches it. Each read of channelNotification returns a fresh
 * builder, with the current time in its title and a tap action that opens MainActivity.
 */
package com.apps.loancalculatorapp.ReminderAndNotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.apps.loancalculatorapp.Activities.MainActivity
import com.apps.loancalculatorapp.R
import java.util.Calendar

class NotificationHelper(base: Context) : ContextWrapper(base) {
    private var mManager: NotificationManager? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel() {
        val channel =
            NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH)
        // Creating a channel whose id already exists does not add a duplicate, so constructing the
        // helper once per alarm is harmless.
        manager!!.createNotificationChannel(channel)
    }

    val manager: NotificationManager?
        get() {
            // Resolved lazily because createChannel runs from init and needs the manager first.
            if (mManager == null) mManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            return mManager
        }

    val channelNotification: NotificationCompat.Builder
        get() {
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK discards the app's existing activity stack, so MainActivity
            // opens as the only screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            // Priority MAX affects only pre-26 devices, since channel importance governs later
            // ones; auto-cancel removes the notification when it is tapped.
            return NotificationCompat.Builder(applicationContext, channelID)
                .setContentTitle("Reminder! " + Calendar.getInstance().time)
                .setContentText("Review the " + getString(R.string.app_name) + " app!")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.ic_action_settings)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
        }

    companion object {
        const val channelID = "channelID"
        const val channelName = "Reminder"
    }
}
