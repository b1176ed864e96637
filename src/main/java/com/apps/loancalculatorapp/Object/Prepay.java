/*
 * One prepayment from the prepayment grid: an amount paid from payment number month on, repeating
 * as status says. Status 0 repeats with every payment, 1 every 6 months, 2 every 12 months, and 3
 * is paid once at month. PrepayUtility sets the status from the grid row.
 */
package com.apps.loancalculatorapp.Object;

public class Prepay {

    private final double amount;
    private final int month;
    private final int status;

    public Prepay(double amount, int month, int status) {
        this.amount = amount;
        this.month = month;
        this.status = status;
    }

    public double getAmount() {
        return amount;
    }

    public int getMonth() {
        return month;
    }

    public int getStatus() {
        return status;
    }
}
