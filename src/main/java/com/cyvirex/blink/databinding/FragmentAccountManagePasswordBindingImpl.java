/*
 * Concrete binding for the password layout: it finds the views by walking the tree and hands them
 * to the base class fields. It binds no data, so each update cycle only clears a dirty flag.
 * Construction maps the views, clears the root's lookup tag, marks everything dirty and requests a
 * rebind. Once executeBindings resets the flag, hasPendingBindings reports false.
 */
package com.cyvirex.blink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;

public class FragmentAccountManagePasswordBindingImpl extends FragmentAccountManagePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root, which is found by its binding tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewBody, 1);
        sViewsWithIds.put(R.id.linearLayoutBody, 2);
        sViewsWithIds.put(R.id.titleRelativeLayout, 3);
        sViewsWithIds.put(R.id.relativeLayoutPassword, 4);
        sViewsWithIds.put(R.id.showPasswordCheckBox, 5);
        sViewsWithIds.put(R.id.newPasswordEditText, 6);
        sViewsWithIds.put(R.id.passwordEditText, 7);
        sViewsWithIds.put(R.id.buttonContainerLogin, 8);
        sViewsWithIds.put(R.id.saveButton, 9);
    }
    @UiThread
    public FragmentAccountManagePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 covers slot 0 plus the nine id slots listed above; mapBindings walks the root's
        // tree and puts each matched view into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAccountManagePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the lookup tag now that the root has been mapped; setRootTag then stores this
        // binding on the root so a later bind of the same view finds it.
        this.rlParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops the all-ones start value; any nonzero value
                // means a rebind is owed.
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
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flag, under the
            // same lock that invalidateAll uses.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is watched and no change is ever
        // handled.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
