/*
 * Exposes the views of the fragment_account_manage_profile layout as typed fields and adds one
 * bindable UserProfile variable. A subclass reads that variable to fill the name and email fields.
 * Callers get an instance from inflate, which builds a new tree, or from bind, which wraps an
 * existing one, and then hand it a profile through setUserProfile. The abstract setter is left to
 * the subclass, which stores the profile and turns it into view text. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones, which call into
 * ViewDataBinding.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.cyvirex.blink.models.UserProfile;
import com.cyvirex.blink.views.customview.IntlPhoneInput;
import com.cyvirex.blink.views.widgets.CountrySpinner;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentAccountManageProfileBinding extends ViewDataBinding {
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

  /**
   * Typed as IntlPhoneInput even though its name ends in EditText; code that touches it must use
   * that type's methods.
   */
  @NonNull
  public final IntlPhoneInput phoneEditText;

  @NonNull
  public final RelativeLayout relativeLayoutEmail;

  @NonNull
  public final LinearLayout relativeLayoutNameContainer;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ScrollView scrollViewBody;

  @Bindable
  protected UserProfile mUserProfile;

  /**
   * The view parameters are positional, and several share a type (three EditTexts, three
   * LinearLayouts, two RelativeLayouts), so a wrong order would still compile but bind the wrong
   * views.
   */
  protected FragmentAccountManageProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttonContainerSignUp,
      LinearLayout buttonPhoneNoContainer, CountrySpinner countrySpinner, EditText emailEditText,
      EditText firstNameEditText, Spinner languageSpinner, EditText lastNameEditText,
      LinearLayout linearLayoutBody, IntlPhoneInput phoneEditText,
      RelativeLayout relativeLayoutEmail, LinearLayout relativeLayoutNameContainer,
      MaterialButton saveButton, ScrollView scrollViewBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainerSignUp = buttonContainerSignUp;
    this.buttonPhoneNoContainer = buttonPhoneNoContainer;
    this.countrySpinner = countrySpinner;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.languageSpinner = languageSpinner;
    this.lastNameEditText = lastNameEditText;
    this.linearLayoutBody = linearLayoutBody;
    this.phoneEditText = phoneEditText;
    this.relativeLayoutEmail = relativeLayoutEmail;
    this.relativeLayoutNameContainer = relativeLayoutNameContainer;
    this.saveButton = saveButton;
    this.scrollViewBody = scrollViewBody;
  }

  /**
   * FragmentAccountManageProfileBindingImpl stores the profile, marks it dirty and requests a
   * rebind; passing null makes the next rebind set the three text fields to null.
   */
  public abstract void setUserProfile(@Nullable UserProfile userProfile);

  @Nullable
  public UserProfile getUserProfile() {
    // Returns the last profile set, or null before any call to setUserProfile.
    return mUserProfile;
  }

  @NonNull
  public static FragmentAccountManageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountManageProfileBinding>inflateInternal(inflater, R.layout.fragment_account_manage_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountManageProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountManageProfileBinding>inflateInternal(inflater, R.layout.fragment_account_manage_profile, null, false, component);
  }

  public static FragmentAccountManageProfileBinding bind(@NonNull View view) {
    // The view should come from this layout, since the layout id selects the binding class that is
    // built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountManageProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAccountManageProfileBinding)bind(component, view, R.layout.fragment_account_manage_profile);
  }
}
