/*
 * Builds loan payment figures and amortization schedules from the loan values in AppPreference and
 * the payment frequency in SettingsPreference. getPayment gives the per-period annuity payment,
 * and getExpense spreads monthly costs, insurance and tax over the same period.
 * setAmortizationData walks the payments one by one from the stored start timestamp, taking extras
 * and prepayments off the balance. It fills a per-payment list and a per-calendar-year list, or,
 * while EXTRA_INCLUDED is false, a per-payment list without extras. It then settles the last rows
 * so the balance ends at zero and writes the interest, payment and extra totals back to
 * AppPreference.
 */
package com.apps.loancalculatorapp.Others;

import android.util.Log;

import com.apps.loancalculatorapp.Object.AmortizationData;
import com.apps.loancalculatorapp.Object.Extra;
import com.apps.loancalculatorapp.Object.Prepay;
import com.apps.loancalculatorapp.Session.AppPreference;
import com.apps.loancalculatorapp.Session.SettingsPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * An instance holds no loan values of its own: every method reads the current preference values
 * when called, so each result reflects whatever the session holds at that moment.
 */
public class LoanCalculation {

    private static final String TAG = "LoanCalculation";
    /**
     * Source of the principal, annual rate, term in months, property value, expenses, insurance,
     * tax and start timestamp; it also receives the totals written at the end of
     * setAmortizationData.
     */
    AppPreference session;
    /**
     * Only PAYMENT_FREQUENCY is read: "1" weekly, "2" bi-weekly, "3" semi-monthly, "4" monthly.
     * getPayment and the schedule treat every other code as one payment a year, while getExpense
     * gives 0 for any code but 1 to 5.
     */
    SettingsPreference settings;
    /**
     * 7 × 24 × 60 × 60 × 1000 is worked out in int and stays below Integer.MAX_VALUE, so nothing
     * overflows before it widens to long; the doubling in the bi-weekly loop is done in long.
     */
    private final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000; //604800000
    /**
     * Chooses which list the loops fill and whether extras and prepayments come off the balance;
     * it stays true except inside getAmortDataWithOutExtra.
     */
    private boolean EXTRA_INCLUDED = true;

    /**
     * One row per payment with extras applied; its last row is rewritten at the end of
     * setAmortizationData so the balance closes at 0.
     */
    ArrayList<AmortizationData> amortData;
    /**
     * One row per calendar year holding the sums of that year's payments; in the annual schedule
     * each payment is its own year and gets its own row.
     */
    ArrayList<AmortizationData> amortDataSpecific;
    /**
     * Filled instead of the other two while EXTRA_INCLUDED is false, with every extra column set
     * to 0.
     */
    ArrayList<AmortizationData> amortDataWithOutExtra;

    /**
     * The preference singletons are fetched once here and read again on every call, so later
     * changes to their values are seen without a new instance.
     */
    public LoanCalculation() {
        session = AppPreference.getInstance();
        settings = SettingsPreference.getInstance();
    }

    /**
     * Returns the fixed payment per period, without expenses. setAmortizationData takes its
     * per-row payment from here, so the schedule and this figure agree.
     */
    public double getPayment() {

        double interest = 0.00;
        double per_year = 1;

        double principal = session.getPRINCIPAL();
        // Periods per year by frequency code; any code outside 1 to 4, including 5, means one
        // payment a year.
        if (settings.getPAYMENT_FREQUENCY().equals("1")) {
            per_year = 52;
        } else if (settings.getPAYMENT_FREQUENCY().equals("2")) {
            per_year = 26;
        } else if (settings.getPAYMENT_FREQUENCY().equals("3")) {
            per_year = 24;
        } else if (settings.getPAYMENT_FREQUENCY().equals("4")) {
            per_year = 12;
        } else {
            per_year = 1;
        }
        int payment_num;

        Log.d(TAG, "getPayment: interest: " + session.getINTEREST() + " term: " + session.getLOAN_TERM());

        // The annual percentage is split evenly over the periods: 6% paid bi-weekly gives 6 / 26 /
        // 100 ≈ 0.0023077 per period.
        interest = (session.getINTEREST() / per_year) / 100;
        // LOAN_TERM is in months, and a part period is rounded up. 30 months gives 30 monthly,
        // 130 weekly or 3 annual payments, and any term gives at least one payment.
        payment_num = (int) Math.ceil(session.getLOAN_TERM() * per_year / 12);
        // Annuity formula. For 200000 at 6% paid monthly over 360 months, the rate is 0.005 and
        // the payment is 200000 × 0.005 / (1 − 1.005^−360) ≈ 1199.10. A zero rate splits the
        // principal evenly.
        return interest == 0 ? principal / payment_num : principal * (interest / (1 - Math.pow(1 + interest, (payment_num * -1))));
    }

    /**
     * Full per-period outlay; a payment of 1199.10 with an expense share of 350 returns 1549.10.
     */
    public double getTotal() {
        return getPayment() + getExpense();
    }

    /**
     * Turns the two monthly expenses into a yearly amount and spreads it and the annual insurance
     * and tax over the periods. Weekly, monthly expenses of 100 and 50 with insurance 1200 and tax
     * 2600 give 150 × 12 / 52 + 1200 / 52 + 2600 / 52 ≈ 34.62 + 23.08 + 50.00 = 107.69.
     */
    public double getExpense() {
        double expense = session.getMONTHLY_EXPENSE_1() + session.getMONTHLY_EXPENSE_2();

        double insurance = session.getANNUAL_INSURANCE();
        double tax = session.getANNUAL_TAX();

        if (settings.getPAYMENT_FREQUENCY().equals("1")) {
            return ((expense * 12) / 52) + (insurance / 52) + (tax / 52);
        } else if (settings.getPAYMENT_FREQUENCY().equals("2")) {
            return ((expense * 12) / 26) + (insurance / 26) + (tax / 26);
        } else if (settings.getPAYMENT_FREQUENCY().equals("3")) {
            return ((expense * 12) / 24) + (insurance / 24) + (tax / 24);
        } else if (settings.getPAYMENT_FREQUENCY().equals("4")) {
            // Monthly needs no change to the monthly expenses; only the annual amounts are divided
            // by 12.
            return expense + (insurance / 12) + (tax / 12);
        } else if (settings.getPAYMENT_FREQUENCY().equals("5")) {
            // Annual: the monthly expenses are multiplied up to a year and insurance and tax are
            // taken whole.
            return (expense * 12) + insurance + tax;
        } else {
            // Unlike getPayment, an unknown code gets no expense share at all rather than the
            // annual one.
            return 0;
        }
    }

    /**
     * Rebuilds the schedule for the current settings. Each loop takes the period interest, takes
     * the extras off, then takes off payment minus interest, appends a row and moves the date on.
     * A loop stops after payment_num payments, once the balance is 1 or less, or at once if the
     * payment is not positive. The settling step after the loops reads the last row, so the
     * principal must be above 1 and the payment positive, or get(size() - 1) throws on an empty
     * list.
     */
    public void setAmortizationData() {

        // New lists are made rather than cleared, so a list a caller got earlier keeps its rows
        // after a rebuild.
        amortData = new ArrayList<>();
        amortDataSpecific = new ArrayList<>();
        amortDataWithOutExtra = new ArrayList<>();

        // Read directly only by the monthly branch; the other branches use the arrays from
        // getMonthlyExtra and getYearlyPrepay, which these same utilities feed.
        ArrayList<Extra> extras = new ExtraUtility().getExtras();
        ArrayList<Prepay> prepays = new PrepayUtility().getPrepays();

        Calendar currentDate = Calendar.getInstance();
        Calendar nextDate = Calendar.getInstance();

        // The first row is dated at the stored timestamp and later dates step from it.
        currentDate.setTimeInMillis(session.getTimestamp());
        nextDate.setTimeInMillis(session.getTimestamp());

        double principal = session.getPRINCIPAL();
        double per_year = 1;

        if (settings.getPAYMENT_FREQUENCY().equals("1")) {
            per_year = 52;
        } else if (settings.getPAYMENT_FREQUENCY().equals("2")) {
            per_year = 26;
        } else if (settings.getPAYMENT_FREQUENCY().equals("3")) {
            per_year = 24;
        } else if (settings.getPAYMENT_FREQUENCY().equals("4")) {
            per_year = 12;
        } else {
            per_year = 1;
        }

        int payment_num = (int) Math.ceil(session.getLOAN_TERM() * per_year / 12);
        double interest = (session.getINTEREST() / per_year) / 100;
        // The payment stays the same for every period, so extras shorten the schedule rather than
        // lower the payment.
        double payment = getPayment(), expense = getExpense();
        // These run over the whole schedule and go to the session at the end.
        double total_interest = 0.00, total_payment = 0.00;
        double total_extra = 0.00;
        // The *_total sums collect the year still open and go back to 0 each time a year row is
        // added. extra_curr keeps the last period's value after the loop, which the session extra
        // total relies on.
        double extra_curr = 0.00, interest_total = 0.00, total_payment_total = 0.00, expense_total = 0.00;
        double principal_total = 0.00, extra_total = 0.00;
        double principal_curr = 0.00;
        int previous_month = 0;
        // payment number, starting with the first payment
        int i = 1;
        // index into the monthly extra and yearly prepayment arrays
        int extra_month = 0;
        // year of the following payment (month for monthly payments); 11 stands for no open yearly row
        int key = 11;
        // False right after a payment that closed a year, so the open-year row after the loops
        // isn't added twice; the monthly and annual branches never change it.
        boolean isTopRowExist = true;

        // Last month index the annual branch's second payment takes extras up to; it grows by 12
        // with each later payment.
        int count = 13;
        double[] monthly_extra = null;
        double[] yearly_payment = null;

        // Settled extra of the final amortData row; stays 0 when extras are excluded.
        double extra_val = 0.00;
        int y = 0;
        // m and bwm are offsets for yearly and bi-yearly prepays in the monthly branch, growing by
        // 12 and 6 after each match.
        int m = 0;
        int bwm = 0;

        if (settings.getPAYMENT_FREQUENCY().equals("1")) {

            // WEEKLY
            while (principal > 1 && payment > 0 && i <= payment_num) {

                // The interest below is worked out on the balance before this period's extras come
                // off, so they lower only later periods' interest.
                extra_curr = 0.00;
                //interest calculation
                double interest_curr = principal * interest;

                //extra calculation
                if (EXTRA_INCLUDED) {
                    // The first payment takes the month-1 entries of both arrays, which are
                    // fetched here once for the whole run.
                    if (i == 1) {
                        //fetch monthly extra first here and put it on an array
                        monthly_extra = getMonthlyExtra();
                        //fetch yearly prepayment here and put it on an array
                        yearly_payment = getYearlyPrepay();

                        // The test only skips adding zero; extra_month moves to 2 either way.
                        if (monthly_extra[1] > 0 || yearly_payment[1] > 0) {
                            principal = principal - (monthly_extra[1] + yearly_payment[1]);
                            extra_curr += (monthly_extra[1] + yearly_payment[1]);
                        }

                        extra_month = 2;
                    } else if (previous_month != currentDate.get(Calendar.MONTH)) {
                        // extras are applied with the first payment of each month
                        principal = principal - (monthly_extra[extra_month] + yearly_payment[extra_month]);
                        extra_curr += (monthly_extra[extra_month] + yearly_payment[extra_month]);
                        // Weekly from 25 January in a non-leap year: 25 Jan takes month 1, 1 Feb
                        // month 2, 8 to 22 Feb nothing, 1 Mar month 3.
                        extra_month++;
                    }
                }

                // i moves on before the row is built, but no row reads it, so only the loop bound
                // sees the new value.
                i++;

                total_interest += interest_curr;
                total_payment += (payment + extra_curr);
                total_extra += extra_curr;

                // The share of the scheduled payment left for principal after interest; extras are
                // counted apart in extra_curr.
                principal_curr = payment - interest_curr;

                // The last payment can take the balance below 0; the settling step after the loops
                // sets the last row's balance to 0.
                principal = principal - principal_curr;
                // Loan-to-value in percent, rounded to one decimal through text; Locale.US keeps
                // the decimal point a dot so parseFloat reads it. A balance of 150000 on a 200000
                // property gives 75.0.
                float ltv_float = Float.parseFloat(String.format(Locale.US, "%.1f", (principal / session.getPROPERTY_VALUE()) * 100));

                // -0.0f compares equal to 0, so this turns a rounded negative zero, such as from a
                // balance of -0.04, into 0.0.
                if (ltv_float == 0) {
                    ltv_float = 0;
                }

                //calculation for yearly data
                nextDate.setTimeInMillis(currentDate.getTimeInMillis() + ONE_WEEK);

                // key is the year of the next payment; when it differs from this payment's year,
                // this payment is the year's last. A payment on 28 December followed by one on 4
                // January closes the year.
                key = nextDate.get(Calendar.YEAR);
                principal_total += principal_curr;
                interest_total += interest_curr;
                total_payment_total += payment;
                expense_total += expense;
                extra_total += extra_curr;

                if (EXTRA_INCLUDED) {
                    // The sums were already raised by this payment, so the year row includes it;
                    // they are then reset for the next year.
                    if (currentDate.get(Calendar.YEAR) != key) {
                        amortDataSpecific.add(new AmortizationData(currentDate.getTimeInMillis(), principal_total + extra_total, interest_total, principal_total + interest_total + extra_total, principal, total_payment_total, extra_total, total_payment_total + extra_total, ltv_float));

                        isTopRowExist = false;
                        principal_total = 0;
                        interest_total = 0;
                        total_payment_total = 0;
                        expense_total = 0;
                        extra_total = 0;
                    } else {
                        isTopRowExist = true;
                    }
                    // Arguments in order: principal plus extra, interest, all three together, the
                    // balance after this payment, the scheduled payment, the extra, payment plus
                    // extra, and the LTV.
                    amortData.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, extra_curr, payment + extra_curr, ltv_float));
                } else {
                    // The extra argument and its part of the last total are passed as 0;
                    // extra_curr is already 0 here because no extras are taken.
                    amortDataWithOutExtra.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, 0.00, payment + 0.00, ltv_float));
                    isTopRowExist = true;
                }
                // Saved before the date moves so the next payment can tell it falls in a new
                // calendar month.
                previous_month = currentDate.get(Calendar.MONTH);
                // Steps a fixed number of milliseconds from this payment's time rather than a
                // calendar field.
                currentDate.setTimeInMillis(currentDate.getTimeInMillis() + ONE_WEEK);
            } //end of while
        } else if (settings.getPAYMENT_FREQUENCY().equals("4")) {
            // MONTHLY
            while (principal > 1 && payment > 0 && i <= payment_num) {

                // Same period steps as the weekly loop, but extras come straight from the Extra
                // and Prepay lists by payment number rather than by calendar month.
                extra_curr = 0.00;
                //interest calculation
                double interest_curr = principal * interest;

                //extra calculation
                if (EXTRA_INCLUDED) {

                    //for initial extra
                    for (y = 0; y < extras.size(); y++) {
                        // Each extra whose inclusive month range holds payment number i adds its
                        // amount, and overlaps add up: an extra for months 3 to 5 is taken at
                        // payments 3, 4 and 5.
                        if (i >= extras.get(y).getStartMonth() && i <= extras.get(y).getEndMonth()) {
                            principal = principal - extras.get(y).getAmount();
                            extra_curr += extras.get(y).getAmount();
                        }
                    }

                    //for prepay
                    for (y = 0; y < prepays.size(); y++) {
                        // Status 0 repeats at every payment from getMonth() on.
                        if (prepays.get(y).getStatus() == 0) {
                            if (i >= prepays.get(y).getMonth()) {
                                principal = principal - prepays.get(y).getAmount();
                                extra_curr += prepays.get(y).getAmount();
                            }
                        } else if (prepays.get(y).getStatus() == 1) {
                            // Status 1 matches getMonth() and then every 6 months: month 2 matches
                            // payments 2, 8 and 14 as bwm grows. bwm is one counter shared by
                            // every status-1 prepay.
                            if (i == (prepays.get(y).getMonth() + bwm)) {
                                principal = principal - prepays.get(y).getAmount();
                                extra_curr += prepays.get(y).getAmount();
                                bwm += 6;
                            }
                        } else if (prepays.get(y).getStatus() == 2) {
                            // Status 2 works the same way every 12 months with m: month 3 matches
                            // payments 3, 15 and 27.
                            if (i == (prepays.get(y).getMonth() + m)) {
                                principal = principal - prepays.get(y).getAmount();
                                extra_curr += prepays.get(y).getAmount();
                                m += 12;
                            }
                        } else if (prepays.get(y).getStatus() == 3) {
                            // Status 3 is taken once, at payment getMonth().
                            if (i == prepays.get(y).getMonth()) {
                                principal = principal - prepays.get(y).getAmount();
                                extra_curr += prepays.get(y).getAmount();
                            }
                        }
                    }
                }

                total_interest += interest_curr;

                //principal calculation for monthly data
                principal_curr = payment - interest_curr;

                total_payment += payment + extra_curr;
                total_extra += extra_curr;
                principal = principal - principal_curr;
                float ltv_float = Float.parseFloat(String.format(Locale.US, "%.1f", (principal / session.getPROPERTY_VALUE()) * 100));

                if (ltv_float == 0) {
                    ltv_float = 0;
                }

                //calculation for yearly data
                principal_total += principal_curr;
                interest_total += interest_curr;
                total_payment_total += payment;
                expense_total += expense;
                extra_total += extra_curr;

                // The calendar month of this payment; 11 is December, so each December payment
                // closes a year row, and key left at 11 after the loop keeps the open-year row
                // from being added again.
                key = currentDate.get(Calendar.MONTH);

                if (EXTRA_INCLUDED) {
                    if (key == 11) {
                        amortDataSpecific.add(new AmortizationData(currentDate.getTimeInMillis(), principal_total + extra_total, interest_total, principal_total + interest_total + extra_total, principal, total_payment_total, extra_total, total_payment_total + extra_total, ltv_float));
                        principal_total = 0;
                        interest_total = 0;
                        total_payment_total = 0;
                        expense_total = 0;
                        extra_total = 0;
                    }
                    amortData.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, extra_curr, payment + extra_curr, ltv_float));
                } else {
                    amortDataWithOutExtra.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, 0.00, payment + 0.00, ltv_float));
                }

                // The next date is counted from the start, so a start on the 31st pays on the last
                // day of shorter months and on the 31st again after them.
                currentDate.setTimeInMillis(session.getTimestamp());
                currentDate.add(Calendar.MONTH, i);
                i++;
            } //end of while loop
        } else if (settings.getPAYMENT_FREQUENCY().equals("2")) {

            // BI-WEEKLY
            while (principal > 1 && payment > 0 && i <= payment_num) {

                // Same steps as the weekly loop with a two-week step; a month can hold two or
                // three payments, yet its extras are taken only once.
                extra_curr = 0.00;
                //interest calculation
                double interest_curr = principal * interest;

                //extra calculation
                if (EXTRA_INCLUDED) {
                    if (i == 1) {
                        //fetch monthly extra first here and put it on an array
                        monthly_extra = getMonthlyExtra();
                        //fetch yearly prepayment here and put it on an array
                        yearly_payment = getYearlyPrepay();

                        if (monthly_extra[1] > 0 || yearly_payment[1] > 0) {
                            principal = principal - (monthly_extra[1] + yearly_payment[1]);
                            extra_curr += (monthly_extra[1] + yearly_payment[1]);
                        }

                        extra_month = 2;
                    } else if (previous_month != currentDate.get(Calendar.MONTH)) {
                        // extras are applied with the first payment of each month
                        principal = principal - (monthly_extra[extra_month] + yearly_payment[extra_month]);
                        extra_curr += (monthly_extra[extra_month] + yearly_payment[extra_month]);
                        extra_month++;
                    }
                }

                i++;

                total_interest += interest_curr;
                total_payment += (payment + extra_curr);
                total_extra += extra_curr;
                principal_curr = payment - interest_curr;
                principal = principal - principal_curr;
                float ltv_float = Float.parseFloat(String.format(Locale.US, "%.1f", (principal / session.getPROPERTY_VALUE()) * 100));

                if (ltv_float == 0) {
                    ltv_float = 0;
                }

                //calculation for yearly data
                nextDate.setTimeInMillis(currentDate.getTimeInMillis() + (ONE_WEEK * 2));

                // Year of the payment two weeks on; a change means this payment is the year's
                // last.
                key = nextDate.get(Calendar.YEAR);
                principal_total += principal_curr;
                interest_total += interest_curr;
                total_payment_total += payment;
                expense_total += expense;
                extra_total += extra_curr;

                if (EXTRA_INCLUDED) {
                    if (currentDate.get(Calendar.YEAR) != key) {
                        amortDataSpecific.add(new AmortizationData(currentDate.getTimeInMillis(), principal_total + extra_total, interest_total, principal_total + interest_total + extra_total, principal, total_payment_total, extra_total, total_payment_total + extra_total, ltv_float));

                        isTopRowExist = false;
                        principal_total = 0;
                        interest_total = 0;
                        total_payment_total = 0;
                        expense_total = 0;
                        extra_total = 0;
                    } else {
                        isTopRowExist = true;
                    }
                    amortData.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, extra_curr, payment + extra_curr, ltv_float));
                } else {
                    amortDataWithOutExtra.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, 0.00, payment + 0.00, ltv_float));
                    isTopRowExist = true;
                }
                previous_month = currentDate.get(Calendar.MONTH);
                // Like the weekly step, a fixed two weeks in milliseconds.
                currentDate.setTimeInMillis(currentDate.getTimeInMillis() + (ONE_WEEK * 2));
            }
        }

        else if (settings.getPAYMENT_FREQUENCY().equals("3")) {

            // SEMI-MONTHLY
            while (principal > 1 && payment > 0 && i <= payment_num) {

                // Payments fall on the 1st and 15th after the first one; extras are taken once per
                // calendar month, as in the weekly loop.
                extra_curr = 0.00;
                //interest calculation
                double interest_curr = principal * interest;

                //extra calculation
                if (EXTRA_INCLUDED) {
                    if (i == 1) {
                        //fetch monthly extra first here and put it on an array
                        monthly_extra = getMonthlyExtra();
                        //fetch yearly prepayment here and put it on an array
                        yearly_payment = getYearlyPrepay();

                        if (monthly_extra[1] > 0 || yearly_payment[1] > 0) {
                            principal = principal - (monthly_extra[1] + yearly_payment[1]);
                            extra_curr += (monthly_extra[1] + yearly_payment[1]);
                        }

                        extra_month = 2;
                    } else if (previous_month != currentDate.get(Calendar.MONTH)) {
                        // extras are applied with the first payment of each month
                        principal = principal - (monthly_extra[extra_month] + yearly_payment[extra_month]);
                        extra_curr += (monthly_extra[extra_month] + yearly_payment[extra_month]);
                        extra_month++;
                    }
                }

                i++;

                total_interest += interest_curr;
                total_payment += (payment + extra_curr);
                total_extra += extra_curr;
                principal_curr = payment - interest_curr;

                principal = principal - principal_curr;
                float ltv_float = Float.parseFloat(String.format(Locale.US, "%.1f", (principal / session.getPROPERTY_VALUE()) * 100));

                if (ltv_float == 0) {
                    ltv_float = 0;
                }

                //calculation for yearly data
                principal_total += principal_curr;
                interest_total += interest_curr;
                total_payment_total += payment;
                expense_total += expense;
                extra_total += extra_curr;

                // This day picks both where the next payment falls and which year it lies in.
                int day = currentDate.get(Calendar.DAY_OF_MONTH);

                // Before the 15th the next payment is the 15th of this month, so its year is this
                // year.
                if (day < 15) {
                    nextDate.setTimeInMillis(currentDate.getTimeInMillis());
                } else {
                    nextDate.setTimeInMillis(currentDate.getTimeInMillis());
                    // From the 15th on, the next payment is in the next month; the lenient
                    // Calendar rolls month 12 into January of the next year, so a payment on 15
                    // December closes the year.
                    nextDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH) + 1);
                }

                key = nextDate.get(Calendar.YEAR);

                if (EXTRA_INCLUDED) {
                    if (currentDate.get(Calendar.YEAR) != key) {
                        amortDataSpecific.add(new AmortizationData(currentDate.getTimeInMillis(), principal_total + extra_total, interest_total, principal_total + interest_total + extra_total, principal, total_payment_total, extra_total, total_payment_total + extra_total, ltv_float));

                        isTopRowExist = false;
                        principal_total = 0;
                        interest_total = 0;
                        total_payment_total = 0;
                        expense_total = 0;
                        extra_total = 0;
                    } else {
                        isTopRowExist = true;
                    }
                    amortData.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, extra_curr, payment + extra_curr, ltv_float));
                } else {
                    amortDataWithOutExtra.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, 0.00, payment + 0.00, ltv_float));
                }

                previous_month = currentDate.get(Calendar.MONTH);
                if (day < 15) {
                    // A start on the 3rd pays on the 3rd, then the 15th, then the 1st of the next
                    // month; a start on the 20th goes straight to the 1st.
                    currentDate.set(Calendar.DAY_OF_MONTH, 15);
                } else {
                    // The 1st is set first, so a day past the next month's end can't roll over it.
                    currentDate.set(Calendar.DAY_OF_MONTH, 1);
                    currentDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH) + 1);
                }
            }

        }

        //ANNUAL
        else {

            while (principal > 1 && payment > 0 && i <= payment_num) {

                extra_curr = 0.00;
                // count2 picks up at the first month not yet taken, carried over in extra_month
                // from the last payment.
                int count2 = extra_month;

                //interest calculation
                double interest_curr = principal * interest;

                //extra calculation
                if (EXTRA_INCLUDED) {
                    if (i == 1) {
                        //fetch monthly extra first here and put it on an array
                        monthly_extra = getMonthlyExtra();
                        //fetch yearly prepayment here and put it on an array
                        yearly_payment = getYearlyPrepay();

                        // Month 1 goes with the first payment; count2 moves past it only when
                        // something was taken, so otherwise the zero at index 1 is read again next
                        // year.
                        count2 = 1;
                        if (monthly_extra[1] > 0 || yearly_payment[1] > 0) {
                            principal = principal - (monthly_extra[1] + yearly_payment[1]);
                            extra_curr += (monthly_extra[1] + yearly_payment[1]);
                            count2 = 2;
                        }
                    } else {
                        if (monthly_extra != null) {
                            // apply the extras of all months up to the end of this year
                            for (; count2 <= count; count2++) {
                                // The arrays have term + 2 entries, so months past the term end
                                // the window.
                                if (count2 < monthly_extra.length && count2 < yearly_payment.length) {
                                    // Payment 2 takes every month from count2 to 13 at once and
                                    // count becomes 25, so payment 3 takes months 14 to 25.
                                    principal = principal - (monthly_extra[count2] + yearly_payment[count2]);
                                    extra_curr += (monthly_extra[count2] + yearly_payment[count2]);
                                } else {
                                    //if month is greater than array size
                                    break;
                                }
                            }
                            //increment the max count
                            count = count + 12;
                        }
                    }
                }

                i++;

                total_interest += interest_curr;
                total_payment += (payment + extra_curr);
                total_extra += extra_curr;
                principal_curr = payment - interest_curr;

                principal = principal - principal_curr;
                float ltv_float = Float.parseFloat(String.format(Locale.US, "%.1f", (principal / session.getPROPERTY_VALUE()) * 100));

                if (ltv_float == 0) {
                    ltv_float = 0;
                }

                if (EXTRA_INCLUDED) {
                    // One payment a year, so the year row and the payment row carry the same
                    // figures.
                    amortDataSpecific.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, extra_curr, payment + extra_curr, ltv_float));
                    amortData.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, extra_curr, payment + extra_curr, ltv_float));
                } else {
                    amortDataWithOutExtra.add(new AmortizationData(currentDate.getTimeInMillis(), principal_curr + extra_curr, interest_curr, principal_curr + interest_curr + extra_curr, principal, payment, 0.00, payment + 0.00, ltv_float));
                }

                // The next payment is one year on, on the same day and month.
                currentDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR) + 1);
                // Saves how far the extras have got, for the next payment.
                extra_month = count2;
            }
        }

        // This adds the totals of the year still open after the last payment as a final yearly
        // row. It is skipped when the last weekly, bi-weekly or semi-monthly payment already
        // closed a year (isTopRowExist false). It is also skipped when key is 11: a December last
        // payment in the monthly branch, or the annual branch, which never sets key.
        if (isTopRowExist && key != 11) {

            // The open-year row carries the balance left after the last payment and an LTV of 0.
            if (!settings.getPAYMENT_FREQUENCY().equals("5")) {
                amortDataSpecific.add(new AmortizationData(currentDate.getTimeInMillis(), principal_total + extra_total, interest_total, principal_total + interest_total + extra_total, principal, total_payment_total, extra_total, total_payment_total + extra_total, 0.00));
            }
        }

        // Used only to choose how the last rows' extra and payment are settled.
        boolean isExtraExist = new ExtraUtility().hasExtra();
        boolean isPrepayExist = new PrepayUtility().hasPrepay();

        // The last payment rarely lands on zero. At a previous balance of 500, rate 0.005 and
        // payment 1199.10, the row had interest 2.50 and balance -696.60; after this block its
        // balance is 0, its principal 500 and total1 502.50.
        if (EXTRA_INCLUDED) {
            //for amortDataSpecific
            amortDataSpecific.get(amortDataSpecific.size() - 1).setBalance(0.00);
            amortData.get(amortData.size() - 1).setBalance(0.00);

            //for amortDataSpecific
            if (amortDataSpecific.size() > 1) {
                // The last year row's principal becomes the balance the previous year row ended
                // with; a single year row takes the whole loan principal.
                amortDataSpecific.get(amortDataSpecific.size() - 1).setPrincipal(amortDataSpecific.get(amortDataSpecific.size() - 2).getBalance());
            } else {
                amortDataSpecific.get(amortDataSpecific.size() - 1).setPrincipal(session.getPRINCIPAL());
            }

            //for amortDataSpecific
            amortDataSpecific.get(amortDataSpecific.size() - 1).setTotal1(amortDataSpecific.get(amortDataSpecific.size() - 1).getInterest() + amortDataSpecific.get(amortDataSpecific.size() - 1).getPrincipal());
            if (amortDataSpecific.size() > 1) {
                if (isExtraExist || isPrepayExist) {

                    // With extras or prepays defined: if the year's scheduled payments are below
                    // what the previous year left, the gap |total1 − payment| is booked as extra;
                    // otherwise the payment is cut to total1 and the extra cleared.
                    if (amortDataSpecific.get(amortDataSpecific.size() - 1).getPayment() < amortDataSpecific.get(amortDataSpecific.size() - 2).getBalance()) {
                        amortDataSpecific.get(amortDataSpecific.size() - 1).setExtra(Math.abs(amortDataSpecific.get(amortDataSpecific.size() - 1).getTotal1() - amortDataSpecific.get(amortDataSpecific.size() - 1).getPayment()));
                    } else {
                        amortDataSpecific.get(amortDataSpecific.size() - 1).setPayment(amortDataSpecific.get(amortDataSpecific.size() - 1).getTotal1());
                        amortDataSpecific.get(amortDataSpecific.size() - 1).setExtra(0.00);
                    }

                } else {

                    // Without any extras or prepays, the extra column is only capped at the row's
                    // principal.
                    if (amortDataSpecific.get(amortDataSpecific.size() - 1).getExtra() > amortDataSpecific.get(amortDataSpecific.size() - 1).getPrincipal()) {
                        amortDataSpecific.get(amortDataSpecific.size() - 1).setExtra(amortDataSpecific.get(amortDataSpecific.size() - 1).getPrincipal());
                    }
                }

            } else {

                // A single year row gets only the cap.
                if (amortDataSpecific.get(amortDataSpecific.size() - 1).getExtra() > amortDataSpecific.get(amortDataSpecific.size() - 1).getPrincipal()) {
                    amortDataSpecific.get(amortDataSpecific.size() - 1).setExtra(amortDataSpecific.get(amortDataSpecific.size() - 1).getPrincipal());
                }
            }

            // total2 is rebuilt from the settled payment and extra.
            amortDataSpecific.get(amortDataSpecific.size() - 1).setTotal2(amortDataSpecific.get(amortDataSpecific.size() - 1).getPayment() + (amortDataSpecific.get(amortDataSpecific.size() - 1).getExtra()));

            //for amortData
            if (amortData.size() > 1) {
                // As with the year rows, the last payment row's principal is the previous row's
                // balance, or the loan principal for a single row.
                amortData.get(amortData.size() - 1).setPrincipal(amortData.get(amortData.size() - 2).getBalance());
            } else {
                amortData.get(amortData.size() - 1).setPrincipal(session.getPRINCIPAL());
            }

            //for amortData
            amortData.get(amortData.size() - 1).setTotal1(amortData.get(amortData.size() - 1).getInterest() + amortData.get(amortData.size() - 1).getPrincipal());

            if (amortData.size() > 1) {

                if (isExtraExist || isPrepayExist) {

                    // Here the test reads the previous payment row's own payment against its
                    // balance; in the example above, 1199.10 is not below 500, so the last payment
                    // becomes 502.50 with no extra.
                    if (amortData.get(amortData.size() - 2).getPayment() < amortData.get(amortData.size() - 2).getBalance()) {
                        amortData.get(amortData.size() - 1).setExtra(Math.abs(amortData.get(amortData.size() - 1).getTotal1() - amortData.get(amortData.size() - 1).getPayment()));
                    } else {
                        amortData.get(amortData.size() - 1).setPayment(amortData.get(amortData.size() - 1).getTotal1());
                        amortData.get(amortData.size() - 1).setExtra(0.00);
                    }

                } else {

                    if (amortData.get(amortData.size() - 1).getExtra() > amortData.get(amortData.size() - 1).getPrincipal()) {
                        amortData.get(amortData.size() - 1).setExtra(amortData.get(amortData.size() - 1).getPrincipal());
                    }
                }

            } else {

                if (amortData.get(amortData.size() - 1).getExtra() > amortData.get(amortData.size() - 1).getPrincipal()) {
                    amortData.get(amortData.size() - 1).setExtra(amortData.get(amortData.size() - 1).getPrincipal());
                }
            }

            amortData.get(amortData.size() - 1).setTotal2(amortData.get(amortData.size() - 1).getPayment() + (amortData.get(amortData.size() - 1).getExtra()));
            // Kept so the session extra total uses the settled extra of the final payment.
            extra_val = amortData.get(amortData.size() - 1).getExtra();

        } else {

            // Without extras only the payment rows exist to settle.
            amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).setBalance(0.00);

            // Needs three or more rows; with one or two, the last row keeps the principal share
            // worked out in the loop.
            if (amortDataWithOutExtra.size() > 2) {
                amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).setPrincipal(amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 2).getBalance());
            }

            amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).setTotal1(amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).getInterest() + amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).getPrincipal());

            amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).setExtra(0.00);
            // The last payment becomes interest plus principal, with nothing extra.
            amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).setPayment(amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).getTotal1());
            amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).setTotal2(amortDataWithOutExtra.get(amortDataWithOutExtra.size() - 1).getPayment());

        }

        // These overwrite the session totals on every run, including the extras-free run inside
        // getAmortDataWithOutExtra.
        session.setTotalInterest(total_interest);
        session.setTotalPayment(total_payment);
        // Swaps the raw extra of the last period for the settled one: with 5000 taken overall, 200
        // of it in the last period, and a settled extra of 150, the stored total is 4950.
        session.setTotalExtra((total_extra - extra_curr) + extra_val);

    }

    /**
     * null until setAmortizationData has run; after getAmortDataWithOutExtra this field holds a
     * new empty list.
     */
    public ArrayList<AmortizationData> getAmortData() {
        return amortData;
    }

    /**
     * null until setAmortizationData has run, and replaced by the extras-free rebuild in
     * getAmortDataWithOutExtra.
     */
    public ArrayList<AmortizationData> getAmortDataSpecific() {
        return amortDataSpecific;
    }

    /**
     * Runs a full rebuild with extras off, then turns them back on. That rebuild also replaces
     * amortData, amortDataSpecific and the session totals, so read those first or call
     * setAmortizationData again afterwards.
     */
    public ArrayList<AmortizationData> getAmortDataWithOutExtra() {
        EXTRA_INCLUDED = false;
        setAmortizationData();
        EXTRA_INCLUDED = true;
        return amortDataWithOutExtra;
    }

    /**
     * Extra amounts indexed by month number, 1 to term. Ranges are inclusive and cut off at the
     * term, and overlaps add up. The entry past the term is the month in which a schedule that
     * starts after the 1st takes its last payment.
     */
    public double[] getMonthlyExtra() {
        // term is the loan term in months; the array is indexed by month number from 1.
        int term = session.getLOAN_TERM();
        // New double arrays start at 0, so every month without an extra, index 0 and index term +
        // 1 included, reads as 0.
        double[] array = new double[term + 2];
        ArrayList<Extra> extras = new ExtraUtility().getExtras();

        //initialize the array
        for (int i = 0; i < term; i++) {
            array[i] = 0.00;
        }

        for (int i = 0; i < extras.size(); i++) {
            // Ranges run inclusive; a range starting after the term, or ending before it starts,
            // adds nothing.
            for (int j = extras.get(i).getStartMonth(); j <= extras.get(i).getEndMonth(); j++) {

                // if month (j) is greater than the term, then break
                if (j > term) {
                    break;
                }
                // 100 for months 1 to 12 plus 50 for months 6 to 8 gives 150 in months 6, 7 and 8.
                array[j] = array[j] + extras.get(i).getAmount();
            }
        }

        return array;
    }

    /**
     * Prepayments indexed by month number, in an array of size term + 2. Repeating kinds fill from
     * getMonth() through term. A bi-yearly prepay from month 3 with a term of 24 fills months
     * 3, 9, 15 and 21. A one-time month must lie between 0 and term, or the index throws.
     */
    public double[] getYearlyPrepay() {
        // Same layout as getMonthlyExtra, so the schedule loops add the two arrays index by index.
        int term = session.getLOAN_TERM();
        double[] array = new double[term + 2];
        ArrayList<Prepay> prepays = new PrepayUtility().getPrepays();

        //initialize the array
        for (int i = 0; i < term; i++) {
            array[i] = 0.00;
        }

        for (int i = 0; i < prepays.size(); i++) {
            // Status codes match the monthly schedule branch; any other status adds nothing.
            switch (prepays.get(i).getStatus()) {
                case 0:
                    //monthly
                    for (int j = prepays.get(i).getMonth(); j <= term; j++) {
                        // Monthly from month 5 with a term of 12 fills months 5 to 12.
                        array[j] = array[j] + prepays.get(i).getAmount();
                    }
                    break;
                case 1:
                    //bi-yearly
                    for (int j = prepays.get(i).getMonth(); j <= term; j += 6) {
                        array[j] = array[j] + prepays.get(i).getAmount();
                    }
                    break;
                case 2:
                    //yearly
                    for (int j = prepays.get(i).getMonth(); j <= term; j += 12) {
                        // Yearly from month 3 with a term of 36 fills months 3, 15 and 27.
                        array[j] = array[j] + prepays.get(i).getAmount();
                    }
                    break;
                case 3:
                    //one time
                    array[prepays.get(i).getMonth()] = array[prepays.get(i).getMonth()] + prepays.get(i).getAmount();
                    break;
            }
        }

        return array;
    }
}
