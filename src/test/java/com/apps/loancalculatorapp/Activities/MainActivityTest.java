/*
 * Each test builds a fresh MainActivity under Robolectric and drives it with clicks, keypad
 * entries, tab and radio changes. It then checks the stored loan through the shared AppPreference
 * instance, and checks the screen against a new LoanCalculation run on the same stored values. The
 * expected numbers follow from AppPreference's defaults: 250000 property, 50000 down, 200000
 * principal, 6% over 360 months. The main looper is idled after each action, because posted work
 * would otherwise not have run when the asserts look. enter and selectTab wrap that pattern so
 * each test reads as a series of user steps.
 */
package com.apps.loancalculatorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.apps.loancalculatorapp.Core.AppContent;
import com.apps.loancalculatorapp.Fragments.GraphFragment;
import com.apps.loancalculatorapp.Others.ExtraUtility;
import com.apps.loancalculatorapp.Others.LoanCalculation;
import com.apps.loancalculatorapp.Others.PrepayUtility;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.AppPreference;
import com.apps.loancalculatorapp.Session.SettingsPreference;
import com.google.android.material.tabs.TabLayout;

import org.achartengine.model.TimeSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

/**
 * The main screen as a user drives it: the tabs, the keypad dialog on each kind of field, the
 * prepay and extra grids, the date picker, the table, graph and chart tabs, the full schedule,
 * the summary and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so tests can drive the lifecycle themselves with pause, resume, stop and restart.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Assertions read the saved values here rather than the field texts, so they check what was
     * stored and not only what is shown.
     */
    private final AppPreference loan = AppPreference.getInstance();

    @Before
    public void setUp() {
        // These AppContent fields are static and outlive a test, so they are set back to a known
        // start before the activity is built.
        AppContent.currentPage = 0;
        AppContent.refreshStatus = true;
        // setup takes the activity through creation to a started, resumed and visible state.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted work such as dialogs and page
        // rebuilds is finished before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a field, types the keys on the keypad dialog and presses OK. */
    private void enter(View field, String keys) {
        field.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int[] digits = {R.id.number_keypad_0, R.id.number_keypad_1, R.id.number_keypad_2, R.id.number_keypad_3,
                R.id.number_keypad_4, R.id.number_keypad_5, R.id.number_keypad_6, R.id.number_keypad_7,
                R.id.number_keypad_8, R.id.number_keypad_9};
        for (char key : keys.toCharArray()) {
            // Each character maps to one key: '.' to the dot, '<' to delete, and a digit to its
            // index in digits, so '7' - '0' = 7 picks number_keypad_7.
            int id = key == '.' ? R.id.number_dot_keypad : key == '<' ? R.id.number_del_keypad : digits[key - '0'];
            dialog.findViewById(id).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.details_tabs)).getTabAt(position).select();
        idle();
    }

    @Test
    public void startShowsToolbarTabsButtonBannerAndRestoresTheLastTab() {
        assertEquals("Loan Calculator", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.details_tabs);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) assertNotNull(tabs.getTabAt(i).getIcon());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        selectTab(2);
        // Coming back from the background recreates the screen on the same tab.
        controller.pause().stop().restart();
        assertTrue(activity.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.container_details)).getCurrentItem());
    }

    @Test
    public void keypadValueIsStoredAndChangesPaymentTotalAndExpenses() {
        String payment = text(R.id.payment_value_tv);
        // The delete removes the last typed digit, so 3000001 becomes 300000. The principal
        // follows as 300000 less the default 50000 down payment, which is 250000.
        enter(activity.findViewById(R.id.property_value_et), "3000001<");
        assertEquals(300000, loan.getPROPERTY_VALUE(), 0);
        assertEquals(250000, loan.getPRINCIPAL(), 0);
        assertEquals("250000", text(R.id.principal_value_et));
        assertNotEquals(payment, text(R.id.payment_value_tv));
        // The pages rebuild on each entry, and the tabs keep their icons.
        TabLayout tabs = activity.findViewById(R.id.details_tabs);
        for (int i = 0; i < 4; i++) assertNotNull(tabs.getTabAt(i).getIcon());

        enter(activity.findViewById(R.id.monthly_ex_1_et), "120");
        // Semi-monthly by default: 120 a month is 60 a period, added to the payment in the total.
        assertEquals("60", text(R.id.expense_value_tv));
        // The tolerance just over one cent allows for the rounding of the two shown values.
        double total = Double.parseDouble(text(R.id.payment_value_tv)) + 60;
        assertEquals(total, Double.parseDouble(text(R.id.total_value_tv)), 0.011);
    }

    @Test
    public void keypadConvertsPercentYearsAndKeepsPrincipalInStep() {
        // With these two settings changed, the asserts below show the down payment and the tax
        // entered as percentages of the property value.
        SettingsPreference.getInstance().setDOWN_PAYMENT(2);
        SettingsPreference.getInstance().setPROPERTY_TAX(2);
        // The settings change after the activity has started, so it is paused and resumed before
        // any entry.
        controller.pause().resume();
        idle();
        // The second dot is ignored, leaving 2.5. 2.5% of 250000 is 6250, and 250000 less 6250 is
        // 243750.
        enter(activity.findViewById(R.id.down_payment_et), "2.5.");
        assertEquals(6250, loan.getDownPayment(), 0);
        assertEquals(243750, loan.getPRINCIPAL(), 0);
        assertEquals("2.5", text(R.id.down_payment_et));
        // 1% of the 250000 property value is 2500 a year.
        enter(activity.findViewById(R.id.annual_tax_et), "1");
        assertEquals(2500, loan.getANNUAL_TAX(), 0);

        // The field shows years while AppPreference keeps months, so 15 × 12 = 180.
        enter(activity.findViewById(R.id.term_et), "15");
        assertEquals(180, loan.getLOAN_TERM());
        assertEquals("15", text(R.id.term_et));

        // The down payment amount stays at 6250, so the property value is rebuilt as 100000 + 6250
        // = 106250.
        enter(activity.findViewById(R.id.principal_value_et), "100000");
        assertEquals(106250, loan.getPROPERTY_VALUE(), 0);
        // Pressing OK with nothing typed stores 0.
        enter(activity.findViewById(R.id.interest_et), "");
        assertEquals(0, loan.getINTEREST(), 0);
    }

    @Test
    public void gridsFillInOrderAndFeedTheSchedule() {
        // The length of the schedule before any prepayment, used as the baseline below.
        int before = scheduleSize();
        // Prepay is the shown grid: a payment number before its amount is refused.
        activity.findViewById(R.id.pet12).performClick();
        assertEquals("Please fill up previous Field", ShadowToast.getTextOfLatestToast());
        // Row one of the prepay grid gets an amount of 500 from payment 1, which must shorten the
        // schedule.
        enter(activity.findViewById(R.id.pet11), "500");
        enter(activity.findViewById(R.id.pet12), "1");
        assertEquals("500", text(R.id.pet11));
        assertTrue(new PrepayUtility().hasPrepay());
        assertTrue(scheduleSize() < before);

        ((RadioButton) activity.findViewById(R.id.radio_btn_extra)).setChecked(true);
        idle();
        // Switching the radio replaces the prepay grid with the extra grid, so the prepay cell is
        // no longer in the view tree.
        assertNull(activity.findViewById(R.id.pet11));
        activity.findViewById(R.id.et21).performClick();
        assertEquals("Please fill up previous Payments", ShadowToast.getTextOfLatestToast());
        // Extra row one: 1000 a payment from payment 1 to payment 12.
        enter(activity.findViewById(R.id.et11), "1000");
        enter(activity.findViewById(R.id.et12), "1");
        enter(activity.findViewById(R.id.et13), "12");
        assertEquals(1000, new ExtraUtility().getExtras().get(0).getAmount(), 0);
        assertEquals(12, new ExtraUtility().getExtras().get(0).getEndMonth());
        // With row one complete, tapping row two opens the dialog fragment tagged "Extra" instead
        // of the toast.
        activity.findViewById(R.id.et21).performClick();
        idle();
        assertEquals("Extra", ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Extra")).getTag());
    }

    private int scheduleSize() {
        // A new LoanCalculation reads the stored loan and grids, so its size reflects every entry
        // made so far.
        LoanCalculation lc = new LoanCalculation();
        lc.setAmortizationData();
        return lc.getAmortData().size();
    }

    @Test
    public void datePickerMovesTheScheduleStart() {
        activity.findViewById(R.id.start_date_btn).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, Calendar.MARCH, 15);
        // Pressing the positive button delivers the updated date to the screen's listener, which
        // stores the new start.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        LoanCalculation lc = new LoanCalculation();
        lc.setAmortizationData();
        Calendar first = Calendar.getInstance();
        // The first row carries the start date itself, since the stored start is also the first
        // payment date.
        first.setTimeInMillis(lc.getAmortData().get(0).getTimestamp());
        assertEquals(2030, first.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, first.get(Calendar.MONTH));
        assertEquals(15, first.get(Calendar.DAY_OF_MONTH));
        // The hint format has no space after the comma.
        assertEquals("March 15,2030", ((TextView) activity.findViewById(R.id.start_date_btn)).getHint().toString());
    }

    @Test
    public void tableShowsEachChoiceAndOpensTheFullSchedule() {
        selectTab(1);
        ListView table = activity.findViewById(R.id.list_table);
        LoanCalculation lc = new LoanCalculation();
        lc.setAmortizationData();
        // The default choice lists the getAmortDataSpecific rows. Choosing by payment lists every
        // row of getAmortData.
        assertEquals(lc.getAmortDataSpecific().size(), table.getAdapter().getCount());
        ((RadioButton) activity.findViewById(R.id.radio_btn_payment)).setChecked(true);
        idle();
        assertEquals(lc.getAmortData().size(), table.getAdapter().getCount());
        // The default 360 months paid semi-monthly give 360 × 2 = 720 payments.
        assertEquals("Rows: 720 of 720", text(R.id.seekBarText));

        activity.findViewById(R.id.btn_full).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, full.getIntExtra("type", 0));
        // Built from the captured intent, so the new screen receives the same extras the main
        // screen sent.
        FullScheduleActivity schedule = Robolectric.buildActivity(FullScheduleActivity.class, full).setup().get();
        ListView list = schedule.findViewById(R.id.list_table);
        assertEquals(720, list.getAdapter().getCount());
        assertEquals("Payment", ((TextView) schedule.findViewById(R.id.amort_tv_2)).getText().toString());
        assertEquals("Amortization Schedule", schedule.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void graphShowsPaymentsInterestRateAndBalance() throws Exception {
        selectTab(2);
        GraphFragment graph = (GraphFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GraphFragment).findFirst().get();
        assertNotNull(((android.view.ViewGroup) activity.findViewById(R.id.chart)).getChildAt(0));
        TimeSeries first = field(graph, "time_series_1");
        // One point for each of the 720 payments.
        assertEquals(720, first.getItemCount());

        ((RadioButton) graph.getView().findViewById(R.id.radio_btn_payment)).setChecked(true);
        // Moves the main looper clock ahead 150 ms, so tasks posted with a delay of up to that
        // much also run before the series is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        first = field(graph, "time_series_1");
        // The first point equals 6, the default annual rate stored in AppPreference.
        assertEquals(6, first.getY(0), 0);
        assertEquals(11, ((XYMultipleSeriesRenderer) field(graph, "mRenderer")).getYAxisMax(), 0);

        ((RadioButton) graph.getView().findViewById(R.id.radio_btn_period)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        first = field(graph, "time_series_1");
        LoanCalculation lc = new LoanCalculation();
        lc.setAmortizationData();
        // Compared with the balance left after the first payment, with a small tolerance for
        // floating-point differences.
        assertEquals(lc.getAmortData().get(0).getBalance(), first.getY(0), 0.001);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the graph's own class, and setAccessible
        // lets the test read private ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    @Test
    public void chartLegendSharesPrincipalInterestAndExtra() {
        selectTab(3);
        assertNotNull(((android.view.ViewGroup) activity.findViewById(R.id.chart)).getChildAt(0));
        LoanCalculation lc = new LoanCalculation();
        lc.setAmortizationData();
        double interest = loan.getTotalInterest();
        // The share is interest over interest plus principal, times 100. Locale.US in the format
        // keeps a dot as the decimal mark.
        double share = interest / (interest + loan.getPRINCIPAL()) * 100;
        assertEquals(String.format(java.util.Locale.US, "Interest: %.1f%%", share), text(R.id.legend_interest));
        // With no extra payments entered, the extra share is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.extra_percentage).getVisibility());
    }

    @Test
    public void floatingButtonOpensTheSummaryWithItsRows() {
        activity.findViewById(R.id.fab).performClick();
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        SummaryActivity screen = Robolectric.buildActivity(SummaryActivity.class, summary).setup().get();
        GridView grid = screen.findViewById(R.id.grid_summary);
        // Without extras or prepayments, term saved, total extra and interest saved are left out.
        assertEquals(13, grid.getAdapter().getCount());
        // Paid annually over 30 years, the last payment is 29 years after the first.
        SettingsPreference.getInstance().setPAYMENT_FREQUENCY(5);
        // A new SummaryActivity from the same intent reads the changed frequency. Item 9 of its
        // grid holds the end date.
        grid = Robolectric.buildActivity(SummaryActivity.class, summary).setup().get().findViewById(R.id.grid_summary);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(loan.getTimestamp());
        end.add(Calendar.YEAR, 29);
        // Formatted with the default locale, as the summary is expected to format it.
        assertEquals(new SimpleDateFormat("MMM dd,yyyy").format(end.getTime()), ((Map.Entry<?, ?>) grid.getAdapter().getItem(9)).getValue());

        // One extra row of 100 from payment 1 to payment 24. This brings back the three rows left
        // out before, so 13 + 3 = 16.
        new ExtraUtility().setValue(0, 0, 100);
        new ExtraUtility().setValue(0, 1, 1);
        new ExtraUtility().setValue(0, 2, 24);
        screen = Robolectric.buildActivity(SummaryActivity.class, summary).setup().get();
        assertEquals(16, ((GridView) screen.findViewById(R.id.grid_summary)).getAdapter().getCount());
    }

    @Test
    public void menuOpensSettingsAndTriesTheCalculator() {
        shadowOf(activity).clickMenuItem(R.id.settings_action);
        // Each menu item is checked through the intent it starts, not through a screen that opens.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.calculator_action);
        assertEquals("com.android.calculator2", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // From here Robolectric makes starting an activity that no installed app declares fail.
        // The second press therefore finds no calculator and shows the toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.calculator_action);
        assertEquals("You don't have any supported calculator application", ShadowToast.getTextOfLatestToast());
    }
}
