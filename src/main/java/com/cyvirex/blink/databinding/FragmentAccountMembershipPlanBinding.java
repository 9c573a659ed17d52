/*
 * Holds typed references to the views of the fragment_account_membership_plan layout, together
 * with a bindable UserProfile, and offers static inflate and bind factories that return this
 * abstract type. The non-deprecated factories supply DataBindingUtil's default component and pass
 * the call to their deprecated twins, which do the work through ViewDataBinding. A concrete
 * subclass implements setUserProfile and hands every view in through the protected constructor.
 * After that the view fields stay fixed while the profile can be swapped.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Abstract because setUserProfile has no body here; the subclass that implements it decides which
 * views the profile drives.
 */
public abstract class FragmentAccountMembershipPlanBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountBalanceTextView;

  @NonNull
  public final TextView addMoneyCurrencySymbolTextView;

  @NonNull
  public final Spinner addMoneySpinner;

  @NonNull
  public final Spinner balanceThresholdSpinner;

  @NonNull
  public final RelativeLayout buttonContainerInCardDetail;

  @NonNull
  public final RelativeLayout buttonContainerPaymentDetail;

  @NonNull
  public final LinearLayout linearLayoutBody;

  @NonNull
  public final SwitchMaterial membershipPlanAutoReloadSwitch;

  @NonNull
  public final TextView membershipPlanHeader;

  /**
   * FragmentAccountMembershipPlanBindingImpl fills this view from the profile and copies user
   * edits back into it; it is the only view that subclass binds.
   */
  @NonNull
  public final TextView planNameTextView;

  @NonNull
  public final RadioGroup planRadioGroup;

  @NonNull
  public final RelativeLayout planUpgradeAvailableLayout;

  @NonNull
  public final RadioButton platinumPlanRadioButton;

  @NonNull
  public final RadioButton proPlanRadioButton;

  @NonNull
  public final RelativeLayout radioGroupContainer;

  @NonNull
  public final RelativeLayout relativeLayoutAutoReloadThreshold;

  @NonNull
  public final RelativeLayout relativeLayoutNameOnCard;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ScrollView scrollViewBody;

  @NonNull
  public final TextView textViewPlanDetails;

  @NonNull
  public final TextView textViewUpgradeAvailable;

  @NonNull
  public final TextView thresholdCurrencySymbolTextView;

  /**
   * Written by the subclass's setUserProfile and returned unchanged by getUserProfile; it holds
   * null until a profile is set.
   */
  @Bindable
  protected UserProfile mUserProfile;

  /**
   * Each view argument is stored exactly as given, so the subclass must cast its mapped views into
   * this parameter order first. _localFieldCount is the number of observables the subclass
   * watches, and FragmentAccountMembershipPlanBindingImpl passes 0.
   */
  protected FragmentAccountMembershipPlanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountBalanceTextView, TextView addMoneyCurrencySymbolTextView,
      Spinner addMoneySpinner, Spinner balanceThresholdSpinner,
      RelativeLayout buttonContainerInCardDetail, RelativeLayout buttonContainerPaymentDetail,
      LinearLayout linearLayoutBody, SwitchMaterial membershipPlanAutoReloadSwitch,
      TextView membershipPlanHeader, TextView planNameTextView, RadioGroup planRadioGroup,
      RelativeLayout planUpgradeAvailableLayout, RadioButton platinumPlanRadioButton,
      RadioButton proPlanRadioButton, RelativeLayout radioGroupContainer,
      RelativeLayout relativeLayoutAutoReloadThreshold, RelativeLayout relativeLayoutNameOnCard,
      MaterialButton saveButton, ScrollView scrollViewBody, TextView textViewPlanDetails,
      TextView textViewUpgradeAvailable, TextView thresholdCurrencySymbolTextView) {
    // The base class is initialised before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBalanceTextView = accountBalanceTextView;
    this.addMoneyCurrencySymbolTextView = addMoneyCurrencySymbolTextView;
    this.addMoneySpinner = addMoneySpinner;
    this.balanceThresholdSpinner = balanceThresholdSpinner;
    this.buttonContainerInCardDetail = buttonContainerInCardDetail;
    this.buttonContainerPaymentDetail = buttonContainerPaymentDetail;
    this.linearLayoutBody = linearLayoutBody;
    this.membershipPlanAutoReloadSwitch = membershipPlanAutoReloadSwitch;
    this.membershipPlanHeader = membershipPlanHeader;
    this.planNameTextView = planNameTextView;
    this.planRadioGroup = planRadioGroup;
    this.planUpgradeAvailableLayout = planUpgradeAvailableLayout;
    this.platinumPlanRadioButton = platinumPlanRadioButton;
    this.proPlanRadioButton = proPlanRadioButton;
    this.radioGroupContainer = radioGroupContainer;
    this.relativeLayoutAutoReloadThreshold = relativeLayoutAutoReloadThreshold;
    this.relativeLayoutNameOnCard = relativeLayoutNameOnCard;
    this.saveButton = saveButton;
    this.scrollViewBody = scrollViewBody;
    this.textViewPlanDetails = textViewPlanDetails;
    this.textViewUpgradeAvailable = textViewUpgradeAvailable;
    this.thresholdCurrencySymbolTextView = thresholdCurrencySymbolTextView;
  }

  /**
   * Implementations keep the value in mUserProfile, because getUserProfile reads only that field.
   */
  public abstract void setUserProfile(@Nullable UserProfile userProfile);

  @Nullable
  public UserProfile getUserProfile() {
    return mUserProfile;
  }

  /**
   * Short form that fills in DataBindingUtil's default component and otherwise matches the
   * four-argument overload.
   */
  @NonNull
  public static FragmentAccountMembershipPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountMembershipPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id with root as parent and adds the result to root only
    // when attachToRoot is true; the binding it builds is returned as this type.
    return ViewDataBinding.<FragmentAccountMembershipPlanBinding>inflateInternal(inflater, R.layout.fragment_account_membership_plan, root, attachToRoot, component);
  }

  /**
   * Root-less form, so the hierarchy comes back detached from any parent.
   */
  @NonNull
  public static FragmentAccountMembershipPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountMembershipPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as calling inflate(inflater, null, false, component).
    return ViewDataBinding.<FragmentAccountMembershipPlanBinding>inflateInternal(inflater, R.layout.fragment_account_membership_plan, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout instead of creating new views.
   */
  @NonNull
  public static FragmentAccountMembershipPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountMembershipPlanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind builds the binding for view from the layout id given here, and the result is
    // cast down to this class.
    return (FragmentAccountMembershipPlanBinding)bind(component, view, R.layout.fragment_account_membership_plan);
  }
}
