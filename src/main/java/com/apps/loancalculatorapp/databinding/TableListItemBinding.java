/*
 * Gives typed access to table_list_item, a LinearLayout row holding six TextViews found by the ids
 * amort_tv_1 through amort_tv_6. Both inflate overloads delegate to bind. bind looks the six up in
 * numeric order and returns a binding only when all six exist. Otherwise it throws an exception
 * that names the first missing id.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.R;

public final class TableListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six TextViews are fields amortTv1 to amortTv6, matched to ids with underscores, such as
   * amort_tv_1; renaming one side without the other makes bind fail.
   */
  @NonNull
  public final TextView amortTv1;

  @NonNull
  public final TextView amortTv2;

  @NonNull
  public final TextView amortTv3;

  @NonNull
  public final TextView amortTv4;

  @NonNull
  public final TextView amortTv5;

  @NonNull
  public final TextView amortTv6;

  private TableListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amortTv1,
      @NonNull TextView amortTv2, @NonNull TextView amortTv3, @NonNull TextView amortTv4,
      @NonNull TextView amortTv5, @NonNull TextView amortTv6) {
    this.rootView = rootView;
    this.amortTv1 = amortTv1;
    this.amortTv2 = amortTv2;
    this.amortTv3 = amortTv3;
    this.amortTv4 = amortTv4;
    this.amortTv5 = amortTv5;
    this.amortTv6 = amortTv6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the return value is the row root, not the parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.table_list_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so a failed lookup leaves the culprit's id here for the
    // message after the block.
    int id;
    // Each lookup breaks out of the block on null; only when all six succeed does control reach
    // the return.
    missingId: {
      id = R.id.amort_tv_1;
      // Lookups run from 1 to 6. For example, if only amort_tv_4 is missing, lookups 1 to 3
      // succeed, the break fires at 4, and 5 and 6 are never searched.
      TextView amortTv1 = ViewBindings.findChildViewById(rootView, id);
      if (amortTv1 == null) {
        break missingId;
      }

      id = R.id.amort_tv_2;
      TextView amortTv2 = ViewBindings.findChildViewById(rootView, id);
      if (amortTv2 == null) {
        break missingId;
      }

      id = R.id.amort_tv_3;
      TextView amortTv3 = ViewBindings.findChildViewById(rootView, id);
      if (amortTv3 == null) {
        break missingId;
      }

      id = R.id.amort_tv_4;
      TextView amortTv4 = ViewBindings.findChildViewById(rootView, id);
      if (amortTv4 == null) {
        break missingId;
      }

      id = R.id.amort_tv_5;
      TextView amortTv5 = ViewBindings.findChildViewById(rootView, id);
      if (amortTv5 == null) {
        break missingId;
      }

      id = R.id.amort_tv_6;
      TextView amortTv6 = ViewBindings.findChildViewById(rootView, id);
      if (amortTv6 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a LinearLayout, even after all
      // six children were found.
      return new TableListItemBinding((LinearLayout) rootView, amortTv1, amortTv2, amortTv3,
          amortTv4, amortTv5, amortTv6);
    }
    // id at this point is the one whose lookup returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
