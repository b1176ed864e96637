/*
 * Gives typed access to the prepay layout, a LinearLayout root holding eight EditTexts, eight
 * TextViews and eight nested LinearLayouts. The children are paired by the same two-digit suffixes
 * 11, 12, 21, 22, 31, 32, 41 and 42. Both inflate overloads pass their root to bind, which looks
 * up the twenty-four children by id in a fixed order. bind returns a binding only when every one
 * is found, and otherwise it throws an exception naming the first missing id. The root is exposed
 * twice, through getRoot and through the prepay field.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.R;

/**
 * All twenty-five public fields are final and non-null for any instance, because the private
 * constructor is only called after every lookup in bind succeeds.
 */
public final class PrepayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The pet fields are the eight EditTexts, named by the same suffixes as the ptv and prepay
   * fields.
   */
  @NonNull
  public final EditText pet11;

  @NonNull
  public final EditText pet12;

  @NonNull
  public final EditText pet21;

  @NonNull
  public final EditText pet22;

  @NonNull
  public final EditText pet31;

  @NonNull
  public final EditText pet32;

  @NonNull
  public final EditText pet41;

  @NonNull
  public final EditText pet42;

  /**
   * The same object as rootView: bind assigns the root to both, so prepay and getRoot() refer to
   * one view.
   */
  @NonNull
  public final LinearLayout prepay;

  /**
   * The eight prepay LinearLayouts share the suffixes of the pet and ptv fields, and each is found
   * by an id with an underscore, such as prepay_11.
   */
  @NonNull
  public final LinearLayout prepay11;

  @NonNull
  public final LinearLayout prepay12;

  @NonNull
  public final LinearLayout prepay21;

  @NonNull
  public final LinearLayout prepay22;

  @NonNull
  public final LinearLayout prepay31;

  @NonNull
  public final LinearLayout prepay32;

  @NonNull
  public final LinearLayout prepay41;

  @NonNull
  public final LinearLayout prepay42;

  /**
   * The eight ptv TextViews, looked up last in bind.
   */
  @NonNull
  public final TextView ptv11;

  @NonNull
  public final TextView ptv12;

  @NonNull
  public final TextView ptv21;

  @NonNull
  public final TextView ptv22;

  @NonNull
  public final TextView ptv31;

  @NonNull
  public final TextView ptv32;

  @NonNull
  public final TextView ptv41;

  @NonNull
  public final TextView ptv42;

  /**
   * Takes the root twice, once as rootView and once as prepay; bind passes the same view for both.
   */
  private PrepayBinding(@NonNull LinearLayout rootView, @NonNull EditText pet11,
      @NonNull EditText pet12, @NonNull EditText pet21, @NonNull EditText pet22,
      @NonNull EditText pet31, @NonNull EditText pet32, @NonNull EditText pet41,
      @NonNull EditText pet42, @NonNull LinearLayout prepay, @NonNull LinearLayout prepay11,
      @NonNull LinearLayout prepay12, @NonNull LinearLayout prepay21,
      @NonNull LinearLayout prepay22, @NonNull LinearLayout prepay31,
      @NonNull LinearLayout prepay32, @NonNull LinearLayout prepay41,
      @NonNull LinearLayout prepay42, @NonNull TextView ptv11, @NonNull TextView ptv12,
      @NonNull TextView ptv21, @NonNull TextView ptv22, @NonNull TextView ptv31,
      @NonNull TextView ptv32, @NonNull TextView ptv41, @NonNull TextView ptv42) {
    this.rootView = rootView;
    this.pet11 = pet11;
    this.pet12 = pet12;
    this.pet21 = pet21;
    this.pet22 = pet22;
    this.pet31 = pet31;
    this.pet32 = pet32;
    this.pet41 = pet41;
    this.pet42 = pet42;
    this.prepay = prepay;
    this.prepay11 = prepay11;
    this.prepay12 = prepay12;
    this.prepay21 = prepay21;
    this.prepay22 = prepay22;
    this.prepay31 = prepay31;
    this.prepay32 = prepay32;
    this.prepay41 = prepay41;
    this.prepay42 = prepay42;
    this.ptv11 = ptv11;
    this.ptv12 = ptv12;
    this.ptv21 = ptv21;
    this.ptv22 = ptv22;
    this.ptv31 = ptv31;
    this.ptv32 = ptv32;
    this.ptv41 = ptv41;
    this.ptv42 = ptv42;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the prepay root itself, which bind needs
    // in order to cast it and search below it.
    View root = inflater.inflate(R.layout.prepay, parent, false);
    // If attachToParent is true, the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepayBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds that lookup's id for the
    // error message.
    int id;
    // Each of the twenty-four lookups breaks out of this block on null, and the only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.pet11;
      // The EditTexts are searched first, in suffix order 11 through 42. For example, if pet11 is
      // found but pet12 is not, the break leaves id set to pet12, and no prepay or ptv lookups
      // happen.
      EditText pet11 = ViewBindings.findChildViewById(rootView, id);
      if (pet11 == null) {
        break missingId;
      }

      id = R.id.pet12;
      EditText pet12 = ViewBindings.findChildViewById(rootView, id);
      if (pet12 == null) {
        break missingId;
      }

      id = R.id.pet21;
      EditText pet21 = ViewBindings.findChildViewById(rootView, id);
      if (pet21 == null) {
        break missingId;
      }

      id = R.id.pet22;
      EditText pet22 = ViewBindings.findChildViewById(rootView, id);
      if (pet22 == null) {
        break missingId;
      }

      id = R.id.pet31;
      EditText pet31 = ViewBindings.findChildViewById(rootView, id);
      if (pet31 == null) {
        break missingId;
      }

      id = R.id.pet32;
      EditText pet32 = ViewBindings.findChildViewById(rootView, id);
      if (pet32 == null) {
        break missingId;
      }

      id = R.id.pet41;
      EditText pet41 = ViewBindings.findChildViewById(rootView, id);
      if (pet41 == null) {
        break missingId;
      }

      id = R.id.pet42;
      EditText pet42 = ViewBindings.findChildViewById(rootView, id);
      if (pet42 == null) {
        break missingId;
      }

      // No lookup is needed for this field; the root itself fills it. The cast throws
      // ClassCastException if the root is not a LinearLayout, before any prepay row is searched.
      LinearLayout prepay = (LinearLayout) rootView;

      // These ids contain an underscore (prepay_11), unlike the pet and ptv ids, so any rename in
      // the layout must match this spelling.
      id = R.id.prepay_11;
      LinearLayout prepay11 = ViewBindings.findChildViewById(rootView, id);
      if (prepay11 == null) {
        break missingId;
      }

      id = R.id.prepay_12;
      LinearLayout prepay12 = ViewBindings.findChildViewById(rootView, id);
      if (prepay12 == null) {
        break missingId;
      }

      id = R.id.prepay_21;
      LinearLayout prepay21 = ViewBindings.findChildViewById(rootView, id);
      if (prepay21 == null) {
        break missingId;
      }

      id = R.id.prepay_22;
      LinearLayout prepay22 = ViewBindings.findChildViewById(rootView, id);
      if (prepay22 == null) {
        break missingId;
      }

      id = R.id.prepay_31;
      LinearLayout prepay31 = ViewBindings.findChildViewById(rootView, id);
      if (prepay31 == null) {
        break missingId;
      }

      id = R.id.prepay_32;
      LinearLayout prepay32 = ViewBindings.findChildViewById(rootView, id);
      if (prepay32 == null) {
        break missingId;
      }

      id = R.id.prepay_41;
      LinearLayout prepay41 = ViewBindings.findChildViewById(rootView, id);
      if (prepay41 == null) {
        break missingId;
      }

      id = R.id.prepay_42;
      LinearLayout prepay42 = ViewBindings.findChildViewById(rootView, id);
      if (prepay42 == null) {
        break missingId;
      }

      id = R.id.ptv11;
      // The TextViews are checked last, so a layout missing only one ptv still costs all the
      // earlier lookups before it fails.
      TextView ptv11 = ViewBindings.findChildViewById(rootView, id);
      if (ptv11 == null) {
        break missingId;
      }

      id = R.id.ptv12;
      TextView ptv12 = ViewBindings.findChildViewById(rootView, id);
      if (ptv12 == null) {
        break missingId;
      }

      id = R.id.ptv21;
      TextView ptv21 = ViewBindings.findChildViewById(rootView, id);
      if (ptv21 == null) {
        break missingId;
      }

      id = R.id.ptv22;
      TextView ptv22 = ViewBindings.findChildViewById(rootView, id);
      if (ptv22 == null) {
        break missingId;
      }

      id = R.id.ptv31;
      TextView ptv31 = ViewBindings.findChildViewById(rootView, id);
      if (ptv31 == null) {
        break missingId;
      }

      id = R.id.ptv32;
      TextView ptv32 = ViewBindings.findChildViewById(rootView, id);
      if (ptv32 == null) {
        break missingId;
      }

      id = R.id.ptv41;
      TextView ptv41 = ViewBindings.findChildViewById(rootView, id);
      if (ptv41 == null) {
        break missingId;
      }

      id = R.id.ptv42;
      TextView ptv42 = ViewBindings.findChildViewById(rootView, id);
      if (ptv42 == null) {
        break missingId;
      }

      // rootView appears twice in this argument list because it fills both the root and the prepay
      // field; the cast to LinearLayout has already succeeded at the prepay assignment above.
      return new PrepayBinding((LinearLayout) rootView, pet11, pet12, pet21, pet22, pet31, pet32,
          pet41, pet42, prepay, prepay11, prepay12, prepay21, prepay22, prepay31, prepay32, prepay41,
          prepay42, ptv11, ptv12, ptv21, ptv22, ptv31, ptv32, ptv41, ptv42);
    }
    // Converts the failing numeric id into its resource name so the message shows which view was
    // missing; the method never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
