/*
 * Shows the loan's payment schedule as a list under a header row whose labels depend on the
 * requested layout. onCreate runs init first, which finds the views and reads the optional "type"
 * extra. setUpView runs after it because it needs both the header views and type. setUpView builds
 * a fresh LoanCalculation, fills its amortization rows, sets the headers for type 2 or 3, and
 * hands the rows and type to AmortizationListAdapter. The banner ad loads only when the settings
 * report no subscription, and the toolbar's up arrow acts as back.
 */
package com.apps.loancalculatorapp.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.loancalculatorapp.Adapter.AmortizationListAdapter;
import com.apps.loancalculatorapp.Object.AmortizationData;
import com.apps.loancalculatorapp.Others.LoanCalculation;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.SettingsPreference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FullScheduleActivity extends AppCompatActivity{

    private TextView amort_tv_1,amort_tv_2,amort_tv_3,amort_tv_4,amort_tv_5,amort_tv_6;
    private ListView listView;
    private SettingsPreference settings;

    /**
     * Layout selector shared by the header labels and the adapter; it stays 2 unless the launching
     * intent carries a "type" extra.
     */
    private int type = 2;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_schedule);
        init();
        setUpView();
    }

    private void init(){
        settings = SettingsPreference.getInstance();
        if(!settings.getSubscription())
            addBanner();
        setUpToolbar();

        // The hasExtra check means getExtras() already holds the key, so it is non-null when
        // getInt is called.
        if(getIntent().hasExtra("type"))
            type = getIntent().getExtras().getInt("type");

        amort_tv_1 = findViewById(R.id.amort_tv_1);
        amort_tv_2 = findViewById(R.id.amort_tv_2);
        amort_tv_3 = findViewById(R.id.amort_tv_3);
        amort_tv_4 = findViewById(R.id.amort_tv_4);
        amort_tv_5 = findViewById(R.id.amort_tv_5);
        amort_tv_6 = findViewById(R.id.amort_tv_6);

        listView = findViewById(R.id.list_table);
    }

    private void addBanner(){
        AdView mAdView = findViewById(R.id.adView);

        mAdView.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setUpToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ammortization_schedule);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setUpView(){
        // The sixth column starts hidden; only type 3 with payment frequency "2" shows it again.
        amort_tv_6.setVisibility(View.GONE);

        LoanCalculation lc = new LoanCalculation();
        // setAmortizationData runs before getAmortData is read, the same order SummaryActivity
        // uses.
        lc.setAmortizationData();
        ArrayList<AmortizationData> data = lc.getAmortData();

        // Any other type leaves the layout's own header text in place but is still passed to the
        // adapter.
        switch(type){
            case 2:
                amort_tv_1.setText("Month");
                amort_tv_2.setText("Interest");
                amort_tv_3.setText("Principal");

                // Frequency "3" turns the fourth column into LTV instead of Total.
                if(settings.getPAYMENT_FREQUENCY().equals("3"))
                    amort_tv_4.setText("LTV");
                else
                    amort_tv_4.setText("Total");

                amort_tv_5.setText("Balance");
                break;
            case 3:
                amort_tv_1.setText("Month");
                amort_tv_2.setText("Payment");
                amort_tv_3.setText("Extra");
                amort_tv_4.setText("Total");

                if(settings.getPAYMENT_FREQUENCY().equals("2")){
                    amort_tv_5.setText("LTV");
                    amort_tv_6.setVisibility(View.VISIBLE);
                    amort_tv_6.setText("Balance");
                }else{
                    amort_tv_5.setText("Balance");
                }
                break;

        }

        AmortizationListAdapter adapter = new AmortizationListAdapter(this,data,type);
        listView.setAdapter(adapter);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            case android.R.id.home:
                // The up arrow enabled in setUpToolbar arrives as android.R.id.home and is handled
                // like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
