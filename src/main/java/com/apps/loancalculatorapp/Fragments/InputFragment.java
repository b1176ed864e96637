/*
 * Shows the loan input form and turns each field tap into a calculator dialog instead of keyboard
 * entry. onCreateView inflates and wires the views once. Each onResume re-reads the settings and
 * stored values from two preference singletons, so labels, units and the computed payment, total
 * and expense match the current preferences. A segmented radio group swaps a prepay grid or an
 * extra-payments grid into a container, and each grid cell opens the calculator with its row and
 * column only when the earlier cells are filled. A date button stores the chosen start date and,
 * if the host activity implements ViewPagerListener, asks it to update page 1.
 */
package com.apps.loancalculatorapp.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.apps.loancalculatorapp.Interface.ViewPagerListener;
import com.apps.loancalculatorapp.Others.CalculatorDialog;
import com.apps.loancalculatorapp.Others.ExtraUtility;
import com.apps.loancalculatorapp.Others.LoanCalculation;
import com.apps.loancalculatorapp.Others.PrepayUtility;
import com.apps.loancalculatorapp.Others.SegmentedRadioGroup;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.AppPreference;
import com.apps.loancalculatorapp.Session.SettingsPreference;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class InputFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * Every one of these fields is set to TYPE_NULL and routed through onClick, so its text only
     * reflects stored values rebuilt in setUpValue.
     */
    private EditText property_value_et, down_payment_et, principal_value_et, interest_et, term_et, monthly_ex_1_et, monthly_ex_2_et, annual_insurance_et, annual_tax_et;
    private TextView monthly_payments_tv, total_tv, property_value_tv, term_tv, total_value_tv;
    private TextView annual_tax_tv, down_payment_tv, monthly_payments_value_tv, monthly_expenses_value_tv, annual_insurance_tv;
    /**
     * Whichever of these is checked decides which grid setUpMoreLayout inflates into ll; if
     * neither is checked, ll stays empty.
     */
    private RadioButton prepay, extra;
    private Button start_date_btn;
    private LinearLayout ll;
    private LayoutInflater layoutInflater;
    /**
     * Shared by setDatePicker and its date listener; it is reset from the stored timestamp on
     * every setDatePicker call, so it holds the saved start date between picks.
     */
    private Calendar calendar;
    private SettingsPreference session_settings;
    private AppPreference session_app;
    private InterstitialAd _interstitialAd;
    /**
     * Reset to 0 on every onClick and read by startAnotherActivity, where 1 selects the property
     * value dialog and 4 the interest dialog.
     */
    private int dialogFragmentToDisplay;
    /**
     * The calculator dialog created by the most recent onClick, kept so startAnotherActivity can
     * show it.
     */
    private DialogFragment df;
    /**
     * A single flag written by every cell listener in both grids; each click resets it to false
     * before deciding, so no earlier click leaks into the next.
     */
    private boolean showDialogue = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_input_layout, container, false);
        // init must run before anything else here, because it fills every view field that later
        // calls dereference.
        init();
        SetupInterstitialAd();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on each resume rather than once, so settings or values changed while the fragment
        // was hidden show up when it returns.
        setUpInitialValue();
    }

    private void init() {
        // The preferences are fetched before initializeViews because it calls setDatePicker, which
        // reads the stored timestamp from session_app.
        session_settings = SettingsPreference.getInstance();
        session_app = AppPreference.getInstance();
        initializeViews();
    }

    private void setUpInitialValue() {
        // The currency setting is a numeric string used as an index into currency_symbols; a
        // non-numeric value makes parseInt throw NumberFormatException. For down payment,
        // insurance and tax, setting "1" labels the field in currency and any other value labels
        // it as a percent.
        property_value_tv.setText("Property Value ("+ getResources().getStringArray(R.array.currency_symbols) [Integer.parseInt(session_settings.getCURRENCY_FORMAT())]+")");
        if(Integer.parseInt(session_settings.getDOWN_PAYMENT())==1)
            down_payment_tv.setText("Down Payment ("+ getResources().getStringArray(R.array.currency_symbols) [Integer.parseInt(session_settings.getCURRENCY_FORMAT())]+")");
        else
            down_payment_tv.setText("Down Payment (%)");
        if(Integer.parseInt(session_settings.getPROPERTY_INSURANCE())==1)
            annual_insurance_tv.setText("Annual Insurance ("+ getResources().getStringArray(R.array.currency_symbols) [Integer.parseInt(session_settings.getCURRENCY_FORMAT())]+")");
        else
            annual_insurance_tv.setText("Annual Insurance (%)");
        if(Integer.parseInt(session_settings.getPROPERTY_TAX())==1)
            annual_tax_tv.setText("Annual Tax ("+ getResources().getStringArray(R.array.currency_symbols) [Integer.parseInt(session_settings.getCURRENCY_FORMAT())]+")");
        else
            annual_tax_tv.setText("Annual Tax (%)");
        // Term setting "1" means the field shows years; anything else shows months, which is how
        // the term is stored.
        if(Integer.parseInt(session_settings.getTERM())==1)
            term_tv.setText("Term (Years)");
        else
            term_tv.setText("Term (Months)");

        setUpValue();
    }

    private void setUpValue() {
        LoanCalculation calc = new LoanCalculation();
        property_value_et.setText(formatValue(session_app.getPROPERTY_VALUE()));
        // The down payment is stored as an amount. With setting "2" it is shown as a percent of
        // the property value, e.g. 20000 of 200000 gives 20000 / 200000 * 100 = 10, shown as "10".
        // Zero or negative leaves the field empty rather than "0".
        double down_payment = session_app.getDownPayment();
        if (down_payment>0) {
            if (session_settings.getDOWN_PAYMENT().equals("2"))
                down_payment = down_payment / session_app.getPROPERTY_VALUE() * 100;
            down_payment_et.setText(formatValue(down_payment));
        }
        else down_payment_et.setText("");
        principal_value_et.setText(formatValue(session_app.getPRINCIPAL()));
        interest_et.setText(formatValue(session_app.getINTEREST()));
        // The term is stored in months and converted by integer division when shown in years, so
        // 360 shows 30 and 100 shows 8, dropping the remaining 4 months.
        int term = session_app.getLOAN_TERM();
        if(session_settings.getTERM().equals("1"))
            term = term / 12;
        term_et.setText(term+"");
        // The frequency setting is 1-based while the titles array is 0-based, so "1" picks index
        // 0.
        String s = getResources().getStringArray(R.array.pref_payment_frequency_titles) [Integer.parseInt(session_settings.getPAYMENT_FREQUENCY())-1];
        monthly_payments_tv.setText("Payment ("+s+")");
        // Payment, total and expense come from a fresh LoanCalculation on every refresh; each
        // value is narrowed to float before formatting.
        monthly_payments_value_tv.setText(formatValue((float) calc.getPayment()));
        total_tv.setText("Total ("+s+")");
        total_value_tv.setText(formatValue((float) calc.getTotal()));
        monthly_expenses_value_tv.setText(formatValue((float) calc.getExpense()));
        if(session_app.getMONTHLY_EXPENSE_1()>0)
            monthly_ex_1_et.setText(formatValue(session_app.getMONTHLY_EXPENSE_1()));
        else monthly_ex_1_et.setText("");
        if(session_app.getMONTHLY_EXPENSE_2()>0)
            monthly_ex_2_et.setText(formatValue(session_app.getMONTHLY_EXPENSE_2()));
        else monthly_ex_2_et.setText("");
        // Insurance and tax follow the same rule as the down payment: stored as amounts, shown as
        // a percent of the property value when their setting is "2", and left blank when not
        // positive.
        double annual_insurance = session_app.getANNUAL_INSURANCE();
        if(annual_insurance>0) {
            if (session_settings.getPROPERTY_INSURANCE().equals("2"))
                annual_insurance = annual_insurance / session_app.getPROPERTY_VALUE() * 100;
            annual_insurance_et.setText(formatValue(annual_insurance));
        }
        else annual_insurance_et.setText("");
        double annual_tax = session_app.getANNUAL_TAX();
        if(annual_tax>0) {
            if (session_settings.getPROPERTY_TAX().equals("2"))
                annual_tax = annual_tax / session_app.getPROPERTY_VALUE() * 100;
            annual_tax_et.setText(formatValue(annual_tax));
        }
        else annual_tax_et.setText("");

    }

    // Two decimals at most, trailing zeros and a trailing dot stripped
    private String formatValue(double value) {
        String string = String.format(Locale.US, "%.2f", value);
        // Locale.US guarantees a dot separator, so the patterns always find it. For example,
        // 1234.5 becomes "1234.50" then "1234.5", 1200 becomes "1200.00", then "1200.", then
        // "1200", and 0 ends as "0". The dot check keeps zeros of a whole number from being
        // stripped.
        if (string.indexOf(".")>=0) string = string.replaceAll("0*$","").replaceAll("\\.$","");
        return string;
    }

    private void initializeViews() {

        property_value_tv = rootView.findViewById(R.id.property_value_tv);
        down_payment_tv= rootView.findViewById(R.id.down_payment_tv);
        annual_insurance_tv= rootView.findViewById(R.id.annual_insurance_tv);
        annual_tax_tv= rootView.findViewById(R.id.annual_tax_tv);
        term_tv = rootView.findViewById(R.id.term_tv);
        monthly_payments_tv =rootView.findViewById(R.id.payment_tv);
        monthly_payments_value_tv = rootView.findViewById(R.id.payment_value_tv);
        total_tv =rootView.findViewById(R.id.total_tv);
        total_value_tv = rootView.findViewById(R.id.total_value_tv);
        monthly_expenses_value_tv = rootView.findViewById(R.id.expense_value_tv);

        property_value_et = rootView.findViewById(R.id.property_value_et);
        down_payment_et = rootView.findViewById(R.id.down_payment_et);
        principal_value_et = rootView.findViewById(R.id.principal_value_et);
        interest_et = rootView.findViewById(R.id.interest_et);
        term_et = rootView.findViewById(R.id.term_et);
        monthly_ex_1_et =rootView.findViewById(R.id.monthly_ex_1_et);
        monthly_ex_2_et = rootView.findViewById(R.id.monthly_ex_2_et);
        annual_insurance_et = rootView.findViewById(R.id.annual_insurance_et);
        annual_tax_et = rootView.findViewById(R.id.annual_tax_et);

        start_date_btn = rootView.findViewById(R.id.start_date_btn);

        // Every one of these fields shares the fragment's onClick, which tells them apart by view
        // id.
        property_value_et.setOnClickListener(this);
        down_payment_et.setOnClickListener(this);
        principal_value_et.setOnClickListener(this);
        interest_et.setOnClickListener(this);
        term_et.setOnClickListener(this);
        monthly_ex_1_et.setOnClickListener(this);
        monthly_ex_2_et.setOnClickListener(this);
        annual_insurance_et.setOnClickListener(this);
        annual_tax_et.setOnClickListener(this);
        // Values are entered through the calculator dialog, not the soft keyboard
        property_value_et.setInputType(InputType.TYPE_NULL);
        down_payment_et.setInputType(InputType.TYPE_NULL);
        principal_value_et.setInputType(InputType.TYPE_NULL);
        interest_et.setInputType(InputType.TYPE_NULL);
        term_et.setInputType(InputType.TYPE_NULL);
        monthly_ex_1_et.setInputType(InputType.TYPE_NULL);
        monthly_ex_2_et.setInputType(InputType.TYPE_NULL);
        annual_insurance_et.setInputType(InputType.TYPE_NULL);
        annual_tax_et.setInputType(InputType.TYPE_NULL);

        // The calendar must exist before setDatePicker, which loads the stored timestamp into it.
        calendar = Calendar.getInstance();
        setDatePicker();

        ll = rootView.findViewById(R.id.include);
        // getActivity is non-null while onCreateView runs; this inflater is kept for
        // setUpMoreLayout's later rebuilds.
        layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        SegmentedRadioGroup segmentedGroup = rootView.findViewById(R.id.radio_group_pe);
        prepay = rootView.findViewById(R.id.radio_btn_prepay);
        extra = rootView.findViewById(R.id.radio_btn_extra);
        // Called once here so the grid matching the radio group's starting state appears before
        // any change; the listener below rebuilds it on each later change.
        setUpMoreLayout();
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                setUpMoreLayout();
            }
        });
    }

    public void setUpMoreLayout() {
        // Old cells are removed first, so each rebuild leaves exactly one grid, and its values are
        // re-read from the stored utilities.
        if(ll.getChildCount()>0) ll.removeAllViews();
        if (prepay.isChecked()) {
            // Inflated without attaching, then added, so the grid gets ll's layout params and is
            // in the view tree before setUpPrepay looks up its cells.
            ll.addView(layoutInflater.inflate(R.layout.prepay, ll, false));
            // setUpPrepay must follow addView because it finds the cells through
            // rootView.findViewById, which only sees views already attached under rootView.
            setUpPrepay();
        }
        else if (extra.isChecked()) {
            ll.addView(layoutInflater.inflate(R.layout.extra_payments, ll, false));
            setUpExtra();
        }
    }

    private void setUpPrepay() {
        // A 4 by 2 grid where ids[i][j], prepays[i][j] and PrepayUtility.getValue(i, j) all refer
        // to the same cell.
        int [][] ids = {{R.id.pet11, R.id.pet12}, {R.id.pet21, R.id.pet22}, {R.id.pet31, R.id.pet32}, {R.id.pet41, R.id.pet42},};
        final EditText [][] prepays = new EditText[4][2];
        // One dialog instance serves every cell of this grid; its arguments are replaced before
        // each show so it gets the clicked cell.
        final DialogFragment df = new CalculatorDialog();
        for(int i=0;i<prepays.length;i++) {
            for(int j=0;j<prepays[0].length;j++) {
                prepays[i][j] = rootView.findViewById(ids[i][j]);
                prepays[i][j].setInputType(InputType.TYPE_NULL);
                String value = formatValue(new PrepayUtility().getValue(i, j));
                // Zero values leave the cell blank, e.g. 0.004 formats as "0" and is skipped,
                // while 1500 shows "1500".
                if (Float.parseFloat(value)!=0 && !value.equals("")) {
                    prepays[i][j].setText("");
                    prepays[i][j].setText(value);
                }
                final int x = i;
                final int y = j;
                prepays[i][j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A filled cell can always be reopened, and a column 0 cell opens freely.
                        // An empty column 1 cell opens only when column 0 of the same row is
                        // filled; otherwise a toast asks for it.
                        String value = prepays[x][y].getText().toString().trim();
                        showDialogue = false;
                        if (value != null && !value.equals(""))
                            showDialogue = true;
                        else {
                            if (y != 0) {
                                if (prepays[x][y - 1].getText().toString().trim().equals(null) || prepays[x][y - 1].getText().toString().trim().equals(""))
                                    Toast.makeText(getContext(), "Please fill up previous Field", Toast.LENGTH_SHORT).show();
                                else showDialogue = true;
                            }
                            else showDialogue = true;
                        }
                        if (showDialogue) {
                            // Row and column travel in the arguments so the dialog knows which
                            // cell it edits; the tag marks the value as a prepay.
                            Bundle args = new Bundle();
                            args.putInt("row", x);
                            args.putInt("col", y);
                            df.setArguments(args);
                            df.show(getActivity().getSupportFragmentManager(), getString(R.string.prepay));
                        }
                    }
                });
            }
        }
    }

    private void setUpExtra() {
        // A 4 by 3 grid where ids[i][j], extras[i][j] and ExtraUtility.getValue(i, j) all refer to
        // the same cell; loading skips zeros as in the prepay grid.
        int [][] ids = {{R.id.et11, R.id.et12, R.id.et13}, {R.id.et21, R.id.et22, R.id.et23}, {R.id.et31, R.id.et32, R.id.et33}, {R.id.et41, R.id.et42, R.id.et43},};
        final EditText [][] extras = new EditText[4][3];
        final DialogFragment df = new CalculatorDialog();
        for(int i=0;i<extras.length;i++) {
            for(int j=0;j<extras[0].length;j++) {
                extras[i][j] = rootView.findViewById(ids[i][j]);
                extras[i][j].setInputType(InputType.TYPE_NULL);
                String value = formatValue(new ExtraUtility().getValue(i, j));
                if (Float.parseFloat(value)!=0 && !value.equals("")) {
                    extras[i][j].setText("");
                    extras[i][j].setText(value);
                }
                final int x = i;
                final int y = j;
                extras[i][j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows fill top to bottom and cells left to right. An empty cell in a
                        // later row needs all three cells of the row above filled, then the cell
                        // to its left. For example, an empty et23 (row 1, column 2) needs et11,
                        // et12, et13 and et22.
                        String value = extras[x][y].getText().toString().trim();
                        showDialogue = false;
                        if (value != null && !value.equals(""))
                            showDialogue = true;
                        else {
                            if (x == 0) {
                                if(y != 0) {
                                    if (extras[x][y - 1].getText().toString().trim().equals(null) || extras[x][y - 1].getText().toString().trim().equals(""))
                                        Toast.makeText(getContext(), "Please fill up previous Field", Toast.LENGTH_SHORT).show();
                                    else showDialogue = true;
                                }
                                else showDialogue = true;
                            } else if (x != 0) {
                                // Any blank cell in the row above blocks the click with a toast,
                                // whichever column was tapped.
                                if (extras[x - 1][0].getText().toString().trim().equals(null) || extras[x - 1][0].getText().toString().trim().equals("") || extras[x - 1][1].getText().toString().trim().equals(null) || extras[x - 1][1].getText().toString().trim().equals("") || extras[x - 1][2].getText().toString().trim().equals(null) || extras[x - 1][2].getText().toString().trim().equals(""))
                                    Toast.makeText(getContext(), "Please fill up previous Payments", Toast.LENGTH_SHORT).show();
                                else {
                                    if (y != 0) {
                                        if (extras[x][y - 1].getText().toString().trim().equals(null) || extras[x][y - 1].getText().toString().trim().equals(""))
                                            Toast.makeText(getContext(), "Please fill up previous Field", Toast.LENGTH_SHORT).show();

                                        else showDialogue = true;
                                    } else showDialogue = true;
                                }
                            }
                        }
                        if(showDialogue) {
                            Bundle args = new Bundle();
                            args.putInt("row", x);
                            args.putInt("col", y);
                            df.setArguments(args);
                            // The tag marks the value as an extra payment, and the arguments carry
                            // the cell as in the prepay grid.
                            df.show(getActivity().getSupportFragmentManager(), getString(R.string.extra));
                        }
                    }
                });
            }
        }
    }

    /**
     * Reloads the calendar from the stored timestamp each call and shows that date as the button
     * hint, formatted in the device's default locale.
     */
    private void setDatePicker() {
        calendar.setTimeInMillis(session_app.getTimestamp());
        // These are fixed when the listener below is created and give the dialog its initial
        // selection; MONTH is 0-based, which is what DatePickerDialog expects.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        SimpleDateFormat format = new SimpleDateFormat("MMMM d,yyyy");
        start_date_btn.setHint(format.format(calendar.getTime()));
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DATE, selectedDay);
                // The start of the chosen day, whatever half of the day the calendar held.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The date is saved before page 1 is updated, and the host is told only when it
                // implements ViewPagerListener.
                session_app.setTimestamp(calendar.getTimeInMillis());
                if(getActivity() instanceof ViewPagerListener)
                    ((ViewPagerListener) getActivity()).updateViewPager(1);
                // Calling itself re-reads the saved timestamp and replaces both the hint and the
                // click listener, so the next dialog opens on the newly chosen date instead of the
                // captured old one.
                setDatePicker();
            }
        };
        start_date_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), dateSetListener, year, month, day).show();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // A new dialog is made on each click; the tag passed to show names the field and is the
        // only difference between the calls. An id not listed still creates the dialog but shows
        // nothing.
        df = new CalculatorDialog();
        dialogFragmentToDisplay=0;
        switch (v.getId()) {
            case R.id.property_value_et: df.show(getActivity().getSupportFragmentManager(), getString(R.string.property_value));
                break;
            case  R.id.down_payment_et: df.show(getActivity().getSupportFragmentManager(), getString(R.string.down_payment));
                break;
            case  R.id.principal_value_et: df.show(getActivity().getSupportFragmentManager(), getString(R.string.principal));
                break;
            case R.id.interest_et: df.show(getActivity().getSupportFragmentManager(), getString(R.string.interest));
                break;
            case R.id.term_et:  df.show(getActivity().getSupportFragmentManager(), getString(R.string.term));
                break;
            case R.id.monthly_ex_1_et:  df.show(getActivity().getSupportFragmentManager(), getString(R.string.monthly_expense_1));
                break;
            case R.id.monthly_ex_2_et: df.show(getActivity().getSupportFragmentManager(), getString(R.string.monthly_expense_2));
                break;
            case R.id.annual_insurance_et:  df.show(getActivity().getSupportFragmentManager(), getString(R.string.annual_insurance));
                break;
            case R.id.annual_tax_et:  df.show(getActivity().getSupportFragmentManager(), getString(R.string.annual_tax));
                break;
        }
    }

    /**
     * Public entry point that rebuilds the current grid, so its cells re-read the values stored
     * for them.
     */
    public void updateFragment() {
       setUpMoreLayout();
    }

    private void SetupInterstitialAd() {
        requestNewInterstitial();
    }

    /**
     * Relies on df being set by a prior onClick; code 1 shows the property value dialog, code 4
     * the interest dialog, and any other code shows nothing.
     */
    private void startAnotherActivity() {
        if(dialogFragmentToDisplay==1)
            df.show(getActivity().getSupportFragmentManager(), getString(R.string.property_value));
        else if(dialogFragmentToDisplay==4)
            df.show(getActivity().getSupportFragmentManager(), getString(R.string.interest));
    }

    private void requestNewInterstitial() {
    }
}
