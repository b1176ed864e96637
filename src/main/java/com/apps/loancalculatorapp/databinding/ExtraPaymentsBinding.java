/*
 * Binds the extra_payments layout, a LinearLayout root, to final typed fields so callers reach its
 * views without searching. The fields form three families named by a two-digit suffix. There are
 * twelve EditTexts and twelve TextViews with first digit 1 to 4 and second digit 1 to 3, and eight
 * LinearLayouts with first digit 1 to 4 and second digit 1 or 2. Either inflate overload builds
 * the tree and passes its root to bind. bind resolves all thirty-two children by id, in the order
 * et, extraPayment, tv, and only then builds the instance. The root itself appears twice: as
 * rootView behind getRoot and as the public extraPaymentLayout.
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
 * Every field is final and set once in the private constructor, so a binding describes exactly one
 * inflated tree, and a new tree needs a new bind call.
 */
public final class ExtraPaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * et11 to et43 are the twelve EditText fields; bind looks these up first, in suffix order.
   */
  @NonNull
  public final EditText et11;

  @NonNull
  public final EditText et12;

  @NonNull
  public final EditText et13;

  @NonNull
  public final EditText et21;

  @NonNull
  public final EditText et22;

  @NonNull
  public final EditText et23;

  @NonNull
  public final EditText et31;

  @NonNull
  public final EditText et32;

  @NonNull
  public final EditText et33;

  @NonNull
  public final EditText et41;

  @NonNull
  public final EditText et42;

  @NonNull
  public final EditText et43;

  /**
   * extraPayment11 to extraPayment42 are the eight LinearLayout children; their second digit is
   * only 1 or 2, unlike the et and tv families.
   */
  @NonNull
  public final LinearLayout extraPayment11;

  @NonNull
  public final LinearLayout extraPayment12;

  @NonNull
  public final LinearLayout extraPayment21;

  @NonNull
  public final LinearLayout extraPayment22;

  @NonNull
  public final LinearLayout extraPayment31;

  @NonNull
  public final LinearLayout extraPayment32;

  @NonNull
  public final LinearLayout extraPayment41;

  @NonNull
  public final LinearLayout extraPayment42;

  /**
   * Holds the same object as rootView. rootView is private and reachable only through getRoot,
   * while this field exposes that view directly.
   */
  @NonNull
  public final LinearLayout extraPaymentLayout;

  /**
   * tv11 to tv43 are the twelve TextView fields, resolved last in bind.
   */
  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tv21;

  @NonNull
  public final TextView tv22;

  @NonNull
  public final TextView tv23;

  @NonNull
  public final TextView tv31;

  @NonNull
  public final TextView tv32;

  @NonNull
  public final TextView tv33;

  @NonNull
  public final TextView tv41;

  @NonNull
  public final TextView tv42;

  @NonNull
  public final TextView tv43;

  /**
   * Private, so the only way to get an instance is through bind, after all thirty-two lookups have
   * produced non-null views.
   */
  private ExtraPaymentsBinding(@NonNull LinearLayout rootView, @NonNull EditText et11,
      @NonNull EditText et12, @NonNull EditText et13, @NonNull EditText et21, @NonNull EditText et22,
      @NonNull EditText et23, @NonNull EditText et31, @NonNull EditText et32,
      @NonNull EditText et33, @NonNull EditText et41, @NonNull EditText et42,
      @NonNull EditText et43, @NonNull LinearLayout extraPayment11,
      @NonNull LinearLayout extraPayment12, @NonNull LinearLayout extraPayment21,
      @NonNull LinearLayout extraPayment22, @NonNull LinearLayout extraPayment31,
      @NonNull LinearLayout extraPayment32, @NonNull LinearLayout extraPayment41,
      @NonNull LinearLayout extraPayment42, @NonNull LinearLayout extraPaymentLayout,
      @NonNull TextView tv11, @NonNull TextView tv12, @NonNull TextView tv13, @NonNull TextView tv21,
      @NonNull TextView tv22, @NonNull TextView tv23, @NonNull TextView tv31,
      @NonNull TextView tv32, @NonNull TextView tv33, @NonNull TextView tv41,
      @NonNull TextView tv42, @NonNull TextView tv43) {
    // rootView and extraPaymentLayout receive the same object from bind, so setting properties
    // through either field changes the same view.
    this.rootView = rootView;
    this.et11 = et11;
    this.et12 = et12;
    this.et13 = et13;
    this.et21 = et21;
    this.et22 = et22;
    this.et23 = et23;
    this.et31 = et31;
    this.et32 = et32;
    this.et33 = et33;
    this.et41 = et41;
    this.et42 = et42;
    this.et43 = et43;
    this.extraPayment11 = extraPayment11;
    this.extraPayment12 = extraPayment12;
    this.extraPayment21 = extraPayment21;
    this.extraPayment22 = extraPayment22;
    this.extraPayment31 = extraPayment31;
    this.extraPayment32 = extraPayment32;
    this.extraPayment41 = extraPayment41;
    this.extraPayment42 = extraPayment42;
    this.extraPaymentLayout = extraPaymentLayout;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv21 = tv21;
    this.tv22 = tv22;
    this.tv23 = tv23;
    this.tv31 = tv31;
    this.tv32 = tv32;
    this.tv33 = tv33;
    this.tv41 = tv41;
    this.tv42 = tv42;
    this.tv43 = tv43;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that extraPaymentLayout holds.
    return rootView;
  }

  @NonNull
  public static ExtraPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container sets the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's root, not parent; attaching, when
    // requested, is done separately below.
    View root = inflater.inflate(R.layout.extra_payments, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it. A null
    // parent with true throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  /**
   * findChildViewById checks descendants only, never rootView itself, which is why
   * extraPaymentLayout is taken from rootView directly instead of being looked up.
   */
  @NonNull
  public static ExtraPaymentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so the failing one is still in id after a break. For
      // example, if et22 is absent, et11 to et21 are found, the fifth lookup returns null, and the
      // message names et22.
      id = R.id.et11;
      EditText et11 = ViewBindings.findChildViewById(rootView, id);
      if (et11 == null) {
        break missingId;
      }

      id = R.id.et12;
      EditText et12 = ViewBindings.findChildViewById(rootView, id);
      if (et12 == null) {
        break missingId;
      }

      id = R.id.et13;
      EditText et13 = ViewBindings.findChildViewById(rootView, id);
      if (et13 == null) {
        break missingId;
      }

      id = R.id.et21;
      EditText et21 = ViewBindings.findChildViewById(rootView, id);
      if (et21 == null) {
        break missingId;
      }

      id = R.id.et22;
      EditText et22 = ViewBindings.findChildViewById(rootView, id);
      if (et22 == null) {
        break missingId;
      }

      id = R.id.et23;
      EditText et23 = ViewBindings.findChildViewById(rootView, id);
      if (et23 == null) {
        break missingId;
      }

      id = R.id.et31;
      EditText et31 = ViewBindings.findChildViewById(rootView, id);
      if (et31 == null) {
        break missingId;
      }

      id = R.id.et32;
      EditText et32 = ViewBindings.findChildViewById(rootView, id);
      if (et32 == null) {
        break missingId;
      }

      id = R.id.et33;
      EditText et33 = ViewBindings.findChildViewById(rootView, id);
      if (et33 == null) {
        break missingId;
      }

      id = R.id.et41;
      EditText et41 = ViewBindings.findChildViewById(rootView, id);
      if (et41 == null) {
        break missingId;
      }

      id = R.id.et42;
      EditText et42 = ViewBindings.findChildViewById(rootView, id);
      if (et42 == null) {
        break missingId;
      }

      id = R.id.et43;
      EditText et43 = ViewBindings.findChildViewById(rootView, id);
      if (et43 == null) {
        break missingId;
      }

      // The eight container lookups come after all EditTexts, so a missing EditText is reported
      // before a missing container.
      id = R.id.extra_payment_11;
      LinearLayout extraPayment11 = ViewBindings.findChildViewById(rootView, id);
      if (extraPayment11 == null) {
        break missingId;
      }

      id = R.id.extra_payment_12;
      LinearLayout extraPayment12 = ViewBindings.findChildViewById(rootView, id);
      if (extraPayment12 == null) {
        break missingId;
      }

      id = R.id.extra_payment_21;
      LinearLayout extraPayment21 = ViewBindings.findChildViewById(rootView, id);
      if (extraPayment21 == null) {
        break missingId;
      }

      id = R.id.extra_payment_22;
      LinearLayout extraPayment22 = ViewBindings.findChildViewById(rootView, id);
      if (extraPayment22 == null) {
        break missingId;
      }

      id = R.id.extra_payment_31;
      LinearLayout extraPayment31 = ViewBindings.findChildViewById(rootView, id);
      if (extraPayment31 == null) {
        break missingId;
      }

      id = R.id.extra_payment_32;
      LinearLayout extraPayment32 = ViewBindings.findChildViewById(rootView, id);
      if (extraPayment32 == null) {
        break missingId;
      }

      id = R.id.extra_payment_41;
      LinearLayout extraPayment41 = ViewBindings.findChildViewById(rootView, id);
      if (extraPayment41 == null) {
        break missingId;
      }

      id = R.id.extra_payment_42;
      LinearLayout extraPayment42 = ViewBindings.findChildViewById(rootView, id);
      if (extraPayment42 == null) {
        break missingId;
      }

      // This cast runs before the TextView lookups, so a root that is not a LinearLayout throws
      // ClassCastException here even when every tv view exists; it never leaves the block through
      // break.
      LinearLayout extraPaymentLayout = (LinearLayout) rootView;

      // From here on id again tracks the current lookup. The cast above left id unchanged, but it
      // either succeeds or throws, so no break can report a stale id.
      id = R.id.tv11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv13;
      TextView tv13 = ViewBindings.findChildViewById(rootView, id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv21;
      TextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv22;
      TextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv23;
      TextView tv23 = ViewBindings.findChildViewById(rootView, id);
      if (tv23 == null) {
        break missingId;
      }

      id = R.id.tv31;
      TextView tv31 = ViewBindings.findChildViewById(rootView, id);
      if (tv31 == null) {
        break missingId;
      }

      id = R.id.tv32;
      TextView tv32 = ViewBindings.findChildViewById(rootView, id);
      if (tv32 == null) {
        break missingId;
      }

      id = R.id.tv33;
      TextView tv33 = ViewBindings.findChildViewById(rootView, id);
      if (tv33 == null) {
        break missingId;
      }

      id = R.id.tv41;
      TextView tv41 = ViewBindings.findChildViewById(rootView, id);
      if (tv41 == null) {
        break missingId;
      }

      id = R.id.tv42;
      TextView tv42 = ViewBindings.findChildViewById(rootView, id);
      if (tv42 == null) {
        break missingId;
      }

      id = R.id.tv43;
      TextView tv43 = ViewBindings.findChildViewById(rootView, id);
      if (tv43 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; this second cast of rootView cannot fail,
      // because the same cast already passed above.
      return new ExtraPaymentsBinding((LinearLayout) rootView, et11, et12, et13, et21, et22, et23,
          et31, et32, et33, et41, et42, et43, extraPayment11, extraPayment12, extraPayment21,
          extraPayment22, extraPayment31, extraPayment32, extraPayment41, extraPayment42,
          extraPaymentLayout, tv11, tv12, tv13, tv21, tv22, tv23, tv31, tv32, tv33, tv41, tv42,
          tv43);
    }
    // Reports the resource name of the failing id rather than its number, so the message
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
