package com.apps.loancalculatorapp.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.loancalculatorapp.Others.ExtraUtility;
import com.apps.loancalculatorapp.Others.LoanCalculation;
import com.apps.loancalculatorapp.Others.PrepayUtility;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.AppPreference;

import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Pie of the loan's total principal, interest and extra, with a legend of their shares below it.
 * The chart draws no labels or legend of its own; the layout's coloured squares and texts are the
 * legend, so they use the same colours as the slices (and as GraphFragment's series). The pie is
 * rebuilt on every resume, because the totals change with the inputs on other tabs.
 */
public class ChartFragment extends Fragment {

    private static final int PRINCIPAL_COLOR = Color.argb(255, 0x00, 0x76, 0xff);
    private static final int INTEREST_COLOR = Color.argb(255, 0xCC, 0x00, 0x00);
    private static final int EXTRA_COLOR = Color.argb(255, 0x33, 0x66, 0x99);

    private View rootView;
    private GraphicalView mChartView;
    private LinearLayout chartlayout;
    private LinearLayout extraPercentage;
    private TextView legendPrincipal, legendInterest, legendExtra;

    public ChartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_chart_layout, container, false);
        init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpChart();
    }

    private void init() {
        chartlayout = rootView.findViewById(R.id.chart);
        extraPercentage = rootView.findViewById(R.id.extra_percentage);
        legendPrincipal = rootView.findViewById(R.id.legend_principal);
        legendInterest = rootView.findViewById(R.id.legend_interest);
        legendExtra = rootView.findViewById(R.id.legend_extra);

        rootView.findViewById(R.id.chart_square_1).setBackgroundColor(PRINCIPAL_COLOR);
        rootView.findViewById(R.id.chart_square_2).setBackgroundColor(INTEREST_COLOR);
        rootView.findViewById(R.id.chart_square_3).setBackgroundColor(EXTRA_COLOR);
    }

    private void setUpChart() {
        // The run stores the schedule's total interest and total extra in AppPreference.
        LoanCalculation lc = new LoanCalculation();
        lc.setAmortizationData();

        AppPreference session = AppPreference.getInstance();
        double interest = session.getTotalInterest();
        double extra = session.getTotalExtra();
        // Extra payments repay part of the principal; this slice is what the regular payments
        // repay.
        double principal = session.getPRINCIPAL() - extra;
        double sum = principal + interest + extra;

        // Slices and their renderers are paired by index, so both are added in the same order.
        CategorySeries series = new CategorySeries("Loan");
        series.add("Principal", principal);
        series.add("Interest", interest);
        series.add("Extra", extra);

        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setShowLabels(false);
        renderer.setShowLegend(false);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.addSeriesRenderer(sliceRenderer(PRINCIPAL_COLOR));
        renderer.addSeriesRenderer(sliceRenderer(INTEREST_COLOR));
        renderer.addSeriesRenderer(sliceRenderer(EXTRA_COLOR));

        legendPrincipal.setText(String.format(Locale.US, "Principal: %.1f%%", principal / sum * 100));
        legendInterest.setText(String.format(Locale.US, "Interest: %.1f%%", interest / sum * 100));
        legendExtra.setText(String.format(Locale.US, "Extra: %.1f%%", extra / sum * 100));

        boolean hasExtra = new ExtraUtility().hasExtra() || new PrepayUtility().hasPrepay();
        extraPercentage.setVisibility(hasExtra ? View.VISIBLE : View.GONE);

        if (mChartView != null)
            chartlayout.removeView(mChartView);
        mChartView = ChartFactory.getPieChartView(getActivity(), series, renderer);
        chartlayout.addView(mChartView, 0);
    }

    private SimpleSeriesRenderer sliceRenderer(int color) {
        SimpleSeriesRenderer sliceRenderer = new SimpleSeriesRenderer();
        sliceRenderer.setColor(color);
        return sliceRenderer;
    }
}
