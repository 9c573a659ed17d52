/*
 * Keeps planNameTextView in two-way sync with the membership plan name of a UserProfile and leaves
 * the other views of the layout as inflated. The constructor maps the hierarchy into 23 slots,
 * passes the views to the parent and marks a full rebind. setUserProfile raises a narrower dirty
 * bit and asks for a rebind. executeBindings later drains those bits under the object's lock,
 * pushes the plan name into the text view, and on a full rebind installs a listener that writes
 * edits back through setMembershipPlanName.
 */
package com.cyvirex.blink.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyvirex.blink.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class FragmentAccountMembershipPlanBindingImpl extends FragmentAccountMembershipPlanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array the constructor reads. Slot 0 (the root
        // LinearLayout) and slot 1 (planNameTextView) are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewBody, 2);
        sViewsWithIds.put(R.id.linearLayoutBody, 3);
        sViewsWithIds.put(R.id.buttonContainerPaymentDetail, 4);
        sViewsWithIds.put(R.id.membershipPlanHeader, 5);
        sViewsWithIds.put(R.id.accountBalanceTextView, 6);
        sViewsWithIds.put(R.id.planUpgradeAvailableLayout, 7);
        sViewsWithIds.put(R.id.textViewUpgradeAvailable, 8);
        sViewsWithIds.put(R.id.radioGroupContainer, 9);
        sViewsWithIds.put(R.id.planRadioGroup, 10);
        sViewsWithIds.put(R.id.proPlanRadioButton, 11);
        sViewsWithIds.put(R.id.platinumPlanRadioButton, 12);
        sViewsWithIds.put(R.id.buttonContainerInCardDetail, 13);
        sViewsWithIds.put(R.id.textViewPlanDetails, 14);
        sViewsWithIds.put(R.id.relativeLayoutNameOnCard, 15);
        sViewsWithIds.put(R.id.addMoneyCurrencySymbolTextView, 16);
        sViewsWithIds.put(R.id.addMoneySpinner, 17);
        sViewsWithIds.put(R.id.membershipPlanAutoReloadSwitch, 18);
        sViewsWithIds.put(R.id.relativeLayoutAutoReloadThreshold, 19);
        sViewsWithIds.put(R.id.thresholdCurrencySymbolTextView, 20);
        sViewsWithIds.put(R.id.balanceThresholdSpinner, 21);
        sViewsWithIds.put(R.id.saveButton, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Writes edits of the plan name text view back into the bound profile
    private InverseBindingListener planNameTextViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the text view reports a change. If no profile is set, the edit is not
            // stored anywhere but the view itself.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(planNameTextView);
            // mUserProfile != null
            boolean mUserProfileJavaLangObjectNull = false;
            // mUserProfile
            com.cyvirex.blink.models.UserProfile mUserProfile = FragmentAccountMembershipPlanBindingImpl.this.mUserProfile;

            mUserProfileJavaLangObjectNull = (mUserProfile) != (null);
            if (mUserProfileJavaLangObjectNull) {
                mUserProfile.setMembershipPlanName(((java.lang.String) callbackArg_0));
            }
        }
    };

    // 0x1: userProfile changed, 0x2: full rebind
    private   long mDirtyFlags = -1L;

    /**
     * 23 slots cover indexes 0 to 22, where 22 is the highest slot in sViewsWithIds.
     */
    public FragmentAccountMembershipPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentAccountMembershipPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers no observable, so changes made inside the profile
        // reach the view only when setUserProfile or invalidateAll runs again.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[16]
            , (Spinner) bindings[17]
            , (Spinner) bindings[21]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (SwitchMaterial) bindings[18]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (RadioGroup) bindings[10]
            , (RelativeLayout) bindings[7]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[11]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[15]
            , (MaterialButton) bindings[22]
            , (ScrollView) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[20]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find the two bound views.
        this.mboundView0.setTag(null);
        this.planNameTextView.setTag(null);
        // Stores this binding on root, so a later lookup of the binding on that view finds this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x2 already triggers everything 0x1 would:
                // executeBindings tests 0x3 for the text and 0x2 for the watcher.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
        if (com.cyvirex.blink.BR.userProfile == variableId) {
            setUserProfile((com.cyvirex.blink.models.UserProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserProfile(@Nullable com.cyvirex.blink.models.UserProfile UserProfile) {
        this.mUserProfile = UserProfile;
        synchronized(this) {
            // The OR keeps a pending 0x2. A profile set before the first pass therefore still gets
            // the watcher installed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.cyvirex.blink.BR.userProfile);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step. A setUserProfile that arrives during
            // this pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;
        // read userProfile.membershipPlanName
        java.lang.String userProfileMembershipPlanName = null;

        // Example: after only setUserProfile, dirtyFlags is 0x1, so 0x1 & 0x3 is nonzero and the
        // name is read, while 0x1 & 0x2 is 0 and the watcher step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                // userProfile != null
                boolean userProfileJavaLangObjectNull = false;

                userProfileJavaLangObjectNull = (userProfile) != (null);
                if (userProfileJavaLangObjectNull) {
                    // With a null profile the name stays null, and null is what setText receives.
                    userProfileMembershipPlanName = userProfile.getMembershipPlanName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.planNameTextView, userProfileMembershipPlanName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full rebind, so changing the profile alone leaves the installed
            // watcher as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.planNameTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, planNameTextViewandroidTextAttrChanged);
        }
    }
}
