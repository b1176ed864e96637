package com.apps.loancalculatorapp.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.loancalculatorapp.Activities.FullScheduleActivity;
import com.apps.loancalculatorapp.Adapter.AmortizationListAdapter;
import com.apps.loancalculatorapp.Object.AmortizationData;
import com.apps.loancalculatorapp.Others.LoanCalculation;
import com.apps.loancalculatorapp.R;

import java.util.ArrayList;

/**
 * Amortization table as one row per year, per period or per payment, chosen by the radio group.
 * The seek bar limits how many of the chosen rows are listed, and the full button opens the whole
 * schedule in FullScheduleActivity. The rows are recalculated on every resume, because loan values
 * and settings change on other tabs and screens.
 */
public class TableFragment extends Fragment {

    private View rootView;
    private RadioGroup radioGroup;
    private SeekBar seekBar;
    private TextView seekBarText;
    private ListView listView;

    private ArrayList<AmortizationData> rows = new ArrayList<>();
    /**
     * Adapter layout of the current rows: 1 annual, 2 per period, 3 per payment.
     */
    private int type = 1;

    public TableFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_table_layout, container, false);
        init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpTable();
    }

    private void init() {
        radioGroup = rootView.findViewById(R.id.radio_group);
        seekBar = rootView.findViewById(R.id.seekBar);
        seekBarText = rootView.findViewById(R.id.seekBarText);
        listView = rootView.findViewById(R.id.list_table);
        Button fullButton = rootView.findViewById(R.id.btn_full);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setUpTable();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRows(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        fullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full schedule lists every payment and has headers only for 2 and 3, so the
                // annual view opens it as per period.
                Intent intent = new Intent(getActivity(), FullScheduleActivity.class);
                intent.putExtra("type", type == 3 ? 3 : 2);
                startActivity(intent);
            }
        });
    }

    private void setUpTable() {
        LoanCalculation lc = new LoanCalculation();
        lc.setAmortizationData();

        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.radio_btn_period) {
            type = 2;
            rows = lc.getAmortData();
        } else if (checkedId == R.id.radio_btn_payment) {
            type = 3;
            rows = lc.getAmortData();
        } else {
            type = 1;
            rows = lc.getAmortDataSpecific();
        }

        // rows is replaced before the seek bar moves, so the listener never indexes the old list.
        // setProgress calls the listener only when the value changes, hence the explicit call.
        seekBar.setMax(rows.size());
        seekBar.setProgress(rows.size());
        showRows(seekBar.getProgress());
    }

    private void showRows(int count) {
        seekBarText.setText("Rows: " + count + " of " + rows.size());
        ArrayList<AmortizationData> shown = new ArrayList<>(rows.subList(0, count));
        listView.setAdapter(new AmortizationListAdapter(getActivity(), shown, type));
    }
}
