package com.apps.loancalculatorapp.ReminderAndNotification

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TimePicker

import androidx.preference.PreferenceDialogFragmentCompat

/**
 * The [androidx.preference.PreferenceDialogFragmentCompat] implementation required for a custom preference.
 */
class TimePreferenceFragmentCompat : PreferenceDialogFragmentCompat() {
    /**
     * The [TimePicker] shown in the dialog.
     */
    private var timePicker: TimePicker? = null

    /**
     * Create the [TimePicker] used as the dialog's content.
     */
    override fun onCreateDialogView(context: Context): View {
        return TimePicker(getContext()).also { timePicker = it }
    }

    /**
     * Initialize the [TimePicker] to the time currently set in the preference.
     */
    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // The preference behind this dialog must be a TimePreference, or this cast throws.
        val preference: TimePreference = getPreference() as TimePreference

        // onCreateDialogView runs before onBindDialogView, so timePicker is set here.
        timePicker!!.currentHour = preference.hour
        timePicker!!.currentMinute = preference.minute
    }


    /**
     * Persist the new time in the preference.
     */
    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // If the user clicks the dialog's positive button, persist the new time...
            val preference: TimePreference = getPreference() as TimePreference

            // Hour and minute are assigned whatever the change listener answers. Only persistence
            // below depends on its answer.
            preference.hour = timePicker!!.currentHour
            preference.minute = timePicker!!.currentMinute

            // ...and update the Preference's summary text.
            getPreference().summary = getPreference().summary

            val value: String = TimePreference.timeToString(preference.hour, preference.minute)

            // A false return from the listener vetoes the change, and nothing is persisted.
            if (preference.callChangeListener(value)) {
                preference.persistStringValue(value)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(key: String?): TimePreferenceFragmentCompat {
            val fragment: TimePreferenceFragmentCompat = TimePreferenceFragmentCompat()
            val bundle: Bundle = Bundle(1)
            // getPreference() resolves the preference from the argument stored under "key", so
            // this name must not change.
            bundle.putString("key", key)
            fragment.arguments = bundle

            return fragment
        }
    }
}
