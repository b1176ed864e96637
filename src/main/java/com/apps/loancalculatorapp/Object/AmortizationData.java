/*
 * One row of an amortization schedule, either a single payment or a calendar year of payments.
 * LoanCalculation builds the rows and then rewrites the last one so the schedule ends at a zero
 * balance, which is why the amounts have setters while the date and the loan-to-value do not.
 */
package com.apps.loancalculatorapp.Object;

public class AmortizationData {

    /**
     * Date of the payment in epoch milliseconds; for a yearly row, the date of its last payment.
     */
    private final long timestamp;
    /**
     * Balance paid off by the row, extras included.
     */
    private double principal;
    private double interest;
    /**
     * Principal plus interest of the row.
     */
    private double total1;
    /**
     * Balance left after the row.
     */
    private double balance;
    /**
     * The regular payment, without extras.
     */
    private double payment;
    private double extra;
    /**
     * The regular payment plus extras.
     */
    private double total2;
    /**
     * Balance left as a percentage of the property value, to one decimal.
     */
    private final float ltv;

    /**
     * ltv is taken as a double because LoanCalculation passes a plain 0.00 for its trailing yearly
     * row. Every other caller passes a float, so narrowing it back loses nothing.
     */
    public AmortizationData(long timestamp, double principal, double interest, double total1, double balance, double payment, double extra, double total2, double ltv) {
        this.timestamp = timestamp;
        this.principal = principal;
        this.interest = interest;
        this.total1 = total1;
        this.balance = balance;
        this.payment = payment;
        this.extra = extra;
        this.total2 = total2;
        this.ltv = (float) ltv;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getPrincipal() {
        return principal;
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    public double getInterest() {
        return interest;
    }

    public double getTotal1() {
        return total1;
    }

    public void setTotal1(double total1) {
        this.total1 = total1;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getExtra() {
        return extra;
    }

    public void setExtra(double extra) {
        this.extra = extra;
    }

    public double getTotal2() {
        return total2;
    }

    public void setTotal2(double total2) {
        this.total2 = total2;
    }

    public float getLtv() {
        return ltv;
    }
}
