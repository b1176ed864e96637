/*
 * Turns the stored extra-payment grid into the Extra objects the schedule uses. Each of the four
 * rows is amount, first payment number and last payment number. Only a row with all three cells
 * above 0 counts as a payment, since the input screen fills a row left to right and a half-filled
 * row has no range to apply. Every call reads the stored cells afresh, so a new instance per use
 * is fine.
 */
package com.apps.loancalculatorapp.Others;

import com.apps.loancalculatorapp.Object.Extra;
import com.apps.loancalculatorapp.Session.ExtraPreference;

import java.util.ArrayList;

public class ExtraUtility {

    private static final int ROWS = 4;
    private static final int COLUMNS = 3;

    private static final int AMOUNT = 0;
    private static final int START_MONTH = 1;
    private static final int END_MONTH = 2;

    private final ExtraPreference preference;

    public ExtraUtility() {
        preference = ExtraPreference.getInstance();
    }

    public double getValue(int row, int col) {
        return preference.getValue(row, col);
    }

    public void setValue(int row, int col, double value) {
        preference.setValue(row, col, value);
    }

    /**
     * The complete rows in row order. Payment numbers are cut to whole numbers, and a range whose
     * end is before its start is kept as entered, which applies in no payment.
     */
    public ArrayList<Extra> getExtras() {
        ArrayList<Extra> extras = new ArrayList<>();
        for (int row = 0; row < ROWS; row++) {
            if (isRowFilled(row)) {
                extras.add(new Extra(getValue(row, AMOUNT), (int) getValue(row, START_MONTH), (int) getValue(row, END_MONTH)));
            }
        }
        return extras;
    }

    public boolean hasExtra() {
        return !getExtras().isEmpty();
    }

    private boolean isRowFilled(int row) {
        for (int col = 0; col < COLUMNS; col++) {
            if (!(getValue(row, col) > 0))
                return false;
        }
        return true;
    }
}
