/*
 * Declares a typed holder for the views of the sign-up billing layout, with each view that has an
 * id exposed as a public final field set once in the protected constructor. inflate creates the
 * views from R.layout.fragment_sign_up_billing_info through ViewDataBinding.inflateInternal, and
 * bind attaches to a view tree already inflated from that layout. A subclass such as
 * FragmentSignUpBillingInfoBindingImpl passes the looked-up views into the constructor. No binding
 * variables are declared, so the class serves view lookup and carries no data.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.cyvirex.blink.views.widgets.ProgressBarEx;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentSignUpBillingInfoBinding extends ViewDataBinding {
  public final LinearLayout buttonContainerLogInSecondRow;

  public final RelativeLayout buttonContainerPaymentDetail;

  /**
   * Receives the view whose id is creditCardEditText (slot 14 in the subclass id map), so the
   * field name and the layout id differ.
   */
  public final EditText cardNumberEditText;

  public final EditText cityEditText;

  public final LinearLayout countryLinearLayout;

  public final Spinner countrySpinner;

  public final TextView creditCardTitleTextView;

  public final EditText cvvEditText;

  public final LinearLayout dcChargingInput;

  public final EditText emailText;

  public final LinearLayout linearLayoutBody;

  public final Spinner monthSpinner;

  /**
   * Receives the view whose id is ccNameOnCardEditText (slot 12 in the subclass id map).
   */
  public final EditText nameOnCardEditText;

  public final MaterialButton nextButton;

  public final TextView paymentDetailTextView;

  public final SeekBar percentSlider;

  public final TextView percentTextView;

  public final Spinner portSpinner;

  public final EditText postalCodeEditText;

  /**
   * Typed as ProgressBarEx, so the progressBar view in the layout must be that class, or the cast
   * in the subclass fails.
   */
  public final ProgressBarEx progressBar;

  public final RelativeLayout relativeLayoutCardNumber;

  public final RelativeLayout relativeLayoutEmail;

  public final RelativeLayout relativeLayoutNameOnCard;

  public final RelativeLayout relativeLayoutNameOnCardDetail;

  public final RelativeLayout relativeLayoutStreetAddress;

  public final RelativeLayout relativeLayoutStreetAddress2;

  public final MaterialButton scanCardButton;

  public final ScrollView scrollViewBody;

  public final Spinner stateSpinner;

  public final EditText streetAddress2EditText;

  public final EditText streetAddressEditText;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the subclass casts slot 1
   * to this type.
   */
  public final Toolbar toolbar;

  public final TextView tvBillingAddress;

  public final Spinner yearSpinner;

  /**
   * _localFieldCount goes to ViewDataBinding, and the subclass passes 0. The 34 view parameters
   * are assigned by position, so callers must keep exactly this order. Swapping two arguments of
   * the same type, such as two EditTexts, still compiles but stores the wrong view in each field.
   */
  protected FragmentSignUpBillingInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonContainerLogInSecondRow,
      RelativeLayout buttonContainerPaymentDetail, EditText cardNumberEditText,
      EditText cityEditText, LinearLayout countryLinearLayout, Spinner countrySpinner,
      TextView creditCardTitleTextView, EditText cvvEditText, LinearLayout dcChargingInput,
      EditText emailText, LinearLayout linearLayoutBody, Spinner monthSpinner,
      EditText nameOnCardEditText, MaterialButton nextButton, TextView paymentDetailTextView,
      SeekBar percentSlider, TextView percentTextView, Spinner portSpinner,
      EditText postalCodeEditText, ProgressBarEx progressBar,
      RelativeLayout relativeLayoutCardNumber, RelativeLayout relativeLayoutEmail,
      RelativeLayout relativeLayoutNameOnCard, RelativeLayout relativeLayoutNameOnCardDetail,
      RelativeLayout relativeLayoutStreetAddress, RelativeLayout relativeLayoutStreetAddress2,
      MaterialButton scanCardButton, ScrollView scrollViewBody, Spinner stateSpinner,
      EditText streetAddress2EditText, EditText streetAddressEditText, Toolbar toolbar,
      TextView tvBillingAddress, Spinner yearSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainerLogInSecondRow = buttonContainerLogInSecondRow;
    this.buttonContainerPaymentDetail = buttonContainerPaymentDetail;
    this.cardNumberEditText = cardNumberEditText;
    this.cityEditText = cityEditText;
    this.countryLinearLayout = countryLinearLayout;
    this.countrySpinner = countrySpinner;
    this.creditCardTitleTextView = creditCardTitleTextView;
    this.cvvEditText = cvvEditText;
    this.dcChargingInput = dcChargingInput;
    this.emailText = emailText;
    this.linearLayoutBody = linearLayoutBody;
    this.monthSpinner = monthSpinner;
    this.nameOnCardEditText = nameOnCardEditText;
    this.nextButton = nextButton;
    this.paymentDetailTextView = paymentDetailTextView;
    this.percentSlider = percentSlider;
    this.percentTextView = percentTextView;
    this.portSpinner = portSpinner;
    this.postalCodeEditText = postalCodeEditText;
    this.progressBar = progressBar;
    this.relativeLayoutCardNumber = relativeLayoutCardNumber;
    this.relativeLayoutEmail = relativeLayoutEmail;
    this.relativeLayoutNameOnCard = relativeLayoutNameOnCard;
    this.relativeLayoutNameOnCardDetail = relativeLayoutNameOnCardDetail;
    this.relativeLayoutStreetAddress = relativeLayoutStreetAddress;
    this.relativeLayoutStreetAddress2 = relativeLayoutStreetAddress2;
    this.scanCardButton = scanCardButton;
    this.scrollViewBody = scrollViewBody;
    this.stateSpinner = stateSpinner;
    this.streetAddress2EditText = streetAddress2EditText;
    this.streetAddressEditText = streetAddressEditText;
    this.toolbar = toolbar;
    this.tvBillingAddress = tvBillingAddress;
    this.yearSpinner = yearSpinner;
  }

  @NonNull
  public static FragmentSignUpBillingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Fetches the default component from DataBindingUtil and passes it to the component overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root is returned without a
    // parent.
    return ViewDataBinding.<FragmentSignUpBillingInfoBinding>inflateInternal(inflater, R.layout.fragment_sign_up_billing_info, null, false, component);
  }

  @NonNull
  public static FragmentSignUpBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component step as the single-argument inflate, for the overload that takes a
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to inflateInternal, together with the resource id of
    // this layout.
    return ViewDataBinding.<FragmentSignUpBillingInfoBinding>inflateInternal(inflater, R.layout.fragment_sign_up_billing_info, root, attachToRoot, component);
  }

  public static FragmentSignUpBillingInfoBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignUpBillingInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree to this layout id and casts the result to this binding type.
    return (FragmentSignUpBillingInfoBinding)bind(component, view, R.layout.fragment_sign_up_billing_info);
  }
}
