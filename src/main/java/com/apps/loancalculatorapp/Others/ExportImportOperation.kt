/*
 * Backs up the app's two SharedPreferences stores, the one named by PREFER_NAME and the default
 * one, into a file as two serialized maps, and restores them by reading the maps back in the same
 * order. The save overloads write that layout and briefly show a progress dialog. The getFilePath
 * overloads build the timestamped .bak paths those files go to. exportOperationCloud hands such a
 * file to other apps. Restores go through preferencesInputStream, which refuses any class outside
 * backupClassNames.
 */
package com.apps.loancalculatorapp.Others

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Log
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.apps.loancalculatorapp.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.text.SimpleDateFormat
import java.util.Date

class ExportImportOperation(private val context: Context) {
    private val PREFER_NAME = "LoanCalculatorPref"
    val TAG = "TAGx"
    /**
     * Class names the restore stream may resolve: HashMap for each store's map, HashSet for
     * string-set values, and the boxed value types. Number is listed because serialized Integer,
     * Long and Float descriptors also carry their superclass Number, which gets resolved too.
     */
    private val backupClassNames = setOf(
        "java.util.HashMap",
        "java.util.HashSet",
        "java.lang.Boolean",
        "java.lang.Number",
        "java.lang.Float",
        "java.lang.Integer",
        "java.lang.Long",
        "java.lang.String"
    )

    private fun preferencesInputStream(stream: InputStream): ObjectInputStream =
        object : ObjectInputStream(stream) {
            // Called for every class descriptor in the stream. Any name outside the set throws
            // InvalidClassException, an IOException, so loadSharedPreferencesFromFile reports
            // false.
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                if (desc.name !in backupClassNames) {
                    throw InvalidClassException(desc.name, "Unexpected class in preferences backup")
                }
                return super.resolveClass(desc)
            }
        }

    /**
     * Returns true only when both maps were written; open or write failures are printed and give
     * false.
     */
    fun saveSharedPreferencesToFile(path: String?): Boolean {
        showProcessingDialog()
        Log.d(TAG, "saveSharedPreferencesToFile: path " + path)
        val f = File(path)
        var output: ObjectOutputStream? = null
        var res = false
        try {
            output = ObjectOutputStream(FileOutputStream(f))
            val pref1 =
                context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)
            val defPref =
                PreferenceManager.getDefaultSharedPreferences(context)
            // The named store is written first and the default store second, which is the order
            // loadSharedPreferencesFromFile reads them back in.
            output.writeObject(pref1.all)
            output.writeObject(defPref.all)
            res = true
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            try {
                output?.flush()
                output?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return res
    }

    /**
     * Writes the same two-map layout as the one-argument overload, opening the file by path string
     * and reading the default store through android.preference.PreferenceManager.
     */
    fun saveSharedPreferencesToFile(path: String?, type: Int): Boolean {
        showProcessingDialog()
        var output: ObjectOutputStream? = null
        var res = false
        try {
            output = ObjectOutputStream(FileOutputStream(path))
            val pref1 =
                context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)
            val defPref =
                android.preference.PreferenceManager.getDefaultSharedPreferences(context)
            output.writeObject(pref1.all)
            output.writeObject(defPref.all)
            res = true
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            try {
                output?.flush()
                output?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return res
    }

    /**
     * Wraps the file in a content URI from the FileProvider authority and offers it through a
     * share chooser. The grant flags let the receiving app open that URI.
     */
    fun exportOperationCloud(path: String?) {
        val chooserTitle = "BACKUP"
        val subject = "Loan Calculator"
        val fileSource = File(path)
        val backup = FileProvider.getUriForFile(
            context,
            "com.apps.loancalculatorapp.fileprovider", fileSource
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/x-sqlite3"
        intent.putExtra(Intent.EXTRA_STREAM, backup)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    /**
     * At least one of src or inputStream must be non-null. Returns true only after both stores
     * were cleared, refilled and committed.
     */
    fun loadSharedPreferencesFromFile(src: File?, inputStream: InputStream?): Boolean {
        var res = false
        var input: ObjectInputStream? = null
        try {
            // A given stream takes precedence, and src is then ignored. The stream is closed here
            // if its header can't be read, since input then stays null.
            input = (inputStream ?: FileInputStream(src)).let { stream ->
                try { preferencesInputStream(stream) } catch (ex: IOException) { stream.close(); throw ex }
            }
            var prefEdit1 = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).edit()
            prefEdit1.clear()
            // The map is iterated with an unchecked cast. A value matching none of the branches,
            // such as a HashSet string set, is skipped, so that key is absent after the restore.
            for ((key, value) in input.readObject() as Map<String?, *>) {
                when (value!!) {
                    is Boolean -> prefEdit1.putBoolean(key, value as Boolean)
                    is Float -> prefEdit1.putFloat(key, value as Float)
                    is Int -> prefEdit1.putInt(key, value as Int)
                    is Long -> prefEdit1.putLong(key, value as Long)
                    is String -> prefEdit1.putString(key, value as String)
                }
            }
            // Nothing is committed until both maps are read, so a failed read leaves both files as
            // they were.
            val prefEdit2 = PreferenceManager.getDefaultSharedPreferences(context).edit()
            prefEdit2.clear()
            for ((key, value) in input.readObject() as Map<String?, *>) {
                when (value!!) {
                    is Boolean -> prefEdit2.putBoolean(key, value as Boolean)
                    is Float -> prefEdit2.putFloat(key, value as Float)
                    is Int -> prefEdit2.putInt(key, value as Int)
                    is Long -> prefEdit2.putLong(key, value as Long)
                    is String -> prefEdit2.putString(key, value as String)
                }
            }
            // commit writes synchronously, named store first. If it succeeds and the second commit
            // fails, the stores end up restored unevenly, yet res is still set to true.
            prefEdit1.commit()
            prefEdit2.commit()
            res = true
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        } finally {
            try {
                input?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return res
    }

    /**
     * The dialog closes after 1000 ms whatever the backup is doing. Handler() binds to the calling
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    private fun showProcessingDialog() {
        val pd = ProgressDialog.show(
            context,
            context.getString(R.string.app_name),
            "Proccessing...",
            true
        )
        Handler().postDelayed({ pd.dismiss() }, 1000)
    }

    /**
     * Builds a path named by the dd-MM-yyyy-HH-mm-ss pattern plus ".bak". Type 1 uses the external
     * cache dir; any other type uses "Loan Calculator" under Documents on API 30 and up, or under
     * the storage root below that. The absolute path is returned.
     */
    fun getFilePath(type: Int, x: Int): String {
        val timeStamp = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss").format(Date())
        var folder: File?
        val path: String
        if (type == 1) {
            folder = context.externalCacheDir
            path = "$folder/"
        } else {
            path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    .absolutePath + "/Loan Calculator/"
            } else {
                Environment.getExternalStorageDirectory().absolutePath + "/Loan Calculator/"
            }
            folder = File(path)
            if (!folder.exists()) {
                // mkdirs also creates missing parents, such as Documents itself.
                folder.mkdirs()
            }
            Log.d(TAG, "getFilePath: offline $folder")
        }
        val fileSource = File("$path$timeStamp.bak")
        Log.d(TAG, "getFilePath: path is " + folder.toString() + "/" + timeStamp + ".bak")
        Log.d(TAG, "getFilePath: rootfile is " + fileSource.path)
        return fileSource.absolutePath
    }

    /**
     * Chooses the same folders as the two-argument overload, but mkdir creates only the last
     * folder. The path string is returned as built, not made absolute.
     */
    fun getFilePath(type: Int): String {
        val folder: File?
        if (type == 1) {
            folder = context.externalCacheDir
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                folder = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                        .toString() + "/Loan Calculator/"
                )
            } else {
                folder =
                    File(Environment.getExternalStorageDirectory().toString() + "/Loan Calculator/")
            }
            if (!folder.exists()) {
                folder.mkdir()
            }
        }
        val timeStamp = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss").format(Date())
        // File drops the trailing slash from the folder path, so "$folder/" gives a single
        // separator, e.g. ".../Loan Calculator/dd-MM-yyyy-HH-mm-ss.bak" with the pattern filled
        // in.
        val path = "$folder/$timeStamp.bak"
        Log.d(TAG, "getFilePath: path is $path")
        return path
    }
}
