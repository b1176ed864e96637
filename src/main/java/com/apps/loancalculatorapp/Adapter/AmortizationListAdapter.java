package com.apps.loancalculatorapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.loancalculatorapp.Object.AmortizationData;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.SettingsPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the amortization table. type picks the columns, which follow the header labels
 * FullScheduleActivity sets for the same type: 1 is one row per year (year, interest, principal,
 * total, balance), 2 is per period (date, interest, principal, total or LTV, balance) and 3 is per
 * payment (date, payment, extra, total, then LTV and balance, or balance alone). Settings are read
 * once here, since the screens build a new adapter whenever they refresh.
 */
public class AmortizationListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AmortizationData> list;
    private int type;
    private String frequency;
    private SimpleDateFormat dateFormat;

    public AmortizationListAdapter(Context context, ArrayList<AmortizationData> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        SettingsPreference settings = SettingsPreference.getInstance();
        frequency = settings.getPAYMENT_FREQUENCY();
        dateFormat = new SimpleDateFormat(getDatePattern(settings), Locale.US);
    }

    /**
     * Annual rows show only the year; the others show the full payment date. Unknown settings fall
     * back to the first choice of each list.
     */
    private String getDatePattern(SettingsPreference settings) {
        if (type == 1)
            return settings.getYEAR_FORMAT().equals("2") ? "yy" : "yyyy";
        switch (settings.getPAYMENT_DATE_FORMAT()) {
            case "2":
                return "dd/MM/yyyy";
            case "3":
                return "MM/dd/yyyy";
            default:
                return "MMM dd, yyyy";
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.table_list_item, parent, false);

        TextView amort_tv_1 = convertView.findViewById(R.id.amort_tv_1);
        TextView amort_tv_2 = convertView.findViewById(R.id.amort_tv_2);
        TextView amort_tv_3 = convertView.findViewById(R.id.amort_tv_3);
        TextView amort_tv_4 = convertView.findViewById(R.id.amort_tv_4);
        TextView amort_tv_5 = convertView.findViewById(R.id.amort_tv_5);
        TextView amort_tv_6 = convertView.findViewById(R.id.amort_tv_6);

        AmortizationData data = list.get(position);
        amort_tv_1.setText(dateFormat.format(new Date(data.getTimestamp())));

        // Only per payment rows at frequency "2" have a sixth column, matching the header.
        boolean sixColumns = type == 3 && frequency.equals("2");
        amort_tv_6.setVisibility(sixColumns ? View.VISIBLE : View.GONE);

        if (type == 3) {
            amort_tv_2.setText(formatAmount(data.getPayment()));
            amort_tv_3.setText(formatAmount(data.getExtra()));
            amort_tv_4.setText(formatAmount(data.getTotal2()));
            if (sixColumns) {
                amort_tv_5.setText(formatLtv(data.getLtv()));
                amort_tv_6.setText(formatAmount(data.getBalance()));
            } else {
                amort_tv_5.setText(formatAmount(data.getBalance()));
            }
        } else {
            amort_tv_2.setText(formatAmount(data.getInterest()));
            amort_tv_3.setText(formatAmount(data.getPrincipal()));
            // Per period rows at frequency "3" show LTV where the others show the total.
            if (type == 2 && frequency.equals("3"))
                amort_tv_4.setText(formatLtv(data.getLtv()));
            else
                amort_tv_4.setText(formatAmount(data.getTotal1()));
            amort_tv_5.setText(formatAmount(data.getBalance()));
        }
        return convertView;
    }

    private String formatAmount(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * LoanCalculation stores LTV already as a percentage rounded to one decimal.
     */
    private String formatLtv(float ltv) {
        return String.format(Locale.US, "%.1f%%", ltv);
    }
}
