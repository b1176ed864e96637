/*
 * Keeps the loan being calculated (amounts, rate, term and start date) and the totals of the last
 * schedule run in the "LoanCalculatorPref" SharedPreferences file, behind one shared instance from
 * getInstance. That is the file the settings screen clears on reset and the backup writes and
 * restores, so everything here survives a backup and is wiped by a reset. setSharedPreferences
 * must run with a Context before any getter or setter, because appPref and editor stay null until
 * then. Each setter writes one key through the shared editor and commits at once. Each getter
 * falls back to a default when nothing was stored, and the defaults together describe a loan that
 * gives a complete schedule on a first start or right after a reset.
 */
package com.apps.loancalculatorapp.Session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AppPreference {

    /**
     * Created on the first getInstance call and returned to every later caller, so all screens
     * share one appPref and editor.
     */
    private static AppPreference ourInstance;

    /**
     * The file name is shared with SettingsFragment's reset, ExportImportOperation's backup and
     * restore, and the extra and prepay grids, so a change here must be made in all of them.
     */
    private static final String PREFER_NAME = "LoanCalculatorPref";

    /**
     * Both stay null until setSharedPreferences runs. The editor is reused by every setter rather
     * than created per write.
     */
    private SharedPreferences appPref;
    private SharedPreferences.Editor editor;

    private final String PROPERTY_VALUE = "property_value";
    private final String DOWN_PAYMENT = "down_payment";
    private final String PRINCIPAL = "principal";
    private final String INTEREST = "interest";
    private final String LOAN_TERM = "loan_term";
    private final String MONTHLY_EXPENSE_1 = "monthly_expense_1";
    private final String MONTHLY_EXPENSE_2 = "monthly_expense_2";
    private final String ANNUAL_INSURANCE = "annual_insurance";
    private final String ANNUAL_TAX = "annual_tax";
    private final String TIMESTAMP = "timestamp";
    private final String TOTAL_INTEREST = "total_interest";
    private final String TOTAL_PAYMENT = "total_payment";
    private final String TOTAL_EXTRA = "total_extra";

    /**
     * The first-start loan: 250000 less 50000 down leaves 200000, at 6% over 360 months.
     */
    private static final double DEFAULT_PROPERTY_VALUE = 250000;
    private static final double DEFAULT_DOWN_PAYMENT = 50000;
    private static final double DEFAULT_PRINCIPAL = 200000;
    private static final double DEFAULT_INTEREST = 6;
    private static final int DEFAULT_LOAN_TERM = 360;

    private AppPreference() {
    }

    public static AppPreference getInstance() {
        if (ourInstance == null)
            ourInstance = new AppPreference();

        return ourInstance;
    }

    /**
     * Calling this again swaps in the file of the new context and a fresh editor for all later
     * reads and writes.
     */
    public void setSharedPreferences(Context context) {
        appPref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = appPref.edit();
    }

    /**
     * Amounts are kept as strings rather than floats, so cents are not rounded away, and the
     * backup, which keeps only Boolean, Float, Int, Long and String values, carries them intact.
     */
    private void putDouble(String key, double value) {
        editor.putString(key, String.valueOf(value));
        // commit writes synchronously before returning, so a getter called right after sees the
        // new value.
        editor.commit();
    }

    private double getDouble(String key, double defaultValue) {
        String value = appPref.getString(key, null);
        if (value == null)
            return defaultValue;
        return Double.parseDouble(value);
    }

    public void setPROPERTY_VALUE(double PROPERTY_VALUE) {
        putDouble(this.PROPERTY_VALUE, PROPERTY_VALUE);
    }

    public double getPROPERTY_VALUE() {
        return getDouble(this.PROPERTY_VALUE, DEFAULT_PROPERTY_VALUE);
    }

    /**
     * Always an amount. The input screen converts it to a percentage of the property value for
     * display when the down payment setting asks for one.
     */
    public void setDownPayment(double downPayment) {
        putDouble(DOWN_PAYMENT, downPayment);
    }

    public double getDownPayment() {
        return getDouble(DOWN_PAYMENT, DEFAULT_DOWN_PAYMENT);
    }

    public void setPRINCIPAL(double PRINCIPAL) {
        putDouble(this.PRINCIPAL, PRINCIPAL);
    }

    public double getPRINCIPAL() {
        return getDouble(this.PRINCIPAL, DEFAULT_PRINCIPAL);
    }

    /**
     * Annual rate in percent, so 6 means 6% a year. LoanCalculation divides it by the payments per
     * year and by 100.
     */
    public void setINTEREST(double INTEREST) {
        putDouble(this.INTEREST, INTEREST);
    }

    public double getINTEREST() {
        return getDouble(this.INTEREST, DEFAULT_INTEREST);
    }

    /**
     * Always in months, whatever unit the term setting shows.
     */
    public void setLOAN_TERM(int LOAN_TERM) {
        editor.putInt(this.LOAN_TERM, LOAN_TERM);
        editor.commit();
    }

    public int getLOAN_TERM() {
        return appPref.getInt(this.LOAN_TERM, DEFAULT_LOAN_TERM);
    }

    // Monthly amounts; LoanCalculation spreads them over the payment periods.
    public void setMONTHLY_EXPENSE_1(double MONTHLY_EXPENSE_1) {
        putDouble(this.MONTHLY_EXPENSE_1, MONTHLY_EXPENSE_1);
    }

    public double getMONTHLY_EXPENSE_1() {
        return getDouble(this.MONTHLY_EXPENSE_1, 0);
    }

    public void setMONTHLY_EXPENSE_2(double MONTHLY_EXPENSE_2) {
        putDouble(this.MONTHLY_EXPENSE_2, MONTHLY_EXPENSE_2);
    }

    public double getMONTHLY_EXPENSE_2() {
        return getDouble(this.MONTHLY_EXPENSE_2, 0);
    }

    // Yearly amounts, stored as amounts even when the settings show them as a percentage.
    public void setANNUAL_INSURANCE(double ANNUAL_INSURANCE) {
        putDouble(this.ANNUAL_INSURANCE, ANNUAL_INSURANCE);
    }

    public double getANNUAL_INSURANCE() {
        return getDouble(this.ANNUAL_INSURANCE, 0);
    }

    public void setANNUAL_TAX(double ANNUAL_TAX) {
        putDouble(this.ANNUAL_TAX, ANNUAL_TAX);
    }

    public double getANNUAL_TAX() {
        return getDouble(this.ANNUAL_TAX, 0);
    }

    /**
     * Start of the loan in epoch milliseconds, which is also the date of the first payment.
     */
    public void setTimestamp(long timestamp) {
        editor.putLong(TIMESTAMP, timestamp);
        editor.commit();
    }

    public long getTimestamp() {
        return appPref.getLong(TIMESTAMP, firstOfThisMonth());
    }

    /**
     * The same start date the reset stores: the first of the current month at midnight. The
     * milliseconds are cleared as well, so the default does not change between two reads.
     */
    private long firstOfThisMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /*
     * The three totals are written by each LoanCalculation.setAmortizationData run and read by the
     * summary screens right after it, so they always describe the latest run. A run without extras
     * overwrites them too.
     */
    public void setTotalInterest(double totalInterest) {
        putDouble(TOTAL_INTEREST, totalInterest);
    }

    public double getTotalInterest() {
        return getDouble(TOTAL_INTEREST, 0);
    }

    public void setTotalPayment(double totalPayment) {
        putDouble(TOTAL_PAYMENT, totalPayment);
    }

    public double getTotalPayment() {
        return getDouble(TOTAL_PAYMENT, 0);
    }

    public void setTotalExtra(double totalExtra) {
        putDouble(TOTAL_EXTRA, totalExtra);
    }

    public double getTotalExtra() {
        return getDouble(TOTAL_EXTRA, 0);
    }
}
