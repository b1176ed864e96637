/*
 * Binds the views of the fragment_input_layout resource to typed fields, so callers can read and
 * write the form's EditText inputs, their TextView labels, the result TextViews, a Button, a
 * SegmentedRadioGroup with two RadioButtons and a set of LinearLayout rows. Callers create it
 * through inflate, which inflates the layout and ends in bind, or through bind on a root that is
 * already inflated. bind resolves all 45 child ids in a fixed order and throws on the first one
 * absent. Only after every lookup succeeds does it cast the root to ScrollView and call the
 * private constructor, so each field of a returned binding is non-null. The instance keeps only
 * these references.
 */
package com.apps.loancalculatorapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.loancalculatorapp.Others.SegmentedRadioGroup;
import com.apps.loancalculatorapp.R;

public final class FragmentInputLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this ScrollView, and bind casts the received root to ScrollView. A root of
   * another class throws ClassCastException after all children are found.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Most inputs appear as an EditText and a TextView sharing a name stem, such as
   * annualInsuranceEt and annualInsuranceTv. bind requires both members of each pair, so removing
   * either one from the layout makes bind throw. principalTv and principalValueEt form the one
   * pair whose stems differ.
   */
  @NonNull
  public final EditText annualInsuranceEt;

  @NonNull
  public final TextView annualInsuranceTv;

  @NonNull
  public final EditText annualTaxEt;

  @NonNull
  public final TextView annualTaxTv;

  /**
   * container is also an id in the chart and graph bindings. Each binding searches only under its
   * own root, so the shared id resolves to the view inside this layout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText downPaymentEt;

  @NonNull
  public final TextView downPaymentTv;

  /**
   * expenseTv, expenseValueTv, paymentTv, paymentValueTv, totalTv and totalValueTv are TextView
   * fields with no EditText counterpart. This binding therefore gives callers no editable field
   * for these values.
   */
  @NonNull
  public final TextView expenseTv;

  @NonNull
  public final TextView expenseValueTv;

  /**
   * The view with id include must be a LinearLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout include;

  @NonNull
  public final EditText interestEt;

  @NonNull
  public final TextView interestTv;

  /**
   * The fields ll01 through ll15 are fourteen LinearLayout references, and each one is resolved
   * and required like every other field. If a caller needs any of them, the matching view in the
   * layout must stay a LinearLayout.
   */
  @NonNull
  public final LinearLayout ll01;

  @NonNull
  public final LinearLayout ll02;

  @NonNull
  public final LinearLayout ll04;

  @NonNull
  public final LinearLayout ll05;

  @NonNull
  public final LinearLayout ll06;

  @NonNull
  public final LinearLayout ll07;

  @NonNull
  public final LinearLayout ll08;

  @NonNull
  public final LinearLayout ll09;

  @NonNull
  public final LinearLayout ll10;

  @NonNull
  public final LinearLayout ll11;

  @NonNull
  public final LinearLayout ll12;

  @NonNull
  public final LinearLayout ll13;

  @NonNull
  public final LinearLayout ll14;

  @NonNull
  public final LinearLayout ll15;

  @NonNull
  public final EditText monthlyEx1Et;

  @NonNull
  public final TextView monthlyEx1Tv;

  @NonNull
  public final EditText monthlyEx2Et;

  @NonNull
  public final TextView monthlyEx2Tv;

  @NonNull
  public final TextView paymentTv;

  @NonNull
  public final TextView paymentValueTv;

  @NonNull
  public final TextView principalTv;

  @NonNull
  public final EditText principalValueEt;

  @NonNull
  public final EditText propertyValueEt;

  @NonNull
  public final TextView propertyValueTv;

  /**
   * radioBtnExtra and radioBtnPrepay are held beside radioGroupPe as separate fields. The binding
   * records no link between them, so callers must tie selection to the group themselves.
   */
  @NonNull
  public final RadioButton radioBtnExtra;

  @NonNull
  public final RadioButton radioBtnPrepay;

  @NonNull
  public final SegmentedRadioGroup radioGroupPe;

  /**
   * startDateBtn is typed Button, so the view with id start_date_btn must be a Button or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final Button startDateBtn;

  @NonNull
  public final TextView startDateTv;

  @NonNull
  public final EditText termEt;

  @NonNull
  public final TextView termTv;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final TextView totalValueTv;

  /**
   * The constructor is private, so instances come only from bind, which passes the views in
   * declaration order after checking each one. A new field needs a matching parameter here, an
   * assignment below, a lookup in bind and a place in the argument list of the return statement
   * there.
   */
  private FragmentInputLayoutBinding(@NonNull ScrollView rootView,
      @NonNull EditText annualInsuranceEt, @NonNull TextView annualInsuranceTv,
      @NonNull EditText annualTaxEt, @NonNull TextView annualTaxTv,
      @NonNull LinearLayout container, @NonNull EditText downPaymentEt,
      @NonNull TextView downPaymentTv, @NonNull TextView expenseTv,
      @NonNull TextView expenseValueTv, @NonNull LinearLayout include,
      @NonNull EditText interestEt, @NonNull TextView interestTv, @NonNull LinearLayout ll01,
      @NonNull LinearLayout ll02, @NonNull LinearLayout ll04, @NonNull LinearLayout ll05,
      @NonNull LinearLayout ll06, @NonNull LinearLayout ll07, @NonNull LinearLayout ll08,
      @NonNull LinearLayout ll09, @NonNull LinearLayout ll10, @NonNull LinearLayout ll11,
      @NonNull LinearLayout ll12, @NonNull LinearLayout ll13, @NonNull LinearLayout ll14,
      @NonNull LinearLayout ll15, @NonNull EditText monthlyEx1Et, @NonNull TextView monthlyEx1Tv,
      @NonNull EditText monthlyEx2Et, @NonNull TextView monthlyEx2Tv, @NonNull TextView paymentTv,
      @NonNull TextView paymentValueTv, @NonNull TextView principalTv,
      @NonNull EditText principalValueEt, @NonNull EditText propertyValueEt,
      @NonNull TextView propertyValueTv, @NonNull RadioButton radioBtnExtra,
      @NonNull RadioButton radioBtnPrepay, @NonNull SegmentedRadioGroup radioGroupPe,
      @NonNull Button startDateBtn, @NonNull TextView startDateTv, @NonNull EditText termEt,
      @NonNull TextView termTv, @NonNull TextView totalTv, @NonNull TextView totalValueTv) {
    this.rootView = rootView;
    this.annualInsuranceEt = annualInsuranceEt;
    this.annualInsuranceTv = annualInsuranceTv;
    this.annualTaxEt = annualTaxEt;
    this.annualTaxTv = annualTaxTv;
    this.container = container;
    this.downPaymentEt = downPaymentEt;
    this.downPaymentTv = downPaymentTv;
    this.expenseTv = expenseTv;
    this.expenseValueTv = expenseValueTv;
    this.include = include;
    this.interestEt = interestEt;
    this.interestTv = interestTv;
    this.ll01 = ll01;
    this.ll02 = ll02;
    this.ll04 = ll04;
    this.ll05 = ll05;
    this.ll06 = ll06;
    this.ll07 = ll07;
    this.ll08 = ll08;
    this.ll09 = ll09;
    this.ll10 = ll10;
    this.ll11 = ll11;
    this.ll12 = ll12;
    this.ll13 = ll13;
    this.ll14 = ll14;
    this.ll15 = ll15;
    this.monthlyEx1Et = monthlyEx1Et;
    this.monthlyEx1Tv = monthlyEx1Tv;
    this.monthlyEx2Et = monthlyEx2Et;
    this.monthlyEx2Tv = monthlyEx2Tv;
    this.paymentTv = paymentTv;
    this.paymentValueTv = paymentValueTv;
    this.principalTv = principalTv;
    this.principalValueEt = principalValueEt;
    this.propertyValueEt = propertyValueEt;
    this.propertyValueTv = propertyValueTv;
    this.radioBtnExtra = radioBtnExtra;
    this.radioBtnPrepay = radioBtnPrepay;
    this.radioGroupPe = radioGroupPe;
    this.startDateBtn = startDateBtn;
    this.startDateTv = startDateTv;
    this.termEt = termEt;
    this.termTv = termTv;
    this.totalTv = totalTv;
    this.totalValueTv = totalValueTv;
  }

  /**
   * Returns the ScrollView that bind received and cast, not a child view.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams derived from one, and it is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's LayoutParams, and attach is
    // always false. If the inflater attached the root, it would return the parent, and bind would
    // then cast the parent to ScrollView.
    View root = inflater.inflate(R.layout.fragment_input_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The root is added after inflation, so bind still receives the inflated ScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when the labeled block is left by break it holds
      // the id that failed. For example, if the four annual views and container are present but
      // down_payment_et is absent, the block exits with id set to R.id.down_payment_et.
      id = R.id.annual_insurance_et;
      EditText annualInsuranceEt = ViewBindings.findChildViewById(rootView, id);
      if (annualInsuranceEt == null) {
        break missingId;
      }

      id = R.id.annual_insurance_tv;
      TextView annualInsuranceTv = ViewBindings.findChildViewById(rootView, id);
      if (annualInsuranceTv == null) {
        break missingId;
      }

      id = R.id.annual_tax_et;
      EditText annualTaxEt = ViewBindings.findChildViewById(rootView, id);
      if (annualTaxEt == null) {
        break missingId;
      }

      id = R.id.annual_tax_tv;
      TextView annualTaxTv = ViewBindings.findChildViewById(rootView, id);
      if (annualTaxTv == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.down_payment_et;
      EditText downPaymentEt = ViewBindings.findChildViewById(rootView, id);
      if (downPaymentEt == null) {
        break missingId;
      }

      id = R.id.down_payment_tv;
      TextView downPaymentTv = ViewBindings.findChildViewById(rootView, id);
      if (downPaymentTv == null) {
        break missingId;
      }

      id = R.id.expense_tv;
      TextView expenseTv = ViewBindings.findChildViewById(rootView, id);
      if (expenseTv == null) {
        break missingId;
      }

      id = R.id.expense_value_tv;
      TextView expenseValueTv = ViewBindings.findChildViewById(rootView, id);
      if (expenseValueTv == null) {
        break missingId;
      }

      id = R.id.include;
      LinearLayout include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      id = R.id.interest_et;
      EditText interestEt = ViewBindings.findChildViewById(rootView, id);
      if (interestEt == null) {
        break missingId;
      }

      id = R.id.interest_tv;
      TextView interestTv = ViewBindings.findChildViewById(rootView, id);
      if (interestTv == null) {
        break missingId;
      }

      // The row layouts are looked up in ascending numeric order, so a missing row with a lower
      // number is reported before any higher one.
      id = R.id.ll_01;
      LinearLayout ll01 = ViewBindings.findChildViewById(rootView, id);
      if (ll01 == null) {
        break missingId;
      }

      id = R.id.ll_02;
      LinearLayout ll02 = ViewBindings.findChildViewById(rootView, id);
      if (ll02 == null) {
        break missingId;
      }

      id = R.id.ll_04;
      LinearLayout ll04 = ViewBindings.findChildViewById(rootView, id);
      if (ll04 == null) {
        break missingId;
      }

      id = R.id.ll_05;
      LinearLayout ll05 = ViewBindings.findChildViewById(rootView, id);
      if (ll05 == null) {
        break missingId;
      }

      id = R.id.ll_06;
      LinearLayout ll06 = ViewBindings.findChildViewById(rootView, id);
      if (ll06 == null) {
        break missingId;
      }

      id = R.id.ll_07;
      LinearLayout ll07 = ViewBindings.findChildViewById(rootView, id);
      if (ll07 == null) {
        break missingId;
      }

      id = R.id.ll_08;
      LinearLayout ll08 = ViewBindings.findChildViewById(rootView, id);
      if (ll08 == null) {
        break missingId;
      }

      id = R.id.ll_09;
      LinearLayout ll09 = ViewBindings.findChildViewById(rootView, id);
      if (ll09 == null) {
        break missingId;
      }

      id = R.id.ll_10;
      LinearLayout ll10 = ViewBindings.findChildViewById(rootView, id);
      if (ll10 == null) {
        break missingId;
      }

      id = R.id.ll_11;
      LinearLayout ll11 = ViewBindings.findChildViewById(rootView, id);
      if (ll11 == null) {
        break missingId;
      }

      id = R.id.ll_12;
      LinearLayout ll12 = ViewBindings.findChildViewById(rootView, id);
      if (ll12 == null) {
        break missingId;
      }

      id = R.id.ll_13;
      LinearLayout ll13 = ViewBindings.findChildViewById(rootView, id);
      if (ll13 == null) {
        break missingId;
      }

      id = R.id.ll_14;
      LinearLayout ll14 = ViewBindings.findChildViewById(rootView, id);
      if (ll14 == null) {
        break missingId;
      }

      id = R.id.ll_15;
      LinearLayout ll15 = ViewBindings.findChildViewById(rootView, id);
      if (ll15 == null) {
        break missingId;
      }

      id = R.id.monthly_ex_1_et;
      EditText monthlyEx1Et = ViewBindings.findChildViewById(rootView, id);
      if (monthlyEx1Et == null) {
        break missingId;
      }

      id = R.id.monthly_ex_1_tv;
      TextView monthlyEx1Tv = ViewBindings.findChildViewById(rootView, id);
      if (monthlyEx1Tv == null) {
        break missingId;
      }

      id = R.id.monthly_ex_2_et;
      EditText monthlyEx2Et = ViewBindings.findChildViewById(rootView, id);
      if (monthlyEx2Et == null) {
        break missingId;
      }

      id = R.id.monthly_ex_2_tv;
      TextView monthlyEx2Tv = ViewBindings.findChildViewById(rootView, id);
      if (monthlyEx2Tv == null) {
        break missingId;
      }

      id = R.id.payment_tv;
      TextView paymentTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentTv == null) {
        break missingId;
      }

      id = R.id.payment_value_tv;
      TextView paymentValueTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentValueTv == null) {
        break missingId;
      }

      id = R.id.principal_tv;
      TextView principalTv = ViewBindings.findChildViewById(rootView, id);
      if (principalTv == null) {
        break missingId;
      }

      id = R.id.principal_value_et;
      EditText principalValueEt = ViewBindings.findChildViewById(rootView, id);
      if (principalValueEt == null) {
        break missingId;
      }

      id = R.id.property_value_et;
      EditText propertyValueEt = ViewBindings.findChildViewById(rootView, id);
      if (propertyValueEt == null) {
        break missingId;
      }

      id = R.id.property_value_tv;
      TextView propertyValueTv = ViewBindings.findChildViewById(rootView, id);
      if (propertyValueTv == null) {
        break missingId;
      }

      id = R.id.radio_btn_extra;
      RadioButton radioBtnExtra = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnExtra == null) {
        break missingId;
      }

      id = R.id.radio_btn_prepay;
      RadioButton radioBtnPrepay = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnPrepay == null) {
        break missingId;
      }

      id = R.id.radio_group_pe;
      // The view under radio_group_pe must be a SegmentedRadioGroup, not a plain RadioGroup, or
      // this assignment throws ClassCastException.
      SegmentedRadioGroup radioGroupPe = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPe == null) {
        break missingId;
      }

      id = R.id.start_date_btn;
      Button startDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (startDateBtn == null) {
        break missingId;
      }

      id = R.id.start_date_tv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      id = R.id.term_et;
      EditText termEt = ViewBindings.findChildViewById(rootView, id);
      if (termEt == null) {
        break missingId;
      }

      id = R.id.term_tv;
      TextView termTv = ViewBindings.findChildViewById(rootView, id);
      if (termTv == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.total_value_tv;
      TextView totalValueTv = ViewBindings.findChildViewById(rootView, id);
      if (totalValueTv == null) {
        break missingId;
      }

      // This point is reached only after all 45 lookups succeed. The cast to ScrollView is the
      // last check, so a root of the wrong class surfaces here rather than as a missing-view
      // error.
      return new FragmentInputLayoutBinding((ScrollView) rootView, annualInsuranceEt,
          annualInsuranceTv, annualTaxEt, annualTaxTv, container, downPaymentEt, downPaymentTv,
          expenseTv, expenseValueTv, include, interestEt, interestTv, ll01, ll02, ll04, ll05, ll06,
          ll07, ll08, ll09, ll10, ll11, ll12, ll13, ll14, ll15, monthlyEx1Et, monthlyEx1Tv,
          monthlyEx2Et, monthlyEx2Tv, paymentTv, paymentValueTv, principalTv, principalValueEt,
          propertyValueEt, propertyValueTv, radioBtnExtra, radioBtnPrepay, radioGroupPe,
          startDateBtn, startDateTv, termEt, termTv, totalTv, totalValueTv);
    }
    // getResourceName turns the numeric id left by the break into its package:id/name form. The
    // NullPointerException then names the first absent view, such as one ending in id/term_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
