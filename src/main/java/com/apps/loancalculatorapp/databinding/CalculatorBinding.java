/*
 * Holds typed references to the thirteen child views of the calculator layout, a LinearLayout root
 * holding twelve Buttons and one TextView, so callers need no per-view lookups. Either inflate
 * overload builds the view tree from R.layout.calculator and hands its root to bind. bind looks up
 * every child by id and only then calls the private constructor. bind can also be called directly
 * on a root inflated elsewhere. Each lookup happens once, so the fields are final and stay tied to
 * that one view tree.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.R;

public final class CalculatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button numberDelKeypad;

  @NonNull
  public final Button numberDotKeypad;

  @NonNull
  public final Button numberKeypad0;

  @NonNull
  public final Button numberKeypad1;

  @NonNull
  public final Button numberKeypad2;

  @NonNull
  public final Button numberKeypad3;

  @NonNull
  public final Button numberKeypad4;

  @NonNull
  public final Button numberKeypad5;

  @NonNull
  public final Button numberKeypad6;

  @NonNull
  public final Button numberKeypad7;

  @NonNull
  public final Button numberKeypad8;

  @NonNull
  public final Button numberKeypad9;

  /**
   * The only TextView the binding resolves; the buttons are looked up before it, so a layout
   * missing both a key and this view reports the key.
   */
  @NonNull
  public final TextView numberViewArea;

  /**
   * Private so that every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private CalculatorBinding(@NonNull LinearLayout rootView, @NonNull Button numberDelKeypad,
      @NonNull Button numberDotKeypad, @NonNull Button numberKeypad0,
      @NonNull Button numberKeypad1, @NonNull Button numberKeypad2, @NonNull Button numberKeypad3,
      @NonNull Button numberKeypad4, @NonNull Button numberKeypad5, @NonNull Button numberKeypad6,
      @NonNull Button numberKeypad7, @NonNull Button numberKeypad8, @NonNull Button numberKeypad9,
      @NonNull TextView numberViewArea) {
    this.rootView = rootView;
    this.numberDelKeypad = numberDelKeypad;
    this.numberDotKeypad = numberDotKeypad;
    this.numberKeypad0 = numberKeypad0;
    this.numberKeypad1 = numberKeypad1;
    this.numberKeypad2 = numberKeypad2;
    this.numberKeypad3 = numberKeypad3;
    this.numberKeypad4 = numberKeypad4;
    this.numberKeypad5 = numberKeypad5;
    this.numberKeypad6 = numberKeypad6;
    this.numberKeypad7 = numberKeypad7;
    this.numberKeypad8 = numberKeypad8;
    this.numberKeypad9 = numberKeypad9;
    this.numberViewArea = numberViewArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot is
    // false because attaching is done just below, which keeps the returned view equal to the
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.calculator, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches below rootView but not
   * rootView itself. rootView must be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static CalculatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on break, it still holds the id that failed.
      // For example, if number_keypad_3 is absent, the first five lookups succeed and id ends as
      // R.id.number_keypad_3.
      id = R.id.number_del_keypad;
      Button numberDelKeypad = ViewBindings.findChildViewById(rootView, id);
      if (numberDelKeypad == null) {
        break missingId;
      }

      id = R.id.number_dot_keypad;
      Button numberDotKeypad = ViewBindings.findChildViewById(rootView, id);
      if (numberDotKeypad == null) {
        break missingId;
      }

      id = R.id.number_keypad_0;
      Button numberKeypad0 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad0 == null) {
        break missingId;
      }

      id = R.id.number_keypad_1;
      Button numberKeypad1 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad1 == null) {
        break missingId;
      }

      id = R.id.number_keypad_2;
      Button numberKeypad2 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad2 == null) {
        break missingId;
      }

      id = R.id.number_keypad_3;
      Button numberKeypad3 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad3 == null) {
        break missingId;
      }

      id = R.id.number_keypad_4;
      Button numberKeypad4 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad4 == null) {
        break missingId;
      }

      id = R.id.number_keypad_5;
      Button numberKeypad5 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad5 == null) {
        break missingId;
      }

      id = R.id.number_keypad_6;
      Button numberKeypad6 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad6 == null) {
        break missingId;
      }

      id = R.id.number_keypad_7;
      Button numberKeypad7 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad7 == null) {
        break missingId;
      }

      id = R.id.number_keypad_8;
      Button numberKeypad8 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad8 == null) {
        break missingId;
      }

      id = R.id.number_keypad_9;
      Button numberKeypad9 = ViewBindings.findChildViewById(rootView, id);
      if (numberKeypad9 == null) {
        break missingId;
      }

      id = R.id.number_view_area;
      TextView numberViewArea = ViewBindings.findChildViewById(rootView, id);
      if (numberViewArea == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast to LinearLayout is the
      // only check on the root's type.
      return new CalculatorBinding((LinearLayout) rootView, numberDelKeypad, numberDotKeypad,
          numberKeypad0, numberKeypad1, numberKeypad2, numberKeypad3, numberKeypad4, numberKeypad5,
          numberKeypad6, numberKeypad7, numberKeypad8, numberKeypad9, numberViewArea);
    }
    // Turns the numeric id into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return type true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
