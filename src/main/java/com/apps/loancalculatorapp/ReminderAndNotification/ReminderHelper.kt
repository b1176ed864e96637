/*
 * Computes and schedules a single exact wake-up alarm for the next reminder from the stored
 * settings. Hour and minute are parsed from the stored time once, when the shared instance is
 * built, and setAlarm can overwrite them; the selected days are re-read on each computation.
 * setAlarm and cancelAlarm defer their work on a Handler, then either arm the earliest upcoming
 * day-and-time through triggerAlarm or remove the alarm with stopAlarm. Every method builds the
 * same broadcast PendingIntent to AlertReceiver with one request code, so arming, checking and
 * stopping all address the same alarm.
 */
package com.apps.loancalculatorapp.ReminderAndNotification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import androidx.core.app.AlarmManagerCompat
import androidx.preference.PreferenceManager
import java.util.Calendar
import java.util.Collections
import java.util.HashSet
import java.util.Locale

/**
 * One instance per process; it keeps the application context of the first caller for all later
 * calls.
 */
class ReminderHelper private constructor(private val mContext: Context) {
    /**
     * The default SharedPreferences, which the preference screen writes to under the keys below.
     */
    private val mSharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(mContext)
    private val REMINDER_ACTIVATION_PREFERENCE_KEY = "reminderActivation"
    private val REMINDER_TIME_PREFERENCE_KEY = "reminderTime"
    private val REMINDER_DAYS_PREFERENCE_KEY = "reminderDays"
    private val REMINDER_REQUEST_CODE = 111
    val reminderStatus: Boolean
        get() = mSharedPreferences.getBoolean(REMINDER_ACTIVATION_PREFERENCE_KEY, false)
    val timePreference: String?
        get() = mSharedPreferences.getString(REMINDER_TIME_PREFERENCE_KEY, "10:00")
    /**
     * With nothing stored, all seven English day names are used. A stored empty set is returned as
     * is, which yields no candidates in getNextTriggerTimestamp and so a stopped alarm.
     */
    val daysPreference: Set<String>?
        get() {
            val set: MutableSet<String> = HashSet()
            set.add("Monday")
            set.add("Tuesday")
            set.add("Wednesday")
            set.add("Thursday")
            set.add("Friday")
            set.add("Saturday")
            set.add("Sunday")
            return mSharedPreferences.getStringSet(REMINDER_DAYS_PREFERENCE_KEY, set)
        }
    val days: ArrayList<String>
        get() {
            val daysArray = java.util.ArrayList<String>()
            for (day in daysPreference!!) {
                daysArray.add(day)
            }
            return daysArray
        }
    /**
     * Example: "7:45" gives hour 7 and minute 45. "7" gives hour 7 and minute 0, because get(1)
     * throws. Non-numeric text gives hour 9 and minute 0.
     */
    var hour = try {
        timePreference?.split(":")?.get(0)?.toInt() ?: 10
    } catch (e: Exception) {
        9
    }
    var minute = try {
        timePreference?.split(":")?.get(1)?.toInt() ?: 30
    } catch (e: Exception) {
        0
    }

    companion object {
        private const val TAG = "ReminderHelper"

        private var mInstance: ReminderHelper? = null
        /**
         * Keeps only the application context, so the shared instance holds no Activity or
         * Fragment; the lock guards the first creation.
         */
        fun getInstance(context: Context): ReminderHelper? {
            if (mInstance == null) {
                synchronized(ReminderHelper::class.java) {
                    if (mInstance == null) {
                        mInstance = ReminderHelper(context.applicationContext)
                    }
                }
            }
            return mInstance
        }
    }


    /**
     * Null arguments keep the current hour and minute. Given ones are parsed with toInt and stay
     * in the fields for later calls with no arguments.
     */
    fun setAlarm(mHour: String? = null, mMinute: String? = null) {
        if (mHour != null) {
            hour = mHour.toInt()
        }
        if (mMinute != null) {
            minute = mMinute.toInt()
        }
        Log.d(
            "TAGx",
            "setAlarm: time $hour min $minute"
        )

        // Handler() binds to the calling thread's Looper. The posted block runs after the current
        // message, so a value a preference change listener has just accepted is already stored
        // when the days are read.
        Handler().postDelayed({
            // With no day selected there is nothing to arm, and any earlier alarm is stopped.
            val timestamp = getNextTriggerTimestamp()
            if (timestamp > 0) triggerAlarm(timestamp) else stopAlarm()
        }, 20)

    }

    /**
     * The timestamp is wall-clock milliseconds for RTC_WAKEUP. FLAG_CANCEL_CURRENT replaces any
     * matching PendingIntent, so an earlier reminder alarm is superseded;
     * setExactAndAllowWhileIdle fires even in idle mode.
     */
    fun triggerAlarm(timestamp: Long) {
        Log.d("TAGx", "triggerAlarm: $timestamp")
        val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val i = Intent(mContext.applicationContext, AlertReceiver::class.java)
        val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        AlarmManagerCompat.setExactAndAllowWhileIdle(
            alarmManager,
            AlarmManager.RTC_WAKEUP,
            timestamp,
            PendingIntent.getBroadcast(
                mContext.applicationContext,
                REMINDER_REQUEST_CODE,
                i,
                flags
            )
        )
        checkAlarm()

    }

    /**
     * FLAG_NO_CREATE returns null instead of creating an intent, so this only reports whether a
     * matching PendingIntent exists.
     */
    fun checkAlarm() {
        val i = Intent(mContext.applicationContext, AlertReceiver::class.java)
        val flags =PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        val alarmUp = PendingIntent.getBroadcast(
            mContext.applicationContext,
            REMINDER_REQUEST_CODE,
            i,
            flags
        ) !=null
        Log.d("TAGx", "alarm is ${if(alarmUp) "" else "not"} working...")

    }
    fun cancelAlarm(){
        Handler().postDelayed({
            stopAlarm()
        }, 20)

    }
    /**
     * FLAG_UPDATE_CURRENT returns or creates the matching PendingIntent, so cancelling works
     * whether or not an alarm was armed. pi.cancel() also invalidates the intent, so a later
     * checkAlarm reports it as not working.
     */
    fun stopAlarm() {
        val alarmManager = mContext.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val i = Intent(mContext.applicationContext, AlertReceiver::class.java)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pi = PendingIntent.getBroadcast(
            mContext.applicationContext, REMINDER_REQUEST_CODE, i, flags
        )
        alarmManager.cancel(pi)
        pi.cancel()
    }
    /**
     * Starts from today at the chosen hour and minute with zero seconds, then sets DAY_OF_WEEK
     * once per selected day to get one candidate per day. Candidates before now move a week ahead,
     * and the smallest wins; with no days the result is 0.
     */
    fun getNextTriggerTimestamp(): Long {
        val alarms = ArrayList<Long>()

        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        val systemTimestamp = calendar.timeInMillis
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        for (day in days) {
            val dayConstant = getConstantFromDayString(day)
            calendar[Calendar.DAY_OF_WEEK] = dayConstant
            alarms.add(calendar.getTimeInMillis())
        }

        // Add 1 week for every day that has already passed,
        // as the initial insertions assumed that the week
        // starts from the present day.
        for (i in alarms.indices) {
            if (alarms[i] < systemTimestamp) {
                // Example: now is Wednesday 12:00, time is 10:00, days are Monday and Thursday.
                // This week's Monday 10:00 has passed and moves to next Monday. Thursday 10:00 is
                // still ahead and is picked.
                // Add 1 week of calendar days, so the time of day holds across a DST change
                alarms[i] = Calendar.getInstance().apply { timeInMillis = alarms[i]; add(Calendar.DAY_OF_MONTH, 7) }.timeInMillis
            }
        }

        // Sort the entries to find our next trigger.
        Collections.sort(alarms)
        val triggerTimestamp = if (alarms.size > 0) alarms[0] else 0L
        Log.d("TAGx", "triggertimestamp : $triggerTimestamp")
        Log.d("TAGx", "calendar  : "+calendar.time)

        return triggerTimestamp
    }

    /**
     * Matches the upper-cased English name. Any other text returns 0, which lies outside
     * Calendar's day constants, 1 (SUNDAY) to 7 (SATURDAY).
     */
    fun getConstantFromDayString(day: String): Int {
        when (day.uppercase(Locale.getDefault())) {
            "MONDAY" -> {
                return Calendar.MONDAY
            }
            "THURSDAY" -> {
                return Calendar.THURSDAY
            }
            "SUNDAY" -> {
                return Calendar.SUNDAY
            }
            "SATURDAY" -> {
                return Calendar.SATURDAY
            }
            "TUESDAY" -> {
                return Calendar.TUESDAY
            }
            "WEDNESDAY" -> {
                return Calendar.WEDNESDAY
            }
            "FRIDAY" -> {
                return Calendar.FRIDAY
            }
        }
        return 0
    }
}
