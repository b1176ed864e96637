/*
 * Wraps the file_picker_empty_view layout, whose root is a single TextView, so callers get it
 * typed through getRoot. inflate builds the tree, and bind only checks and casts the root, with no
 * child lookups.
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

public final class FilePickerEmptyViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FilePickerEmptyViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilePickerEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilePickerEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_picker_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePickerEmptyViewBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass the cast and be stored, since casting null
    // does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view other than a TextView.
    return new FilePickerEmptyViewBinding((TextView) rootView);
  }
}
