/*
 * Gives typed access to the settings_activity layout, whose RelativeLayout root holds a toolbar.
 * The toolbar is exposed as a nested ToolbarLayoutBinding instead of a raw view. bind first
 * narrows the root, then finds the app_toolbar_settings child and hands it to
 * ToolbarLayoutBinding.bind. It keeps the result alongside the root.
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

import com.apps.loancalculatorapp.R;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same view as rootView; both are set from the single view handed to bind.
   */
  @NonNull
  public final RelativeLayout activityMain;

  /**
   * The binding built from the app_toolbar_settings child view, so callers reach the toolbar's own
   * views through this field.
   */
  @NonNull
  public final ToolbarLayoutBinding appToolbarSettings;

  private SettingsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull ToolbarLayoutBinding appToolbarSettings) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appToolbarSettings = appToolbarSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before the toolbar is searched for.
    RelativeLayout activityMain = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.app_toolbar_settings;
      // Found as a plain View because its type is only given meaning by the nested bind call
      // below.
      View appToolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarSettings == null) {
        break missingId;
      }
      // An exception thrown by ToolbarLayoutBinding.bind is not caught here, so it passes straight
      // out of this method instead of reaching the missing-id message.
      ToolbarLayoutBinding binding_appToolbarSettings = ToolbarLayoutBinding.bind(appToolbarSettings);

      return new SettingsActivityBinding((RelativeLayout) rootView, activityMain,
          binding_appToolbarSettings);
    }
    // Only reached when the toolbar view was absent, so the message always names
    // app_toolbar_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
