/*
 * Draws a loan amortization chart with AChartEngine inside a fragment and switches between three
 * views picked by a segmented radio group. onCreateView inflates the layout, and init builds one
 * shared renderer and dataset, wraps them in a time chart view and wires the radio group so that
 * each change calls refreshView. refreshView waits 100 ms, empties the shared renderer and
 * dataset, and reruns setRenderer. setRenderer styles the chart, creates three time series with
 * their matching series renderers, and then calls setUpData to fill them from the loan schedule
 * for the checked button. setUpData writes into the series and renderer fields, so it must run
 * after setRenderer has created them in the same pass.
 */
package com.apps.loancalculatorapp.Fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.apps.loancalculatorapp.Object.AmortizationData;
import com.apps.loancalculatorapp.Object.Extra;
import com.apps.loancalculatorapp.Others.ExtraUtility;
import com.apps.loancalculatorapp.Others.LoanCalculation;
import com.apps.loancalculatorapp.Others.PrepayUtility;
import com.apps.loancalculatorapp.Others.SegmentedRadioGroup;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.AppPreference;
import com.apps.loancalculatorapp.Session.SettingsPreference;

import java.util.ArrayList;
import java.util.Calendar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphFragment extends Fragment {

    private View rootView;
    /**
     * The chart view is built once in init and keeps a reference to mRenderer and mDataset. Later
     * refreshes therefore mutate those two objects in place instead of replacing them.
     */
    private GraphicalView mChartView;
    private XYMultipleSeriesRenderer mRenderer; //This is required to view/manage Title/Axis/Labels/Colors/background etc of Chart
    private XYMultipleSeriesDataset  mDataset ; //This contains Data set of X,Y axis to construct Chart
    private TimeSeries time_series_1; //This has common properties of title,color ,x values and y values which used to create plot
    private TimeSeries time_series_2; //This has common properties of title,color ,x values and y values which used to create plot
    private TimeSeries time_series_3; //This has common properties of title,color ,x values and y values which used to create plot
    /**
     * The three series renderers are paired by index with the series in mDataset: interest at 0,
     * principal at 1 and extra at 2. Each must be added in the same order as its series.
     */
    private XYSeriesRenderer interestRenderer;
    private XYSeriesRenderer extraRenderer;
    private XYSeriesRenderer principalRenderer;

    private LinearLayout chartlayout;

    private SegmentedRadioGroup radioGroup;
    private RadioButton payment_btn,balance_btn,interest_btn;

    private SettingsPreference settings;
    private ArrayList<Extra> extras;

    public GraphFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework adds the returned view to the container
        // itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_graph_layout, container, false);
        init();
        return rootView;
    }
    /**
     * This must run after rootView is inflated, because every findViewById here reads from it.
     * setRenderer needs mRenderer and mDataset to exist, and it also reads the radio group's
     * checked id.
     */
    private void init(){
        radioGroup = rootView.findViewById(R.id.radio_group);
        payment_btn = rootView.findViewById(R.id.radio_btn_annual);
        balance_btn = rootView.findViewById(R.id.radio_btn_period);
        interest_btn = rootView.findViewById(R.id.radio_btn_payment);
        settings = SettingsPreference.getInstance();
        extras = new ExtraUtility().getExtras();
        mRenderer = new XYMultipleSeriesRenderer();
        mDataset = new XYMultipleSeriesDataset();
        setRenderer();
        // The "yy" format makes X-axis labels show two-digit years for the millisecond dates
        // stored in the time series.
        mChartView = ChartFactory.getTimeChartView(getActivity(), mDataset, mRenderer, "yy");
        chartlayout = rootView.findViewById(R.id.chart);
        // Index 0 places the chart before any other children already in the chart layout.
        chartlayout.addView(mChartView, 0);
        payment_btn.setText("Payment");

        balance_btn.setText("Balance");
        interest_btn.setText("Interest");

        // Any selection change triggers a full rebuild of the chart rather than an edit of the
        // existing series.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshView();
            }
        });
    }

    private void refreshView(){
        // After 100 ms the chart is rebuilt. removeAllRenderers and clear are needed because
        // setRenderer adds three fresh series and renderers on every call. Without them, each
        // button press would stack more series onto the chart and break the index pairing.
        mChartView.postDelayed(new Runnable() {
            public void run() {
                // The fragment may have left its activity during the delay.
                if (mChartView != null && isAdded()) {
                    mRenderer.removeAllRenderers();
                    mDataset.clear();
                    setRenderer();
                    mChartView.repaint();
                }
            }
        }, 100);
    }

    private void setRenderer() {
        mRenderer.setPanEnabled(false);

        mRenderer.setZoomEnabled(false);

        mRenderer.setApplyBackgroundColor(true);

        mRenderer.setBackgroundColor(Color.argb(0xff, 0x99, 0xcc, 0xff));

        mRenderer.setMarginsColor(Color.argb(0xFF, 0xDD, 0xDD, 0xDD));
        ///             top, left, bottom right
        mRenderer.setMargins(new int[] {80, 200, 150, 120});

        mRenderer.setShowGrid(true);

        mRenderer.setGridColor(Color.argb(50, 0, 0, 0));

        mRenderer.setGridLineWidth((float) 1);

        // The loan term is divided by 12, which treats the term as months. For example, 360 gives
        // 30 X labels. Integer division drops partial years, so a term of 18 gives 1.
        int year = AppPreference.getInstance().getLOAN_TERM()/12;

        mRenderer.setAxisTitleTextSize(40);

        mRenderer.setXLabels(year);

        mRenderer.setYLabels(6);

        mRenderer.setXLabelsColor(Color.BLACK);

        // This sets the Y label color for scale 0 only, the single Y scale this chart uses.
        mRenderer.setYLabelsColor(0, Color.BLACK);

        mRenderer.setXRoundedLabels(true);

        mRenderer.setXLabelsPadding(10);

        mRenderer.setYLabelsPadding(15);



        mRenderer.setLabelsColor(Color.BLACK);

        // The default label size is 25. Screens above 320 dpi get 40. Narrow screens later
        // override both sizes.
        int fontSize=25;

        // larger labels on high density screens
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        if (densityDpi>320)
            fontSize=40;

        mRenderer.setLabelsTextSize(fontSize);

        mRenderer.setLegendTextSize(fontSize);

        mRenderer.setLegendHeight(0);

        // A negative vertical padding shifts Y labels upward relative to their grid lines.
        mRenderer.setYLabelsVerticalPadding(-12);

        mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);

        mRenderer.setXLabelsAlign(Paint.Align.CENTER);


        /*
         * Adding data set of attribute & values to to chart object
         */
        time_series_1 = new TimeSeries("Interest");

        mDataset.addSeries(time_series_1);

        /*
         * An XY Renderer is used to draw each point for each series rendered in an XY chart. It has attributes like: point color, stroke width and point fill enabled.
         */
        interestRenderer = new XYSeriesRenderer();

        // A BELOW fill shades the area under the line with a translucent version of the line
        // color.
        XYSeriesRenderer.FillOutsideLine interestFill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BELOW);

        interestFill.setColor(Color.argb(100, 0xCC, 0x00, 0x00));

        interestRenderer.addFillOutsideLine(interestFill);

        interestRenderer.setColor(Color.argb(255, 0xCC, 0x00, 0x00));

        interestRenderer.setStroke(BasicStroke.SOLID);

        interestRenderer.setLineWidth(4);

        mRenderer.addSeriesRenderer(interestRenderer);



        time_series_2 = new TimeSeries("Principal");

        mDataset.addSeries(time_series_2);

        principalRenderer = new XYSeriesRenderer();

        XYSeriesRenderer.FillOutsideLine principalFill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BELOW);

        principalFill.setColor(Color.argb(100, 0x4d, 0x99, 0xff));

        principalRenderer.addFillOutsideLine(principalFill);

        principalRenderer.setColor(Color.argb(255, 0x00, 0x76, 0xff));

        principalRenderer.setStroke(BasicStroke.SOLID);

        principalRenderer.setLineWidth(4);

        mRenderer.addSeriesRenderer(principalRenderer);

        // The principal and extra legend items start hidden. setUpData turns them back on only in
        // the views that actually plot them.
        principalRenderer.setShowLegendItem(false);


        time_series_3 = new TimeSeries("Extra");

        mDataset.addSeries(time_series_3);

        extraRenderer = new XYSeriesRenderer();

        XYSeriesRenderer.FillOutsideLine extraFill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BELOW);

        extraFill.setColor(Color.argb(100, 0x33, 0x99, 0x99));

        extraRenderer.addFillOutsideLine(extraFill);

        extraRenderer.setColor(Color.argb(255, 0x33, 0x66, 0x99));

        extraRenderer.setFillPoints(true);

        extraRenderer.setStroke(BasicStroke.SOLID);

        extraRenderer.setLineWidth(4);

        mRenderer.addSeriesRenderer(extraRenderer);

        extraRenderer.setShowLegendItem(false);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height   = dm.heightPixels;

        // Narrow screens, under 800 px wide, get at most 8 X labels, smaller text and margins, and
        // 2 px lines. Wider screens cap the labels at 15. For example, a 30-year loan shows 8
        // labels on a narrow phone and 15 otherwise.
        if (dm.widthPixels < 800){

            if(year>8)
                mRenderer.setXLabels(8);
            mRenderer.setLabelsTextSize(15);
            mRenderer.setLegendTextSize(20);
            mRenderer.setAxisTitleTextSize(20);
            mRenderer.setMargins(new int[] {50, 100, 80, 60});

            interestRenderer.setLineWidth((float) 2);

            principalRenderer.setLineWidth((float) 2);

            extraRenderer.setLineWidth((float) 2);


        }else{
            if(year>15)
                mRenderer.setXLabels(15);

        }

        // The series must be filled only after all three exist and the axis defaults are set,
        // because setUpData overrides the axis range and titles.
        setUpData();
    }


    private void setUpData(){

        ArrayList<AmortizationData> interestData = new ArrayList<>();
        ArrayList<AmortizationData> principalData  = new ArrayList<>();

        LoanCalculation loanCalculation = new LoanCalculation();
        loanCalculation.setAmortizationData();
        // The schedule rows supply the timestamp, interest, principal, extra and balance for every
        // plotted point. Several branches below read the first and last row, so an empty schedule
        // would throw IndexOutOfBoundsException.
        ArrayList<AmortizationData> array = loanCalculation.getAmortData();  // amortization data set (with extra)

        // Either extra payments or prepayments count, so the comparison balance line appears if at
        // least one of them exists.
        boolean hasExtra = new ExtraUtility().hasExtra();
        if(hasExtra==false)
            hasExtra = new PrepayUtility().hasPrepay();

        // This schedule comes from a separate LoanCalculation instance. It is used only by the
        // balance view, as the comparison curve.
        ArrayList<AmortizationData> arrayWithoutExtra = new LoanCalculation().getAmortDataWithOutExtra();  // amortization data set (without extra)

        Calendar cal = Calendar.getInstance();

        // If no button is checked, the id is -1. No case matches, and the chart is drawn with
        // empty series and the axis settings from setRenderer.
        int selectedId = radioGroup.getCheckedRadioButtonId();
        switch (selectedId) {
            case R.id.radio_btn_annual:
            {

                float max_payment  = 0;
                float expo =1;

                principalRenderer.setShowLegendItem(true);

                int totalSize = array.size();
                int tickStep  = totalSize/10;

                for(int j =0;j<array.size();j++){

                    cal.setTimeInMillis(array.get(j).getTimestamp());
                    time_series_1.add(cal.getTime(), array.get(j).getInterest());// date with interest paid

                    // When the payment frequency is "1", principal and extra are plotted only on
                    // rows 0, 52, 104 and so on, one point per 52 rows. Interest is still plotted
                    // on every row.
                    if(settings.getPAYMENT_FREQUENCY().equals("1")){
                        //for weekly payments only one point per year is plotted
                        if(j%(52)==0) {
                            time_series_2.add(cal.getTime(), array.get(j).getPrincipal());// date with principal paid
                        time_series_3.add(cal.getTime(), array.get(j).getExtra());// date with extra paid
                        }
                    }else {

                        time_series_2.add(cal.getTime(), array.get(j).getPrincipal());// date with principal paid
                        time_series_3.add(cal.getTime(), array.get(j).getExtra());// date with extra paid
                    }

                    // max_payment tracks the largest interest, principal or extra value over all
                    // rows, including rows skipped for the principal and extra series. The Y axis
                    // then fits every amount.
                    if (max_payment < array.get(j).getInterest())
                        max_payment = (float)array.get(j).getInterest();
                    if (max_payment < array.get(j).getPrincipal())
                        max_payment = (float)array.get(j).getPrincipal();

                    if (max_payment < array.get(j).getExtra())
                        max_payment = (float)array.get(j).getExtra();



                    // The final row is always added to the principal and extra series, so they end
                    // on the last payment date even when the 52-row sampling skipped it. Any
                    // custom X text label at that timestamp is removed.
                    if(j == array.size()-1) {

                        time_series_2.add(cal.getTime(), array.get(j).getPrincipal());// date with principal paid
                        time_series_3.add(cal.getTime(), array.get(j).getExtra());// date with extra paid

                        mRenderer.removeXTextLabel(Double.parseDouble(""+cal.getTime().getTime()));

                    }

                }




                // The extra legend shows only if some extra value exceeds 1.0, so a schedule with
                // no extra payments keeps the legend to interest and principal.
                if(time_series_3.getMaxY()>1.0)
                    extraRenderer.setShowLegendItem(true);

                mRenderer.setYAxisMin(0);



                // The headroom is 10 raised to one less than the digit count of the first row's
                // interest, truncated to int. For example, 1234.56 has 4 digits, giving expo 1000,
                // so the axis top is max_payment + 1000. An interest under 10 gives a headroom of
                // 1.
                int len = String.valueOf((int)array.get(0).getInterest()).length();

                // headroom above the max: 10^(digits of first interest - 1)
                for( int i = len ; i > 1 ; i--) {
                    expo = (float) (expo*10.0);
                }


                mRenderer.setYAxisMax(max_payment+expo);

                cal.setTimeInMillis(array.get(array.size()-1).getTimestamp());
                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                // The X axis ends at the last payment date so the plot does not run past the
                // schedule.
                mRenderer.setXAxisMax(cal.getTimeInMillis());

                time_series_1.setTitle("Interest");
                time_series_2.setTitle("Principal");
                time_series_3.setTitle("Extra");

                mRenderer.setYTitle("Payment");
                mRenderer.setXTitle("Year");
                break;
            }
            case R.id.radio_btn_payment:{

                // This view plots only the first series. Emptying the principal series keeps it
                // from drawing, and its legend item stays hidden.
                time_series_2.clearSeriesValues();

                principalRenderer.setShowLegendItem(false);

                double interestRate = AppPreference.getInstance().getINTEREST();
                for(int j =0;j<array.size();j++){
                    cal.setTimeInMillis(array.get(j).getTimestamp());
                    // The same annual rate is plotted at each payment date, which gives a flat
                    // line. The Y axis runs from 0 to rate + 5, so 6.5 gives a top of 11.5.
                    time_series_1.add(cal.getTime(), interestRate);
                }

                mRenderer.setYAxisMin(0);
                mRenderer.setYAxisMax(interestRate+5);





                cal.setTimeInMillis(array.get(array.size()-1).getTimestamp());
                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                mRenderer.setXAxisMax(cal.getTimeInMillis());
                time_series_1.setTitle("Interest rate");

                mRenderer.setYTitle("Rate %");
                mRenderer.setXTitle("Year");

                break;
            }
            case R.id.radio_btn_period:{
                time_series_2.clearSeriesValues();

                principalRenderer.setShowLegendItem(false);

                int len;
                float expo =1 ;

                // The loop runs to the longer of the two schedules, because paying extra usually
                // shortens the schedule. Each list is read only while j is inside its own bounds.
                for (int j = 0; j<array.size()|| j<arrayWithoutExtra.size(); j++) {
                    if(j<array.size()) {

                        cal.setTimeInMillis(array.get(j).getTimestamp());
                        time_series_1.add(cal.getTime(), array.get(j).getBalance());//date with balance
                    }

                    // The comparison balance without extra payments goes into the third series,
                    // and only when an extra payment or prepayment exists. Otherwise that series
                    // stays empty.
                    if(hasExtra ) {
                        if (j < arrayWithoutExtra.size()) {
                            cal.setTimeInMillis(arrayWithoutExtra.get(j).getTimestamp());
                            time_series_3.add(cal.getTime(), arrayWithoutExtra.get(j).getBalance());//date with balance without extra payments
                        }
                    }



                }

                mRenderer.setYAxisMin(0);


                // The top is the first row's balance plus 10 raised to one less than its digit
                // count. For example, 200000 has 6 digits, giving expo 100000, so the axis top is
                // 300000.
                len = String.valueOf((int)array.get(0).getBalance()).length();

                // headroom above the max: 10^(digits of first balance - 1)
                for( int i = len ; i > 1 ; i--) {
                    expo = (float) (expo*10.0);
                }

                mRenderer.setYAxisMax(array.get(0).getBalance()+expo);


                // When the comparison curve has values above 1.0, the X axis extends to the last
                // date of the schedule without extra payments, which is the longer one. Otherwise
                // it stops at the last row of the schedule with extras.
                if(hasExtra) {

                    if(time_series_3.getMaxY()>1.0) {
                        cal.setTimeInMillis(arrayWithoutExtra.get(arrayWithoutExtra.size()-1).getTimestamp());
                        extraRenderer.setShowLegendItem(true);
                    }
                    else
                        cal.setTimeInMillis(array.get(array.size()-1).getTimestamp());
                }else
                     cal.setTimeInMillis(array.get(array.size()-1).getTimestamp());



                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                mRenderer.setXAxisMax(cal.getTimeInMillis());

                // The with-extra schedule's balance goes into the first series, which is why that
                // series gets this title here.
                time_series_1.setTitle("Original Balance");
                time_series_3.setTitle("Without Extra Payments");



                mRenderer.setYTitle("Balance");
                mRenderer.setXTitle("Year");
                break;
            }
        }

    }



}
