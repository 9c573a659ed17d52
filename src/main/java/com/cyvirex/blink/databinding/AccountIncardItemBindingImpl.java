/*
 * Binds the two strings both ways to the card item's text views. setCardName and setCardStatus
 * store a value, set a dirty bit and request a rebind, and executeBindings later copies the
 * pending values into the views. The two InverseBindingListeners are attached as text watchers,
 * and they send text the views report as changed back through those same setters. A long bitmask
 * guarded by synchronized(this) records what is pending: 0x1 for the name, 0x2 for the status and
 * 0x4 for a full refresh set by invalidateAll.
 */
package com.cyvirex.blink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvirex.blink.R;

public class AccountIncardItemBindingImpl extends AccountIncardItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no expressions, and they fill slots 3 to 5 of the array
        // from mapBindings; those slots match the casts in the private constructor.
        sViewsWithIds.put(R.id.parent_layout, 3);
        sViewsWithIds.put(R.id.removeTextView, 4);
        sViewsWithIds.put(R.id.removeButton, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
        private InverseBindingListener paymentInfoTextViewandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Writes the edited text back into mCardName
                String callbackArg_0 = TextViewBindingAdapter.getTextString(paymentInfoTextView);
                java.lang.String mCardName = AccountIncardItemBindingImpl.this.mCardName;
                // Going through the setter instead of the field also notifies cardName observers
                // and schedules a rebind.
                AccountIncardItemBindingImpl.this.setCardName(((java.lang.String) (callbackArg_0)));
            }
        };
        private InverseBindingListener statusLabelTextViewandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Writes the edited text back into mCardStatus
                String callbackArg_0 = TextViewBindingAdapter.getTextString(statusLabelTextView);
                java.lang.String mCardStatus = AccountIncardItemBindingImpl.this.mCardStatus;
                // Going through the setter also notifies cardStatus observers and schedules a
                // rebind.
                AccountIncardItemBindingImpl.this.setCardStatus(((java.lang.String) (callbackArg_0)));
            }
        };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;



    public AccountIncardItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 6 view slots, using sViewsWithIds for the
        // views located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountIncardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags these views carried from the layout; the root then receives this binding
        // through setRootTag.
        this.mboundView0.setTag(null);
        this.paymentInfoTextView.setTag(null);
        this.statusLabelTextView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to attach the text watchers, which happens only when
        // bit 0x4 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone is enough, because the masks 0x5 and 0x6 used in
                // executeBindings both contain 0x4, so both texts are refreshed too.
                mDirtyFlags = 0x4L;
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
        if (com.cyvirex.blink.BR.cardName == variableId) {
            setCardName((java.lang.String) variable);
        }
        else if (com.cyvirex.blink.BR.cardStatus == variableId) {
            setCardStatus((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCardName(@Nullable java.lang.String CardName) {
        this.mCardName = CardName;
        synchronized(this) {
            // Example: setCardName followed by setCardStatus before a rebind leaves 0x1 | 0x2 =
            // 0x3, so a single pass updates both views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.cyvirex.blink.BR.cardName);
        super.requestRebind();
    }
    public void setCardStatus(@Nullable java.lang.String CardStatus) {
        this.mCardStatus = CardStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.cyvirex.blink.BR.cardStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so this always reports no
        // change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during the pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardName = mCardName;
        java.lang.String cardStatus = mCardStatus;
        // 0x5 is the name bit or a full refresh; for example, flags of 0x2 skip this block and
        // touch only the status view.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paymentInfoTextView, cardName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watchers are attached only when 0x4 is set, which happens after construction or
            // a later invalidateAll, not on ordinary value changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.paymentInfoTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, paymentInfoTextViewandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.statusLabelTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, statusLabelTextViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // 0x6 is the status bit or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusLabelTextView, cardStatus);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cardName
        flag 1 (0x2L): cardStatus
        flag 2 (0x4L): null
    flag mapping end*/
}
