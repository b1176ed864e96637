/*
 * Shows the stored reminder time in a settings row and, on tap, opens a TimePickerDialog instead
 * of a preference dialog. Binding reads the "HH:mm" string from the default SharedPreferences into
 * currentHour and currentMinute. The click path seeds the picker with those values. It then writes
 * the chosen time back to the same key, updates the row and ReminderFragment.reminderTime, and
 * passes the time to ReminderHelper.
 */
package com.apps.loancalculatorapp.ReminderAndNotification

import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.util.Log
import androidx.preference.DialogPreference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder

import com.apps.loancalculatorapp.databinding.TimePickerRowBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TimePickerPreference(context: Context, attrs : AttributeSet?) : DialogPreference(context, attrs) {
    /**
     * Null until a stored time has been parsed; null makes the picker open at the current hour or
     * minute.
     */
    private var currentHour:Int? = null
    private var currentMinute:Int? = null
    private lateinit var binding : TimePickerRowBinding
    private lateinit var sharedPrefs : SharedPreferences
    var reminderHelper : ReminderHelper? = null
    private val REMINDER_TIME_PREFERENCE_KEY = "reminderTime"
    val formatter=  SimpleDateFormat("HH:mm")
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        binding = TimePickerRowBinding.bind(holder.itemView)
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context)
        reminderHelper = ReminderHelper.getInstance(context)
        try {
            val storedTime = sharedPrefs.getString(
                REMINDER_TIME_PREFERENCE_KEY, null
            )
            Log.d("TAGx", "onBindViewHolder: timepreferance $storedTime")
            // A malformed value throws into the catch below. For "7", currentHour becomes 7, then
            // get(1) throws and the description keeps its old text.
            this.currentHour = storedTime?.split(":")?.get(0)?.toInt()
            this.currentMinute = storedTime?.split(":")?.get(1)?.toInt()

            // Shows "10:00", the time ReminderHelper arms while nothing is stored.
            binding.timePickerDescription.text = storedTime?: "10:00"

        }catch (ex :Exception){
            ex.printStackTrace()
        }

        binding.root.setOnClickListener {
            onClickButton()
        }
    }

     fun onClickButton() {

        this.showTimePicker(
            context,
            this.currentHour,
            this.currentMinute,
            true
        ) {
            // The "HH:mm" pattern zero-pads, so 9:05 gives hour "09" and minute "05".
            val timePreference = formatter.format(it)

            val hour = timePreference.split(":").firstOrNull()
            val minute = timePreference.split(":").lastOrNull()
            Log.d("TAGx", "onCreatePreferences:  observed $hour - $minute")

            ReminderFragment.reminderTime.postValue(timePreference)


            // The time is saved with editor.apply rather than through callChangeListener, so the
            // fragment's change listener on this row is not called; this call is what hands the
            // new hour and minute to ReminderHelper.
            reminderHelper?.setAlarm(hour, minute)
            currentHour = hour?.toInt()
            currentMinute = minute?.toInt()

            binding.timePickerDescription.text = timePreference
            val editor: SharedPreferences.Editor = sharedPrefs.edit()

            editor.putString(REMINDER_TIME_PREFERENCE_KEY, timePreference)
            editor.apply()

        }
    }

    override fun getSummary(): CharSequence {
        val cal :Calendar = Calendar.getInstance()

        // Falls back to 9:00 when no time was parsed, then formats it in the device locale's short
        // time style.
        cal.set(Calendar.HOUR_OF_DAY, currentHour?:9)
        cal.set(Calendar.MINUTE, currentMinute?: 0)

        val sdf = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT)
        Log.d("TAGx", "getSummary: is on sdf "+ sdf.format(cal.time))

        return sdf.format(cal.time)
    }


    fun showTimePicker(	context : Context,
                        defaultHour:Int? =null,
                        defaultMinute:Int?=null,
                        is24HourView:Boolean = false,
                        onComplete:(Date) -> Unit){
        val calendar = Calendar.getInstance()
        calendar.time.time= System.currentTimeMillis()
        // Unset values keep the current clock reading, so defaultHour 14 with a null minute at
        // 10:37 opens the picker at 14:37.
        defaultHour?.let { calendar.set(Calendar.HOUR_OF_DAY, it) }
        defaultMinute?.let { calendar.set(Calendar.MINUTE, it) }
        val hour= calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Created when the dialog is shown, so the returned Date keeps that day's date and
        // seconds; only hour and minute are replaced.
        val calendar2 = Calendar.getInstance()

        TimePickerDialog(context, { view, hourOfDay, minute ->
            calendar2.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar2.set(Calendar.MINUTE, minute)


            onComplete.invoke(calendar2.time)

        }, hour, minute, is24HourView).show()


    }


}
