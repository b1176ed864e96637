/*
 * Gives typed access to the time_picker_row layout, a LinearLayout that holds a title and a
 * description TextView. The root is exposed both through getRoot and as the timePicker field. bind
 * narrows the root, then looks up the description and then the title. It returns a binding only
 * when both exist, and otherwise it throws an exception naming the first missing id.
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

public final class TimePickerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout timePicker;

  @NonNull
  public final TextView timePickerDescription;

  @NonNull
  public final TextView timePickerTitle;

  /**
   * Receives the root twice, as rootView and as timePicker, since bind passes the same object for
   * both.
   */
  private TimePickerRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout timePicker,
      @NonNull TextView timePickerDescription, @NonNull TextView timePickerTitle) {
    this.rootView = rootView;
    this.timePicker = timePicker;
    this.timePickerDescription = timePickerDescription;
    this.timePickerTitle = timePickerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the row root that bind casts and searches.
    View root = inflater.inflate(R.layout.time_picker_row, parent, false);
    // Attaching requires a non-null parent; a null parent with true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast sits inside the block but before any lookup, so a root that is not a LinearLayout
      // throws ClassCastException, not the missing-view error.
      LinearLayout timePicker = (LinearLayout) rootView;

      id = R.id.timePickerDescription;
      // The description is searched before the title, so if both are absent the exception names
      // timePickerDescription.
      TextView timePickerDescription = ViewBindings.findChildViewById(rootView, id);
      if (timePickerDescription == null) {
        break missingId;
      }

      id = R.id.timePickerTitle;
      TextView timePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timePickerTitle == null) {
        break missingId;
      }

      // By this point the cast has already succeeded at timePicker, so this second cast of the
      // same view cannot fail.
      return new TimePickerRowBinding((LinearLayout) rootView, timePicker, timePickerDescription,
          timePickerTitle);
    }
    // Reached only through a break; id then holds the description or title id, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
