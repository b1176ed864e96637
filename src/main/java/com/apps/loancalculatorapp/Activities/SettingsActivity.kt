/*
 * Hosts the settings screen: a toolbar with an up arrow and, for non-subscribers, an ad banner
 * that a later subscription hides. It also handles the results of the settings fragment's backup
 * and restore flows. A restore arrives either as a file path from FilePickerActivity or as a
 * content Uri from a document picker. Both go to
 * ExportImportOperation.loadSharedPreferencesFromFile, which takes a File or an InputStream, with
 * the other passed as null. Permission results either write a backup or open the file picker.
 */
package com.apps.loancalculatorapp.Activities

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.apps.loancalculatorapp.Fragments.SettingsFragment
import com.apps.loancalculatorapp.Others.ExportImportOperation
import com.apps.loancalculatorapp.Others.FilePickerActivity
import com.apps.loancalculatorapp.R
import com.apps.loancalculatorapp.Session.SettingsPreference
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.io.File
import java.io.IOException

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        init()
    }

    /**
     * The banner is loaded only when the stored subscription flag is false. Observing afterwards
     * means a subscription made while this screen is open still hides it.
     */
    private fun init() {
        if (!SettingsPreference.getInstance().subscription)
            addBanner()
        setUpToolBar()
        observeData()
    }

    /**
     * The observer is bound to this activity's lifecycle, so it stops with the screen. Only a true
     * value acts; a false value never brings the banner back.
     */
    fun observeData() {
        MainActivity.isSubscribedLive.observe(this) { it: Boolean? ->
            if (it!!) {
                removeBanner()
            }
        }
    }

    @SuppressLint("VisibleForTests")
    private fun addBanner() {
        // The banner view is in the layout in every case; it is made visible here before the ad
        // request is sent.
        val adView: AdView = findViewById(R.id.adView)
        adView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun removeBanner() {
        val adView: AdView = findViewById(R.id.adView)
        // GONE rather than INVISIBLE, so the banner also stops taking layout space.
        adView.visibility = View.GONE
    }

    private fun setUpToolBar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.settings)
        // setSupportActionBar must run first, or supportActionBar would still be null on the next
        // line.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow leaves the screen as back does.
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_FILE_PICKER is the code used to launch FilePickerActivity below; its result
        // carries the chosen path in the EXTRA_FILE_PATH extra.
        if (requestCode == SettingsFragment.REQUEST_FILE_PICKER && resultCode == RESULT_OK) {
            // A missing extra gives a null path, which is passed straight into File.
            val backupPath = data!!.getStringExtra(FilePickerActivity.EXTRA_FILE_PATH)
            if (ExportImportOperation(this).loadSharedPreferencesFromFile(
                    File(backupPath),
                    null
                )
            ) {
                // The current intent is kept before finish() so the same screen can be started
                // again and rebuilt after the restore.
                val intent = intent
                finish()
                startActivity(intent)
                Toast.makeText(this, "File restored successfully", Toast.LENGTH_SHORT).show()
            } else Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
        }
        else if (requestCode == SettingsFragment.REQUEST_CODE_RESTORE && resultCode == RESULT_OK) {
            val uri = data!!.data
            if (uri != null){
                // A null projection asks the provider for all columns, including
                // OpenableColumns.DISPLAY_NAME.
                val returnCursor = contentResolver.query(uri,  null, null, null, null)
                var fileName = ""
                var fileType = ""
                // Without a cursor, both values come from the Uri path, e.g. "/docs/loan.bak"
                // gives name "loan.bak" and type "bak". With one, the name is its display-name
                // column and the type that name's extension.
                if (returnCursor == null) {
                    fileName = uri.path!!.substring(uri.path!!.lastIndexOf("/")+1)
                    fileType = uri.path!!.substring(uri.path!!.lastIndexOf(".")+1)
                } else {
                    // Only the first row is read; a Uri for one document is expected to yield one
                    // row.
                    returnCursor.moveToFirst()
                    fileName = returnCursor.getString(returnCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                    fileType = fileName.substring(fileName.lastIndexOf(".")+1)
                    returnCursor.close()
                }
                // The wrapper applies the AlertDialogCustom style to the dialog without changing
                // the activity's theme.
                val builder = AlertDialog.Builder(
                    ContextThemeWrapper(
                        this,
                        R.style.AlertDialogCustom
                    )
                )
                builder.setTitle("Restore")
                builder.setMessage("Do you want to restore from file : $fileName")
                // The check compares the extension taken from the name, so "loan.bak" passes as
                // "bak". Any other type only shows the error toast, and no stream is opened.
                builder.setPositiveButton(
                    "Restore"
                ) { dialog: DialogInterface?, which: Int ->
                    if (fileType == "application/x-sqlite3" || fileType == "bak") {
                        // The stream is read and the activity restarted on a background thread,
                        // keeping the dialog callback's UI thread free; the outcome is then shown
                        // on the UI thread.
                        Thread {
                            try {
                                // The Uri is read again from data, and the application context is
                                // used, since this runs off the UI thread. A null stream from
                                // openInputStream is passed on as it is.
                                val restored = ExportImportOperation(applicationContext).loadSharedPreferencesFromFile(
                                    null, contentResolver.openInputStream(
                                        data.data!!
                                    )
                                )
                                runOnUiThread { Toast.makeText(this, if (restored) "File restored successfully" else "Something went wrong!!!", Toast.LENGTH_SHORT).show() }
                                val intent = intent
                                finish()
                                startActivity(intent)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                runOnUiThread { Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show() }
                            }
                        }.start()
                    } else Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT)
                        .show()
                }
                // Cancel has no action of its own; pressing it only dismisses the dialog.
                builder.setNegativeButton("Cancel") { dialog: DialogInterface?, which: Int -> }
                builder.create()
                builder.show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked. A denial or an empty array, which can happen
        // when the request is interrupted, does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Code 1 writes a backup once storage permission is granted; code 2 opens the file
            // picker, whose result returns as REQUEST_FILE_PICKER.
            SettingsFragment.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // A toast appears only when the save returns true; a failed save gives no message.
                val exportImportOperation = ExportImportOperation(this)
                if (exportImportOperation.saveSharedPreferencesToFile(
                        exportImportOperation.getFilePath(
                            0
                        )
                    )
                ) Toast.makeText(
                    this,
                    "Backup is created to Loan Calculator Folder",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            SettingsFragment.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE -> if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // The picker's result returns through onActivityResult, in the path branch.
                val i = Intent(this, FilePickerActivity::class.java)
                startActivityForResult(i, SettingsFragment.REQUEST_FILE_PICKER)
            }
        }
    }
}
