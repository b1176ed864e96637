/*
 * Turns the stored prepayment grid into the Prepay objects the schedule uses. Each of the four
 * rows is amount and payment number, and the row itself gives the kind: row 0 repeats monthly,
 * row 1 every 6 months, row 2 yearly and row 3 is paid once. The row index is therefore used as
 * the Prepay status, which LoanCalculation reads with the same codes. Only a row with both cells
 * above 0 counts. Every call reads the stored cells afresh, so a new instance per use is fine.
 */
package com.apps.loancalculatorapp.Others;

import com.apps.loancalculatorapp.Object.Prepay;
import com.apps.loancalculatorapp.Session.PrepayPreference;

import java.util.ArrayList;

public class PrepayUtility {

    private static final int ROWS = 4;
    private static final int COLUMNS = 2;

    private static final int AMOUNT = 0;
    private static final int MONTH = 1;

    private final PrepayPreference preference;

    public PrepayUtility() {
        preference = PrepayPreference.getInstance();
    }

    public double getValue(int row, int col) {
        return preference.getValue(row, col);
    }

    public void setValue(int row, int col, double value) {
        preference.setValue(row, col, value);
    }

    /**
     * The complete rows in row order, with the payment number cut to a whole number. The month is
     * not checked against the loan term here.
     */
    public ArrayList<Prepay> getPrepays() {
        ArrayList<Prepay> prepays = new ArrayList<>();
        for (int row = 0; row < ROWS; row++) {
            if (isRowFilled(row)) {
                prepays.add(new Prepay(getValue(row, AMOUNT), (int) getValue(row, MONTH), row));
            }
        }
        return prepays;
    }

    public boolean hasPrepay() {
        return !getPrepays().isEmpty();
    }

    private boolean isRowFilled(int row) {
        for (int col = 0; col < COLUMNS; col++) {
            if (!(getValue(row, col) > 0))
                return false;
        }
        return true;
    }
}
