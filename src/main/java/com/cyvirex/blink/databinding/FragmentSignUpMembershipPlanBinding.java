/*
 * Declares typed, final references to 19 views of the membership plan sign-up layout, including
 * Material switch and button views, plus static factories for
 * R.layout.fragment_sign_up_membership_plan. inflate builds a new view tree through
 * ViewDataBinding.inflateInternal, while bind wraps a tree that already exists. Overloads that
 * take no component use DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views
 * and passes them to the protected constructor, which stores each one in its field.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class FragmentSignUpMembershipPlanBinding extends ViewDataBinding {
    /**
     * Every view field is public, final and marked non-null, and it is set once in the
     * constructor. Any reference taken after the binding is created therefore always sees the same
     * view object.
     */
    @NonNull
    public final TextView addMoneyCurrencyTextView;
    @NonNull
    public final Spinner addMoneySpinner;
    @NonNull
    public final Spinner balanceThresholdSpinner;
    /**
     * This has the same name as a field of FragmentSignUpInCardBinding, but it belongs to a
     * separate class, and the two fields are assigned independently.
     */
    @NonNull
    public final RelativeLayout buttonContainerInCardDetail;
    @NonNull
    public final RelativeLayout buttonContainerPaymentDetail;
    @NonNull
    public final LinearLayout linearLayoutBody;
    /**
     * SwitchMaterial is a CompoundButton, so its on or off state is read with isChecked().
     */
    @NonNull
    public final SwitchMaterial membershipPlanAutoReloadSwitch;
    @NonNull
    public final TextView membershipPlanHeader;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final RadioGroup planRadioGroup;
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
    public final ScrollView scrollViewBody;
    @NonNull
    public final Spinner spinnerCurrencySelection;
    @NonNull
    public final TextView textViewPlanDetails;
    @NonNull
    public final TextView thresholdCurrencyTextView;

    /**
     * Parameters run in the fields' alphabetical order, and a caller must follow it exactly.
     * Several neighbours share a type, such as the two Spinners after the first TextView and the
     * three RelativeLayouts from radioGroupContainer on, so a misplaced argument compiles but
     * lands in the wrong field.
     */
    protected FragmentSignUpMembershipPlanBinding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, TextView addMoneyCurrencyTextView,
                                                  Spinner addMoneySpinner, Spinner balanceThresholdSpinner,
                                                  RelativeLayout buttonContainerInCardDetail,
                                                  RelativeLayout buttonContainerPaymentDetail,
                                                  LinearLayout linearLayoutBody, SwitchMaterial membershipPlanAutoReloadSwitch,
                                                  TextView membershipPlanHeader, MaterialButton nextButton,
                                                  RadioGroup planRadioGroup, RadioButton platinumPlanRadioButton,
                                                  RadioButton proPlanRadioButton, RelativeLayout radioGroupContainer,
                                                  RelativeLayout relativeLayoutAutoReloadThreshold,
                                                  RelativeLayout relativeLayoutNameOnCard, ScrollView scrollViewBody,
                                                  Spinner spinnerCurrencySelection, TextView textViewPlanDetails,
                                                  TextView thresholdCurrencyTextView) {
        // The local field count goes straight to ViewDataBinding before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMoneyCurrencyTextView = addMoneyCurrencyTextView;
        this.addMoneySpinner = addMoneySpinner;
        this.balanceThresholdSpinner = balanceThresholdSpinner;
        this.buttonContainerInCardDetail = buttonContainerInCardDetail;
        this.buttonContainerPaymentDetail = buttonContainerPaymentDetail;
        this.linearLayoutBody = linearLayoutBody;
        this.membershipPlanAutoReloadSwitch = membershipPlanAutoReloadSwitch;
        this.membershipPlanHeader = membershipPlanHeader;
        this.nextButton = nextButton;
        this.planRadioGroup = planRadioGroup;
        this.platinumPlanRadioButton = platinumPlanRadioButton;
        this.proPlanRadioButton = proPlanRadioButton;
        this.radioGroupContainer = radioGroupContainer;
        this.relativeLayoutAutoReloadThreshold = relativeLayoutAutoReloadThreshold;
        this.relativeLayoutNameOnCard = relativeLayoutNameOnCard;
        this.scrollViewBody = scrollViewBody;
        this.spinnerCurrencySelection = spinnerCurrencySelection;
        this.textViewPlanDetails = textViewPlanDetails;
        this.thresholdCurrencyTextView = thresholdCurrencyTextView;
    }

    @NonNull
    public static FragmentSignUpMembershipPlanBinding inflate(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup root, boolean _attachToRoot) {
    return inflate(inflater, root, _attachToRoot, DataBindingUtil.getDefaultComponent());
  }
    @Deprecated
    @NonNull
    public static FragmentSignUpMembershipPlanBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean _attachToRoot,
                                                              @Nullable Object _bindingComponent) {
    // The layout id decides what is inflated, and the type argument fixes the returned binding
    // type.
    return ViewDataBinding.<FragmentSignUpMembershipPlanBinding>inflateInternal(inflater, R.layout.fragment_sign_up_membership_plan, root, _attachToRoot, _bindingComponent);
  }
    @NonNull
    public static FragmentSignUpMembershipPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
    @Deprecated
    @NonNull
    public static FragmentSignUpMembershipPlanBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object _bindingComponent) {
    // A null parent and a false attach flag mean the inflated root gets no layout parameters from
    // a container.
    return ViewDataBinding.<FragmentSignUpMembershipPlanBinding>inflateInternal(inflater, R.layout.fragment_sign_up_membership_plan, null, false, _bindingComponent);
  }
    public static FragmentSignUpMembershipPlanBinding bind(@NonNull View view) {
    // Uses the default component, so bind and inflate apply the same component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
    @Deprecated
    public static FragmentSignUpMembershipPlanBinding bind(@NonNull View view,
                                                           @Nullable Object _bindingComponent) {
    // The cast assumes that view is the root of fragment_sign_up_membership_plan, and a view from
    // another layout does not yield this type.
    return (FragmentSignUpMembershipPlanBinding)bind(_bindingComponent, view, R.layout.fragment_sign_up_membership_plan);
  }
}
