/*
 * State and labels shared across screens for the life of the process. None of it is saved, so the
 * tab and refresh flag return to their initial values when the process restarts.
 */
package com.apps.loancalculatorapp.Core;

public class AppContent {

    /**
     * The tab MainActivity last showed, restored when the activity is recreated.
     */
    public static int currentPage = 0;

    /**
     * MainActivity recreates itself on return when this is true. It clears the flag before
     * opening the summary or an external calculator, so coming back from those does not restart
     * it.
     */
    public static boolean refreshStatus = true;

    /**
     * Summary row labels. The summary screens pick each row's value by its index here, so the
     * order must match their switch cases.
     */
    public static final String[] summaryValue = {
            "Property Value",
            "Down Payment",
            "Principal",
            "Interest Rate",
            "Loan Term",
            "Payment",
            "Expenses",
            "Total Payment",
            "Start Date",
            "End Date",
            "Actual Term",
            "Term Saved",
            "Total Interest",
            "Total Paid",
            "Total Extra",
            "Interest Saved"
    };

    private AppContent() {
    }
}
