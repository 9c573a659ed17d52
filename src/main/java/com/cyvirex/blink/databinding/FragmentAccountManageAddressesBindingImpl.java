/*
 * Connects the manage-addresses layout to a UserProfile in both directions. executeBindings copies
 * the billing and shipping street, second street, city and zip strings into eight EditTexts, and
 * one text-change listener per EditText writes edits back through the matching BlinkAddress
 * setter. The constructor maps the 31 views once and calls invalidateAll. setUserProfile and
 * invalidateAll only set bits in mDirtyFlags and ask for a rebind; executeBindings later reads and
 * clears those bits under the object lock. The spinners, the check box and the other layout views
 * are only handed to the superclass and are never read or written here.
 */
package com.cyvirex.blink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.cyvirex.blink.models.UserProfile;

public class FragmentAccountManageAddressesBindingImpl extends FragmentAccountManageAddressesBinding  {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indexes in the array that mapBindings fills. Slot 0 is the root. Slots 1 to
     * 8 are absent because those eight EditTexts are found through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 9 to 30 with no gaps or repeats, but not in id order; for example,
        // regionLinearLayout takes 23 and relativeLayoutAddress takes 29. Each number must match
        // the index cast to the same widget type in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewBody, 9);
        sViewsWithIds.put(R.id.linearLayoutBody, 10);
        sViewsWithIds.put(R.id.buttonContainerPaymentDetail, 11);
        sViewsWithIds.put(R.id.paymentDetailTextView, 12);
        sViewsWithIds.put(R.id.tvBillingAddress, 13);
        sViewsWithIds.put(R.id.relativeLayoutStreetAddress, 14);
        sViewsWithIds.put(R.id.relativeLayoutStreetAddress2, 15);
        sViewsWithIds.put(R.id.buttonContainerLogInSecondRow, 16);
        // The state spinner here and the country spinner at slot 19 fill the slots passed to the
        // super constructor as the Spinners at positions 17 and 19. Changing either one moves a
        // different view into those fields.
        sViewsWithIds.put(R.id.stateSpinner, 17);
        sViewsWithIds.put(R.id.countryLinearLayout, 18);
        sViewsWithIds.put(R.id.countrySpinner, 19);
        sViewsWithIds.put(R.id.regionLinearLayout, 23);
        sViewsWithIds.put(R.id.relativeLayoutAddress, 29);
        sViewsWithIds.put(R.id.relativeLayoutAddress2, 28);
        // The check box's checked state is never read or bound in this class; the view is only
        // passed to the superclass as the last constructor argument.
        sViewsWithIds.put(R.id.useBillingAddressCheckBox, 20);
        sViewsWithIds.put(R.id.shippingAddressRelativeLayout, 21);
        sViewsWithIds.put(R.id.shippingAddressTextView, 22);
        sViewsWithIds.put(R.id.shippingCountryLinearLayout, 26);
        sViewsWithIds.put(R.id.shippingCountrySpinner, 27);
        sViewsWithIds.put(R.id.stateLinearLayout, 24);
        sViewsWithIds.put(R.id.shippingStateSpinner, 25);
        // The save button holds the highest slot, 30, which is why mapBindings is asked for 31
        // entries.
        sViewsWithIds.put(R.id.saveButton, 30);
    }
    /**
     * The root LinearLayout from slot 0, kept so its tag can be cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Entry point used when the layout is inflated or bound. mapBindings walks the view tree under
     * root and returns an Object array of length 31, indexed by the slots above.
     */
    public FragmentAccountManageAddressesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type in the order the superclass constructor declares its
     * parameters. The third argument, 0, is the local field count, so no observable field of the
     * profile is tracked; this matches onFieldChange always returning false.
     */
    private FragmentAccountManageAddressesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[30]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.Spinner) bindings[27]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Spinner) bindings[25]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.CheckBox) bindings[20]
            );
        // Clears the binding tag on each bound EditText and on the root, now that mapBindings has
        // located them.
        this.cityEditText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.postalCodeEditText.setTag(null);
        this.shippingCityEditText.setTag(null);
        this.shippingPostalCodeEditText.setTag(null);
        this.shippingStreetAddress2EditText.setTag(null);
        this.shippingStreetAddressEditText.setTag(null);
        this.streetAddress2EditText.setTag(null);
        this.streetAddressEditText.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Field initializers (mDirtyFlags and the eight listeners) run right after super returns
        // and before this body. So the 0x2 set here is not overwritten by the all-ones
        // initializer, and the listeners already exist when the first executeBindings attaches
        // them to the EditTexts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR, so a pending 0x1 is replaced. Nothing is lost, because
        // 0x2 also passes the 0x3 mask that rewrites the text, and it additionally reattaches the
        // text watchers.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Defers the work to executeBindings, so several setter or invalidate calls in a row can
        // be handled by a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The constructor replaces the all-ones initial value
            // with 0x2, and only executeBindings sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that know only the BR id. It returns false for every id other
     * than userProfile. The value is cast without a check, so passing a non-UserProfile object for
     * that id throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.cyvirex.blink.BR.userProfile == variableId) {
            setUserProfile((UserProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The profile is stored before bit 0 is set, so the next executeBindings reads the new value.
     * A null profile is accepted and makes executeBindings pass null to all eight EditTexts. Later
     * edits made inside the same profile object are not pushed to the views, because none of its
     * fields are observed; calling this setter again, or invalidateAll, refreshes them.
     */
    public void setUserProfile(@Nullable UserProfile UserProfile) {
        this.mUserProfile = UserProfile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.cyvirex.blink.BR.userProfile);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setUserProfile that arrives
        // while the views are being updated sets a fresh bit. That causes another pass instead of
        // being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userProfileBillingAddressStreetFirst = null;
        java.lang.String userProfileBillingAddressCity = null;
        java.lang.String userProfileShippingAddressStreetFirst = null;
        java.lang.String userProfileBillingAddressStreetSecond = null;
        java.lang.String userProfileShippingAddressStreetSecond = null;
        java.lang.String userProfileBillingAddressZip = null;
        com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
        java.lang.String userProfileShippingAddressZip = null;
        com.cyvirex.blink.models.BlinkAddress userProfileShippingAddress = null;
        java.lang.String userProfileShippingAddressCity = null;
        // mUserProfile is read once into a local, so every string below comes from the same
        // profile even if the field is replaced meanwhile.
        com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;

        // Either bit means the text must be rewritten. For example, after setUserProfile the flags
        // are 0x1: 0x1 & 0x3 is 1, so this block runs, while 0x1 & 0x2 is 0, so the watcher block
        // below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each level is null-checked, so a missing profile, billing address or shipping
                // address leaves the matching strings null instead of throwing.
                if (userProfile != null) {
                    // read userProfile.billingAddress
                    userProfileBillingAddress = userProfile.getBillingAddress();
                    // read userProfile.shippingAddress
                    userProfileShippingAddress = userProfile.getShippingAddress();
                }


                if (userProfileBillingAddress != null) {
                    // read userProfile.billingAddress.streetFirst
                    userProfileBillingAddressStreetFirst = userProfileBillingAddress.getStreetFirst();
                    // read userProfile.billingAddress.city
                    userProfileBillingAddressCity = userProfileBillingAddress.getCity();
                    // read userProfile.billingAddress.streetSecond
                    userProfileBillingAddressStreetSecond = userProfileBillingAddress.getStreetSecond();
                    // read userProfile.billingAddress.zip
                    userProfileBillingAddressZip = userProfileBillingAddress.getZip();
                }


                if (userProfileShippingAddress != null) {
                    // read userProfile.shippingAddress.streetFirst
                    userProfileShippingAddressStreetFirst = userProfileShippingAddress.getStreetFirst();
                    // read userProfile.shippingAddress.streetSecond
                    userProfileShippingAddressStreetSecond = userProfileShippingAddress.getStreetSecond();
                    // read userProfile.shippingAddress.city
                    userProfileShippingAddressCity = userProfileShippingAddress.getCity();
                    // read userProfile.shippingAddress.zip
                    userProfileShippingAddressZip = userProfileShippingAddress.getZip();
                }
        }
        // Same mask as the read block above, so the values just read are always written in the
        // same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // Billing values go to the EditTexts without a prefix, and shipping values go to the
            // ones named shipping. Null strings are handed to the adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityEditText, userProfileBillingAddressCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postalCodeEditText, userProfileBillingAddressZip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingCityEditText, userProfileShippingAddressCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingPostalCodeEditText, userProfileShippingAddressZip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingStreetAddress2EditText, userProfileShippingAddressStreetSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingStreetAddressEditText, userProfileShippingAddressStreetFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetAddress2EditText, userProfileBillingAddressStreetSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetAddressEditText, userProfileBillingAddressStreetFirst);
        }
        // Only invalidateAll sets this bit: once from the constructor, and again on any later full
        // refresh. The listener fields never change, so attaching them on these passes is enough,
        // and a plain setUserProfile does not reattach them.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the last argument, the InverseBindingListener, is non-null; the before, on and
            // after text callbacks are all null. Each edit in an EditText therefore only calls
            // onChange on its own listener below.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postalCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, postalCodeEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shippingCityEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, shippingCityEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shippingPostalCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, shippingPostalCodeEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shippingStreetAddress2EditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, shippingStreetAddress2EditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shippingStreetAddressEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, shippingStreetAddressEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetAddress2EditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetAddress2EditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetAddressEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetAddressEditTextandroidTextAttrChanged);
        }
    }
    // dirty flag: bit 0 = userProfile changed, bit 1 = full rebind (also attaches text watchers)
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Called by the watcher on cityEditText after each edit. It writes the field's current text
     * into the billing city of whichever profile is bound at that moment.
     */
    private InverseBindingListener cityEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.billingAddress.city
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cityEditText);
            // localize variables for thread safety
            // userProfile.billingAddress != null
            boolean userProfileBillingAddressJavaLangObjectNull = false;
            // userProfile.billingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;



            // With no profile bound, the edit is dropped: the model is not changed, while the
            // EditText keeps showing the typed text.
            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileBillingAddress = userProfile.getBillingAddress();

                userProfileBillingAddressJavaLangObjectNull = (userProfileBillingAddress) != (null);
                // The edit is also dropped when the profile has no billing address, since none is
                // created here.
                if (userProfileBillingAddressJavaLangObjectNull) {




                    // Writes the model directly without setting any dirty bit. The write therefore
                    // does not schedule a rebind that would set the text again and call this
                    // listener in a loop. For example, typing abc into cityEditText results in
                    // getBillingAddress().setCity("abc").
                    userProfileBillingAddress.setCity(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps as the city listener, but reads postalCodeEditText and writes the billing zip.
     * The edit is dropped when the profile or its billing address is null.
     */
    private InverseBindingListener postalCodeEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.billingAddress.zip
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(postalCodeEditText);
            // localize variables for thread safety
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile.billingAddress != null
            boolean userProfileBillingAddressJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;
            // userProfile.billingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;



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
     * Reads shippingCityEditText and writes the shipping address city. The edit is dropped when
     * the profile or its shipping address is null.
     */
    private InverseBindingListener shippingCityEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.shippingAddress.city
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shippingCityEditText);
            // localize variables for thread safety
            // userProfile.shippingAddress != null
            boolean userProfileShippingAddressJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile.shippingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileShippingAddress = null;



            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileShippingAddress = userProfile.getShippingAddress();

                userProfileShippingAddressJavaLangObjectNull = (userProfileShippingAddress) != (null);
                if (userProfileShippingAddressJavaLangObjectNull) {




                    userProfileShippingAddress.setCity(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads shippingPostalCodeEditText and writes the shipping zip, with the same two null guards.
     */
    private InverseBindingListener shippingPostalCodeEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.shippingAddress.zip
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shippingPostalCodeEditText);
            // localize variables for thread safety
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;
            // userProfile.shippingAddress != null
            boolean userProfileShippingAddressJavaLangObjectNull = false;
            // userProfile.shippingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileShippingAddress = null;



            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileShippingAddress = userProfile.getShippingAddress();

                userProfileShippingAddressJavaLangObjectNull = (userProfileShippingAddress) != (null);
                if (userProfileShippingAddressJavaLangObjectNull) {




                    userProfileShippingAddress.setZip(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads shippingStreetAddress2EditText and writes the shipping address's second street line.
     */
    private InverseBindingListener shippingStreetAddress2EditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.shippingAddress.streetSecond
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shippingStreetAddress2EditText);
            // localize variables for thread safety
            // userProfile.shippingAddress != null
            boolean userProfileShippingAddressJavaLangObjectNull = false;
            // userProfile.shippingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileShippingAddress = null;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;



            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileShippingAddress = userProfile.getShippingAddress();

                userProfileShippingAddressJavaLangObjectNull = (userProfileShippingAddress) != (null);
                if (userProfileShippingAddressJavaLangObjectNull) {




                    userProfileShippingAddress.setStreetSecond(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads shippingStreetAddressEditText and writes the shipping address's first street line.
     */
    private InverseBindingListener shippingStreetAddressEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.shippingAddress.streetFirst
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shippingStreetAddressEditText);
            // localize variables for thread safety
            // userProfile.shippingAddress != null
            boolean userProfileShippingAddressJavaLangObjectNull = false;
            // userProfile
            com.cyvirex.blink.models.UserProfile userProfile = mUserProfile;
            // userProfile.shippingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileShippingAddress = null;
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;



            userProfileJavaLangObjectNull = (userProfile) != (null);
            if (userProfileJavaLangObjectNull) {


                userProfileShippingAddress = userProfile.getShippingAddress();

                userProfileShippingAddressJavaLangObjectNull = (userProfileShippingAddress) != (null);
                if (userProfileShippingAddressJavaLangObjectNull) {




                    userProfileShippingAddress.setStreetFirst(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads streetAddress2EditText and writes the billing address's second street line.
     */
    private InverseBindingListener streetAddress2EditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.billingAddress.streetSecond
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetAddress2EditText);
            // localize variables for thread safety
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile.billingAddress != null
            boolean userProfileBillingAddressJavaLangObjectNull = false;
            // userProfile.billingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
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
     * Reads streetAddressEditText and writes the billing address's first street line. Each
     * listener must be paired in executeBindings with the EditText it reads; otherwise edits land
     * in the wrong address field.
     */
    private InverseBindingListener streetAddressEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userProfile.billingAddress.streetFirst
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetAddressEditText);
            // localize variables for thread safety
            // userProfile != null
            boolean userProfileJavaLangObjectNull = false;
            // userProfile.billingAddress != null
            boolean userProfileBillingAddressJavaLangObjectNull = false;
            // userProfile.billingAddress
            com.cyvirex.blink.models.BlinkAddress userProfileBillingAddress = null;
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
}
