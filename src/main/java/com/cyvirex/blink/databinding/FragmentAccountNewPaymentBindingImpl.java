/*
 * Keeps four address EditTexts on the new-payment account screen in sync with the billing address
 * of a UserProfile, in both directions. setUserProfile and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits and copies the address
 * strings into the EditTexts. On a full invalidation it also attaches the four inverse listeners
 * as text watchers. Each listener reads the edited text and writes it back along the same
 * userProfile, getBillingAddress path, and drops the edit when either link is null. Every read and
 * write of the flags happens inside synchronized(this).
 */
package com.cyvirex.blink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvirex.blink.R;

public class FragmentAccountNewPaymentBindingImpl extends FragmentAccountNewPaymentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 5 to 26 of the bindings array built by mapBindings. Slot 0
     * (the root) and slots 1 to 4 (the four bound EditTexts) are not in this map, because
     * mapBindings fills them from view tags instead; the constructor clears those tags afterward.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewBody, 5);
        sViewsWithIds.put(R.id.linearLayoutBody, 6);
        sViewsWithIds.put(R.id.buttonContainerPaymentDetail, 7);
        sViewsWithIds.put(R.id.paymentDetailTextView, 8);
        sViewsWithIds.put(R.id.creditCardTitleTextView, 9);
        sViewsWithIds.put(R.id.scanCardButton, 10);
        sViewsWithIds.put(R.id.relativeLayoutNameOnCard, 11);
        sViewsWithIds.put(R.id.relativeLayoutNameOnCardDetail, 12);
        sViewsWithIds.put(R.id.ccNameOnCardEditText, 13);
        sViewsWithIds.put(R.id.relativeLayoutCardNumber, 14);
        sViewsWithIds.put(R.id.creditCardEditText, 15);
        sViewsWithIds.put(R.id.monthSpinner, 16);
        sViewsWithIds.put(R.id.yearSpinner, 17);
        sViewsWithIds.put(R.id.cvvEditText, 18);
        sViewsWithIds.put(R.id.tvBillingAddress, 19);
        sViewsWithIds.put(R.id.relativeLayoutStreetAddress, 20);
        sViewsWithIds.put(R.id.relativeLayoutStreetAddress2, 21);
        sViewsWithIds.put(R.id.buttonContainerLogInSecondRow, 22);
        sViewsWithIds.put(R.id.stateSpinner, 23);
        sViewsWithIds.put(R.id.countryLinearLayout, 24);
        sViewsWithIds.put(R.id.countrySpinner, 25);
        sViewsWithIds.put(R.id.saveButton, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private androidx.databinding.InverseBindingListener cityEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the text watcher that executeBindings attaches to cityEditText, and copies
        // the current text into the city of the billing address.
        @Override
        public void onChange() {
            // Inverse of userProfile.billingAddress.city
            //         is userProfile.getBillingAddress().setCity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cityEditText);
            // localize variables for thread safety
            // userProfile.billingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile.billingAddress != null
            boolean userProfileBillingAddressJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;



            // Walks the same two links that executeBindings reads. When no profile has been set,
            // the typed text is simply not stored anywhere.
            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileBillingAddress = userProfile.getBillingAddress();

                userProfileBillingAddressJavaLangObjectNull = (userProfileBillingAddress) != (null);
                // A profile with no billing address also drops the edit, because this listener
                // never creates a BlinkAddress.
                if (userProfileBillingAddressJavaLangObjectNull) {




                    // Writes into the BlinkAddress object that the profile holds and sets no dirty
                    // flag, so no rebind follows and the EditText keeps the text it already shows.
                    userProfileBillingAddress.setCity(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same walk as the city listener, but it reads postalCodeEditText and stores the text with
     * setZip.
     */
    private androidx.databinding.InverseBindingListener postalCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.billingAddress.zip
            //         is userProfile.getBillingAddress().setZip((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(postalCodeEditText);
            // localize variables for thread safety
            // userProfile.billingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile.billingAddress != null
            boolean userProfileBillingAddressJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;



            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileBillingAddress = userProfile.getBillingAddress();

                userProfileBillingAddressJavaLangObjectNull = (userProfileBillingAddress) != (null);
                if (userProfileBillingAddressJavaLangObjectNull) {




                    userProfileBillingAddress.setZip(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same walk again, for streetAddress2EditText and setStreetSecond.
     */
    private androidx.databinding.InverseBindingListener streetAddress2EditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.billingAddress.streetSecond
            //         is userProfile.getBillingAddress().setStreetSecond((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetAddress2EditText);
            // localize variables for thread safety
            // userProfile.billingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile.billingAddress != null
            boolean userProfileBillingAddressJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;



            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileBillingAddress = userProfile.getBillingAddress();

                userProfileBillingAddressJavaLangObjectNull = (userProfileBillingAddress) != (null);
                if (userProfileBillingAddressJavaLangObjectNull) {




                    userProfileBillingAddress.setStreetSecond(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same walk again, for streetAddressEditText and setStreetFirst.
     */
    private androidx.databinding.InverseBindingListener streetAddressEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.billingAddress.streetFirst
            //         is userProfile.getBillingAddress().setStreetFirst((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetAddressEditText);
            // localize variables for thread safety
            // userProfile.billingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile.billingAddress != null
            boolean userProfileBillingAddressJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;



            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileBillingAddress = userProfile.getBillingAddress();

                userProfileBillingAddressJavaLangObjectNull = (userProfileBillingAddress) != (null);
                if (userProfileBillingAddressJavaLangObjectNull) {




                    userProfileBillingAddress.setStreetFirst(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bit 0x1 means the userProfile variable changed and bit 0x2 means a full invalidation.
     * Starting at -1 sets every bit, so hasPendingBindings reports true from construction until
     * the first executeBindings.
     */
    private long mDirtyFlags = -1;
    public FragmentAccountNewPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 27 slots: the root at 0, the tag-found EditTexts at 1 to 4, and the id-mapped
        // views at 5 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentAccountNewPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, which matches onFieldChange ignoring every
        // change. The views are taken from bindings by slot, in the order the parent constructor
        // expects.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.Spinner) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Spinner) bindings[16]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Spinner) bindings[17]
            );
        // These EditTexts and the root were found through their tags rather than through the id
        // map, so each tag is cleared once its view is captured.
        this.cityEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.postalCodeEditText.setTag(null);
        this.streetAddress2EditText.setTag(null);
        this.streetAddressEditText.setTag(null);
        // setRootTag records this binding on the root view. invalidateAll then sets the
        // full-invalidation bit, so the first executeBindings both fills the texts and attaches
        // the watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x2 alone still passes both the 0x3 check for text and
                // the 0x2 check for watchers in executeBindings, so a pending 0x1 bit loses
                // nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a bit set while an earlier executeBindings
            // was running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the userProfile id is accepted; any other id returns false and stores nothing. An
        // object that is not a UserProfile fails this cast with a ClassCastException.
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
        // mUserProfile is not declared in this class, so it is inherited. Setting only bit 0x1
        // makes the next executeBindings re-read the address strings without attaching the
        // watchers again.
        this.mUserProfile = UserProfile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding about the new profile, then asks for
        // executeBindings to run, instead of binding right here.
        notifyPropertyChanged(com.cyvirex.blink.BR.userProfile);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no fields are observed. Changes made inside UserProfile or
        // BlinkAddress therefore never trigger a rebind; in this code only setUserProfile and
        // invalidateAll set dirty bits.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setUserProfile that arrives during binding
        // then sets a new bit and earns another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // userProfile.billingAddress
        com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
        // userProfile.billingAddress.city
        java.lang.String userProfileBillingAddressCity = null;
        // userProfile.billingAddress.streetSecond
        java.lang.String userProfileBillingAddressStreetSecond = null;
        // userProfile.billingAddress.zip
        java.lang.String userProfileBillingAddressZip = null;
        // userProfile
        com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;
        // userProfile.billingAddress.streetFirst
        java.lang.String userProfileBillingAddressStreetFirst = null;

        // 0x3 covers both a new profile and a full invalidation. For example, flags of 0x1 run
        // only the four setText calls, while 0x2 (or -1) runs setText and then setTextWatcher.
        if ((dirtyFlags & 0x3L) != 0) {



                if (userProfile != null) {
                    // read userProfile.billingAddress
                    userProfileBillingAddress = userProfile.getBillingAddress();
                }


                // With a null profile or a null address, all four strings stay null, and each
                // EditText below is given null.
                if (userProfileBillingAddress != null) {
                    // read userProfile.billingAddress.city
                    userProfileBillingAddressCity = userProfileBillingAddress.getCity();
                    // read userProfile.billingAddress.streetSecond
                    userProfileBillingAddressStreetSecond = userProfileBillingAddress.getStreetSecond();
                    // read userProfile.billingAddress.zip
                    userProfileBillingAddressZip = userProfileBillingAddress.getZip();
                    // read userProfile.billingAddress.streetFirst
                    userProfileBillingAddressStreetFirst = userProfileBillingAddress.getStreetFirst();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // On the first pass the texts are set before any watcher is attached, so the inverse
            // listeners are not yet there to copy these values back into the address.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityEditText, userProfileBillingAddressCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postalCodeEditText, userProfileBillingAddressZip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetAddress2EditText, userProfileBillingAddressStreetSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetAddressEditText, userProfileBillingAddressStreetFirst);
        }
        // The four listener fields never change, so the watchers are attached only when bit 0x2 is
        // set, not after each profile change. The null before-change, on-change and after-change
        // handlers leave the inverse listener as the only reaction.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postalCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, postalCodeEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetAddress2EditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetAddress2EditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetAddressEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetAddressEditTextandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): userProfile
        flag 1 (0x2L): null
    flag mapping end*/
}
