/*
 * Binds a sign-up page layout of nineteen id-tagged views, among them a plan radio group, currency
 * and amount spinners, an auto-reload switch and a next button, with no binding variables. Its
 * static table assigns each id a slot, the constructor collects the views into a 20-slot array and
 * passes them to the parent, and the root takes slot 0. A single dirty bit records a pending
 * rebind: invalidateAll sets it, executeBindings clears it without touching any view, and
 * hasPendingBindings reads it.
 */
package com.cyvirex.blink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;

public class FragmentSignUpMembershipPlanBindingImpl extends FragmentSignUpMembershipPlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the array slot the constructor reads that view from; slot 0 is kept for
        // the root.
        sViewsWithIds.put(R.id.scrollViewBody, 1);
        sViewsWithIds.put(R.id.linearLayoutBody, 2);
        sViewsWithIds.put(R.id.buttonContainerPaymentDetail, 3);
        sViewsWithIds.put(R.id.membershipPlanHeader, 4);
        sViewsWithIds.put(R.id.radioGroupContainer, 5);
        sViewsWithIds.put(R.id.planRadioGroup, 6);
        sViewsWithIds.put(R.id.proPlanRadioButton, 7);
        sViewsWithIds.put(R.id.platinumPlanRadioButton, 8);
        sViewsWithIds.put(R.id.buttonContainerInCardDetail, 9);
        sViewsWithIds.put(R.id.textViewPlanDetails, 10);
        sViewsWithIds.put(R.id.spinnerCurrencySelection, 11);
        sViewsWithIds.put(R.id.relativeLayoutNameOnCard, 12);
        sViewsWithIds.put(R.id.addMoneyCurrencyTextView, 13);
        sViewsWithIds.put(R.id.addMoneySpinner, 14);
        sViewsWithIds.put(R.id.membershipPlanAutoReloadSwitch, 15);
        sViewsWithIds.put(R.id.relativeLayoutAutoReloadThreshold, 16);
        sViewsWithIds.put(R.id.thresholdCurrencyTextView, 17);
        sViewsWithIds.put(R.id.balanceThresholdSpinner, 18);
        sViewsWithIds.put(R.id.nextButton, 19);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public FragmentSignUpMembershipPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the 19 mapped ids plus the root slot; keep it equal to the highest slot plus one
        // when adding views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpMembershipPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not the slot order: the
        // first is slot 13, addMoneyCurrencyTextView, and the last is slot 17,
        // thresholdCurrencyTextView, so any reordering there needs these casts reordered too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the bit set, so the first rebind pass runs executeBindings and clears the
        // all-ones initial flags.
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
            // No variable is stored, but true is returned for any id.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change ever marks the binding dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
