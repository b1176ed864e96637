/*
 * Builds the settings screen from the pref_settings XML and attaches a click handler to its action
 * entries: backup, restore, reset, email summary, reminder and subscriptions. Backup and restore
 * each open a two-item list dialog. The clicked position picks either a local file route or a
 * cloud or chooser route, and write-storage permission is checked or requested first on the local
 * route. Reset wipes both preference stores, stores a fresh start timestamp and relaunches the
 * host activity. The email entry gets its body from getMailBody, which walks getSummaryData. That
 * method reads AppPreference, SettingsPreference and LoanCalculation results, and its later date
 * and duration entries depend on a Calendar that earlier entries change.
 */
package com.apps.loancalculatorapp.Fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.util.Log
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.apps.loancalculatorapp.Core.AppContent
import com.apps.loancalculatorapp.Others.ExportImportOperation
import com.apps.loancalculatorapp.Others.ExtraUtility
import com.apps.loancalculatorapp.Others.FilePickerActivity
import com.apps.loancalculatorapp.Others.LoanCalculation
import com.apps.loancalculatorapp.Others.PrepayUtility
import com.apps.loancalculatorapp.R
import com.apps.loancalculatorapp.ReminderAndNotification.ReminderActivity
import com.apps.loancalculatorapp.Session.AppPreference
import com.apps.loancalculatorapp.Session.SettingsPreference
import com.apps.loancalculatorapp.Subscription.SubscriptionActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class SettingsFragment : PreferenceFragment() {

    private val TAG = "SettingsFragment"
    /**
     * Name of the private SharedPreferences file that reset clears along with the default
     * preferences.
     */
    private val PREFER_NAME = "LoanCalculatorPref"

    /**
     * BACKUP_CODE and RESTORE_CODE say which action asked for permission, and verifyPermissions
     * and checkPermission pick request codes 1 and 2 from them for the system call.
     * REQUEST_FILE_PICKER and REQUEST_CODE_RESTORE tag the results of the two restore routes.
     */
    companion object {
        const val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
        const val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2
        const val BACKUP_CODE = 10
        const val RESTORE_CODE = 11
        const val REQUEST_CODE_RESTORE = 14
        const val REQUEST_FILE_PICKER = 80
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The XML must be inflated before init, because every handler looks up its entry by key
        // through findPreference and would find nothing in an empty hierarchy.
        addPreferencesFromResource(R.xml.pref_settings)
        init()
    }

    /**
     * Each call binds one listener. Every key used must exist in pref_settings, since the
     * findPreference result is used without a null check.
     */
    private fun init() {
        backup()
        restore()
        reset()
        mail_report()
        reminder()
        subscriptions()
    }

    private fun reminder() {
        // Returning true tells the preference framework the click was handled.
        findPreference("reminder").onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(activity, ReminderActivity::class.java))
            true
        }
    }

    private fun subscriptions() {
        findPreference("subscriptions").onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(activity, SubscriptionActivity::class.java))
            true
        }
    }

    @SuppressLint("ResourceType")
    private fun backup() {
        findPreference("list_backup").onPreferenceClickListener = Preference.OnPreferenceClickListener {


            // The dialog lists pref_backup_titles. Position 0 writes a local backup, and position
            // 1 writes one and hands it to the cloud export.
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Backup")

            val view = ListView(activity)
            val values = resources.getStringArray(R.array.pref_backup_titles)
            val adapter = ArrayAdapter(activity, R.layout.list_item_settings, values)
            view.adapter = adapter
            builder.setView(view)

            builder.setNegativeButton("Cancel") { dialog, which -> }

            // show() returns the dialog so the item listener, which is attached afterwards, can
            // dismiss it.
            val dialog = builder.show()


            view.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

                val exportImportOperation = ExportImportOperation(activity)

                Log.d("TAGx", "backup: position " + position + " exportImportOperation " + exportImportOperation.getFilePath(0))

                // When verifyPermissions returns false, it has just started a permission request
                // and no file is written. Control then falls past the position 1 check to the
                // final dismiss.
                if (position == 0) {
                    if (verifyPermissions(activity, BACKUP_CODE)) {
                        val save = exportImportOperation.saveSharedPreferencesToFile(exportImportOperation.getFilePath(0))
                        if (!save)
                            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                        else
                            Toast.makeText(activity, "Backup is created to Loan Calculator Folder", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        return@OnItemClickListener
                    }
                }

                if (position == 1) {
                    val filePath = exportImportOperation.getFilePath(1)

                    Log.d("TAGx", "backup: position " + position + " exportImportOperation " + exportImportOperation.getFilePath(1))

                    // The cloud route writes to the second path without a permission check and
                    // exports only when the write reports success.
                    val save = exportImportOperation.saveSharedPreferencesToFile(filePath)
                    if (save)
                        exportImportOperation.exportOperationCloud(filePath)
                    else
                        Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                }

                // Reached for position 1, and for position 0 when permission was missing, so the
                // dialog closes in both cases.
                dialog.dismiss()
            }

            true
        }

    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it shows a toast
     * when a rationale is due, or requests the permission with code 1 for BACKUP_CODE or 2 for
     * RESTORE_CODE, and returns false. Any other code triggers neither.
     */
    private fun checkPermission(code: Int): Boolean {
        //check if permission granted or not
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //This is called if user has denied the permission before
                Toast.makeText(activity, "You have denied this permission.", Toast.LENGTH_LONG).show()
            } else if (code == BACKUP_CODE) {
                //request permission
                ActivityCompat.requestPermissions(activity, arrayOf<String>(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)
            } else if (code == RESTORE_CODE) {
                //request permission
                ActivityCompat.requestPermissions(activity, arrayOf<String>(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)
            }
        } else {
            // Repeats the outer test, so reaching this branch means the method returns true.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true
            }

        }
        return false
    }

    /**
     * Maps BACKUP_CODE to 1 and RESTORE_CODE to 2, and passes other codes through unchanged. It
     * returns true if write permission is granted. Otherwise it starts the system request with the
     * mapped code and returns false at once, before the user answers.
     */
    fun verifyPermissions(context: Activity, code: Int): Boolean {
        var code = code
        // Check if we have write permission
        if (code == BACKUP_CODE) {
            code = MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
        } else if (code == RESTORE_CODE) {
            code = MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
        }
        val permission = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return if (permission != PackageManager.PERMISSION_GRANTED) {

            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    context,
                    arrayOf<String>(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    code
            )
            false
        } else {
            true
        }
    }

    /**
     * Handles only requestCode equal to BACKUP_CODE (10), repeating the local backup when the
     * first result is a grant. Any other request code is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        Log.d(TAG, "onRequestPermissionsResult: request Code " + requestCode + " == " + BACKUP_CODE)

        when (requestCode) {

            BACKUP_CODE -> {
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, is treated as a denial.
                if (grantResults.size > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    val exportImportOperation = ExportImportOperation(activity)
                    if (verifyPermissions(activity, BACKUP_CODE)) {
                        val save = exportImportOperation.saveSharedPreferencesToFile(exportImportOperation.getFilePath(0))
                        if (!save)
                            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                        else
                            Toast.makeText(activity, "Backup is created to Loan Calculator Folder", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    @SuppressLint("ResourceType")
    private fun restore() {

        findPreference("list_restore").onPreferenceClickListener = Preference.OnPreferenceClickListener {


            // Same two-item list as backup. Position 0 opens the in-app file picker, and position
            // 1 opens the system content chooser.
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Restore")

            val view = ListView(activity)
            val values = resources.getStringArray(R.array.pref_backup_titles)
            val adapter = ArrayAdapter(activity, R.layout.list_item_settings, values)
            view.adapter = adapter
            builder.setView(view)

            builder.setNegativeButton("Cancel") { dialog, which -> }

            val dialog = builder.show()

            view.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->


                if (position == 0) {
                    // The picker is started on the host activity, so its result tagged
                    // REQUEST_FILE_PICKER reaches the activity's onActivityResult, not this
                    // fragment.
                    if (checkPermission(RESTORE_CODE)) {
                        val intent = Intent(activity, FilePickerActivity::class.java)
                        activity.startActivityForResult(intent, REQUEST_FILE_PICKER)
                    }
                } else if (position == 1) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "application/x-sqlite3" // intent type to filter applications
                    // As with the picker, the chooser's result tagged REQUEST_CODE_RESTORE is
                    // delivered to the activity.
                    activity.startActivityForResult(Intent.createChooser(intent, "RESTORE"), REQUEST_CODE_RESTORE)
                }

                // The dialog closes even when permission was missing and nothing was launched.
                dialog.dismiss()
            }

            true
        }
    }


    private fun reset() {
        findPreference("reset").onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Reset")
            builder.setMessage("Reset all values ?")

            builder.setPositiveButton("OK") { dialog, which ->

                val prefs1 = activity.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)
                // commit() writes synchronously, so both stores are empty before the activity
                // restarts below.
                prefs1.edit().clear().commit()
                val prefs2 = PreferenceManager.getDefaultSharedPreferences(activity)
                prefs2.edit().clear().commit()

                // The start date becomes the first day of the current month at 00:00:00. For
                // example, a reset on the 17th at 15:42:10 yields the 1st of that month at
                // midnight.
                val instance = Calendar.getInstance()
                instance.set(Calendar.DAY_OF_MONTH, 1)
                instance.set(Calendar.HOUR_OF_DAY, 0)
                instance.set(Calendar.MINUTE, 0)
                instance.set(Calendar.SECOND, 0)

                // Written after both clears so the new start date is not wiped by them.
                AppPreference.getInstance().timestamp = instance.timeInMillis

                Toast.makeText(activity, "Reset data successfully!!!", Toast.LENGTH_SHORT).show()

                // The intent is read before finish() so the same screen can be relaunched with its
                // original extras.
                val intent = activity.intent
                activity.finish()
                activity.startActivity(intent)
            }

            builder.setNegativeButton("Cancel") { dialog, which -> }

            builder.show()

            true
        }
    }

    private fun mail_report() {
        findPreference("mailTo").onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val emailIntent = Intent(Intent.ACTION_SEND)
            // The message/rfc822 type asks the chooser for mail-capable apps.
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Loan Calculator")

            emailIntent.putExtra(Intent.EXTRA_TEXT, this.getMailBody())

            startActivity(Intent.createChooser(emailIntent, "Select email application."))
            true
        }
    }

    /**
     * Each summary entry becomes one "key : value" line. mutableMapOf keeps insertion order, so
     * the lines follow the summary index order.
     */
    fun getMailBody(): String {
        var body = "Summary:\n\n"
        for ((key, value) in getSummaryData()) {
            body += "$key : $value\n"
        }
        return body
    }


    /**
     * Produces one entry per index of AppContent.summaryValue, keyed by that label. An index whose
     * value is null is left out; indices 11, 14 and 15 are null when there are no extras or
     * prepayments. Indices above 15 map to their own number as text.
     */
    private fun getSummaryData(): Map<String, Any> {


        val appPreference = AppPreference.getInstance()
        val settingsPreference = SettingsPreference.getInstance()

        val summary = mutableMapOf<String, Any>()

        val loanCalculation = LoanCalculation()
        // Fills amortData, which index 9 reads for its last row when extras or prepayments exist.
        loanCalculation.setAmortizationData()

        val calendar = Calendar.getInstance()
        // calendar starts at the loan start date. Index 9 moves it to the end date, and indices 10
        // and 11 read the moved value, so the indices must be processed in ascending order.
        calendar.timeInMillis = appPreference.timestamp
        // Gives an abbreviated month name, the day, a comma and the year with no space after the
        // comma.
        val monthFormat = SimpleDateFormat("MMM dd,yyyy")

        val hasExtra = ExtraUtility().hasExtra()
        val hasPrepay = PrepayUtility().hasPrepay()


        for (x in AppContent.summaryValue.indices) {
            val value: String? = when (x) {

                // The currency setting is parsed as an integer index into currency_symbols, so it
                // must be a numeric string within the array's range. The symbol is wrapped in
                // parentheses before the amount.
                0 -> "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(appPreference.propertY_VALUE)

                1 -> "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(appPreference.downPayment)

                2 -> "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(appPreference.principal)

                3 -> formatValue(appPreference.interest) + "%"

                // With term "1" the months are shown as whole years with the fraction dropped: 360
                // gives "30 Years" and 18 gives "1 Years".
                4 -> if (settingsPreference.term == "1") (appPreference.loaN_TERM / 12.0).toInt().toString() + " Years" else appPreference.loaN_TERM.toString() + " Months"

                // Each of these creates a fresh LoanCalculation and narrows its result to Float
                // before formatting.
                5 -> "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(LoanCalculation().payment.toFloat().toDouble())

                6 -> "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(LoanCalculation().expense.toFloat().toDouble())

                7 -> "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(LoanCalculation().total.toFloat().toDouble())

                // Shows the start date, because the calendar is not yet changed at this index.
                8 -> monthFormat.format(calendar.time)

                // The end date with extras or prepayments is the timestamp of the last
                // amortization row, so amortData must not be empty here. Otherwise the term in
                // months is added by frequency. Annual ("5") with 60 months: 60/12 = 5 years and 4
                // are added. Monthly ("4") with 12 months: 11 months are added. Otherwise, 12 months
                // gives 1*52 - 1 = 51 weeks. Calendar is lenient by default, so out-of-range
                // fields roll into the next year.
                9 -> {

                    if (hasExtra or hasPrepay) {
                        val size = loanCalculation.amortData.size
                        val amortizationData = loanCalculation.amortData[size - 1]
                        calendar.timeInMillis = amortizationData.timestamp
                    } else {
                        if (settingsPreference.paymenT_FREQUENCY == "5") {
                            val year = appPreference.loaN_TERM / 12.0f
                            val yearsToAdd = year.toInt() - 1
                            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + yearsToAdd)
                        } else if (settingsPreference.paymenT_FREQUENCY == "4") {
                            val monthsToAdd = appPreference.loaN_TERM - 1
                            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + monthsToAdd)

                        } else {
                            val year = appPreference.loaN_TERM / 12.0f
                            val weeksToAdd = (year * 52).toInt() - 1
                            calendar.set(Calendar.WEEK_OF_YEAR, calendar.get(Calendar.WEEK_OF_YEAR) + weeksToAdd)
                        }
                    }

                    monthFormat.format(calendar.time)
                }

                10 -> {
                    var valueString: String

                    // Counts the elapsed span from the start month to the end month inclusively.
                    // Start in January (0) and end in March (2) two years later: years 2, months 2
                    // - 0 + 1 = 3, giving "2 years 3 months". Start in December (11) and end in
                    // October (9) of the next year: months -1, so years drops to 0 and months
                    // becomes 11. January to December of the same year gives months 12, which
                    // becomes one more year and 0 months.
                    if (hasExtra or hasPrepay) {

                        val calendarFrom = Calendar.getInstance()

                        calendarFrom.timeInMillis = appPreference.timestamp

                        val fromYears = calendarFrom.get(Calendar.YEAR)
                        val fromMonth = calendarFrom.get(Calendar.MONTH)

                        var years = calendar.get(Calendar.YEAR)
                        var months = calendar.get(Calendar.MONTH)

                        years -= fromYears
                        months -= fromMonth

                        months += 1

                        if (months < 0) {
                            years--
                            months += 12
                        } else if (months == 12) {
                            years++
                            months = 0
                        }


                        valueString = "$years years $months months"
                    } else {

                        // Without extras or prepayments the duration is just the term, formatted
                        // as in index 4.
                        valueString = if (settingsPreference.term == "1")
                            (appPreference.loaN_TERM / 12.0).toInt().toString() + " Years"
                        else
                            appPreference.loaN_TERM.toString() + " Months"
                    }

                    valueString
                }

                11 -> {

                    var valueString: String? = null

                    if (hasExtra or hasPrepay) {

                        val calendarFrom = Calendar.getInstance()

                        calendarFrom.timeInMillis = appPreference.timestamp

                        val fromYears = calendarFrom.get(Calendar.YEAR)
                        val fromMonth = calendarFrom.get(Calendar.MONTH)

                        // Computes the months the loan is shortened by. The elapsed span is found
                        // as in index 10 but not normalized; normalizing would not change
                        // years*12+months anyway. Term 360 with 2 years and 3 months elapsed gives
                        // 360 - 27 = 333, shown as "27 years 9 Months ".
                        val years = (calendar.get(Calendar.YEAR) - fromYears)
                        val months = (calendar.get(Calendar.MONTH) - fromMonth + 1)
                        val totalMonths = appPreference.loaN_TERM - (years * 12 + months)

                        val finalYears = totalMonths / 12
                        val finalMonths = totalMonths % 12
                        valueString = "$finalYears years $finalMonths Months "
                    }

                    valueString
                }

                12 -> "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(appPreference.totalInterest)

                13 -> "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(appPreference.principal + appPreference.totalInterest)

                // Shown only when extras or prepayments exist; otherwise null drops the entry.
                14 -> if (hasExtra or hasPrepay) "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(appPreference.totalExtra) else null

                // interest saved by extra payments and prepayments
                15 -> if (hasExtra or hasPrepay) {

                    // Reads appPreference.totalInterest after each call, so it relies on each call
                    // storing its interest total there. The schedule with extras runs second, so
                    // its total is the one left stored.
                    LoanCalculation().getAmortDataWithOutExtra()
                    val interestWithoutExtra = appPreference.totalInterest
                    LoanCalculation().setAmortizationData()
                    val interestWithExtra = appPreference.totalInterest

                    val interestSaved = interestWithoutExtra - interestWithExtra

                    "(" + resources.getStringArray(R.array.currency_symbols)[Integer.parseInt(settingsPreference.currencY_FORMAT)] + ")" + formatValue(interestSaved)
                } else null

                else -> x.toString()
            }

            if (value != null) {
                val key = AppContent.summaryValue[x]
                summary[key] = value
            }
        }

        return summary
    }

    /**
     * Gives two-decimal text with trailing fractional zeros and a bare point removed. 1500.0
     * becomes "1500.00", then "1500.", then "1500"; 12.5 gives "12.5". The zero stripping stops at
     * the point, so 100.0 stays "100". Stripping happens only when the text contains a period,
     * which depends on the default locale used by String.format.
     */
    private fun formatValue(f: Double): String {
        var s = String.format("%.2f", f)

        if (s.indexOf(".") >= 0) {
            // Remove trailing zeros
            s = s.replace("0*$".toRegex(), "")

            // If the number ends in ".", then remove it too
            s = s.replace("\\.$".toRegex(), "")
        }

        return s
    }
}
