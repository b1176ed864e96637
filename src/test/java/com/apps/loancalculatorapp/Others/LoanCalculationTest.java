/*
 * Checks LoanCalculation against a fixed 6% loan that each test stores in the shared AppPreference
 * and SettingsPreference singletons. A calculation is built after the values are stored, since
 * getPayment is read before setAmortizationData. setAmortizationData then fills per-payment rows,
 * yearly rows and the totals kept in AppPreference. getAmortDataWithOutExtra recalculates without
 * extras, overwrites those totals and leaves getAmortData empty, so totals from the extras
 * schedule must be read before calling it.
 */
package com.apps.loancalculatorapp.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.apps.loancalculatorapp.Object.AmortizationData;
import com.apps.loancalculatorapp.Session.AppPreference;
import com.apps.loancalculatorapp.Session.SettingsPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The schedule every screen shows, built through LoanCalculation from values stored the way the
 * input screen stores them: 200000 on a 250000 property at 6% over 360 months, first payment on
 * 1 March 2025 at noon, so the last payments fall early in 2055 and a trailing yearly row exists.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculationTest {

    /** Payments a year for frequency codes 1 to 5. */
    private static final int[] PER_YEAR = {0, 52, 26, 24, 12, 1};
    /**
     * Labels for assertion messages, indexed by frequency code 1 to 5 like PER_YEAR.
     */
    private static final String[] NAMES = {"", "weekly", "bi-weekly", "semi-monthly", "monthly", "annual"};

    /**
     * The same singleton is reused across loop iterations, so each loan() call overwrites the
     * previous loan's values.
     */
    private final AppPreference app = AppPreference.getInstance();
    private final long start = date(2025, Calendar.MARCH, 1).getTimeInMillis();

    /**
     * Stores the base loan for one frequency code; expenses and extras already stored are left
     * unchanged.
     */
    private void loan(int frequency) {
        app.setPROPERTY_VALUE(250000);
        app.setPRINCIPAL(200000);
        app.setINTEREST(6);
        app.setLOAN_TERM(360);
        app.setTimestamp(start);
        SettingsPreference.getInstance().setPAYMENT_FREQUENCY(frequency);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so seconds and milliseconds are 0; noon leaves hours of
        // margin so a one-hour clock shift cannot change the date.
        c.clear();
        c.set(year, month, day, 12, 0);
        return c;
    }

    private static String day(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar months count from 0, hence the +1 that makes March print as 03.
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static int year(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    private static double sum(List<AmortizationData> rows, boolean interest) {
        double s = 0;
        for (AmortizationData r : rows) s += interest ? r.getInterest() : r.getExtra();
        return s;
    }

    private static AmortizationData last(List<AmortizationData> rows) {
        return rows.get(rows.size() - 1);
    }

    /** The last row ends the loan: zero balance, principal is what the row before left. */
    private static void assertClosesLoan(String what, List<AmortizationData> rows, double principal) {
        AmortizationData end = last(rows);
        assertEquals(what + " final balance", 0, end.getBalance(), 0);
        // With a single row there is no earlier balance, so the full principal must be repaid in
        // that row.
        double before = rows.size() > 1 ? rows.get(rows.size() - 2).getBalance() : principal;
        assertEquals(what + " final principal", before, end.getPrincipal(), 1e-9);
        assertEquals(what + " final total1", end.getInterest() + end.getPrincipal(), end.getTotal1(), 1e-9);
    }

    /** Yearly rows: one per calendar year of payments, holding that year's interest. */
    private static void assertYearlyRows(String what, List<AmortizationData> rows, List<AmortizationData> years) {
        // Sums per-payment interest by calendar year; removing each year as it is matched makes a
        // second yearly row for the same year find null.
        TreeMap<Integer, Double> interest = new TreeMap<>();
        for (AmortizationData r : rows) interest.merge(year(r.getTimestamp()), r.getInterest(), Double::sum);
        assertEquals(what + " yearly rows", interest.size(), years.size());
        double principal = 0;
        for (AmortizationData y : years) {
            Double expected = interest.remove(year(y.getTimestamp()));
            assertTrue(what + " a second row for " + year(y.getTimestamp()), expected != null);
            assertEquals(what + " interest of " + year(y.getTimestamp()), expected, y.getInterest(), 1e-6);
            principal += y.getPrincipal();
        }
        // The yearly principals together must repay the whole 200000, within a cent.
        assertEquals(what + " yearly principal", 200000, principal, 0.01);
    }

    @Test
    public void defaultsGiveAFullSemiMonthlySchedule() {
        // With nothing stored, the defaults give semi-monthly payments over 30 years: rate 0.06/24
        // = 0.0025 and 720 payments.
        LoanCalculation calc = new LoanCalculation();
        calc.setAmortizationData();

        assertEquals(200000 * 0.0025 / (1 - Math.pow(1.0025, -720)), calc.getPayment(), 1e-9);
        assertEquals(720, calc.getAmortData().size());
        assertTrue(calc.getAmortDataSpecific().size() >= 30);
        assertEquals(0, last(calc.getAmortData()).getBalance(), 0);
    }

    @Test
    public void monthlyLoanMatchesTheAnnuity() {
        loan(4);
        LoanCalculation calc = new LoanCalculation();
        // r = 0.005 and n = 360 give 200000*0.005/(1-1.005^-360), about 1199.10.
        assertEquals(1199.10, calc.getPayment(), 0.005);
        calc.setAmortizationData();

        ArrayList<AmortizationData> rows = calc.getAmortData();
        assertEquals(360, rows.size());
        AmortizationData first = rows.get(0);
        // 200000 × 0.005 = 1000 of interest in the first month.
        assertEquals(1000, first.getInterest(), 1e-9);
        assertEquals(calc.getPayment() - 1000, first.getPrincipal(), 1e-9);
        assertEquals(200000 - first.getPrincipal(), first.getBalance(), 1e-9);
        // The balance after the first payment is about 199800.90; divided by 250000 that is
        // 79.92%, shown as 79.9.
        assertEquals(79.9f, first.getLtv(), 0);
        assertEquals("2025-04-01", day(rows.get(1).getTimestamp()));
        assertClosesLoan("monthly", rows, 200000);

        // 360 × 1199.1010 − 200000 ≈ 231676.38.
        assertEquals(231676.38, app.getTotalInterest(), 0.05);
        assertEquals(sum(rows, true), app.getTotalInterest(), 1e-6);
        assertEquals(431676.38, app.getTotalPayment(), 0.05);
        assertEquals(0, app.getTotalExtra(), 0);
        // March to December 2025, 2026 to 2054, then January and February 2055.
        assertEquals(31, calc.getAmortDataSpecific().size());
        // The first yearly row covers March to December 2025, which is 10 payments.
        assertEquals(10 * calc.getPayment(), calc.getAmortDataSpecific().get(0).getPayment(), 1e-6);
    }

    @Test
    public void everyFrequencyBranchPaysItsOwnSchedule() {
        // Expected second payment dates: one week, two weeks, the 15th, one month and one year
        // after 1 March 2025.
        String[] second = {"", "2025-03-08", "2025-03-15", "2025-03-15", "2025-04-01", "2026-03-01"};
        for (int f = 1; f <= 5; f++) {
            loan(f);
            app.setMONTHLY_EXPENSE_1(100);
            app.setMONTHLY_EXPENSE_2(50);
            app.setANNUAL_INSURANCE(1200);
            app.setANNUAL_TAX(2400);
            String what = NAMES[f];
            int n = 30 * PER_YEAR[f];
            double rate = 0.06 / PER_YEAR[f];
            LoanCalculation calc = new LoanCalculation();

            assertEquals(what, 200000 * rate / (1 - Math.pow(1 + rate, -n)), calc.getPayment(), 1e-9);
            // Yearly expenses are 12 × (100 + 50) + 1200 + 2400 = 5400, spread over each year's
            // payments, e.g. 450 per monthly payment.
            assertEquals(what, 5400.0 / PER_YEAR[f], calc.getExpense(), 1e-9);

            calc.setAmortizationData();
            ArrayList<AmortizationData> rows = calc.getAmortData();
            assertEquals(what, n, rows.size());
            assertEquals(what, second[f], day(rows.get(1).getTimestamp()));
            assertClosesLoan(what, rows, 200000);
            // Without extras, total interest is every payment minus the principal, within a cent.
            assertEquals(what, n * calc.getPayment() - 200000, app.getTotalInterest(), 0.01);
            assertEquals(what, sum(rows, true), app.getTotalInterest(), 1e-6);

            // Expenses are no extra payments, in any row.
            assertEquals(what, 0, sum(rows, false), 0);
            assertEquals(what, 0, sum(calc.getAmortDataSpecific(), false), 0);
            assertYearlyRows(what, rows, calc.getAmortDataSpecific());
        }
    }

    @Test
    public void extrasByPaymentRangeShortenEveryBranch() {
        for (int f = 1; f <= 5; f++) {
            loan(f);
            ExtraUtility grid = new ExtraUtility();
            // 1000 with payments (months) 1 to 12 and 500 with 12 to 25, so 1500 with the 12th; a
            // third row without its start counts for nothing.
            grid.setValue(0, 0, 1000);
            grid.setValue(0, 1, 1);
            grid.setValue(0, 2, 12);
            grid.setValue(1, 0, 500);
            grid.setValue(1, 1, 12);
            grid.setValue(1, 2, 25);
            grid.setValue(2, 0, 9999);
            grid.setValue(2, 2, 12);
            String what = NAMES[f];
            LoanCalculation calc = new LoanCalculation();
            calc.setAmortizationData();
            ArrayList<AmortizationData> rows = calc.getAmortData();
            ArrayList<AmortizationData> years = calc.getAmortDataSpecific();
            double interest = app.getTotalInterest();
            double rate = 0.06 / PER_YEAR[f];

            // A period's interest comes from the balance before that period's extras.
            assertEquals(what, 200000 * rate, rows.get(0).getInterest(), 1e-9);
            assertEquals(what, rows.get(0).getBalance() * rate, rows.get(1).getInterest(), 1e-9);

            // Monthly extras go by payment number; the other branches pay month k's extra with the
            // first payment dated in the k-th month, the annual one all of a year's at once.
            List<Double> paid = new ArrayList<>();
            String previousMonth = "";
            // The final row is left out of this check.
            for (int r = 0; r < rows.size() - 1; r++) {
                String month = day(rows.get(r).getTimestamp()).substring(0, 7);
                boolean firstOfMonth = !month.equals(previousMonth);
                previousMonth = month;
                if (rows.get(r).getExtra() > 0) {
                    assertTrue(what + " extra on a later payment of a month, row " + r, firstOfMonth);
                    paid.add(rows.get(r).getExtra());
                }
            }
            // The annual branch takes month 1, then months 2 to 13, then 14 to 25.
            List<Double> expected = new ArrayList<>(f == 5 ? List.of(1000.0, 12000.0, 6000.0) : List.of());
            for (int m = 1; f != 5 && m <= 25; m++) expected.add((m <= 12 ? 1000.0 : 0) + (m >= 12 ? 500 : 0));
            assertEquals(what, expected, paid);
            assertEquals(what, 19000, app.getTotalExtra(), 1e-6);
            // Regular payments and extras, the last one short of its full amount.
            assertEquals(what, interest + 200000, app.getTotalPayment(), calc.getPayment());
            assertEquals(what, sum(rows, false), app.getTotalExtra(), 1e-6);
            assertEquals(what, sum(rows, true), interest, 1e-6);

            // The last rows clear exactly what remained.
            assertClosesLoan(what, rows, 200000);
            assertEquals(what, last(rows).getTotal1(), last(rows).getTotal2(), 1e-9);
            assertClosesLoan(what + " yearly", years, 200000);
            assertEquals(what, last(years).getTotal1(), last(years).getTotal2(), 1e-9);
            assertYearlyRows(what, rows, years);

            // The same loan without the extras: full length, more interest, no extra anywhere.
            ArrayList<AmortizationData> plain = calc.getAmortDataWithOutExtra();
            assertEquals(what, 30 * PER_YEAR[f], plain.size());
            assertTrue(what + " shorter", rows.size() < plain.size());
            // Removing the extras must cost more than 1000 of added interest.
            assertTrue(what + " cheaper", interest < app.getTotalInterest() - 1000);
            assertEquals(what, sum(plain, true), app.getTotalInterest(), 1e-6);
            assertEquals(what, 0, sum(plain, false), 0);
            assertEquals(what, 0, app.getTotalExtra(), 0);
            assertClosesLoan(what + " without extras", plain, 200000);
            assertEquals(what, last(plain).getTotal1(), last(plain).getPayment(), 1e-9);
            // After the plain recalculation, the extras schedule is no longer held.
            assertTrue(what, calc.getAmortData().isEmpty());
        }
    }

    @Test
    public void aScheduleEndingWithItsYearHasNoTrailingYearlyRow() {
        // A one-year loan from Thursday 2 January 2025: the last weekly, bi-weekly, semi-monthly
        // and monthly payments (25, 18 and 15 December, 2 December) each close 2025.
        for (int f : new int[]{1, 2, 3, 4}) {
            // A 12-month term with PER_YEAR payments ends within 2025, so exactly one yearly row
            // is expected.
            loan(f);
            app.setLOAN_TERM(12);
            app.setTimestamp(date(2025, Calendar.JANUARY, 2).getTimeInMillis());
            LoanCalculation calc = new LoanCalculation();
            calc.setAmortizationData();
            assertEquals(NAMES[f], PER_YEAR[f], calc.getAmortData().size());
            assertYearlyRows(NAMES[f], calc.getAmortData(), calc.getAmortDataSpecific());
            assertClosesLoan(NAMES[f] + " yearly", calc.getAmortDataSpecific(), 200000);
        }
    }

    @Test
    public void zeroRatePartYearTermsAndCommaDecimalsStillGiveASchedule() {
        // Without interest the principal is split evenly over the 360 payments.
        loan(4);
        app.setINTEREST(0);
        LoanCalculation calc = new LoanCalculation();
        // At zero rate the payment is 200000 / 360 ≈ 555.56.
        assertEquals(200000 / 360.0, calc.getPayment(), 1e-9);
        calc.setAmortizationData();
        assertEquals(360, calc.getAmortData().size());
        assertEquals(0, app.getTotalInterest(), 0);
        assertClosesLoan("zero rate", calc.getAmortData(), 200000);

        // 30 months are 30 monthly payments, and 6 months paid annually one payment.
        loan(4);
        app.setLOAN_TERM(30);
        calc = new LoanCalculation();
        // A 30-month term is 30 monthly payments at 0.5% each.
        assertEquals(200000 * 0.005 / (1 - Math.pow(1.005, -30)), calc.getPayment(), 1e-9);
        calc.setAmortizationData();
        assertEquals(30, calc.getAmortData().size());
        loan(5);
        app.setLOAN_TERM(6);
        calc = new LoanCalculation();
        calc.setAmortizationData();
        assertEquals(1, calc.getAmortData().size());
        assertClosesLoan("6 months annually", calc.getAmortData(), 200000);

        // Where the decimal separator is a comma, the loan-to-value percentage still reads 79.9.
        Locale locale = Locale.getDefault();
        // Germany uses a comma as the decimal separator; the finally block restores the default
        // locale so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            loan(4);
            calc = new LoanCalculation();
            calc.setAmortizationData();
            assertEquals(79.9f, calc.getAmortData().get(0).getLtv(), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void paymentsFromTheLastDayOfAMonthKeepEveryMonth() {
        long endOfJanuary = date(2025, Calendar.JANUARY, 31).getTimeInMillis();
        // Monthly: the last day of shorter months, then the 31st again.
        loan(4);
        app.setTimestamp(endOfJanuary);
        LoanCalculation calc = new LoanCalculation();
        calc.setAmortizationData();
        List<AmortizationData> rows = calc.getAmortData();
        // From 31 January, each month keeps its payment, clamped to that month's last day (28 or
        // 30) and back to the 31st when the month has one.
        assertEquals("2025-02-28", day(rows.get(1).getTimestamp()));
        assertEquals("2025-03-31", day(rows.get(2).getTimestamp()));
        assertEquals("2025-04-30", day(rows.get(3).getTimestamp()));
        assertEquals("2054-12-31", day(last(rows).getTimestamp()));
        // Semi-monthly goes on with 1 February.
        loan(3);
        app.setTimestamp(endOfJanuary);
        calc = new LoanCalculation();
        calc.setAmortizationData();
        assertEquals("2025-02-01", day(calc.getAmortData().get(1).getTimestamp()));
        // Three years of weekly or bi-weekly payments end in a 37th calendar month, January 2028.
        for (int f : new int[]{1, 2}) {
            loan(f);
            app.setLOAN_TERM(36);
            app.setTimestamp(endOfJanuary);
            calc = new LoanCalculation();
            calc.setAmortizationData();
            assertEquals(NAMES[f], 3 * PER_YEAR[f], calc.getAmortData().size());
            assertEquals(NAMES[f], "2028-01", day(last(calc.getAmortData()).getTimestamp()).substring(0, 7));
        }
    }

    @Test
    public void eachPrepaymentKindFallsOnItsPayments() {
        // PrepayUtility rows 0 to 3 are these kinds; in each row column 0 is the amount and column
        // 1 the starting month.
        String[] kinds = {"monthly", "every 6 months", "yearly", "one time"};
        int[] frequencies = {4, 3};
        for (int f : frequencies) {
            loan(f);
            double plainInterest = 0;
            int plainSize = 0;
            for (int kind = 0; kind < 4; kind++) {
                PrepayUtility grid = new PrepayUtility();
                for (int row = 0; row < 4; row++) {
                    // Only the row for the kind under test gets 2000 from month 3; the other rows
                    // are zeroed.
                    grid.setValue(row, 0, row == kind ? 2000 : 0);
                    grid.setValue(row, 1, row == kind ? 3 : 0);
                }
                String what = NAMES[f] + ", " + kinds[kind];
                LoanCalculation calc = new LoanCalculation();
                if (kind == 0) {
                    // The plain schedule's size and interest are taken once, before
                    // setAmortizationData, and reused for every kind of this frequency.
                    plainSize = calc.getAmortDataWithOutExtra().size();
                    plainInterest = app.getTotalInterest();
                }
                calc.setAmortizationData();
                ArrayList<AmortizationData> rows = calc.getAmortData();

                for (int r = 0; r < rows.size() - 1; r++) {
                    // Semi-monthly payments start on the 1st, so month m opens with row 2(m - 1).
                    int month = f == 4 ? r + 1 : (r % 2 == 0 ? r / 2 + 1 : -1);
                    // Due months for a start in month 3: every month from 3, months 3, 9, 15…,
                    // months 3, 15, 27…, or month 3 alone.
                    boolean due = month >= 3 && (kind == 0 || (kind == 1 && (month - 3) % 6 == 0)
                            || (kind == 2 && (month - 3) % 12 == 0) || (kind == 3 && month == 3));
                    assertEquals(what + ", row " + r, due ? 2000 : 0, rows.get(r).getExtra(), 0);
                }
                assertTrue(what + " shorter", rows.size() < plainSize);
                assertTrue(what + " cheaper", app.getTotalInterest() < plainInterest - 1000);
                assertEquals(what, sum(rows, false), app.getTotalExtra(), 1e-6);
                assertClosesLoan(what, rows, 200000);
                assertEquals(what, last(rows).getTotal1(), last(rows).getTotal2(), 1e-9);
                assertYearlyRows(what, rows, calc.getAmortDataSpecific());
            }
        }
    }
}
