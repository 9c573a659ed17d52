/*
 * Binds the sign-up form layout to typed view references: a static table gives each listed view a
 * slot, mapBindings fills a 23-entry array from the inflated tree, and the private constructor
 * casts each slot and hands it to the superclass. The layout has no variables or observed fields,
 * so the only state is mDirtyFlags, read and written under the instance lock. invalidateAll sets
 * the flag, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.cyvirex.blink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvirex.blink.R;

public class FragmentSignUpBindingImpl extends FragmentSignUpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root view, which has no entry here. The
        // highest slot is 22, for R.id.nextButton, so the array needs 23 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewBody, 1);
        sViewsWithIds.put(R.id.linearLayoutBody, 2);
        sViewsWithIds.put(R.id.buttonContainerSignUp, 3);
        sViewsWithIds.put(R.id.signUpTextView, 4);
        sViewsWithIds.put(R.id.relativeLayoutNameContainer, 5);
        sViewsWithIds.put(R.id.firstNameEditText, 6);
        sViewsWithIds.put(R.id.lastNameEditText, 7);
        sViewsWithIds.put(R.id.relativeLayoutEmail, 8);
        sViewsWithIds.put(R.id.emailEditText, 9);
        sViewsWithIds.put(R.id.relativeLayoutPassword, 10);
        // Slots 11, 12 and 18 feed the CheckBox, EditText and Spinner casts below, so moving any of
        // these slots breaks the matching cast.
        sViewsWithIds.put(R.id.showPasswordCheckBox, 11);
        sViewsWithIds.put(R.id.passwordEditText, 12);
        sViewsWithIds.put(R.id.countrySpinner, 13);
        sViewsWithIds.put(R.id.buttonPhoneNoContainer, 14);
        sViewsWithIds.put(R.id.phoneEditText, 15);
        sViewsWithIds.put(R.id.relativeLayoutPostalCode, 16);
        sViewsWithIds.put(R.id.postalCodeEditText, 17);
        sViewsWithIds.put(R.id.languageSpinner, 18);
        sViewsWithIds.put(R.id.textViewBirthdayDetails, 19);
        sViewsWithIds.put(R.id.birthdayMonthSpinner, 20);
        sViewsWithIds.put(R.id.birthdayYearSpinner, 21);
        sViewsWithIds.put(R.id.nextButton, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 23 must cover every slot in sViewsWithIds plus the root at 0. A smaller count
        // would leave higher-numbered views such as nextButton out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since no observable objects are tracked. The casts
        // follow the superclass parameter order, not slot order, so the first argument comes from
        // slot 20 and the scroll view comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (com.cyvirex.blink.views.widgets.CountrySpinner) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (android.widget.EditText) bindings[12]
            , (com.cyvirex.blink.views.customview.IntlPhoneInput) bindings[15]
            , (android.widget.EditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
        );
        // The root view is taken from slot 0 and its tag is cleared. setRootTag then marks the
        // root as belonging to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the first rebind is requested only after every view field
        // has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used because there are no variables to track separately. Any nonzero
            // value makes hasPendingBindings return true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This check uses the same lock as invalidateAll and executeBindings, so it sees the
            // latest set or clear.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled here: the call stores nothing and returns true for any id
        // and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can ever mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so executing bindings only clears the flag.
            // hasPendingBindings then stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
