/*
 * Base binding for the fragment_sign_up layout: it holds one public final reference per named view
 * of the form, filled once by the constructor that a layout-specific subclass calls with views
 * taken from the inflated hierarchy. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), so both routes end in the same
 * component-taking method. No binding variables are declared, so the class serves only as typed
 * access to the views.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.cyvirex.blink.views.customview.IntlPhoneInput;
import com.cyvirex.blink.views.widgets.CountrySpinner;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentSignUpBinding extends ViewDataBinding {
  @NonNull
  public final Spinner birthdayMonthSpinner;

  @NonNull
  public final Spinner birthdayYearSpinner;

  @NonNull
  public final RelativeLayout buttonContainerSignUp;

  @NonNull
  public final LinearLayout buttonPhoneNoContainer;

  @NonNull
  public final CountrySpinner countrySpinner;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final LinearLayout linearLayoutBody;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final IntlPhoneInput phoneEditText;

  @NonNull
  public final EditText postalCodeEditText;

  @NonNull
  public final RelativeLayout relativeLayoutEmail;

  @NonNull
  public final LinearLayout relativeLayoutNameContainer;

  @NonNull
  public final RelativeLayout relativeLayoutPassword;

  @NonNull
  public final RelativeLayout relativeLayoutPostalCode;

  @NonNull
  public final ScrollView scrollViewBody;

  @NonNull
  public final CheckBox showPasswordCheckBox;

  @NonNull
  public final TextView signUpTextView;

  @NonNull
  public final TextView textViewBirthdayDetails;

  /**
   * The parameters follow the field order, and several share a type, five EditText and three
   * Spinner among them, so a subclass that swaps two of them still compiles but gives each field
   * the wrong view.
   */
  protected FragmentSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner birthdayMonthSpinner, Spinner birthdayYearSpinner,
      RelativeLayout buttonContainerSignUp, LinearLayout buttonPhoneNoContainer,
      CountrySpinner countrySpinner, EditText emailEditText, EditText firstNameEditText,
      Spinner languageSpinner, EditText lastNameEditText, LinearLayout linearLayoutBody,
      MaterialButton nextButton, EditText passwordEditText, IntlPhoneInput phoneEditText,
      EditText postalCodeEditText, RelativeLayout relativeLayoutEmail,
      LinearLayout relativeLayoutNameContainer, RelativeLayout relativeLayoutPassword,
      RelativeLayout relativeLayoutPostalCode, ScrollView scrollViewBody,
      CheckBox showPasswordCheckBox, TextView signUpTextView, TextView textViewBirthdayDetails) {
    // _localFieldCount tells the parent how many observable fields the subclass watches for
    // changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayMonthSpinner = birthdayMonthSpinner;
    this.birthdayYearSpinner = birthdayYearSpinner;
    this.buttonContainerSignUp = buttonContainerSignUp;
    this.buttonPhoneNoContainer = buttonPhoneNoContainer;
    this.countrySpinner = countrySpinner;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.languageSpinner = languageSpinner;
    this.lastNameEditText = lastNameEditText;
    this.linearLayoutBody = linearLayoutBody;
    this.nextButton = nextButton;
    this.passwordEditText = passwordEditText;
    this.phoneEditText = phoneEditText;
    this.postalCodeEditText = postalCodeEditText;
    this.relativeLayoutEmail = relativeLayoutEmail;
    this.relativeLayoutNameContainer = relativeLayoutNameContainer;
    this.relativeLayoutPassword = relativeLayoutPassword;
    this.relativeLayoutPostalCode = relativeLayoutPostalCode;
    this.scrollViewBody = scrollViewBody;
    this.showPasswordCheckBox = showPasswordCheckBox;
    this.signUpTextView = signUpTextView;
    this.textViewBirthdayDetails = textViewBirthdayDetails;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view; it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, naming R.layout.fragment_sign_up so that the binding created
    // is of this class.
    return ViewDataBinding.<FragmentSignUpBinding>inflateInternal(inflater, R.layout.fragment_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is inflated detached, as the null root and false attach flag
    // below show, so its top-level layout parameters are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignUpBinding>inflateInternal(inflater, R.layout.fragment_sign_up, null, false, component);
  }

  public static FragmentSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_sign_up hierarchy; the lookup goes by the
    // layout id, so the view must come from that layout.
    return (FragmentSignUpBinding)bind(component, view, R.layout.fragment_sign_up);
  }
}
