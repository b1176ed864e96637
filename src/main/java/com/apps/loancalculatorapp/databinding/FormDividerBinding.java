/*
 * Wraps the form_divider layout, whose root is a plain View with no children to look up; inflate
 * builds it and bind only checks the root and stores it.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.apps.loancalculatorapp.R;

public final class FormDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FormDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDividerBinding bind(@NonNull View rootView) {
    // With no cast to a narrower type and no lookups, a null rootView would otherwise be stored
    // unchecked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View type is accepted, since the root is kept as a plain View.
    return new FormDividerBinding(rootView);
  }
}
