/*
 * Keeps the cells of the prepayment grid on the input screen: four rows of amount and payment
 * number, where the row says how often the amount repeats (monthly, every 6 months, yearly, one
 * time). They live in the "LoanCalculatorPref" file next to the loan itself, so the backup, the
 * restore and the reset reach them along with it. One shared instance comes from getInstance, and
 * setSharedPreferences must run with a Context before any read or write. PrepayUtility is the way
 * the rest of the app reads the grid.
 */
package com.apps.loancalculatorapp.Session;

import android.content.Context;
import android.content.SharedPreferences;

public class PrepayPreference {

    private static PrepayPreference ourInstance;

    /**
     * The same file as AppPreference. Both instances hold their own editor, and each commit
     * writes only the keys that editor changed.
     */
    private static final String PREFER_NAME = "LoanCalculatorPref";

    private SharedPreferences prepayPref;
    private SharedPreferences.Editor editor;

    private PrepayPreference() {
    }

    public static PrepayPreference getInstance() {
        if (ourInstance == null)
            ourInstance = new PrepayPreference();

        return ourInstance;
    }

    public void setSharedPreferences(Context context) {
        prepayPref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = prepayPref.edit();
    }

    // Row and column are zero-based, so the top-left cell is "prepay_0_0".
    private String key(int row, int col) {
        return "prepay_" + row + "_" + col;
    }

    /**
     * Stored as a string, like the amounts in AppPreference, so cents and the backup survive.
     */
    public void setValue(int row, int col, double value) {
        editor.putString(key(row, col), String.valueOf(value));
        editor.commit();
    }

    /**
     * A cell never filled in, or cleared by a reset, reads as 0, which the input screen shows as
     * an empty field.
     */
    public double getValue(int row, int col) {
        String value = prepayPref.getString(key(row, col), null);
        if (value == null)
            return 0;
        return Double.parseDouble(value);
    }
}
