/*
 * Binds the activity_full_schedule layout, whose root must be a LinearLayout, to typed fields for
 * its toolbar include and its list view. The inflate overloads build the view tree and hand its
 * root to bind. bind looks up each child by id, wraps the toolbar in its own ToolbarLayoutBinding,
 * and fails with an exception naming the first id it cannot find.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.R;

public final class ActivityFullScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarLayoutBinding appToolbarFullSchedule;

  @NonNull
  public final ListView listTable;

  private ActivityFullScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarLayoutBinding appToolbarFullSchedule, @NonNull ListView listTable) {
    this.rootView = rootView;
    this.appToolbarFullSchedule = appToolbarFullSchedule;
    this.listTable = listTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() into a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root by hand when asked, so root is the
    // layout's own LinearLayout rather than the parent. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_full_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so a break leaves id holding the exact view that
    // was missing for the message below.
    missingId: {
      View appToolbarFullSchedule;
      id = R.id.app_toolbar_full_schedule;
      appToolbarFullSchedule = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarFullSchedule == null) {
        break missingId;
      }
      // The include's root is bound through ToolbarLayoutBinding, so missing views inside the
      // toolbar are reported by that class's bind.
      ToolbarLayoutBinding binding_appToolbarFullSchedule = ToolbarLayoutBinding.bind(appToolbarFullSchedule);

      id = R.id.list_table;
      ListView listTable = ViewBindings.findChildViewById(rootView, id);
      if (listTable == null) {
        break missingId;
      }

      return new ActivityFullScheduleBinding((LinearLayout) rootView, binding_appToolbarFullSchedule,
          listTable);
    }
    // getResourceName gives the full "package:id/name" form, for example ending in id/list_table
    // when the list view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
