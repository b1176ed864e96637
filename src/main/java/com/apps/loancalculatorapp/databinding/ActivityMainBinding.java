/*
 * Binds the activity_main layout, whose root must be a RelativeLayout, to typed fields for the
 * toolbar include, a ViewPager, a TabLayout and a floating action button. inflate builds the tree
 * and passes its root to bind. bind checks each child in a fixed order and creates the binding
 * only when all of them are present. Otherwise it throws an exception naming the first missing id.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.apps.loancalculatorapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because the layout's root itself carries this id.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final ToolbarLayoutBinding appToolbarMain;

  @NonNull
  public final ViewPager containerDetails;

  @NonNull
  public final TabLayout detailsTabs;

  @NonNull
  public final FloatingActionButton fab;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull ToolbarLayoutBinding appToolbarMain,
      @NonNull ViewPager containerDetails, @NonNull TabLayout detailsTabs,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appToolbarMain = appToolbarMain;
    this.containerDetails = containerDetails;
    this.detailsTabs = detailsTabs;
    this.fab = fab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. It is added to the parent afterwards only when
    // attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as activityMain without a lookup. A root of any other type fails here
      // with ClassCastException before any id check.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.app_toolbar_main;
      View appToolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarMain == null) {
        break missingId;
      }
      // The toolbar include gets its own nested binding, so its inner views are checked there.
      ToolbarLayoutBinding binding_appToolbarMain = ToolbarLayoutBinding.bind(appToolbarMain);

      // Lookups run toolbar, pager, tabs, then fab. If several views are missing, the error names
      // the earliest one in that order.
      id = R.id.container_details;
      ViewPager containerDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerDetails == null) {
        break missingId;
      }

      id = R.id.details_tabs;
      TabLayout detailsTabs = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabs == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every @NonNull field really is non-null.
      return new ActivityMainBinding((RelativeLayout) rootView, activityMain, binding_appToolbarMain,
          containerDetails, detailsTabs, fab);
    }
    // Turns the int id left by the failed lookup into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
