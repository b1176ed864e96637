/*
 * One extra payment from the extra-payment grid: an amount paid on top of the regular payment with
 * every payment from startMonth through endMonth. Both ends are payment numbers counted from 1 and
 * both are included, so 100 from 1 to 12 adds 100 to each of the first twelve payments.
 * Overlapping extras add up in LoanCalculation.
 */
package com.apps.loancalculatorapp.Object;

public class Extra {

    private final double amount;
    private final int startMonth;
    private final int endMonth;

    public Extra(double amount, int startMonth, int endMonth) {
        this.amount = amount;
        this.startMonth = startMonth;
        this.endMonth = endMonth;
    }

    public double getAmount() {
        return amount;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getEndMonth() {
        return endMonth;
    }
}
