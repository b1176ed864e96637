/*
 * Binds the banner_layout layout, whose root must be an AppBarLayout holding an AdView. inflate
 * builds the tree and passes the root to bind, which finds the ad view by id and reuses the root
 * as the appBarLayout field. It throws an exception naming adView if that view is absent.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The only child looked up by id. Its absence is the only missing-id failure bind can report.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBarLayout;

  private BannerLayoutBinding(@NonNull AppBarLayout rootView, @NonNull AdView adView,
      @NonNull AppBarLayout appBarLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBarLayout = appBarLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so a failed lookup can name it in the exception below.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root itself fills appBarLayout, so this field and rootView always hold the same
      // object. The cast runs only after the ad view was found.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      return new BannerLayoutBinding((AppBarLayout) rootView, adView, appBarLayout);
    }
    // getResourceName returns the full "package:id/adView" form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
