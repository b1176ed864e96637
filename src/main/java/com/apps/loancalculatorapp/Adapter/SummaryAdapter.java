package com.apps.loancalculatorapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.loancalculatorapp.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * One summary cell per map entry, label above value. The entries are copied into a list in the
 * map's iteration order, so a LinkedHashMap (as SummaryActivity passes) keeps its row order.
 */
public class SummaryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map.Entry<String, Object>> entries;

    public SummaryAdapter(Context context, Map<String, Object> map) {
        this.context = context;
        entries = new ArrayList<>(map.entrySet());
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_summary, parent, false);

        TextView title = convertView.findViewById(R.id.sum_title);
        TextView value = convertView.findViewById(R.id.sum_value);

        Map.Entry<String, Object> entry = entries.get(position);
        title.setText(entry.getKey());
        value.setText(entry.getValue().toString());
        return convertView;
    }
}
