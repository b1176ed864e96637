/*
 * Lets the user browse the device's folders and returns the path of the file they tap as the
 * activity result. onCreate picks a starting directory and reads the optional extras. onResume,
 * folder taps and Back each change or re-read the current directory and call refreshFilesList.
 * That method refills the list shared with the adapter: it keeps folders and files with an
 * accepted extension, drops hidden entries unless allowed, and sorts folders first. Tapping a file
 * finishes with RESULT_OK and the file's absolute path under EXTRA_FILE_PATH.
 */
package com.apps.loancalculatorapp.Others

import android.app.ListActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.apps.loancalculatorapp.R
import java.io.File
import java.io.FilenameFilter
import java.util.Collections

class FilePickerActivity : ListActivity() {
    /**
     * Directory currently listed; it is non-null from onCreate on and changes on every folder tap
     * or Back step.
     */
    var mDirectory: File? = null
    /**
     * The adapter holds this same list instance, so refreshes clear and refill it in place;
     * assigning a new list would leave the adapter showing stale data.
     */
    var mFiles: ArrayList<File>? = null
    var mAdapter: FilePickerListAdapter? = null
    /**
     * An empty list means every file is accepted, because ExtensionFilenameFilter only restricts
     * when it holds entries.
     */
    lateinit var acceptedFileExtensions: ArrayList<String>

    var mShowHiddenFiles = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The empty view is added to the list's parent and registered, so it shows whenever the
        // current directory yields no entries.
        val emptyView = inflater.inflate(R.layout.file_picker_empty_view, null)
        (listView.parent as ViewGroup).addView(emptyView)
        listView.emptyView = emptyView

        // On API 30+ the app folder is under the public Documents directory, and on older versions
        // under the external storage root.
        val appFolderPath =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    .absolutePath + "/Loan Calculator/"
            else
                Environment.getExternalStorageDirectory()
                    .absolutePath + "/Loan Calculator/"


        // Falls back to DEFAULT_INITIAL_DIRECTORY when the app folder does not exist yet.
        mDirectory = if (File(appFolderPath).exists()) File(appFolderPath) else File(DEFAULT_INITIAL_DIRECTORY)
        mFiles = ArrayList()
        mAdapter = FilePickerListAdapter(this, mFiles!!)
        listAdapter = mAdapter
        acceptedFileExtensions = ArrayList()

        // A caller-supplied path replaces whichever default was chosen above; if it is not a
        // readable directory, listFiles returns null and the empty view shows.
        if (intent.hasExtra(EXTRA_FILE_PATH)) mDirectory = File(intent.getStringExtra(EXTRA_FILE_PATH))
        if (intent.hasExtra(EXTRA_SHOW_HIDDEN_FILES)) {
            mShowHiddenFiles = intent.getBooleanExtra(EXTRA_SHOW_HIDDEN_FILES, false)
        }
        if (intent.hasExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)) {
            val tmp = intent.getStringArrayListExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)
            // A null extra keeps the empty list, so all files stay accepted.
            if (tmp != null) acceptedFileExtensions = tmp
        }
    }

    override fun onResume() {
        // Re-lists on every resume, so files created while the picker was in the background
        // appear.
        refreshFilesList()
        super.onResume()
    }

    fun refreshFilesList() {
        mFiles!!.clear()
        // listFiles returns null on an I/O error or a non-directory, which is handled as an empty
        // result.
        val files = mDirectory!!.listFiles(ExtensionFilenameFilter(acceptedFileExtensions))
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (file.isHidden && !mShowHiddenFiles) continue
                mFiles!!.add(file)
            }
            Collections.sort(mFiles, FileComparator())
        }
        // Notifies even when nothing was added, so a cleared list redraws as the empty view.
        mAdapter!!.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // Back climbs one level at a time and only closes the picker at the filesystem root, e.g.
        // /sdcard/Loan Calculator → /sdcard → / → close.
        if (mDirectory!!.parentFile != null) {
            mDirectory = mDirectory!!.parentFile
            refreshFilesList()
            return
        }
        super.onBackPressed()
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val file = l.getItemAtPosition(position) as File
        if (file.isFile) {
            val returnIntent = Intent()
            returnIntent.putExtra(EXTRA_FILE_PATH, file.absolutePath)
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            mDirectory = file
            refreshFilesList()
        }
        super.onListItemClick(l, v, position, id)
    }

    inner class FilePickerListAdapter(
        context: Context?,
        private val mObjects: List<File>,
    ) : ArrayAdapter<File>(
        context!!,
        R.layout.file_picker_list_item,
        android.R.id.text1,
        mObjects
    ) {
        /**
         * Reuses convertView when the list recycles a row and inflates a new one only when it is
         * null.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var itemView = convertView
            if (itemView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                itemView = inflater.inflate(R.layout.file_picker_list_item, parent, false)
            }
            val file = mObjects[position]
            val imageView = itemView!!.findViewById<ImageView>(R.id.file_picker_image)
            val textView = itemView.findViewById<TextView>(R.id.file_picker_text)
            textView.isSingleLine = true
            textView.text = file.name
            // Anything that is not a regular file gets the folder icon.
            if (file.isFile) imageView.setImageResource(R.drawable.file) else imageView.setImageResource(
                R.drawable.folder
            )
            return itemView
        }
    }

    // Comparator class for File. Will put directories first, then files, sorted alphabetically
    private inner class FileComparator : Comparator<File> {
        /**
         * Orders folders before files, then by case-insensitive name, e.g. folder "z" comes before
         * "a.csv", and "A.csv" comes before "b.csv".
         */
        override fun compare(f1: File, f2: File): Int {
            if (f1 === f2) return 0
            return if (f1.isDirectory && f2.isFile) -1 else if (f1.isFile && f2.isDirectory) 1 else f1
                .name
                .compareTo(f2.name, ignoreCase = true)
        }
    }

    // FilenameFilter class for File, accepts directories and correct file extensions
    private inner class ExtensionFilenameFilter(private val mExtensions: ArrayList<String>?) :
        FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            // Directories always pass, so navigation still works whatever extensions are required.
            if (File(dir, filename).isDirectory) return true
            if (mExtensions != null && mExtensions.size > 0) {
                // The match is a case-sensitive suffix test, so ".csv" accepts "loan.csv" but not
                // "LOAN.CSV".
                for (extension in mExtensions) if (filename.endsWith(extension)) return true
                return false
            }
            return true
        }
    }

    companion object {
        /**
         * The same key carries the starting directory in and the chosen file's path back out.
         */
        const val EXTRA_FILE_PATH = "file_path"
        const val EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files"
        const val EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions"
        private const val DEFAULT_INITIAL_DIRECTORY = "/sdcard/"
    }
}
