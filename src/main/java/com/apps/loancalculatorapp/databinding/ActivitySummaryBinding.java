/*
 * Binds the activity_summary layout, whose root must be a RelativeLayout, to its toolbar include
 * and a GridView. The root also serves as the activityMain field. inflate builds the tree and
 * passes the root to bind, which looks up the toolbar and then the grid. It builds the binding
 * only when both exist and otherwise throws an exception naming the missing id.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.R;

public final class ActivitySummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since the root view itself carries the activity_main id in this
   * layout too.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final ToolbarLayoutBinding appToolbarSummary;

  @NonNull
  public final GridView gridSummary;

  private ActivitySummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull ToolbarLayoutBinding appToolbarSummary,
      @NonNull GridView gridSummary) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appToolbarSummary = appToolbarSummary;
    this.gridSummary = gridSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation and is added by hand only on request, so a null
    // parent with a true flag fails at addView.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id check, so a root of the wrong type throws ClassCastException
      // even when both children are present.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.app_toolbar_summary;
      View appToolbarSummary = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarSummary == null) {
        break missingId;
      }
      // Views inside the toolbar include are checked by ToolbarLayoutBinding.bind, not here.
      ToolbarLayoutBinding binding_appToolbarSummary = ToolbarLayoutBinding.bind(appToolbarSummary);

      // Checked only after the toolbar was found, so when both are missing the error names
      // app_toolbar_summary.
      id = R.id.grid_summary;
      GridView gridSummary = ViewBindings.findChildViewById(rootView, id);
      if (gridSummary == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, matching the @NonNull fields.
      return new ActivitySummaryBinding((RelativeLayout) rootView, activityMain,
          binding_appToolbarSummary, gridSummary);
    }
    // Converts the id left by the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
