/*
 * Binds a UserProfile to the email, first-name and last-name EditTexts in both directions.
 * executeBindings copies the profile's values into the fields, and text watchers copy user edits
 * back through the profile's setters. The shared state is mDirtyFlags, guarded by
 * synchronized(this): setUserProfile sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings
 * takes and clears the bits. Either bit refreshes the text, but only 0x2 installs the watchers.
 * The constructor maps the views and then calls invalidateAll, so the first rebind installs the
 * watchers and fills the fields from whatever profile is set by then.
 */
package com.cyvirex.blink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvirex.blink.R;
import com.cyvirex.blink.models.UserProfile;

public class FragmentAccountManageProfileBindingImpl extends FragmentAccountManageProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views needed by id are listed, at slots 4 to 13; slots 1 to 3 hold the three
        // EditTexts and slot 0 holds the root, which mapBindings finds by their binding tags
        // instead.
        sViewsWithIds.put(R.id.scrollViewBody, 4);
        sViewsWithIds.put(R.id.linearLayoutBody, 5);
        sViewsWithIds.put(R.id.buttonContainerSignUp, 6);
        sViewsWithIds.put(R.id.relativeLayoutNameContainer, 7);
        sViewsWithIds.put(R.id.relativeLayoutEmail, 8);
        sViewsWithIds.put(R.id.buttonPhoneNoContainer, 9);
        sViewsWithIds.put(R.id.phoneEditText, 10);
        sViewsWithIds.put(R.id.countrySpinner, 11);
        sViewsWithIds.put(R.id.languageSpinner, 12);
        sViewsWithIds.put(R.id.saveButton, 13);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to userProfile.email
            java.lang.String text = TextViewBindingAdapter.getTextString(emailEditText);
            // Reads mUserProfile on each change, so edits go to whichever profile is current; with
            // no profile set, the text is dropped.
            UserProfile userProfile = mUserProfile;
            if (userProfile != null) {
                userProfile.setEmail(text);
            }
        }
    };
    private InverseBindingListener firstNameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to userProfile.firstName
            java.lang.String text = TextViewBindingAdapter.getTextString(firstNameEditText);
            UserProfile userProfile = mUserProfile;
            if (userProfile != null) {
                userProfile.setFirstName(text);
            }
        }
    };
    private InverseBindingListener lastNameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to userProfile.lastName
            java.lang.String text = TextViewBindingAdapter.getTextString(lastNameEditText);
            UserProfile userProfile = mUserProfile;
            if (userProfile != null) {
                userProfile.setLastName(text);
            }
        }
    };

    @UiThread
    public FragmentAccountManageProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 spans slot 0 through slot 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAccountManageProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (com.cyvirex.blink.views.widgets.CountrySpinner) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.cyvirex.blink.views.customview.IntlPhoneInput) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.ScrollView) bindings[4]
            );
        // These three views were found by binding tags, so the tags are cleared now that each view
        // sits in its slot.
        this.emailEditText.setTag(null);
        this.firstNameEditText.setTag(null);
        this.lastNameEditText.setTag(null);
        // The root has no field in the base class, so it is kept here only so that its tag can be
        // cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a full pass; its 0x2 bit is what makes the first rebind attach the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, overwriting the all-ones start value; executeBindings reads
                // this bit as a request to refresh the text and attach the watchers.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.userProfile is the only id handled; any other id changes nothing and returns false.
        if (com.cyvirex.blink.BR.userProfile == variableId) {
            // The cast throws ClassCastException if the value is not a UserProfile.
            setUserProfile((UserProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserProfile(@Nullable UserProfile UserProfile) {
        // The field is written before the flag is raised, so a rebind triggered by the flag sees
        // the new profile.
        this.mUserProfile = UserProfile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // ViewDataBinding is observable, so this tells listeners on the binding itself that the
        // userProfile property changed.
        notifyPropertyChanged(com.cyvirex.blink.BR.userProfile);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls can collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so any bit raised while the rest of
            // this method runs is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userProfileEmail = null;
        java.lang.String userProfileLastName = null;
        // Read once into a local, so all three getters use the same profile even if setUserProfile
        // runs meanwhile.
        UserProfile userProfile = mUserProfile;
        java.lang.String userProfileFirstName = null;

        // Mask 0x3 matches a new profile (0x1) or a full invalidate (0x2). Example: after
        // setUserProfile alone the flags are 0x1, so 0x1 & 0x3 = 1 and the text is refreshed,
        // while 0x1 & 0x2 = 0 leaves the watchers untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null profile the three strings stay null, so the fields below are set to
                // null.
                if (userProfile != null) {
                    // read userProfile.email
                    userProfileEmail = userProfile.getEmail();
                    // read userProfile.lastName
                    userProfileLastName = userProfile.getLastName();
                    // read userProfile.firstName
                    userProfileFirstName = userProfile.getFirstName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, userProfileEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameEditText, userProfileFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameEditText, userProfileLastName);
        }
        // Only a full invalidate attaches the watchers, which happens in the pass scheduled by the
        // constructor; the null before, on and after callbacks leave the inverse listener as the
        // only handler, and it runs on each text change.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameEditTextandroidTextAttrChanged);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and there is never a
        // field change to react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userProfile
        flag 1 (0x2L): null
    flag mapping end*/
}
