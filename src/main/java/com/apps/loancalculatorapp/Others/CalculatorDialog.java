package com.apps.loancalculatorapp.Others;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.apps.loancalculatorapp.Interface.ViewPagerListener;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.AppPreference;
import com.apps.loancalculatorapp.Session.SettingsPreference;
import com.apps.loancalculatorapp.databinding.CalculatorBinding;

/**
 * On-screen keypad for every loan value. The tag the dialog is shown with names the field (the
 * field strings of InputFragment); for the prepay and extra grids the "row" and "col" arguments
 * name the cell. OK stores the typed number in the units the input screen shows it in, then asks
 * the activity to reload the input page.
 */
public class CalculatorDialog extends DialogFragment implements View.OnClickListener {

    private CalculatorBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = CalculatorBinding.inflate(requireActivity().getLayoutInflater());
        binding.numberViewArea.setText("");
        Button[] keys = {binding.numberKeypad0, binding.numberKeypad1, binding.numberKeypad2, binding.numberKeypad3,
                binding.numberKeypad4, binding.numberKeypad5, binding.numberKeypad6, binding.numberKeypad7,
                binding.numberKeypad8, binding.numberKeypad9, binding.numberDotKeypad, binding.numberDelKeypad};
        for (Button key : keys)
            key.setOnClickListener(this);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(getTag())
                .setView(binding.getRoot())
                .setPositiveButton("OK", (dialog, which) -> store())
                .setNegativeButton("Cancel", null)
                .create();
    }

    // Digits are appended, a dot only once, and DEL takes back the last character.
    @Override
    public void onClick(View v) {
        String number = binding.numberViewArea.getText().toString();
        if (v.getId() == R.id.number_del_keypad) {
            if (number.length() > 0) number = number.substring(0, number.length() - 1);
        } else if (v.getId() == R.id.number_dot_keypad) {
            if (!number.contains(".")) number = number + ".";
        } else {
            number = number + ((Button) v).getText();
        }
        binding.numberViewArea.setText(number);
    }

    private void store() {
        String number = binding.numberViewArea.getText().toString();
        double value = number.isEmpty() || number.equals(".") ? 0 : Double.parseDouble(number);
        AppPreference session = AppPreference.getInstance();
        SettingsPreference settings = SettingsPreference.getInstance();
        String tag = getTag();

        // The principal is what the property value leaves after the down payment; a principal
        // entered directly moves the property value instead.
        if (tag.equals(getString(R.string.property_value))) {
            session.setPROPERTY_VALUE(value);
            session.setPRINCIPAL(value - session.getDownPayment());
        } else if (tag.equals(getString(R.string.down_payment))) {
            session.setDownPayment(ofPropertyValue(value, settings.getDOWN_PAYMENT()));
            session.setPRINCIPAL(session.getPROPERTY_VALUE() - session.getDownPayment());
        } else if (tag.equals(getString(R.string.principal))) {
            session.setPRINCIPAL(value);
            session.setPROPERTY_VALUE(value + session.getDownPayment());
        } else if (tag.equals(getString(R.string.interest))) {
            session.setINTEREST(value);
        } else if (tag.equals(getString(R.string.term))) {
            // Term setting "1" shows years; the term is kept in months.
            session.setLOAN_TERM((int) (settings.getTERM().equals("1") ? value * 12 : value));
        } else if (tag.equals(getString(R.string.monthly_expense_1))) {
            session.setMONTHLY_EXPENSE_1(value);
        } else if (tag.equals(getString(R.string.monthly_expense_2))) {
            session.setMONTHLY_EXPENSE_2(value);
        } else if (tag.equals(getString(R.string.annual_insurance))) {
            session.setANNUAL_INSURANCE(ofPropertyValue(value, settings.getPROPERTY_INSURANCE()));
        } else if (tag.equals(getString(R.string.annual_tax))) {
            session.setANNUAL_TAX(ofPropertyValue(value, settings.getPROPERTY_TAX()));
        } else if (tag.equals(getString(R.string.prepay))) {
            new PrepayUtility().setValue(requireArguments().getInt("row"), requireArguments().getInt("col"), value);
        } else if (tag.equals(getString(R.string.extra))) {
            new ExtraUtility().setValue(requireArguments().getInt("row"), requireArguments().getInt("col"), value);
        }

        if (getActivity() instanceof ViewPagerListener)
            ((ViewPagerListener) getActivity()).updateViewPager(0);
    }

    // Setting "2" means the value was typed as a percent of the property value.
    private double ofPropertyValue(double value, String setting) {
        return setting.equals("2") ? value / 100 * AppPreference.getInstance().getPROPERTY_VALUE() : value;
    }
}
