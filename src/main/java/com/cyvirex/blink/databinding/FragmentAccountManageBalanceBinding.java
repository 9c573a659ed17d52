/*
 * Holds final, non-null references to the nine views of the manage-balance layout and a bindable
 * MembershipInfo slot. Static inflate and bind factories produce the concrete binding for
 * R.layout.fragment_account_manage_balance. A subclass fills the view fields through the protected
 * constructor and supplies setMembershipInfo, which is the only way mMembershipInfo gets a value.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.cyvirex.blink.dal.models.MembershipInfo;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentAccountManageBalanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountBalanceTextView;

  @NonNull
  public final TextView addMoneyCurrencySymbolTextView;

  @NonNull
  public final Spinner addMoneySpinner;

  @NonNull
  public final RelativeLayout buttonContainerPaymentDetail;

  @NonNull
  public final LinearLayout linearLayoutBody;

  @NonNull
  public final TextView membershipPlanHeader;

  @NonNull
  public final RelativeLayout relativeLayoutNameOnCard;

  @NonNull
  public final MaterialButton reloadButton;

  @NonNull
  public final ScrollView scrollViewBody;

  @Bindable
  protected MembershipInfo mMembershipInfo;

  /**
   * Each view is stored once into a final field, so the fields refer to the same views for the
   * binding's whole life. _localFieldCount is passed straight through to ViewDataBinding.
   */
  protected FragmentAccountManageBalanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountBalanceTextView, TextView addMoneyCurrencySymbolTextView,
      Spinner addMoneySpinner, RelativeLayout buttonContainerPaymentDetail,
      LinearLayout linearLayoutBody, TextView membershipPlanHeader,
      RelativeLayout relativeLayoutNameOnCard, MaterialButton reloadButton,
      ScrollView scrollViewBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBalanceTextView = accountBalanceTextView;
    this.addMoneyCurrencySymbolTextView = addMoneyCurrencySymbolTextView;
    this.addMoneySpinner = addMoneySpinner;
    this.buttonContainerPaymentDetail = buttonContainerPaymentDetail;
    this.linearLayoutBody = linearLayoutBody;
    this.membershipPlanHeader = membershipPlanHeader;
    this.relativeLayoutNameOnCard = relativeLayoutNameOnCard;
    this.reloadButton = reloadButton;
    this.scrollViewBody = scrollViewBody;
  }

  public abstract void setMembershipInfo(@Nullable MembershipInfo membershipInfo);

  /**
   * Returns the reference last passed to setMembershipInfo, or null if it was never called.
   */
  @Nullable
  public MembershipInfo getMembershipInfo() {
    return mMembershipInfo;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true the inflated view is added to
   * root; when false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentAccountManageBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManageBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountManageBalanceBinding>inflateInternal(inflater, R.layout.fragment_account_manage_balance, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentAccountManageBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManageBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountManageBalanceBinding>inflateInternal(inflater, R.layout.fragment_account_manage_balance, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static FragmentAccountManageBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountManageBalanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by this layout's id and casts the result to this type.
    return (FragmentAccountManageBalanceBinding)bind(component, view, R.layout.fragment_account_manage_balance);
  }
}
