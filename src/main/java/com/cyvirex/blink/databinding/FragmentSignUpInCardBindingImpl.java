/*
 * Concrete binding for the in-card sign-up layout: the static table gives 25 views slots 1 to 25,
 * and mapBindings collects them from the inflated tree into a 26-entry array with the root at slot
 * 0. The private constructor casts each slot to its widget type and passes it to the superclass.
 * There are no variables or observed fields, so the only state is mDirtyFlags, read and written
 * under the instance lock by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.cyvirex.blink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvirex.blink.R;

public class FragmentSignUpInCardBindingImpl extends FragmentSignUpInCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewBody, 1);
        sViewsWithIds.put(R.id.linearLayoutBody, 2);
        // Worked path: useBillingAddressCheckBox gets slot 3, mapBindings stores that view at
        // bindings[3], and the constructor casts it to CheckBox as the next-to-last superclass
        // argument. Renumbering a slot here without changing its cast would pass a view of the
        // wrong type.
        sViewsWithIds.put(R.id.useBillingAddressCheckBox, 3);
        sViewsWithIds.put(R.id.buttonContainerInCardDetail, 4);
        sViewsWithIds.put(R.id.tvInCardDetail, 5);
        sViewsWithIds.put(R.id.radioGroupContainer, 6);
        sViewsWithIds.put(R.id.inCardRadioGroup, 7);
        sViewsWithIds.put(R.id.yesRadioButton, 8);
        sViewsWithIds.put(R.id.noRadioButton, 9);
        sViewsWithIds.put(R.id.buttonContainerInCardTitle, 10);
        sViewsWithIds.put(R.id.tvInCardTitle, 11);
        sViewsWithIds.put(R.id.shippingAddressRelativeLayout, 12);
        sViewsWithIds.put(R.id.regionLinearLayout, 13);
        sViewsWithIds.put(R.id.cityEditText, 14);
        sViewsWithIds.put(R.id.postalCodeEditText, 15);
        sViewsWithIds.put(R.id.stateLinearLayout, 16);
        sViewsWithIds.put(R.id.stateSpinner, 17);
        sViewsWithIds.put(R.id.countryLinearLayout, 18);
        sViewsWithIds.put(R.id.countrySpinner, 19);
        sViewsWithIds.put(R.id.relativeLayoutAddress2, 20);
        sViewsWithIds.put(R.id.streetAddress2EditText, 21);
        sViewsWithIds.put(R.id.relativeLayoutAddress, 22);
        sViewsWithIds.put(R.id.streetAddressEditText, 23);
        sViewsWithIds.put(R.id.shippingAddressTextView, 24);
        sViewsWithIds.put(R.id.nextButton, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSignUpInCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one more than the highest slot (25, for nextButton), so that slot 0 can hold the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpInCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots appear out of sequence: the
        // first argument is slot 4, and scrollViewBody comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.EditText) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.RadioButton) bindings[8]
        );
        // Slot 0 holds the root LinearLayout. Its tag is cleared and the root is then tagged with
        // this binding before the first rebind is requested.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 stands for the whole binding, because there is nothing finer to track.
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
            // Returns true for every id without storing anything, since the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here, and the views keep whatever state the
            // user or caller gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
