/*
 * Keeps a CodeBillingInfo and seven text fields of the billing form in step in both directions.
 * executeBindings copies the card number, CVV, email, name on card and the billing address's
 * street, city and zip into the EditTexts. Seven InverseBindingListener fields copy each edit back
 * through the matching setter. A long of dirty bits, guarded by synchronized(this), links the two:
 * setBillingDetails sets bit 0x1, invalidateAll sets bit 0x2, and each executeBindings run takes
 * and clears them. Only bit 0x2 attaches the text watchers, so they are installed on the first
 * bind after construction and again after any invalidateAll.
 */
package com.cyvirex.blink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyvirex.blink.dal.models.BillingAddress;
import com.cyvirex.blink.dal.models.CodeBillingInfo;

/**
 * The bound model, mBillingDetails, is not declared here and comes from the superclass; this class
 * adds the listeners, the dirty bits and the slot layout of the views.
 */
public class BillingInfoBindingImpl extends BillingInfoBinding {

    /**
     * No included layouts, so mapBindings has no include entries to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Maps view ids to their slots in the 24-entry bindings array handed to the private
        // constructor; slots 8 to 23 come from this map, while slots 0 to 7, the root and the
        // seven bound EditTexts, are not listed here.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.cyvirex.blink.R.id.creditCardTitleTextView, 8);
        viewsWithIds.put(com.cyvirex.blink.R.id.scanCardButton, 9);
        viewsWithIds.put(com.cyvirex.blink.R.id.relativeLayoutNameOnCard, 10);
        viewsWithIds.put(com.cyvirex.blink.R.id.relativeLayoutEmail, 11);
        viewsWithIds.put(com.cyvirex.blink.R.id.relativeLayoutNameOnCardDetail, 12);
        viewsWithIds.put(com.cyvirex.blink.R.id.relativeLayoutCardNumber, 13);
        viewsWithIds.put(com.cyvirex.blink.R.id.expirationMonthSpinner, 14);
        viewsWithIds.put(com.cyvirex.blink.R.id.expirationYearSpinner, 15);
        viewsWithIds.put(com.cyvirex.blink.R.id.tvBillingAddress, 16);
        viewsWithIds.put(com.cyvirex.blink.R.id.relativeLayoutStreetAddress, 17);
        viewsWithIds.put(com.cyvirex.blink.R.id.relativeLayoutStreetAddress2, 18);
        viewsWithIds.put(com.cyvirex.blink.R.id.streetAddress2EditText, 19);
        // Slot numbers must match the casts in the private constructor: slot 20, for example, is
        // cast to LinearLayout there, so changing a number on one side only yields the wrong view
        // or a ClassCastException.
        viewsWithIds.put(com.cyvirex.blink.R.id.buttonContainerLogInSecondRow, 20);
        viewsWithIds.put(com.cyvirex.blink.R.id.stateSpinner, 21);
        viewsWithIds.put(com.cyvirex.blink.R.id.countryLinearLayout, 22);
        viewsWithIds.put(com.cyvirex.blink.R.id.countrySpinner, 23);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Runs when the card number field's text changes: it reads the current text and writes it to
     * the bound model.
     */
    private InverseBindingListener cardNumberEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of billingDetails.cardNumber
            //         is billingDetails.setCardNumber((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cardNumberEditText);
            // localize variables for thread safety
            // billingDetails
            CodeBillingInfo billingDetails = mBillingDetails;
            // billingDetails != null
            boolean billingDetailsJavaLangObjectNull = false;

            billingDetailsJavaLangObjectNull = (billingDetails) != (null);
            // With no model set, the typed text is stored nowhere; a later setBillingDetails
            // replaces it with the model's values on the next bind.
            if (billingDetailsJavaLangObjectNull) {

                billingDetails.setCardNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the card number listener, but two levels deep: the city is written only when
     * both the model and its billing address are non-null, and no BillingAddress is created when
     * the address is null, so the edit is dropped.
     */
    private InverseBindingListener cityEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of billingDetails.billingAddress.city
            //         is billingDetails.billingAddress.setCity((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cityEditText);
            // localize variables for thread safety
            // billingDetails.billingAddress
            BillingAddress billingDetailsBillingAddress = null;
            // billingDetails != null
            boolean billingDetailsJavaLangObjectNull = false;
            // billingDetails.billingAddress
            BillingAddress billingDetailsBillingAddress1 = null;
            // billingDetails.billingAddress != null
            boolean billingDetailsBillingAddressJavaLangObjectNull = false;
            // billingDetails
            CodeBillingInfo billingDetails = mBillingDetails;

            // billingDetails != null
            billingDetailsJavaLangObjectNull = (billingDetails) != (null);
            if (billingDetailsJavaLangObjectNull) {

                // billingDetails.billingAddress
                billingDetailsBillingAddress1 = billingDetails.getBillingAddress();

                // Both locals hold the same reference; the copy only passes the value on to the
                // null check.
                billingDetailsBillingAddress = billingDetailsBillingAddress1;
                // billingDetails.billingAddress != null
                billingDetailsBillingAddressJavaLangObjectNull = (billingDetailsBillingAddress) != (null);
                if (billingDetailsBillingAddressJavaLangObjectNull) {

                    billingDetailsBillingAddress.setCity(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the CVV text back to the model behind the same single null check as the card number
     * listener.
     */
    private InverseBindingListener cvvEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of billingDetails.cvv
            //         is billingDetails.setCvv((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cvvEditText);
            // localize variables for thread safety
            // billingDetails != null
            boolean billingDetailsJavaLangObjectNull = false;
            // billingDetails
            CodeBillingInfo billingDetails = mBillingDetails;

            billingDetailsJavaLangObjectNull = (billingDetails) != (null);
            if (billingDetailsJavaLangObjectNull) {

                billingDetails.setCvv(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the email text back to the model; with no model set the edit is dropped.
     */
    private InverseBindingListener emailTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of billingDetails.email
            //         is billingDetails.setEmail((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailText);
            // localize variables for thread safety
            // billingDetails
            com.cyvirex.blink.dal.models.CodeBillingInfo billingDetails = mBillingDetails;
            // billingDetails != null
            boolean billingDetailsJavaLangObjectNull = false;

            billingDetailsJavaLangObjectNull = (billingDetails) != (null);
            if (billingDetailsJavaLangObjectNull) {

                billingDetails.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the name-on-card text back to the model; with no model set the edit is dropped.
     */
    private InverseBindingListener nameOnCardEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of billingDetails.nameOnCard
            //         is billingDetails.setNameOnCard((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameOnCardEditText);
            // localize variables for thread safety
            // billingDetails != null
            boolean billingDetailsJavaLangObjectNull = false;
            // billingDetails
            CodeBillingInfo billingDetails = mBillingDetails;

            billingDetailsJavaLangObjectNull = (billingDetails) != (null);
            if (billingDetailsJavaLangObjectNull) {

                billingDetails.setNameOnCard(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the postal code into the billing address's zip, needing both the model and its
     * address to be non-null, as with the city.
     */
    private InverseBindingListener postalCodeEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of billingDetails.billingAddress.zip
            //         is billingDetails.billingAddress.setZip((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(postalCodeEditText);
            // localize variables for thread safety
            // billingDetails.billingAddress
            BillingAddress billingDetailsBillingAddress = null;
            // billingDetails != null
            boolean billingDetailsJavaLangObjectNull = false;
            // billingDetails
            CodeBillingInfo billingDetails = mBillingDetails;
            // billingDetails.billingAddress
            BillingAddress billingDetailsBillingAddress2 = null;
            // billingDetails.billingAddress != null
            boolean billingDetailsBillingAddressJavaLangObjectNull = false;

            // billingDetails != null
            billingDetailsJavaLangObjectNull = (billingDetails) != (null);
            if (billingDetailsJavaLangObjectNull) {

                // billingDetails.billingAddress
                billingDetailsBillingAddress2 = billingDetails.getBillingAddress();

                billingDetailsBillingAddress = billingDetailsBillingAddress2;
                // billingDetails.billingAddress != null
                billingDetailsBillingAddressJavaLangObjectNull = (billingDetailsBillingAddress) != (null);
                if (billingDetailsBillingAddressJavaLangObjectNull) {

                    billingDetailsBillingAddress.setZip(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes only address1; streetAddress2EditText sits in slot 19 but has no listener or text
     * binding in this class.
     */
    private InverseBindingListener streetAddressEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of billingDetails.billingAddress.address1
            //         is billingDetails.billingAddress.setAddress1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetAddressEditText);
            // localize variables for thread safety
            // billingDetails.billingAddress
            BillingAddress billingDetailsBillingAddress = null;
            // billingDetails != null
            boolean billingDetailsJavaLangObjectNull = false;
            // billingDetails
            CodeBillingInfo billingDetails = mBillingDetails;
            // billingDetails.billingAddress
            BillingAddress billingDetails2BillingAddress = null;
            // billingDetails.billingAddress != null
            boolean billingDetailsBillingAddressJavaLangObjectNull = false;

            // billingDetails != null
            billingDetailsJavaLangObjectNull = (billingDetails) != (null);
            if (billingDetailsJavaLangObjectNull) {

                // billingDetails.billingAddress
                billingDetailsBillingAddress = billingDetails.getBillingAddress();

                billingDetails2BillingAddress = billingDetailsBillingAddress;
                // billingDetails.billingAddress != null
                billingDetailsBillingAddressJavaLangObjectNull = (billingDetails2BillingAddress) != (null);
                if (billingDetailsBillingAddressJavaLangObjectNull) {

                    billingDetails2BillingAddress.setAddress1(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 24-slot array; 24 is one more than the highest slot, 23,
     * used in viewsWithIds.
     */
    public BillingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }
    private BillingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle; the other arguments pass the mapped views in the order of the superclass
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Spinner) bindings[15]
            );
        // Once mapped, the tags of the views this binding drives are reset to null.
        this.cardNumberEditText.setTag(null);
        this.cityEditText.setTag(null);
        this.cvvEditText.setTag(null);
        this.emailText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameOnCardEditText.setTag(null);
        this.postalCodeEditText.setTag(null);
        this.streetAddressEditText.setTag(null);
        // Links this binding object to the root view.
        setRootTag(root);
        // Schedules the first bind: bit 0x2 makes the first executeBindings both fill the text
        // fields, left empty while no model is set, and attach the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is absorbed; this is harmless because
                // 0x2 alone also makes executeBindings re-read every model value. The field starts
                // as all ones, but the constructor's call replaces that with 0x2 before any bind.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings to run later rather than running it in this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a bind is scheduled but not yet run, for example 0x1 right
            // after setBillingDetails.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that know only the variable id; any id other than
     * BR.billingDetails returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of billingDetails
        if (com.cyvirex.blink.BR.billingDetails == variableId) {
            // A value of any type other than CodeBillingInfo throws ClassCastException here.
            setBillingDetails((com.cyvirex.blink.dal.models.CodeBillingInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBillingDetails(@Nullable com.cyvirex.blink.dal.models.CodeBillingInfo BillingDetails) {
        // The reference is stored outside the lock; the listeners and executeBindings each read it
        // once into a local.
        this.mBillingDetails = BillingDetails;
        synchronized(this) {
            // OR keeps a pending 0x2, so the watchers are still attached when invalidateAll came
            // first.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that billingDetails changed, separately from
        // rebinding the views.
        notifyPropertyChanged(com.cyvirex.blink.BR.billingDetails);
        super.requestRebind();
    }

    /**
     * Always false: with zero local fields nothing is observed, so changes made inside
     * CodeBillingInfo or BillingAddress do not refresh the views; only setBillingDetails or
     * invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setBillingDetails that races with
        // this run sets a fresh bit and gets its own later run instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // billingDetails.cardNumber
        java.lang.String billingDetailsCardNumber = null;
        // billingDetails.billingAddress.city
        java.lang.String billingDetailsBillingAddressCity = null;
        // billingDetails
        com.cyvirex.blink.dal.models.CodeBillingInfo billingDetails = mBillingDetails;
        // billingDetails.billingAddress.address1
        java.lang.String billingDetailsBillingAddressAddress1 = null;
        // billingDetails.billingAddress
        com.cyvirex.blink.dal.models.BillingAddress billingDetailsBillingAddress = null;
        // billingDetails.cvv
        java.lang.String billingDetailsCvv = null;
        // billingDetails.email
        java.lang.String billingDetailsEmail = null;
        // billingDetails.nameOnCard
        java.lang.String billingDetailsNameOnCard = null;
        // billingDetails.billingAddress.zip
        java.lang.String billingDetailsBillingAddressZip = null;

        // Either bit triggers a full read. With a null model every local stays null, and with a
        // null address the three address locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (billingDetails != null) {
                    // read billingDetails.cardNumber
                    billingDetailsCardNumber = billingDetails.getCardNumber();
                    // read billingDetails.cvv
                    billingDetailsCvv = billingDetails.getCvv();
                    // read billingDetails.billingAddress
                    billingDetailsBillingAddress = billingDetails.getBillingAddress();
                    // read billingDetails.email
                    billingDetailsEmail = billingDetails.getEmail();
                    // read billingDetails.nameOnCard
                    billingDetailsNameOnCard = billingDetails.getNameOnCard();
                }

                // Checked separately, so a model with no billing address still fills the four
                // top-level fields.
                if (billingDetailsBillingAddress != null) {
                    // read billingDetails.billingAddress.address1
                    billingDetailsBillingAddressAddress1 = billingDetailsBillingAddress.getAddress1();
                    // read billingDetails.billingAddress.city
                    billingDetailsBillingAddressCity = billingDetailsBillingAddress.getCity();
                    // read billingDetails.billingAddress.zip
                    billingDetailsBillingAddressZip = billingDetailsBillingAddress.getZip();
                }
        }
        // Null values clear the fields. TextViewBindingAdapter.setText skips a write when the text
        // already matches, so a value that an inverse listener has just copied back does not reset
        // the field.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardNumberEditText, billingDetailsCardNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityEditText, billingDetailsBillingAddressCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cvvEditText, billingDetailsCvv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, billingDetailsEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameOnCardEditText, billingDetailsNameOnCard);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postalCodeEditText, billingDetailsBillingAddressZip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetAddressEditText, billingDetailsBillingAddressAddress1);
        }
        // Traced: after construction the bits are 0x2, and 0x2 & 0x3 sets the text while 0x2 & 0x2
        // attaches the watchers. A later setBillingDetails gives 0x1, so 0x1 & 0x3 refreshes the
        // text and 0x1 & 0x2 is 0, leaving the existing watchers in place.
        if ((dirtyFlags & 0x2L) != 0) {
            // The null before, on and after callbacks leave only the inverse listener active on
            // each field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cardNumberEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cardNumberEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cvvEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cvvEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameOnCardEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameOnCardEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postalCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, postalCodeEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetAddressEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetAddressEditTextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): billingDetails
        flag 1 (0x2L): null
    flag mapping end*/
}
