/*
 * Drives the settings screen through taps and dialogs. Each test first calls openSettings, which
 * fills the shared mainController, settings and fragment fields that every later helper reads.
 * Local backups go to the Loan Calculator folder, and results from pickers and choosers are handed
 * back to settings with receiveResult, followed by idle() so their effects land. Most assertions
 * read the stored preferences, the latest toast, or whether settings finished and started itself
 * again.
 */
package com.apps.loancalculatorapp.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.apps.loancalculatorapp.Activities.MainActivity;
import com.apps.loancalculatorapp.Activities.SettingsActivity;
import com.apps.loancalculatorapp.Activities.SummaryActivity;
import com.apps.loancalculatorapp.Core.AppContent;
import com.apps.loancalculatorapp.Others.ExportImportOperation;
import com.apps.loancalculatorapp.Others.ExtraUtility;
import com.apps.loancalculatorapp.Others.FilePickerActivity;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.AppPreference;
import com.apps.loancalculatorapp.Session.SettingsPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The settings screen as a user reaches it: main screen, overflow menu, Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Toast text expected whenever a restore is refused or the chosen file cannot be read.
     */
    private static final String FAILED = "Something went wrong!!!";
    private static final String BACKED_UP = "Backup is created to Loan Calculator Folder";
    /**
     * Local backups are expected here, as the only entry of this folder, which is why
     * backupLocally takes listFiles()[0].
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Loan Calculator");
    private ActivityController<MainActivity> mainController;
    private SettingsActivity settings;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        // These are static fields, so they are set to fixed values here and each main screen
        // starts on page 0 with refresh enabled.
        AppContent.currentPage = 0;
        AppContent.refreshStatus = true;
        // A phone has the documents folder; Robolectric's fresh external storage may not.
        folder.getParentFile().mkdirs();
        // FileProvider keeps its roots for the process, but each test has a new external cache.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void calculationAndDisplaySettingsChangeInputTabAndSummary() {
        openSettings();
        String paymentBefore = text(mainController.get(), R.id.payment_value_tv);
        // Entry 0 of the payment-frequency list is expected to label the payment Weekly on the
        // main screen.
        choose("list_preference_payment_frequency", 0);
        // The currency entry is located by its title rather than a fixed index; if the title were
        // missing, indexOf would give -1 and clicking that row would fail.
        choose("list_currency_format", Arrays.asList(settings.getResources().getStringArray(R.array.pref_currency_titles)).indexOf("USD ($)"));
        choose("list_term", 1);
        choose("list_downpayment", 1);
        choose("list_property_tax", 1);

        // Closing settings rebuilds the main screen, and the new instance is where the changed
        // labels must show.
        MainActivity main = backToMain();
        assertEquals("Payment (Weekly)", text(main, R.id.payment_tv));
        // Changing the frequency must change the payment figure itself, not only its label.
        assertNotEquals(paymentBefore, text(main, R.id.payment_value_tv));
        assertEquals("Property Value ($)", text(main, R.id.property_value_tv));
        assertEquals("Term (Months)", text(main, R.id.term_tv));
        // Term is now shown in months: 30 years become 360.
        assertEquals("360", text(main, R.id.term_et));
        assertEquals("Down Payment (%)", text(main, R.id.down_payment_tv));
        // The down payment is shown as a percentage: a 250000 property with a 200000 loan leaves
        // 50000, which is 20%.
        assertEquals("20", text(main, R.id.down_payment_et));
        assertEquals("Annual Tax (%)", text(main, R.id.annual_tax_tv));
        Map<String, String> summary = summary(main);
        assertEquals("($)250000", summary.get("Property Value"));
        assertEquals("360 Months", summary.get("Loan Term"));
        // The summary prefixes the currency symbol to the same payment value the input tab shows.
        assertEquals("($)" + text(main, R.id.payment_value_tv), summary.get("Payment"));
    }

    @Test
    public void backupToLocalFileWritesBakFileInLoanCalculatorFolder() {
        grantStorage();
        openSettings();
        assertTrue(backupLocally().getName().endsWith(".bak"));
        assertEquals(BACKED_UP, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Entry 1 of the backup dialog writes the backup to the external cache and shares it through a
     * chooser.
     */
    @Test
    public void backupToCloudWritesFileAndSharesItsContentUri() {
        openSettings();
        Intent send = backupToCloud();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.apps.loancalculatorapp.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // The URI's last path segment names the file in the external cache, and that file must
        // hold data.
        assertTrue(new File(settings.getExternalCacheDir(), uri.getLastPathSegment()).length() > 0);
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // getFilePath(1, 0) is expected to resolve into the same external cache directory that the
        // shared file came from.
        assertEquals(settings.getExternalCacheDir(), new File(new ExportImportOperation(settings).getFilePath(1, 0)).getParentFile());
    }

    /**
     * Stores known values, backs them up, overwrites them, then restores by picking the file in
     * the app's own file picker.
     */
    @Test
    public void restoreFromLocalFilePickedInFilePickerBringsBackItsValues() {
        grantStorage();
        AppPreference.getInstance().setPRINCIPAL(123456);
        SettingsPreference.getInstance().setTERM(2);
        openSettings();
        File backup = backupLocally();
        AppPreference.getInstance().setPRINCIPAL(1);
        SettingsPreference.getInstance().setTERM(1);

        tap("list_restore");
        // Entry 0 of the restore dialog opens the local file picker, as long as the storage
        // permission is granted.
        pickInDialog(0);
        IntentForResult picker = nextPicker();
        // The picker is built from the exact intent settings started, so it receives the extras
        // settings put there.
        FilePickerActivity filePicker = Robolectric.buildActivity(FilePickerActivity.class, picker.intent).setup().get();
        clickRow(filePicker.getListView(), backup.getName());
        assertEquals(Activity.RESULT_OK, shadowOf(filePicker).getResultCode());
        // The picker's result is sent back to settings under the request that started it, as
        // Android would deliver it on return.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(filePicker).getResultIntent());
        idle();

        // Delta 0 because PRINCIPAL is compared as a floating-point value.
        assertEquals(123456, AppPreference.getInstance().getPRINCIPAL(), 0);
        assertEquals("2", SettingsPreference.getInstance().getTERM());
        assertEquals("File restored successfully", ShadowToast.getTextOfLatestToast());
        assertRestarted();
    }

    @Test
    public void restoreFromChosenDocumentAsksThenRestores() throws Exception {
        AppPreference.getInstance().setPRINCIPAL(123456);
        openSettings();
        // The document chosen is the cloud backup, which the app's file provider serves.
        Uri uri = backupToCloud().getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider answers the query; reading its descriptors needs java.io opened to Robolectric.
        shadowOf(settings.getContentResolver()).registerInputStream(uri,
                new FileInputStream(new File(settings.getExternalCacheDir(), uri.getLastPathSegment())));
        AppPreference.getInstance().setPRINCIPAL(1);

        // Choosing a document does not restore right away; it first shows a confirmation dialog
        // that names the file.
        chooseDocument(uri);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to restore from file : " + uri.getLastPathSegment(),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        confirm();
        // Waits on real time, up to 5 seconds in 10 ms steps, for settings to start finishing; a
        // timeout does not fail here, but the assertions below then do.
        for (long end = System.currentTimeMillis() + 5000; !settings.isFinishing() && System.currentTimeMillis() < end; )
            Thread.sleep(10);
        // Runs whatever the restore posted to the main looper, such as its toast, before the
        // checks.
        idle();

        assertEquals(123456, AppPreference.getInstance().getPRINCIPAL(), 0);
        assertEquals("File restored successfully", ShadowToast.getTextOfLatestToast());
        assertRestarted();
    }

    /**
     * Two .bak files that are not backups: one holds plain text, the other a serialized map whose
     * value is a Date.
     */
    @Test
    public void restoreRefusesFilesThatAreNotBackups() throws Exception {
        grantStorage();
        folder.mkdirs();
        AppPreference.getInstance().setPRINCIPAL(777);
        File text = new File(folder, "notes.bak");
        Files.write(text.toPath(), "not a backup".getBytes());
        File otherClasses = new File(folder, "other.bak");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(otherClasses))) {
            out.writeObject(new HashMap<>(Collections.singletonMap("principal", new Date())));
        }
        openSettings();

        // Each file goes through the local restore path; the picker is bypassed by returning its
        // file-path extra directly.
        for (File file : new File[]{text, otherClasses}) {
            tap("list_restore");
            pickInDialog(0);
            shadowOf(settings).receiveResult(nextPicker().intent, Activity.RESULT_OK,
                    new Intent().putExtra(FilePickerActivity.EXTRA_FILE_PATH, file.getAbsolutePath()));
            idle();
            // The file name is the assertion message, so a failure shows which file was accepted.
            assertEquals(file.getName(), FAILED, ShadowToast.getTextOfLatestToast());
            // Clears toasts so the next file's check cannot pass on the previous file's toast.
            ShadowToast.reset();
        }
        // This document is not registered with the resolver; it is refused right after confirming,
        // with no wait, and settings keep running.
        chooseDocument(Uri.parse("content://com.example.documents/document/photo.jpg"));
        confirm();
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertEquals(777, AppPreference.getInstance().getPRINCIPAL(), 0);
        assertFalse(settings.isFinishing());

        // A document named as a backup that holds none fails once it is read.
        Uri broken = Uri.parse("content://com.example.documents/document/broken.bak");
        // Unlike photo.jpg, this URI returns bytes, so the failure can only come from reading its
        // content.
        shadowOf(settings.getContentResolver()).registerInputStream(broken, new ByteArrayInputStream("not a backup".getBytes()));
        ShadowToast.reset();
        chooseDocument(broken);
        confirm();
        // Same wall-clock wait as a successful restore, in case the failing read also finishes
        // asynchronously.
        for (long end = System.currentTimeMillis() + 5000; !settings.isFinishing() && System.currentTimeMillis() < end; )
            Thread.sleep(10);
        idle();
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertEquals(777, AppPreference.getInstance().getPRINCIPAL(), 0);
    }

    /**
     * Without the storage permission, backup requests it under code 1 and writes nothing, and
     * restore requests it under code 2 and starts no picker. Granting it through
     * onRequestPermissionsResult must then finish each job.
     */
    @Test
    public void storageJobsWaitForPermissionAndGoOnOnceGranted() {
        openSettings();
        tap("list_backup");
        pickInDialog(0);
        assertEquals(1, shadowOf(settings).getLastRequestedPermission().requestCode);
        assertEquals(0, folder.list().length);
        tap("list_restore");
        pickInDialog(0);
        assertEquals(2, shadowOf(settings).getLastRequestedPermission().requestCode);
        // Drains every activity started for a result and checks that none of them is the file
        // picker.
        for (IntentForResult started; (started = shadowOf(settings).getNextStartedActivityForResult()) != null; )
            assertNotEquals(new ComponentName(settings, FilePickerActivity.class), started.intent.getComponent());

        // The permission is granted first, as it would be on a phone by the time the result
        // arrives.
        grantStorage();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        settings.onRequestPermissionsResult(1, permissions, granted);
        assertEquals(1, folder.list().length);
        assertEquals(BACKED_UP, ShadowToast.getTextOfLatestToast());
        settings.onRequestPermissionsResult(2, permissions, granted);
        // Code 2 resumes the restore, which now starts the picker under REQUEST_FILE_PICKER.
        assertEquals(SettingsFragment.REQUEST_FILE_PICKER, nextPicker().requestCode);
    }

    /**
     * Built with no extras, the picker is expected to open the Loan Calculator folder itself.
     */
    @Test
    public void filePickerListsFoldersFirstAndOpensAFolderInsteadOfReturningIt() throws Exception {
        new File(folder, "old").mkdirs();
        // Each file holds a single byte, enough for it to exist and be listed.
        for (String name : new String[]{"a.bak", "old/inner.bak"})
            Files.write(new File(folder, name).toPath(), new byte[1]);
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        // Folders come before files: "old" is listed ahead of "a.bak".
        assertEquals(Arrays.asList("old", "a.bak"), names(picker.getListView()));

        // Clicking a folder row opens that folder in place instead of returning it as the result.
        clickRow(picker.getListView(), "old");
        assertFalse(picker.isFinishing());
        assertEquals(Arrays.asList("inner.bak"), names(picker.getListView()));
        // Back moves up one folder instead of closing the picker.
        picker.onBackPressed();
        assertEquals(Arrays.asList("old", "a.bak"), names(picker.getListView()));
    }

    @Test
    public void resetClearsLoanValuesAndRestartsTheScreen() {
        AppPreference.getInstance().setPRINCIPAL(123456);
        SettingsPreference.getInstance().setTERM(2);
        openSettings();
        tap("reset");
        confirm();

        // After reset the stored values fall back to defaults: principal 200000 and term code "1".
        assertEquals(200000, AppPreference.getInstance().getPRINCIPAL(), 0);
        assertEquals("1", SettingsPreference.getInstance().getTERM());
        assertEquals("Reset data successfully!!!", ShadowToast.getTextOfLatestToast());
        assertRestarted();
    }

    @Test
    public void mailStartsEmailChooserWithTheSummaryAsText() {
        assertMailBodyIsSummary();
    }

    @Test
    public void mailWithExtraPaymentsStillMatchesTheSummary() {
        // The ExtraUtility grid takes amount, first payment and last payment in row 0: 500 for
        // payments 1 to 100.
        new ExtraUtility().setValue(0, 0, 500);
        new ExtraUtility().setValue(0, 1, 1);
        new ExtraUtility().setValue(0, 2, 100);
        assertMailBodyIsSummary();
    }

    /**
     * Builds the expected mail body from the summary screen's rows in their displayed order, which
     * the LinkedHashMap keeps, as "Summary:\n\n" followed by one "key : value\n" line per row.
     */
    private void assertMailBodyIsSummary() {
        openSettings();
        tap("mailTo");
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        StringBuilder expected = new StringBuilder("Summary:\n\n");
        for (Map.Entry<String, String> row : summary(mainController.get()).entrySet())
            expected.append(row.getKey()).append(" : ").append(row.getValue()).append('\n');
        assertEquals(expected.toString(), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens settings the way a user does and stores the controller, activity and fragment that the
     * other helpers use.
     */
    private void openSettings() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Clicking the overflow item only records the started intent; settings is then built from
        // that intent below.
        shadowOf(mainController.get()).clickMenuItem(R.id.settings_action);
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Pauses and stops main, as Android does when settings covers it, so backToMain can later
        // restart it.
        mainController.pause().stop();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        // Settings uses the framework fragment manager, and the fragment is found by its layout
        // id.
        fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    /** Leaves settings by the toolbar's up arrow; the main screen then restarts itself. */
    private MainActivity backToMain() {
        // The home item is the toolbar's up arrow, and clicking it must finish settings.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        mainController.restart();
        // The main screen's reaction to being restarted is to start a new MainActivity; that new
        // instance is built and returned, while mainController keeps the old one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(mainController.get()).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /** The rows of the summary screen the main screen's button opens. */
    private Map<String, String> summary(MainActivity main) {
        // The floating button starts the summary activity, which is then built from that started
        // intent.
        main.findViewById(R.id.fab).performClick();
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListAdapter adapter = ((GridView) summary.findViewById(R.id.grid_summary)).getAdapter();
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each grid item is a map entry; keys and values are compared as strings.
            Map.Entry<?, ?> row = (Map.Entry<?, ?>) adapter.getItem(i);
            rows.put(row.getKey().toString(), row.getValue().toString());
        }
        return rows;
    }

    private File backupLocally() {
        tap("list_backup");
        pickInDialog(0);
        // Exactly one file is expected, so a test that backs up twice would fail here.
        assertEquals(1, folder.list().length);
        return folder.listFiles()[0];
    }

    private Intent backupToCloud() {
        tap("list_backup");
        pickInDialog(1);
        return chosen();
    }

    /** The intent inside the chooser the settings screen started last. */
    private Intent chosen() {
        // The settings screen wraps the intent it sends in ACTION_CHOOSER; the intent inside is
        // returned for checking.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void chooseDocument(Uri uri) {
        tap("list_restore");
        // Entry 1 of the restore dialog opens the system document chooser instead of the file
        // picker.
        pickInDialog(1);
        IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The URI comes back as the result's data, as a document chooser would return it.
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private IntentForResult nextPicker() {
        IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(new ComponentName(settings, FilePickerActivity.class), picker.intent.getComponent());
        return picker;
    }

    /** Taps the preference's row in the settings list. */
    private void tap(String key) {
        // Searches the preference list's adapter items for a Preference with this key and clicks
        // its row; if no row has the key, the test fails.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                clickRow(list, i);
                return;
            }
        }
        fail("no preference " + key);
    }

    /** Taps a list preference, then the entry at position in its dialog. */
    private void choose(String key, int position) {
        tap(key);
        pickInDialog(position);
    }

    private static void pickInDialog(int position) {
        // Clicks a row in the first ListView found inside the latest dialog's window.
        clickRow(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), position);
    }

    private static void confirm() {
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        // The instanceof check in the loop condition makes a non-group view return null without
        // looking at children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void clickRow(ListView list, String name) {
        // indexOf gives -1 for a name that is not listed, and clicking row -1 then fails.
        clickRow(list, names(list).indexOf(name));
    }

    private static void clickRow(ListView list, int position) {
        // Passes the adapter's own row view, position and id, as a real tap would, then idles so
        // work posted by the click runs.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            names.add(((File) list.getItemAtPosition(i)).getName());
        return names;
    }

    private void assertRestarted() {
        assertTrue(settings.isFinishing());
        // Restarting means settings finishes and starts an activity with its own component.
        assertEquals(settings.getIntent().getComponent(), shadowOf(settings).getNextStartedActivity().getComponent());
    }

    private static void grantStorage() {
        // Both read and write are granted, because backup and restore each check storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs tasks posted to the main looper; most UI steps here need this before their effects
     * show.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
