/*
 * Concrete binding for the manage-balance layout. It maps ten views into slots, passes nine of
 * them to the abstract base and keeps the root. No data is bound: setMembershipInfo only stores
 * the reference, and executeBindings only clears the pending flags, so changing the membership
 * info never updates a view.
 */
package com.cyvirex.blink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.cyvirex.blink.dal.models.MembershipInfo;

public class FragmentAccountManageBalanceBindingImpl extends FragmentAccountManageBalanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 cover every non-root view by id. Slot 0 is the root, which gives the 10
        // entries passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewBody, 1);
        sViewsWithIds.put(R.id.linearLayoutBody, 2);
        sViewsWithIds.put(R.id.buttonContainerPaymentDetail, 3);
        sViewsWithIds.put(R.id.membershipPlanHeader, 4);
        sViewsWithIds.put(R.id.accountBalanceTextView, 5);
        sViewsWithIds.put(R.id.relativeLayoutNameOnCard, 6);
        sViewsWithIds.put(R.id.addMoneyCurrencySymbolTextView, 7);
        sViewsWithIds.put(R.id.addMoneySpinner, 8);
        sViewsWithIds.put(R.id.reloadButton, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentAccountManageBalanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAccountManageBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are cast in the order the base constructor declares them. The local field
        // count of 0 means nothing is observed, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.ScrollView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag now that mapBindings has located it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 only makes hasPendingBindings return true until executeBindings runs,
                // since no view depends on the flags.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for every other variable id. The value is cast without a check, so a wrong
        // type for this id throws ClassCastException.
        if (com.cyvirex.blink.BR.membershipInfo == variableId) {
            setMembershipInfo((MembershipInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMembershipInfo(@Nullable MembershipInfo MembershipInfo) {
        // Sets no dirty bit, sends no property notification and requests no rebind. The new info
        // is only visible through getMembershipInfo.
        this.mMembershipInfo = MembershipInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local fields exist to change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing in this layout is bound to a variable; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
