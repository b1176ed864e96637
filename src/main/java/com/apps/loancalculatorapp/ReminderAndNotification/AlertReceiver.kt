/*
 * Receives both the device boot broadcast and the reminder alarm. After boot it re-arms the alarm
 * through ReminderHelper, but only if the reminder is enabled. Any other broadcast posts the
 * reminder notification and then calls setAlarm to schedule the next one.
 */
package com.apps.loancalculatorapp.ReminderAndNotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class AlertReceiver : BroadcastReceiver() {
    var mReminderHelper: ReminderHelper? = null
    override fun onReceive(context: Context, intent: Intent) {
        mReminderHelper = ReminderHelper.getInstance(context)

        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            Log.d(TAG, "onReceive: Booted ")
            if (mReminderHelper != null && mReminderHelper!!.reminderStatus) {
                Log.d(TAG, "onReceive: reminder is enabled")
                if (mReminderHelper != null)mReminderHelper!!.setAlarm()
            } else Log.d(TAG, "onReceive: reminder is disabled")
        } else {
            val notificationHelper = NotificationHelper(context)
            val builder = notificationHelper.channelNotification
            // A fixed id of 1 means each new reminder replaces the previous one instead of
            // stacking.
            notificationHelper.manager?.notify(1, builder.build())

            if (mReminderHelper != null)mReminderHelper!!.setAlarm()
        }
    }

    companion object {
        private const val TAG = "TAGx"
    }
}
