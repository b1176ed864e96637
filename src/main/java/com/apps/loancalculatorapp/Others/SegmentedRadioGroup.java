package com.apps.loancalculatorapp.Others;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.apps.loancalculatorapp.R;

/*
 * A RadioGroup shown as a horizontal row of joined segments. Each RadioButton child loses its
 * radio circle and gets a segment background: the checked segment is filled with the primary
 * colour and has white text, the others are white with primary-coloured text. It behaves as a
 * plain RadioGroup otherwise (check, getCheckedRadioButtonId, OnCheckedChangeListener).
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        styleSegments();
    }

    private void styleSegments() {
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        ColorStateList textColors = new ColorStateList(
                new int[][] {{android.R.attr.state_checked}, {}},
                new int[] {Color.WHITE, primary});
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setButtonDrawable(null);
                button.setBackgroundResource(R.drawable.segment_button_background);
                button.setTextColor(textColors);
                button.setGravity(Gravity.CENTER);
            }
        }
    }
}
