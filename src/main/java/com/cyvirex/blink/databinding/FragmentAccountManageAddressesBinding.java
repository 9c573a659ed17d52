/*
 * Declares the binding for the fragment_account_manage_addresses layout: final references to its
 * billing and shipping address fields, spinners, checkbox and save button, plus one bindable
 * UserProfile variable. Instances come only from the static inflate and bind methods, which pass
 * the layout id to ViewDataBinding. Because the class is abstract, the object they return is a
 * subclass that fills the view fields through the protected constructor and implements
 * setUserProfile.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.models.UserProfile;

/**
 * Abstract, so whatever happens when a profile is set is left to a subclass.
 */
public abstract class FragmentAccountManageAddressesBinding extends ViewDataBinding {

    @Bindable
    protected UserProfile mUserProfile;

    /**
     * _localFieldCount goes to the superclass as the number of observable fields the subclass
     * tracks; each view argument is stored once into a final field, so these references never
     * change after construction.
     */
    protected FragmentAccountManageAddressesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout buttonContainerLogInSecondRow, android.widget.RelativeLayout buttonContainerPaymentDetail, android.widget.EditText cityEditText, android.widget.LinearLayout countryLinearLayout, android.widget.Spinner countrySpinner, android.widget.LinearLayout linearLayoutBody, android.widget.TextView paymentDetailTextView, android.widget.EditText postalCodeEditText, android.widget.LinearLayout regionLinearLayout, android.widget.RelativeLayout relativeLayoutAddress, android.widget.RelativeLayout relativeLayoutAddress2, android.widget.RelativeLayout relativeLayoutStreetAddress, android.widget.RelativeLayout relativeLayoutStreetAddress2, com.google.android.material.button.MaterialButton saveButton, android.widget.ScrollView scrollViewBody, android.widget.RelativeLayout shippingAddressRelativeLayout, android.widget.TextView shippingAddressTextView, android.widget.EditText shippingCityEditText, android.widget.LinearLayout shippingCountryLinearLayout, android.widget.Spinner shippingCountrySpinner, android.widget.EditText shippingPostalCodeEditText, android.widget.Spinner shippingStateSpinner, android.widget.EditText shippingStreetAddress2EditText, android.widget.EditText shippingStreetAddressEditText, android.widget.LinearLayout stateLinearLayout, android.widget.Spinner stateSpinner, android.widget.EditText streetAddress2EditText, android.widget.EditText streetAddressEditText, android.widget.TextView tvBillingAddress, android.widget.CheckBox useBillingAddressCheckBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainerLogInSecondRow = buttonContainerLogInSecondRow;
        this.buttonContainerPaymentDetail = buttonContainerPaymentDetail;
        this.cityEditText = cityEditText;
        this.countryLinearLayout = countryLinearLayout;
        this.countrySpinner = countrySpinner;
        this.linearLayoutBody = linearLayoutBody;
        this.paymentDetailTextView = paymentDetailTextView;
        this.postalCodeEditText = postalCodeEditText;
        this.regionLinearLayout = regionLinearLayout;
        this.relativeLayoutAddress = relativeLayoutAddress;
        this.relativeLayoutAddress2 = relativeLayoutAddress2;
        this.relativeLayoutStreetAddress = relativeLayoutStreetAddress;
        this.relativeLayoutStreetAddress2 = relativeLayoutStreetAddress2;
        this.saveButton = saveButton;
        this.scrollViewBody = scrollViewBody;
        this.shippingAddressRelativeLayout = shippingAddressRelativeLayout;
        this.shippingAddressTextView = shippingAddressTextView;
        this.shippingCityEditText = shippingCityEditText;
        this.shippingCountryLinearLayout = shippingCountryLinearLayout;
        this.shippingCountrySpinner = shippingCountrySpinner;
        this.shippingPostalCodeEditText = shippingPostalCodeEditText;
        this.shippingStateSpinner = shippingStateSpinner;
        this.shippingStreetAddress2EditText = shippingStreetAddress2EditText;
        this.shippingStreetAddressEditText = shippingStreetAddressEditText;
        this.stateLinearLayout = stateLinearLayout;
        this.stateSpinner = stateSpinner;
        this.streetAddress2EditText = streetAddress2EditText;
        this.streetAddressEditText = streetAddressEditText;
        this.tvBillingAddress = tvBillingAddress;
        this.useBillingAddressCheckBox = useBillingAddressCheckBox;
    }

    /**
     * Direct references into this one inflated layout instance, so callers need no findViewById
     * lookups; each points at the view from the layout this binding was built for.
     */
    @NonNull
    public final android.widget.LinearLayout buttonContainerLogInSecondRow;
    @NonNull
    public final android.widget.RelativeLayout buttonContainerPaymentDetail;
    @NonNull
    public final android.widget.EditText cityEditText;
    @NonNull
    public final android.widget.LinearLayout countryLinearLayout;
    @NonNull
    public final android.widget.Spinner countrySpinner;
    @NonNull
    public final android.widget.LinearLayout linearLayoutBody;
    @NonNull
    public final android.widget.TextView paymentDetailTextView;
    @NonNull
    public final android.widget.EditText postalCodeEditText;
    @NonNull
    public final android.widget.LinearLayout regionLinearLayout;
    @NonNull
    public final android.widget.RelativeLayout relativeLayoutAddress;
    @NonNull
    public final android.widget.RelativeLayout relativeLayoutAddress2;
    @NonNull
    public final android.widget.RelativeLayout relativeLayoutStreetAddress;
    @NonNull
    public final android.widget.RelativeLayout relativeLayoutStreetAddress2;
    @NonNull
    public final com.google.android.material.button.MaterialButton saveButton;
    @NonNull
    public final android.widget.ScrollView scrollViewBody;
    @NonNull
    public final android.widget.RelativeLayout shippingAddressRelativeLayout;
    @NonNull
    public final android.widget.TextView shippingAddressTextView;
    /**
     * The shipping fields mirror the billing fields above: street, second street line, city,
     * postal code, state and country, each with its own view.
     */
    @NonNull
    public final android.widget.EditText shippingCityEditText;
    @NonNull
    public final android.widget.LinearLayout shippingCountryLinearLayout;
    @NonNull
    public final android.widget.Spinner shippingCountrySpinner;
    @NonNull
    public final android.widget.EditText shippingPostalCodeEditText;
    @NonNull
    public final android.widget.Spinner shippingStateSpinner;
    @NonNull
    public final android.widget.EditText shippingStreetAddress2EditText;
    @NonNull
    public final android.widget.EditText shippingStreetAddressEditText;
    @NonNull
    public final android.widget.LinearLayout stateLinearLayout;
    @NonNull
    public final android.widget.Spinner stateSpinner;
    @NonNull
    public final android.widget.EditText streetAddress2EditText;
    @NonNull
    public final android.widget.EditText streetAddressEditText;
    @NonNull
    public final android.widget.TextView tvBillingAddress;
    /**
     * Exposed as a plain view; nothing in this class reads its checked state or links it to the
     * address fields.
     */
    @NonNull
    public final android.widget.CheckBox useBillingAddressCheckBox;

    /**
     * Returns the last value a subclass stored, or null.
     */
    public UserProfile getUserProfile() {
        return mUserProfile;
    }

    /**
     * Abstract: outside the class hierarchy this is the only way to set mUserProfile.
     */
    public abstract void setUserProfile(@Nullable UserProfile userProfile);

    /**
     * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
     * layout parameters. Uses the default binding component.
     */
    public static FragmentAccountManageAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit binding component, passed untyped as Object.
     */
    @Deprecated
    public static FragmentAccountManageAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id tells ViewDataBinding which layout to inflate and which binding to build
        // for it.
        return ViewDataBinding.<FragmentAccountManageAddressesBinding>inflateInternal(inflater, com.cyvirex.blink.R.layout.fragment_account_manage_addresses, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the view is neither attached nor given layout parameters from a
     * container.
     */
    public static FragmentAccountManageAddressesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAccountManageAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // null and false here match the no-parent case of the three-argument form.
        return ViewDataBinding.<FragmentAccountManageAddressesBinding>inflateInternal(inflater, com.cyvirex.blink.R.layout.fragment_account_manage_addresses, null, false, component);
    }
    /**
     * Wraps an already inflated view of this layout instead of inflating a new one, using the
     * default component.
     */
    public static FragmentAccountManageAddressesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAccountManageAddressesBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding created for view, and the result is cast to this
        // class.
        return (FragmentAccountManageAddressesBinding)bind(component, view, com.cyvirex.blink.R.layout.fragment_account_manage_addresses);
    }
}
