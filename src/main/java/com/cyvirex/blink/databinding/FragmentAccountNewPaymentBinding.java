/*
 * Holds typed references to the views of the fragment_account_new_payment layout (text fields,
 * spinners and two buttons) plus a bindable UserProfile that a subclass supplies through
 * setUserProfile. Instances come from the static factories. The two non-deprecated forms pass
 * DataBindingUtil's default component to the deprecated forms, which call
 * ViewDataBinding.inflateInternal or bind with this layout id. A subclass hands over each view
 * through the protected constructor, and the final fields keep those references for the life of
 * the binding.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.cyvirex.blink.models.UserProfile;
import com.google.android.material.button.MaterialButton;

/**
 * Only setUserProfile is abstract; getUserProfile and the factories work from state and ids
 * defined here.
 */
public abstract class FragmentAccountNewPaymentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonContainerLogInSecondRow;

  @NonNull
  public final RelativeLayout buttonContainerPaymentDetail;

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
  public final LinearLayout linearLayoutBody;

  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final EditText nameOnCardEditText;

  @NonNull
  public final TextView paymentDetailTextView;

  @NonNull
  public final EditText postalCodeEditText;

  @NonNull
  public final RelativeLayout relativeLayoutCardNumber;

  @NonNull
  public final RelativeLayout relativeLayoutNameOnCard;

  @NonNull
  public final RelativeLayout relativeLayoutNameOnCardDetail;

  @NonNull
  public final RelativeLayout relativeLayoutStreetAddress;

  @NonNull
  public final RelativeLayout relativeLayoutStreetAddress2;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton scanCardButton;

  @NonNull
  public final ScrollView scrollViewBody;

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
   * Stays null until a subclass stores a profile here.
   */
  @Bindable
  protected UserProfile mUserProfile;

  /**
   * Parameters follow the alphabetical order of the field names. Many share a type, for example
   * seven EditTexts and four Spinners, so a subclass that swaps two of them still compiles but
   * wires the wrong view into the field.
   */
  protected FragmentAccountNewPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonContainerLogInSecondRow,
      RelativeLayout buttonContainerPaymentDetail, EditText cardNumberEditText,
      EditText cityEditText, LinearLayout countryLinearLayout, Spinner countrySpinner,
      TextView creditCardTitleTextView, EditText cvvEditText, LinearLayout linearLayoutBody,
      Spinner monthSpinner, EditText nameOnCardEditText, TextView paymentDetailTextView,
      EditText postalCodeEditText, RelativeLayout relativeLayoutCardNumber,
      RelativeLayout relativeLayoutNameOnCard, RelativeLayout relativeLayoutNameOnCardDetail,
      RelativeLayout relativeLayoutStreetAddress, RelativeLayout relativeLayoutStreetAddress2,
      MaterialButton saveButton, MaterialButton scanCardButton, ScrollView scrollViewBody,
      Spinner stateSpinner, EditText streetAddress2EditText, EditText streetAddressEditText,
      TextView tvBillingAddress, Spinner yearSpinner) {
    // _localFieldCount goes to the base class first; it is the number of observables the subclass
    // will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainerLogInSecondRow = buttonContainerLogInSecondRow;
    this.buttonContainerPaymentDetail = buttonContainerPaymentDetail;
    this.cardNumberEditText = cardNumberEditText;
    this.cityEditText = cityEditText;
    this.countryLinearLayout = countryLinearLayout;
    this.countrySpinner = countrySpinner;
    this.creditCardTitleTextView = creditCardTitleTextView;
    this.cvvEditText = cvvEditText;
    this.linearLayoutBody = linearLayoutBody;
    this.monthSpinner = monthSpinner;
    this.nameOnCardEditText = nameOnCardEditText;
    this.paymentDetailTextView = paymentDetailTextView;
    this.postalCodeEditText = postalCodeEditText;
    this.relativeLayoutCardNumber = relativeLayoutCardNumber;
    this.relativeLayoutNameOnCard = relativeLayoutNameOnCard;
    this.relativeLayoutNameOnCardDetail = relativeLayoutNameOnCardDetail;
    this.relativeLayoutStreetAddress = relativeLayoutStreetAddress;
    this.relativeLayoutStreetAddress2 = relativeLayoutStreetAddress2;
    this.saveButton = saveButton;
    this.scanCardButton = scanCardButton;
    this.scrollViewBody = scrollViewBody;
    this.stateSpinner = stateSpinner;
    this.streetAddress2EditText = streetAddress2EditText;
    this.streetAddressEditText = streetAddressEditText;
    this.tvBillingAddress = tvBillingAddress;
    this.yearSpinner = yearSpinner;
  }

  /**
   * A subclass is expected to keep the value in mUserProfile, because getUserProfile returns that
   * field directly.
   */
  public abstract void setUserProfile(@Nullable UserProfile userProfile);

  /**
   * Returns the stored reference without consulting any view, so it shows only what was last set.
   */
  @Nullable
  public UserProfile getUserProfile() {
    return mUserProfile;
  }

  /**
   * With a null root, LayoutInflater ignores attachToRoot, and the view is returned unattached.
   */
  @NonNull
  public static FragmentAccountNewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountNewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in this layout id, so the hierarchy built is always
    // fragment_account_new_payment.
    return ViewDataBinding.<FragmentAccountNewPaymentBinding>inflateInternal(inflater, R.layout.fragment_account_new_payment, root, attachToRoot, component);
  }

  /**
   * In effect the same as inflate(inflater, null, false): the result has no parent.
   */
  @NonNull
  public static FragmentAccountNewPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountNewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attachment, so the caller attaches the returned root view
    // itself.
    return ViewDataBinding.<FragmentAccountNewPaymentBinding>inflateInternal(inflater, R.layout.fragment_account_new_payment, null, false, component);
  }

  /**
   * Creates no views; it wraps a hierarchy that was already inflated from this layout.
   */
  @NonNull
  public static FragmentAccountNewPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountNewPaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind maps view against this layout id, and the result is cast down to this class.
    return (FragmentAccountNewPaymentBinding)bind(component, view, R.layout.fragment_account_new_payment);
  }
}
