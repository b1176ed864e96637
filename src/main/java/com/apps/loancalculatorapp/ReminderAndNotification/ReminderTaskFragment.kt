/*
 * Builds the reminder settings screen from the root_preferences XML and keeps the day and time
 * rows enabled only while the activation checkbox is ticked. Changes to activation, time or days
 * are forwarded to ReminderHelper to set or cancel the alarm. The helper is fetched once in
 * setUpPreferences and shared by all three listeners.
 */
package com.apps.loancalculatorapp.ReminderAndNotification

import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.preference.CheckBoxPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.apps.loancalculatorapp.R

class ReminderTaskFragment : PreferenceFragmentCompat()  {

    val TAG = "RemindertFragment"
    /**
     * Stays null below API level M, so every reminderHelper call in this class then does nothing
     * and only the enabled state changes.
     */
    var reminderHelper: ReminderHelper? = null
    var activateReminderPreference: CheckBoxPreference? = null
    var daysPreference: MultiSelectListPreference? = null
    var timePreference : TimePickerPreference? = null


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)


        setUpPreferences()




    }

     /**
      * Must run after setPreferencesFromResource, because findPreference returns null for keys not
      * yet loaded and the null-safe calls would then skip the wiring.
      */
     fun setUpPreferences() {

        activateReminderPreference = findPreference("reminderActivation")
       daysPreference =  findPreference("reminderDays")
       timePreference = findPreference("reminderTime")
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            reminderHelper = ReminderHelper.getInstance(requireContext())
        }
        Log.d(TAG,reminderHelper?.reminderStatus.toString())
        Log.d(TAG,reminderHelper?.timePreference.toString())
        Log.d(TAG,reminderHelper?.daysPreference.toString())
        // Sets the starting enabled state from the saved checkbox value, since the listener below
        // fires only on later changes.
        if(activateReminderPreference?.isChecked == true){
           daysPreference?.isEnabled=true
            timePreference?.isEnabled=true

        }
        else{
           daysPreference?.isEnabled=false
            timePreference?.isEnabled=false

        }
        Log.d(TAG, "onCreatePreferences: ${reminderHelper?.reminderStatus}")



        activateReminderPreference?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            val isChecked =  newValue.toString().toBoolean()
            if(isChecked) {
                daysPreference?.isEnabled=true
                timePreference?.isEnabled=true

                reminderHelper?.setAlarm()
            }else{
                daysPreference?.isEnabled=false
                timePreference?.isEnabled=false
                reminderHelper?.cancelAlarm()
            }
            // Returning true lets the new checkbox value be saved.
            true
        }


        // Change listeners run before the new value is saved; setAlarm defers its work so the
        // saved time and days are read.
        timePreference?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            Log.d("TAGx", "setUpPreferences onPreferenceChangeListener: $newValue")

            reminderHelper?.setAlarm()
            true
        }
        daysPreference?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            reminderHelper?.setAlarm()
            true
        }


    }
}
