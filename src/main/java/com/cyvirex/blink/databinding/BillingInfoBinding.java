/*
 * Declares the binding for the billing_info layout. The card, address and contact input views and
 * their containers are exposed as final non-null fields, and one bindable CodeBillingInfo,
 * mBillingDetails, is the only variable. The concrete subclass supplies setBillingDetails, and
 * getBillingDetails returns the field as last stored, which is null until it is set. Callers get
 * an instance in one of two ways: an inflate overload, which creates the view tree from
 * billing_info, or bind on a view already inflated from that layout. The overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.cyvirex.blink.dal.models.CodeBillingInfo;
import com.google.android.material.button.MaterialButton;

public abstract class BillingInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonContainerLogInSecondRow;

  @NonNull
  public final EditText cardNumberEditText;

  @NonNull
  public final EditText cityEditText;

  @NonNull
  public final LinearLayout countryLinearLayout;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final TextView creditCardTitleTextView;

  @NonNull
  public final EditText cvvEditText;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final EditText nameOnCardEditText;

  @NonNull
  public final EditText postalCodeEditText;

  @NonNull
  public final RelativeLayout relativeLayoutCardNumber;

  @NonNull
  public final RelativeLayout relativeLayoutEmail;

  @NonNull
  public final RelativeLayout relativeLayoutNameOnCard;

  @NonNull
  public final RelativeLayout relativeLayoutNameOnCardDetail;

  @NonNull
  public final RelativeLayout relativeLayoutStreetAddress;

  @NonNull
  public final RelativeLayout relativeLayoutStreetAddress2;

  @NonNull
  public final MaterialButton scanCardButton;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final EditText streetAddress2EditText;

  @NonNull
  public final EditText streetAddressEditText;

  @NonNull
  public final TextView tvBillingAddress;

  @NonNull
  public final Spinner yearSpinner;

  /**
   * Written by the subclass's setter; null until the first setBillingDetails call.
   */
  @Bindable
  protected CodeBillingInfo mBillingDetails;

  /**
   * Parameters follow the alphabetical order of the field names and are assigned one to one. A
   * subclass that passes views in another order puts the wrong view into each field. Swapping two
   * views of the same type, such as two EditTexts or two Spinners, would still compile.
   */
  protected BillingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonContainerLogInSecondRow, EditText cardNumberEditText, EditText cityEditText,
      LinearLayout countryLinearLayout, Spinner countrySpinner, TextView creditCardTitleTextView,
      EditText cvvEditText, EditText emailText, Spinner monthSpinner, EditText nameOnCardEditText,
      EditText postalCodeEditText, RelativeLayout relativeLayoutCardNumber,
      RelativeLayout relativeLayoutEmail, RelativeLayout relativeLayoutNameOnCard,
      RelativeLayout relativeLayoutNameOnCardDetail, RelativeLayout relativeLayoutStreetAddress,
      RelativeLayout relativeLayoutStreetAddress2, MaterialButton scanCardButton, Spinner stateSpinner,
      EditText streetAddress2EditText, EditText streetAddressEditText, TextView tvBillingAddress,
      Spinner yearSpinner) {
    // Hands the local observable-field count to ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainerLogInSecondRow = buttonContainerLogInSecondRow;
    this.cardNumberEditText = cardNumberEditText;
    this.cityEditText = cityEditText;
    this.countryLinearLayout = countryLinearLayout;
    this.countrySpinner = countrySpinner;
    this.creditCardTitleTextView = creditCardTitleTextView;
    this.cvvEditText = cvvEditText;
    this.emailText = emailText;
    this.monthSpinner = monthSpinner;
    this.nameOnCardEditText = nameOnCardEditText;
    this.postalCodeEditText = postalCodeEditText;
    this.relativeLayoutCardNumber = relativeLayoutCardNumber;
    this.relativeLayoutEmail = relativeLayoutEmail;
    this.relativeLayoutNameOnCard = relativeLayoutNameOnCard;
    this.relativeLayoutNameOnCardDetail = relativeLayoutNameOnCardDetail;
    this.relativeLayoutStreetAddress = relativeLayoutStreetAddress;
    this.relativeLayoutStreetAddress2 = relativeLayoutStreetAddress2;
    this.scanCardButton = scanCardButton;
    this.stateSpinner = stateSpinner;
    this.streetAddress2EditText = streetAddress2EditText;
    this.streetAddressEditText = streetAddressEditText;
    this.tvBillingAddress = tvBillingAddress;
    this.yearSpinner = yearSpinner;
  }

  /**
   * Left to the subclass, which stores the value and schedules a rebind; the annotation allows
   * null.
   */
  public abstract void setBillingDetails(@Nullable CodeBillingInfo BillingDetails);

  @Nullable
  public CodeBillingInfo getBillingDetails() {
    return mBillingDetails;
  }

  @NonNull
  public static BillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so inflation with a parent
    // lives in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters and the
    // view is not added to it.
    return ViewDataBinding.<BillingInfoBinding>inflateInternal(inflater, R.layout.billing_info, root, attachToRoot, component);
  }

  @NonNull
  public static BillingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<BillingInfoBinding>inflateInternal(inflater, R.layout.billing_info, null, false, component);
  }

  public static BillingInfoBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from billing_info.
    return (BillingInfoBinding)bind(component, view, R.layout.billing_info);
  }
}
