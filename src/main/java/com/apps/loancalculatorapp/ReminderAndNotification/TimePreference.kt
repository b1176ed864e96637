package com.apps.loancalculatorapp.ReminderAndNotification

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import java.util.Locale

/**
 * A time of day kept as "HH:mm" text, edited in TimePreferenceFragmentCompat's dialog, which
 * ReminderFragment.onDisplayPreferenceDialog opens for it.
 */
class TimePreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {
    var hour = 0
    var minute = 0

    fun persistStringValue(value: String) {
        persistString(value)
    }

    companion object {
        fun timeToString(hour: Int, minute: Int): String =
            String.format(Locale.US, "%02d:%02d", hour, minute)
    }
}
