/*
 * Fills the view fields of the sign-up billing binding from an inflated layout and keeps the usual
 * rebind bookkeeping, but binds no data. The public constructor has mapBindings collect 35 slots
 * with the id map from the static block, and the private constructor hands the views to the parent
 * by slot. With no variables and no observed fields, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty bit, and no view is ever written here.
 */
package com.cyvirex.blink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvirex.blink.R;

public class FragmentSignUpBillingInfoBindingImpl extends FragmentSignUpBillingInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps 34 view ids to slots 1 to 34; mapBindings fills slot 0, the root LinearLayout, without
     * this map. Unlike the account payment binding, the address EditTexts are found by id here, so
     * their tags are never cleared.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scrollViewBody, 2);
        sViewsWithIds.put(R.id.linearLayoutBody, 3);
        sViewsWithIds.put(R.id.buttonContainerPaymentDetail, 4);
        sViewsWithIds.put(R.id.paymentDetailTextView, 5);
        sViewsWithIds.put(R.id.creditCardTitleTextView, 6);
        sViewsWithIds.put(R.id.scanCardButton, 7);
        sViewsWithIds.put(R.id.relativeLayoutNameOnCard, 8);
        sViewsWithIds.put(R.id.relativeLayoutEmail, 9);
        sViewsWithIds.put(R.id.emailText, 10);
        sViewsWithIds.put(R.id.relativeLayoutNameOnCardDetail, 11);
        sViewsWithIds.put(R.id.ccNameOnCardEditText, 12);
        sViewsWithIds.put(R.id.relativeLayoutCardNumber, 13);
        sViewsWithIds.put(R.id.creditCardEditText, 14);
        sViewsWithIds.put(R.id.monthSpinner, 15);
        sViewsWithIds.put(R.id.yearSpinner, 16);
        sViewsWithIds.put(R.id.cvvEditText, 17);
        sViewsWithIds.put(R.id.tvBillingAddress, 18);
        sViewsWithIds.put(R.id.relativeLayoutStreetAddress, 19);
        sViewsWithIds.put(R.id.streetAddressEditText, 20);
        sViewsWithIds.put(R.id.relativeLayoutStreetAddress2, 21);
        sViewsWithIds.put(R.id.streetAddress2EditText, 22);
        sViewsWithIds.put(R.id.buttonContainerLogInSecondRow, 23);
        sViewsWithIds.put(R.id.cityEditText, 24);
        sViewsWithIds.put(R.id.postalCodeEditText, 25);
        sViewsWithIds.put(R.id.stateSpinner, 26);
        sViewsWithIds.put(R.id.countryLinearLayout, 27);
        sViewsWithIds.put(R.id.countrySpinner, 28);
        sViewsWithIds.put(R.id.dcChargingInput, 29);
        sViewsWithIds.put(R.id.portSpinner, 30);
        sViewsWithIds.put(R.id.percentTextView, 31);
        sViewsWithIds.put(R.id.percentSlider, 32);
        sViewsWithIds.put(R.id.nextButton, 33);
        sViewsWithIds.put(R.id.progressBar, 34);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until executeBindings
     * first clears the flags. Only bit 0x1 is ever set afterward.
     */
    private long mDirtyFlags = -1;
    public FragmentSignUpBillingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 35 slots: 0 for the root plus the 34 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpBillingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. For example, bindings[24] (from
        // R.id.cityEditText) goes to cityEditText, and bindings[14] (from R.id.creditCardEditText)
        // goes to cardNumberEditText.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.Spinner) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[17]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.EditText) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[33]
            , (android.widget.TextView) bindings[5]
            , (android.widget.SeekBar) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.Spinner) bindings[30]
            , (android.widget.EditText) bindings[25]
            , (com.cyvirex.blink.views.widgets.ProgressBarEx) bindings[34]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Spinner) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root tag is cleared, since the root is the one view here found without an id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so a first pass of executeBindings runs and clears the pending state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or invalidateAll until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for every variable id, ignores the value and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags under the lock; with no variables, no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
