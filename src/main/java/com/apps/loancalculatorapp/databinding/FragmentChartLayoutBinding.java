/*
 * Binds the views of the fragment_chart_layout resource to typed fields, so callers reach the
 * chart, its three square views, the container, the extra-percentage row and the three legend
 * labels without looking them up again. Callers either use an inflate method, which inflates the
 * layout and then hands the root to bind, or call bind on a root that is already inflated. bind
 * resolves each child by id, stops at the first one it cannot find and throws, so a binding it
 * returns has every field set. An instance holds only these view references.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.R;

public final class FragmentChartLayoutBinding implements ViewBinding {
  /**
   * The root is held as a RelativeLayout, so bind casts the view it receives to that type after
   * every child is found. A root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chart;

  /**
   * The three squares are typed as plain View, so any view class under these ids is accepted. The
   * LinearLayout and TextView fields instead need a matching class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final View chartSquare1;

  @NonNull
  public final View chartSquare2;

  @NonNull
  public final View chartSquare3;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout extraPercentage;

  @NonNull
  public final TextView legendExtra;

  @NonNull
  public final TextView legendInterest;

  @NonNull
  public final TextView legendPrincipal;

  private FragmentChartLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout chart,
      @NonNull View chartSquare1, @NonNull View chartSquare2, @NonNull View chartSquare3,
      @NonNull LinearLayout container, @NonNull LinearLayout extraPercentage,
      @NonNull TextView legendExtra, @NonNull TextView legendInterest,
      @NonNull TextView legendPrincipal) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartSquare1 = chartSquare1;
    this.chartSquare2 = chartSquare2;
    this.chartSquare3 = chartSquare3;
    this.container = container;
    this.extraPercentage = extraPercentage;
    this.legendExtra = legendExtra;
    this.legendInterest = legendInterest;
    this.legendPrincipal = legendPrincipal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no LayoutParams built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams, and attach is
    // always false here. Attaching is done by addView below, so bind always receives the inflated
    // root rather than the parent. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_chart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Ids are tried in this fixed order, and id keeps the last one tried, so only the first
      // absent view is reported. For example, if chart and chart_square_1 exist but chart_square_2
      // does not, the message names chart_square_2 even if later views are absent too.
      id = R.id.chart;
      LinearLayout chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart_square_1;
      View chartSquare1 = ViewBindings.findChildViewById(rootView, id);
      if (chartSquare1 == null) {
        break missingId;
      }

      id = R.id.chart_square_2;
      View chartSquare2 = ViewBindings.findChildViewById(rootView, id);
      if (chartSquare2 == null) {
        break missingId;
      }

      id = R.id.chart_square_3;
      View chartSquare3 = ViewBindings.findChildViewById(rootView, id);
      if (chartSquare3 == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.extra_percentage;
      LinearLayout extraPercentage = ViewBindings.findChildViewById(rootView, id);
      if (extraPercentage == null) {
        break missingId;
      }

      id = R.id.legend_extra;
      TextView legendExtra = ViewBindings.findChildViewById(rootView, id);
      if (legendExtra == null) {
        break missingId;
      }

      id = R.id.legend_interest;
      TextView legendInterest = ViewBindings.findChildViewById(rootView, id);
      if (legendInterest == null) {
        break missingId;
      }

      id = R.id.legend_principal;
      TextView legendPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (legendPrincipal == null) {
        break missingId;
      }

      return new FragmentChartLayoutBinding((RelativeLayout) rootView, chart, chartSquare1,
          chartSquare2, chartSquare3, container, extraPercentage, legendExtra, legendInterest,
          legendPrincipal);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
