/*
 * Shows the reminder settings from an XML preference resource and keeps the reminder alarm in step
 * with them. On creation it finds the activation checkbox, the day selection and the time entry by
 * key. It enables the day and time entries only while activation is checked, and attaches change
 * listeners that re-arm or cancel the alarm through the process-wide ReminderHelper. A companion
 * LiveData holding "hour:minute" text is observed, and its two parts are passed to setAlarm.
 */
package com.apps.loancalculatorapp.ReminderAndNotification

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.preference.CheckBoxPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.apps.loancalculatorapp.R

class ReminderFragment : PreferenceFragmentCompat() {
    var activateReminderPreference: CheckBoxPreference? = null
    var daysPreference: MultiSelectListPreference? = null
    var timePreference: TimePickerPreference? = null
    /**
     * Obtained only on API level M and up; every listener below dereferences it with !!, so they
     * depend on that lookup having succeeded.
     */
    var reminderHelper: ReminderHelper? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.reminder_preferences, rootKey)
        // findPreference returns null when a key is absent from the resource, so these keys must
        // match it for the !! uses below; ReminderHelper reads the stored values under the same
        // keys.
        activateReminderPreference = findPreference("reminderActivation")
        daysPreference = findPreference("reminderDays")
        timePreference = findPreference("reminderTime")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            reminderHelper = context?.let { ReminderHelper.getInstance(it) }
        }
        if (activateReminderPreference!!.isChecked) {
            daysPreference!!.isEnabled = true
            timePreference!!.isEnabled = true
        } else {
            daysPreference!!.isEnabled = false
            timePreference!!.isEnabled = false
        }
        Log.d(TAG, "onCreatePreferences: " + reminderHelper!!.reminderStatus)

        // A checkbox passes its new value as a Boolean, and toString().toBoolean() gives true only
        // for "true". Returning true lets the preference store the value.
        activateReminderPreference!!.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                val activateReminder: Boolean = newValue.toString().toBoolean()
                if (activateReminder) {
                    daysPreference!!.isEnabled = true
                    timePreference!!.isEnabled = true
                    reminderHelper!!.setAlarm()
                } else {
                    daysPreference!!.isEnabled = false
                    timePreference!!.isEnabled = false
                    reminderHelper!!.cancelAlarm()
                }
                true
            }
        // setAlarm() without arguments keeps the helper's current hour and minute fields; only the
        // day set is re-read from storage when the alarm is computed.
        timePreference!!.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                reminderHelper!!.setAlarm()
                true
            }
        daysPreference!!.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                reminderHelper!!.setAlarm()
                true
            }
        // reminderTime is shared by all instances and keeps its last value, so a fresh fragment
        // re-arms the alarm with it. Observing on the fragment's lifecycle, as its view doesn't
        // exist yet, stops delivery once the fragment is destroyed. For "7:45", hour is "7" and
        // min is "45"; text without ':' gives the same number for both.
        reminderTime.observe(this) {
            val hour = it.split(":").firstOrNull()
            val min = it.split(":").lastOrNull()
            Log.d("TAGx", "onCreatePreferences:  observed $hour - $min")
            // Both parts must be integer text, since setAlarm converts each with toInt.
            reminderHelper?.setAlarm(hour, min)
        }
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        var dialogFragment: DialogFragment? = null

        // Only TimePreference gets the custom dialog, built from its key; any other preference,
        // such as the day list, falls through to the default dialog handling.
        if (preference is TimePreference) {
            dialogFragment = TimePreferenceFragmentCompat.getInstance(preference.getKey())
        }

        if (dialogFragment != null) {
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(this.parentFragmentManager, null)
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    companion object {
        private const val TAG = "ReminderFragment"
        var reminderTime = MutableLiveData<String>()
    }
}
