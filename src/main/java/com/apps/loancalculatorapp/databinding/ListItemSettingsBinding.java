/*
 * Wraps the list_item_settings layout, whose root view is itself a single TextView with no child
 * views to look up. bind only checks for null and narrows the type, and both inflate overloads
 * hand their result to it.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.apps.loancalculatorapp.R;

/**
 * With no child fields, getRoot is the only way to reach the TextView.
 */
public final class ListItemSettingsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemSettingsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException whose message is just the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView; any other view type fails here with ClassCastException.
    TextView view = (TextView) rootView;
    return new ListItemSettingsBinding(view);
  }
}
