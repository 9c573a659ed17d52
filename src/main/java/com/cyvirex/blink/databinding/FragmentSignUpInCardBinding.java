/*
 * Declares typed, final references to 25 views of the in-card sign-up layout, plus the static
 * entry points that create or attach a binding for R.layout.fragment_sign_up_in_card. The inflate
 * overloads build a new view tree through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a tree already inflated from this layout. Forms that take no component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and passes them to
 * the protected constructor, which only stores them.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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

public abstract class FragmentSignUpInCardBinding extends ViewDataBinding {
    /**
     * Each view field is public, final and marked non-null, and it is assigned once in the
     * constructor. A caller may therefore keep a reference for the binding's whole lifetime and it
     * will always point to the same view.
     */
    @NonNull
    public final RelativeLayout buttonContainerInCardDetail;
    @NonNull
    public final RelativeLayout buttonContainerInCardTitle;
    @NonNull
    public final EditText cityEditText;
    @NonNull
    public final LinearLayout countryLinearLayout;
    @NonNull
    public final Spinner countrySpinner;
    @NonNull
    public final RadioGroup inCardRadioGroup;
    @NonNull
    public final LinearLayout linearLayoutBody;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final RadioButton noRadioButton;
    @NonNull
    public final EditText postalCodeEditText;
    @NonNull
    public final RelativeLayout radioGroupContainer;
    @NonNull
    public final LinearLayout regionLinearLayout;
    @NonNull
    public final RelativeLayout relativeLayoutAddress;
    @NonNull
    public final RelativeLayout relativeLayoutAddress2;
    @NonNull
    public final ScrollView scrollViewBody;
    @NonNull
    public final RelativeLayout shippingAddressRelativeLayout;
    @NonNull
    public final TextView shippingAddressTextView;
    @NonNull
    public final LinearLayout stateLinearLayout;
    @NonNull
    public final Spinner stateSpinner;
    @NonNull
    public final EditText streetAddress2EditText;
    @NonNull
    public final EditText streetAddressEditText;
    @NonNull
    public final TextView tvInCardDetail;
    @NonNull
    public final TextView tvInCardTitle;
    @NonNull
    public final CheckBox useBillingAddressCheckBox;
    @NonNull
    public final RadioButton yesRadioButton;

    /**
     * Parameters follow the fields' alphabetical order, not the order of views in the layout, so a
     * subclass must pass each view in the matching position. Neighbours of the same type, such as
     * the two leading RelativeLayout containers, would compile when swapped but land in the wrong
     * fields. _localFieldCount is passed straight to ViewDataBinding.
     */
    protected FragmentSignUpInCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RelativeLayout buttonContainerInCardDetail, RelativeLayout buttonContainerInCardTitle,
                                          EditText cityEditText, LinearLayout countryLinearLayout, Spinner countrySpinner,
                                          RadioGroup inCardRadioGroup, LinearLayout linearLayoutBody, MaterialButton nextButton,
                                          RadioButton noRadioButton, EditText postalCodeEditText, RelativeLayout radioGroupContainer,
                                          LinearLayout regionLinearLayout, RelativeLayout relativeLayoutAddress,
                                          RelativeLayout relativeLayoutAddress2, ScrollView scrollViewBody,
                                          RelativeLayout shippingAddressRelativeLayout, TextView shippingAddressTextView,
                                          LinearLayout stateLinearLayout, Spinner stateSpinner, EditText streetAddress2EditText,
                                          EditText streetAddressEditText, TextView tvInCardDetail, TextView tvInCardTitle,
                                          CheckBox useBillingAddressCheckBox, RadioButton yesRadioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainerInCardDetail = buttonContainerInCardDetail;
        this.buttonContainerInCardTitle = buttonContainerInCardTitle;
        this.cityEditText = cityEditText;
        this.countryLinearLayout = countryLinearLayout;
        this.countrySpinner = countrySpinner;
        this.inCardRadioGroup = inCardRadioGroup;
        this.linearLayoutBody = linearLayoutBody;
        this.nextButton = nextButton;
        this.noRadioButton = noRadioButton;
        this.postalCodeEditText = postalCodeEditText;
        this.radioGroupContainer = radioGroupContainer;
        this.regionLinearLayout = regionLinearLayout;
        this.relativeLayoutAddress = relativeLayoutAddress;
        this.relativeLayoutAddress2 = relativeLayoutAddress2;
        this.scrollViewBody = scrollViewBody;
        this.shippingAddressRelativeLayout = shippingAddressRelativeLayout;
        this.shippingAddressTextView = shippingAddressTextView;
        this.stateLinearLayout = stateLinearLayout;
        this.stateSpinner = stateSpinner;
        this.streetAddress2EditText = streetAddress2EditText;
        this.streetAddressEditText = streetAddressEditText;
        this.tvInCardDetail = tvInCardDetail;
        this.tvInCardTitle = tvInCardTitle;
        this.useBillingAddressCheckBox = useBillingAddressCheckBox;
        this.yesRadioButton = yesRadioButton;
    }

    @NonNull
    public static FragmentSignUpInCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean _attachToRoot) {
    return inflate(inflater, root, _attachToRoot, DataBindingUtil.getDefaultComponent());
  }
    @Deprecated
    @NonNull
    public static FragmentSignUpInCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean _attachToRoot, @Nullable Object _bindingComponent) {
    // The layout id decides which layout is inflated, and the explicit type argument fixes the
    // returned binding type.
    return ViewDataBinding.<FragmentSignUpInCardBinding>inflateInternal(inflater, R.layout.fragment_sign_up_in_card, root, _attachToRoot, _bindingComponent);
  }
    @NonNull
    public static FragmentSignUpInCardBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes the default component rather than null, so any component set through
    // DataBindingUtil still applies.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
    @Deprecated
    @NonNull
    public static FragmentSignUpInCardBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object _bindingComponent) {
    // There is no parent and no attach, so the returned root gets no layout parameters from a
    // container and the caller must add it to the hierarchy.
    return ViewDataBinding.<FragmentSignUpInCardBinding>inflateInternal(inflater, R.layout.fragment_sign_up_in_card, null, false, _bindingComponent);
  }
    public static FragmentSignUpInCardBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout, for example the root a fragment has
    // received. The default component is supplied, just as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
    @Deprecated
    public static FragmentSignUpInCardBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast assumes that view is the root of fragment_sign_up_in_card, and a view from another
    // layout does not yield this type.
    return (FragmentSignUpInCardBinding)bind(_bindingComponent, view, R.layout.fragment_sign_up_in_card);
  }
}
