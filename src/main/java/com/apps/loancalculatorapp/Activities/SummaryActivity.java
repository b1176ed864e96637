/*
 * Builds the loan summary grid from values saved in AppPreference and SettingsPreference, plus
 * fresh LoanCalculation runs. setUpList walks every label in AppContent.summaryValue and computes
 * the matching text by index. It stores each pair in a LinkedHashMap so rows keep label order,
 * then hands the map to SummaryAdapter. Rows that only apply when extra or prepayment amounts
 * exist stay null and are left out. One Calendar is shared across the loop, so the end-date row
 * must be computed before the two term rows that read it. The banner ad loads only without a
 * subscription.
 */
package com.apps.loancalculatorapp.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.loancalculatorapp.Adapter.SummaryAdapter;
import com.apps.loancalculatorapp.Core.AppContent;
import com.apps.loancalculatorapp.Others.ExtraUtility;
import com.apps.loancalculatorapp.Others.LoanCalculation;
import com.apps.loancalculatorapp.Others.PrepayUtility;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.AppPreference;
import com.apps.loancalculatorapp.Session.SettingsPreference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class SummaryActivity extends AppCompatActivity{

    private AppPreference session;
    private SettingsPreference settings;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        init();
    }

    private void init(){
        session = AppPreference.getInstance();
        settings = SettingsPreference.getInstance();

        if(!settings.getSubscription())
            addBanner();

        setUpToolBar();
        setUpList();
    }

    private void addBanner(){
        AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setUpToolBar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.summary);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setUpList(){
        GridView gridView = findViewById(R.id.grid_summary);
        Map<String,Object> summaryMap = new LinkedHashMap<>();

        LoanCalculation lc = new LoanCalculation();
        // Runs the schedule once up front; the end-date row reads its last entry, and the interest
        // rows read the session total after this run.
        lc.setAmortizationData();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(session.getTimestamp());
        // This pattern gives text such as "Mar 05,2020", with no space after the comma.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");

        ExtraUtility eu = new ExtraUtility();
        PrepayUtility pu = new PrepayUtility();
        boolean hasExtra = eu.hasExtra();
        // Both flags are computed once; if either is true, the end-date, term and savings rows
        // switch to schedule-based values.
        boolean hasPrepay = pu.hasPrepay();

        // The index, not the label, picks each computation, so reordering summaryValue changes
        // which value each label shows.
        for(int i = 0; i < AppContent.summaryValue.length;i++){
            String mapValue = null;
            switch(i){
                case 0:
                    // The currency symbol comes from the currency_symbols array at the index
                    // parsed from the currency setting, and is wrapped in parentheses before the
                    // amount.
                    mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue(session.getPROPERTY_VALUE());
                    break;
                case 1:
                    mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue(session.getDownPayment());
                    break;
                case 2:
                    mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue(session.getPRINCIPAL());
                    break;
                case 3:
                    mapValue = formatValue(session.getINTEREST())+"%";
                    break;
                case 4:
                    // Term setting "1" shows whole years and truncates: 30 months gives (int)(2.5)
                    // = 2 Years.
                    if(settings.getTERM().equals("1"))
                        mapValue = String.valueOf((int)(session.getLOAN_TERM()/12.0))+" Years";
                    else
                        mapValue = String.valueOf(session.getLOAN_TERM())+" Months";
                    break;
                case 5:
                    mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue((float) new LoanCalculation().getPayment());
                    break;
                case 6:
                    mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue((float) new LoanCalculation().getExpense());
                    break;
                case 7:
                    mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue((float) new LoanCalculation().getTotal());

                    break;
                case 8:
                    // Formats the start date before case 9 moves the shared calendar.
                    mapValue = sdf.format(calendar.getTime());
                    break;
                case 9:

                    // With extra or prepayments, the end date is the last schedule entry's
                    // timestamp; otherwise it is projected from the term by payment frequency.
                    if(hasExtra|hasPrepay){
                        calendar.setTimeInMillis(lc.getAmortData().get(lc.getAmortData().size()-1).getTimestamp());
                    }else {
                        // Annual ("5") adds term/12 - 1 years, so a term of 360 adds 29.
                        // Monthly ("4") adds term - 1 months (359) and relies on the lenient
                        // Calendar to roll months into years. Any other frequency adds term/12*52
                        // - 1 weeks, 1559 for 360.
                        if (settings.getPAYMENT_FREQUENCY().equals("5")) {
                            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + session.getLOAN_TERM() / 12 - 1);
                        } else if (settings.getPAYMENT_FREQUENCY().equals("4")) {
                            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + (session.getLOAN_TERM() - 1));
                        } else {
                            calendar.set(Calendar.WEEK_OF_YEAR, calendar.get(Calendar.WEEK_OF_YEAR) + (int) (session.getLOAN_TERM() / 12.0F * 52.0F) - 1);
                        }
                    }
                    mapValue = sdf.format(calendar.getTime());
                    break;
                case 10:
                    if(hasExtra|hasPrepay){
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(session.getTimestamp());

                        int origYear = calendar1.get(Calendar.YEAR);
                        int origMon = calendar1.get(Calendar.MONTH);

                        // Counts months inclusively from start to end: March 2020 (month 2) to
                        // January 2025 (month 0) gives 5 years and 0 - 2 + 1 = -1 months, which
                        // the borrow turns into 4 years 11 months.
                        int yearTerm = calendar.get(Calendar.YEAR) - origYear;
                        int monthterm = calendar.get(Calendar.MONTH) - origMon+1;
                        if(monthterm<0){
                            yearTerm-=1;
                            monthterm+=12;
                        } else if(monthterm==12){
                            yearTerm+=1;
                            monthterm=0;
                        }
                        mapValue =yearTerm+" years "+monthterm+" months";
                    }else {
                        if (settings.getTERM().equals("1")) {
                            mapValue = (String.valueOf((int) (session.getLOAN_TERM() / 12.0)) + " Years");

                        } else {
                            mapValue = (String.valueOf(session.getLOAN_TERM()) + " Months");
                        }
                    }
                    break;
                case 11:
                    // Cases 11, 14 and 15 leave mapValue null when there are no extra or
                    // prepayments, so those rows are dropped.
                    if(hasExtra|hasPrepay){
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(session.getTimestamp());

                        int origYear = calendar1.get(Calendar.YEAR);
                        int origMon = calendar1.get(Calendar.MONTH);

                        // Without a borrow step, a negative month count still works here, since
                        // only yearTerm*12 + monthterm is used: 5*12 - 1 = 59.
                        int yearTerm = calendar.get(Calendar.YEAR) - origYear;
                        int monthterm = calendar.get(Calendar.MONTH) - origMon+1;
                        double loanTerm = yearTerm*12+monthterm;

                        // Months saved against the planned term: 360 - 59 = 301, shown as 25 years
                        // 1 Months.
                        double monthsSaved = session.getLOAN_TERM() - loanTerm;

                        mapValue = (int)(monthsSaved/12)+" years "+(int)(monthsSaved%12)+" Months ";
                    }
                    break;
                case 12:
                    mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue(session.getTotalInterest());
                    break;
                case 13:
                    // Total repaid is the principal plus the session's total interest.
                    mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue(session.getPRINCIPAL()+session.getTotalInterest());
                    break;
                case 14:
                    if(hasExtra|hasPrepay)
                        mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue(session.getTotalExtra());
                    break;
                case 15:
                    if(hasExtra|hasPrepay) {
                        // Interest saved is the session total read after getAmortDataWithOutExtra,
                        // minus the total read again after a fresh setAmortizationData run.
                        new LoanCalculation().getAmortDataWithOutExtra();
                        double interestWithoutExtra = session.getTotalInterest();
                        new LoanCalculation().setAmortizationData();
                        session.getTotalInterest();
                        mapValue = "("+getResources().getStringArray(R.array.currency_symbols)[Integer.parseInt(settings.getCURRENCY_FORMAT())]+")"+formatValue(interestWithoutExtra - session.getTotalInterest());
                    }
                    break;
                default:
                    // Indexes past 15 show the index itself as the value.
                    mapValue = String.valueOf(i);
                    break;
            }
            if(mapValue!=null)          //to remove prepayment rows
                summaryMap.put(AppContent.summaryValue[i],mapValue);
        }

        SummaryAdapter adapter = new SummaryAdapter(this,summaryMap);
        gridView.setAdapter(adapter);

    }

    private String formatValue(double value){
        // Formats to two decimals, then trims trailing zeros and a bare dot: 1250.50 becomes
        // 1250.5 and 1200.00 becomes 1200.
        String s = String.format("%.2f",value);
        // String.format uses the default locale; where the decimal separator is a comma, the dot
        // check fails and both decimals stay.
        if(s.indexOf(".") >= 0) {
            s = s.replaceAll("0*$", "");//removing zero
            s = s.replaceAll("\\.$", "");//removing (.)
        }
        return s;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
