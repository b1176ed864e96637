/*
 * Binds the views of the fragment_graph_layout resource to typed fields: a chart and a container
 * LinearLayout, a SegmentedRadioGroup and three RadioButtons. An instance comes either from
 * inflate, which inflates the layout and ends in bind, or from bind on a root that is already
 * inflated. bind looks up each id in turn and throws on the first one it cannot find, and it
 * builds the instance only after all six are found, so every field is non-null. No other state is
 * kept.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.Others.SegmentedRadioGroup;
import com.apps.loancalculatorapp.R;

public final class FragmentGraphLayoutBinding implements ViewBinding {
  /**
   * The root is held as a RelativeLayout, so bind casts to it after the lookups. A root of another
   * type throws ClassCastException even when every child is present.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chart;

  @NonNull
  public final LinearLayout container;

  /**
   * The three radio buttons are held next to radioGroup as separate fields. The binding records no
   * link between them, so callers must handle the selection themselves.
   */
  @NonNull
  public final RadioButton radioBtnAnnual;

  @NonNull
  public final RadioButton radioBtnPayment;

  @NonNull
  public final RadioButton radioBtnPeriod;

  @NonNull
  public final SegmentedRadioGroup radioGroup;

  private FragmentGraphLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout chart,
      @NonNull LinearLayout container, @NonNull RadioButton radioBtnAnnual,
      @NonNull RadioButton radioBtnPayment, @NonNull RadioButton radioBtnPeriod,
      @NonNull SegmentedRadioGroup radioGroup) {
    this.rootView = rootView;
    this.chart = chart;
    this.container = container;
    this.radioBtnAnnual = radioBtnAnnual;
    this.radioBtnPayment = radioBtnPayment;
    this.radioBtnPeriod = radioBtnPeriod;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's LayoutParams, and attach stays false. When
    // attachToParent is true, the root is added with addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_graph_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and id keeps the last one tried, so the exception names only the
      // first absent view. For example, if chart is found but container is not, the message names
      // container.
      id = R.id.chart;
      LinearLayout chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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
      // The view under radio_group must be a SegmentedRadioGroup, or this assignment throws
      // ClassCastException.
      SegmentedRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new FragmentGraphLayoutBinding((RelativeLayout) rootView, chart, container,
          radioBtnAnnual, radioBtnPayment, radioBtnPeriod, radioGroup);
    }
    // Turns the failing numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
