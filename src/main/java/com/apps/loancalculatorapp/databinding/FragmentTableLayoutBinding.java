/*
 * Gives typed access to the views of the fragment_table_layout layout. The root is a
 * RelativeLayout, and nine children hang under it: a button, a LinearLayout container, a ListView,
 * three radio buttons, a SegmentedRadioGroup, a SeekBar and a TextView. Both inflate overloads end
 * in bind, and callers that already hold an inflated view can call bind directly. bind looks up
 * each child by id in a fixed order. It builds the object only when all nine are found, and
 * otherwise it throws an exception that names the first id it could not find.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.Others.SegmentedRadioGroup;
import com.apps.loancalculatorapp.R;

/**
 * Instances can only come from bind, so every public field is known to be non-null once an object
 * exists.
 */
public final class FragmentTableLayoutBinding implements ViewBinding {
  /**
   * The same view that was handed to bind, narrowed to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFull;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ListView listTable;

  @NonNull
  public final RadioButton radioBtnAnnual;

  @NonNull
  public final RadioButton radioBtnPayment;

  @NonNull
  public final RadioButton radioBtnPeriod;

  @NonNull
  public final SegmentedRadioGroup radioGroup;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView seekBarText;

  /**
   * Private, so the null checks in bind cannot be skipped by building an instance by hand.
   */
  private FragmentTableLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFull,
      @NonNull LinearLayout container, @NonNull ListView listTable,
      @NonNull RadioButton radioBtnAnnual, @NonNull RadioButton radioBtnPayment,
      @NonNull RadioButton radioBtnPeriod, @NonNull SegmentedRadioGroup radioGroup,
      @NonNull SeekBar seekBar, @NonNull TextView seekBarText) {
    this.rootView = rootView;
    this.btnFull = btnFull;
    this.container = container;
    this.listTable = listTable;
    this.radioBtnAnnual = radioBtnAnnual;
    this.radioBtnPayment = radioBtnPayment;
    this.radioBtnPeriod = radioBtnPeriod;
    this.radioGroup = radioGroup;
    this.seekBar = seekBar;
    this.seekBarText = seekBarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from any container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so that the return value is the layout's own root and not the
    // parent; the parent, when present, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_table_layout, parent, false);
    // Passing true with a null parent makes the addView call throw a NullPointerException, so
    // attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a failed lookup the code below the
    // block still knows which view was missing.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return. Falling out of
    // the block therefore always means a required view was not found.
    missingId: {
      id = R.id.btn_full;
      // findChildViewById returns null when no view under rootView carries this id, and that null
      // is what triggers the break.
      Button btnFull = ViewBindings.findChildViewById(rootView, id);
      if (btnFull == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.list_table;
      ListView listTable = ViewBindings.findChildViewById(rootView, id);
      if (listTable == null) {
        break missingId;
      }

      id = R.id.radio_btn_annual;
      RadioButton radioBtnAnnual = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnAnnual == null) {
        break missingId;
      }

      id = R.id.radio_btn_payment;
      RadioButton radioBtnPayment = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnPayment == null) {
        break missingId;
      }

      id = R.id.radio_btn_period;
      RadioButton radioBtnPeriod = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnPeriod == null) {
        break missingId;
      }

      id = R.id.radio_group;
      SegmentedRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarText;
      TextView seekBarText = ViewBindings.findChildViewById(rootView, id);
      if (seekBarText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new FragmentTableLayoutBinding((RelativeLayout) rootView, btnFull, container,
          listTable, radioBtnAnnual, radioBtnPayment, radioBtnPeriod, radioGroup, seekBar,
          seekBarText);
    }
    // Turns the numeric id into its resource name for the message. For example, if list_table is
    // absent, the error names the list_table id, and the later radio, seek bar and text lookups
    // are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
