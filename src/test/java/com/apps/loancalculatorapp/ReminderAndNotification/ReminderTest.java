/*
 * Checks the reminder feature end to end under Robolectric. Each test opens the reminder screen in
 * a ReminderActivity, ticks or edits its preferences by clicking list rows and dialogs, then reads
 * ShadowAlarmManager to check the single exact alarm that results. Alarm calls run after a short
 * main-looper delay, so idle() and armed() advance the looper before any alarm is read. Expected
 * trigger times come separately from next(), which steps forward one day at a time from now in the
 * default time zone. setUp clears the ReminderHelper singleton by reflection, and tearDown puts
 * back the default zone that one test replaces.
 */
package com.apps.loancalculatorapp.ReminderAndNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.loancalculatorapp.Activities.MainActivity;
import com.apps.loancalculatorapp.Activities.SettingsActivity;
import com.apps.loancalculatorapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The reminder as a user sets it from Settings > reminder, and AlertReceiver as the system calls it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Indexed Monday first, while Calendar.DAY_OF_WEEK runs Sunday=1 to Saturday=7, so (dow + 5) %
     * 7 maps a Calendar day here: Monday 2 gives 0 and Sunday 1 gives 6.
     */
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
    /**
     * Read when the test instance is built, before any test changes the default, so tearDown can
     * restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Nulls the static mInstance so ReminderHelper.getInstance builds a new helper in each
        // test instead of reusing one made in an earlier test.
        Field instance = ReminderHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user grants it in system settings
    }

    @After
    public void tearDown() {
        // Only the DST test replaces the default zone, and the other tests compute expected times
        // in the default zone, so it is restored after every test.
        TimeZone.setDefault(zone);
    }

    @Test
    public void tickingReminderEnablesRowsAndArmsExactAlarmForNextDayAtShownTime() {
        // Starts from the real Settings screen, so the test follows the user's path: the reminder
        // entry's click listener starts an activity, and the captured intent is then used to build
        // it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        android.preference.Preference entry = ((PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settings_fragment)).findPreference("reminder");
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        // Robolectric only records the started intent, so open() builds ReminderActivity from it.
        ReminderTaskFragment screen = open(shadowOf(settings).getNextStartedActivity());
        // With the reminder off, the days and time rows start disabled.
        assertFalse(screen.findPreference("reminderDays").isEnabled());
        assertFalse(screen.findPreference("reminderTime").isEnabled());

        tap(screen, "reminderActivation");

        assertTrue(((TwoStatePreference) screen.findPreference("reminderActivation")).isChecked());
        assertTrue(screen.findPreference("reminderDays").isEnabled());
        assertTrue(screen.findPreference("reminderTime").isEnabled());
        // Splits the displayed time, for example "10:00", into hour and minute, so the expected
        // trigger follows whatever time the row shows.
        String[] shown = timeRow(screen).getText().toString().split(":");
        ScheduledAlarm alarm = armed();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // WINDOW_EXACT shows the alarm was set with an exact API rather than given an inexact
        // window.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // With all seven days allowed, next() returns the shown hour:minute later today if it is
        // still ahead, otherwise tomorrow.
        assertEquals(next(Integer.parseInt(shown[0]), Integer.parseInt(shown[1]), DAYS), alarm.triggerAtTime);
        // The alarm's PendingIntent targets AlertReceiver, which the fired-alarm test then calls
        // with this same intent.
        assertEquals(AlertReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void changingDaysRearmsForTheChosenDayAndNoDayArmsNothing() {
        ReminderTaskFragment screen = open(null);
        tap(screen, "reminderActivation");
        armed();
        // Two days ahead is never today. Example: today Friday, two days on is Sunday, Calendar 1,
        // and (1 + 5) % 7 = 6 selects "Sunday".
        String day = DAYS[(dayOfWeek(2) + 5) % 7]; // two days ahead (Calendar.MONDAY is 2)

        AlertDialog dialog = openDaysDialog(screen);
        // The default arms on every day, so all seven start ticked, and clicking each of the six
        // others unticks it and leaves only the chosen day.
        for (int i = 0; i < 7; i++) if (!DAYS[i].equals(day)) dialog.getListView().performItemClick(null, i, i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // 10:00 is the default time that the other tests also expect, now moved to the chosen day
        // only.
        assertEquals(next(10, 0, day), armed().triggerAtTime);
        dialog = openDaysDialog(screen);
        // Unticks the last remaining day. With no day chosen, confirming must leave no alarm.
        dialog.getListView().performItemClick(null, Arrays.asList(DAYS).indexOf(day), 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Uses idle() rather than armed(), because armed() asserts that exactly one alarm exists.
        idle();
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void choosingTimeInPickerShowsItAndRearmsAtThatTime() {
        ReminderTaskFragment screen = open(null);
        tap(screen, "reminderActivation");
        armed();

        tap(screen, "reminderTime");
        // The time row opens a TimePickerDialog, and updateTime sets it as if the user had turned
        // the dials.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Only the time changes and all seven days stay chosen, so the trigger is the next 07:45.
        assertEquals(next(7, 45, DAYS), armed().triggerAtTime);
        // The row shows the picked time with two-digit hour and minute.
        assertEquals("07:45", timeRow(screen).getText().toString());
    }

    @Test
    public void reminderFragmentOpensAndArmsWhenTicked() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ReminderFragment screen = new ReminderFragment();
        // ReminderFragment is added by hand to the activity's content view, so the second fragment
        // class gets the same check as ReminderTaskFragment.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        assertFalse(screen.findPreference("reminderDays").isEnabled());

        // Clicks the Preference itself rather than its list row. armed() still idles past the
        // alarm delay before reading.
        screen.findPreference("reminderActivation").performClick();
        assertTrue(screen.findPreference("reminderDays").isEnabled());
        assertEquals(next(10, 0, DAYS), armed().triggerAtTime);
    }

    @Test
    public void untickingCancelsTheAlarm() {
        ReminderTaskFragment screen = open(null);
        tap(screen, "reminderActivation");
        armed();

        // A second tap on the switch unticks it.
        tap(screen, "reminderActivation");
        // Lets the delayed cancel run. armed() can't be used here because no alarm should remain.
        idle();

        assertFalse(screen.findPreference("reminderDays").isEnabled());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmPostsReminderOpeningMainActivityAndArmsTheNext() {
        ReminderTaskFragment screen = open(null);
        tap(screen, "reminderActivation");
        ScheduledAlarm alarm = armed();

        // Calls the receiver with the intent the alarm holds, as the system does when the alarm
        // fires.
        new AlertReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(shadowOf(posted.get(0)).getContentTitle().toString().startsWith("Reminder!"));
        // The notification's tap intent must open MainActivity.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // armed() requires exactly one alarm, so handling the fired alarm set the next one in
        // place of the previous one rather than adding a second.
        assertNotNull(armed());
    }

    @Test
    public void bootRearmsOnlyWhenReminderIsOn() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        // The manifest must register AlertReceiver for BOOT_COMPLETED so alarms can be set again
        // after a restart.
        assertEquals(AlertReceiver.class.getName(), receivers.get(0).activityInfo.name);

        new AlertReceiver().onReceive(app, boot);
        idle();
        // The reminder preference was never set, so boot arms nothing.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // commit() writes at once, so the receiver called next reads the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("reminderActivation", true).commit();
        new AlertReceiver().onReceive(app, boot);
        assertNotNull(armed());
        // Boot only re-arms and posts no notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** A chosen day whose time has passed this week is next week's, at the same wall-clock time. */
    @Test
    public void nextTriggerMovesPassedDayToNextWeekAndKeepsUpcomingDay() {
        // The zone has no base offset and moves clocks one hour ahead at 02:00 three days from
        // now, returning 60 days from now. Next week's same weekday therefore falls after the
        // shift, and adding 7 × 24 hours would miss local midnight by an hour.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.setTimeInMillis(System.currentTimeMillis());
        Calendar dstStart = (Calendar) today.clone();
        dstStart.add(Calendar.DAY_OF_MONTH, 3);
        Calendar dstEnd = (Calendar) today.clone();
        dstEnd.add(Calendar.DAY_OF_MONTH, 60);
        TimeZone.setDefault(new SimpleTimeZone(0, "DstIn3Days",
                dstStart.get(Calendar.MONTH), dstStart.get(Calendar.DAY_OF_MONTH), 0, 7_200_000,
                dstEnd.get(Calendar.MONTH), dstEnd.get(Calendar.DAY_OF_MONTH), 0, 7_200_000));
        String todayName = DAYS[(dayOfWeek(0) + 5) % 7];
        String upcoming = DAYS[(dayOfWeek(2) + 5) % 7];
        // At 00:00 today's time has always passed (next() treats equal to now as passed), so with
        // only today chosen the trigger is next week's same day at local midnight, after the clock
        // change.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("reminderTime", "00:00")
                .putStringSet("reminderDays", new HashSet<>(Arrays.asList(todayName))).commit();
        // setUp cleared the singleton, so this is a new helper for this test.
        ReminderHelper helper = ReminderHelper.Companion.getInstance(app);

        assertEquals(next(0, 0, todayName), helper.getNextTriggerTimestamp());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet("reminderDays", new HashSet<>(Arrays.asList(todayName, upcoming))).commit();
        // The day two ahead comes before next week's today, so once it is added it becomes the
        // trigger. Its midnight also falls before the clock change on day three.
        assertEquals(next(0, 0, upcoming), helper.getNextTriggerTimestamp());
    }

    /**
     * A null intent builds the activity with a default one. The result is the preference fragment
     * hosted in R.id.reminder_fragment.
     */
    private static ReminderTaskFragment open(Intent intent) {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        return (ReminderTaskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.reminder_fragment);
    }

    /** Taps the preference's row in the list, as a user does. */
    private static void tap(ReminderTaskFragment screen, String key) {
        RecyclerView list = screen.getListView();
        // The preference adapter implements PreferencePositionCallback, which turns a key into its
        // row position in the RecyclerView.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // idle() runs only tasks due now, such as dialog display and preference change handling.
        // The delayed alarm calls still need idle() or armed() from this class.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView timeRow(ReminderTaskFragment screen) {
        RecyclerView list = screen.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition("reminderTime");
        // The time text lives in the row's custom view under timePickerDescription.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.timePickerDescription);
    }

    private static AlertDialog openDaysDialog(ReminderTaskFragment screen) {
        tap(screen, "reminderDays");
        // The days row opens an AlertDialog whose list items toggle one day each.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Advancing the clock by 50 ms gets past that delay and runs the delayed alarm tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // setAlarm/cancelAlarm wait 20 ms
    }

    /** Idles past setAlarm's delay and returns the one alarm armed (a new one replaces the last). */
    private ScheduledAlarm armed() {
        idle();
        // The count check fails if an earlier arm left a second alarm behind.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        return shadowOf(alarmManager).peekNextScheduledAlarm();
    }

    /** Calendar day of week, days from today. */
    private static int dayOfWeek(int fromToday) {
        // Uses the default zone, like next() and the code under test.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** The first moment after now at hour:minute on one of the named days, in the default zone. */
    private static long next(int hour, int minute, String... days) {
        // Example: on a Wednesday at 11:30 with hour 10 and days {Friday}, Wednesday 10:00 has
        // passed, Thursday is not chosen, and Friday 10:00 is returned. Adding DAY_OF_MONTH keeps
        // the wall-clock time across a DST change.
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.getTimeInMillis() <= now || !Arrays.asList(days).contains(DAYS[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7]))
            c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }
}
