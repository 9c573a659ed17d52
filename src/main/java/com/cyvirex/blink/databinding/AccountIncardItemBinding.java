/*
 * Declares the binding for the account_incard_item layout. It holds that layout's five views as
 * final fields and the two bindable strings, card name and card status, whose setters the concrete
 * subclass supplies. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout. The bind overloads attach to a view that is already inflated. The overloads without a
 * component argument pass DataBindingUtil's default component. The getters read the protected
 * fields directly, so each returns whatever was last stored, which is null until a setter runs.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.google.android.material.button.MaterialButton;

public abstract class AccountIncardItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextView paymentInfoTextView;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final TextView removeTextView;

  @NonNull
  public final TextView statusLabelTextView;

  @Bindable
  protected String mCardName;

  @Bindable
  protected String mCardStatus;

  /**
   * Stores views the subclass has already looked up, in the order given; _localFieldCount is
   * passed to ViewDataBinding unchanged.
   */
  protected AccountIncardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView parentLayout, TextView paymentInfoTextView, MaterialButton removeButton,
      TextView removeTextView, TextView statusLabelTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayout = parentLayout;
    this.paymentInfoTextView = paymentInfoTextView;
    this.removeButton = removeButton;
    this.removeTextView = removeTextView;
    this.statusLabelTextView = statusLabelTextView;
  }

  /**
   * Left to the subclass, which stores the value in mCardName and marks it for the next rebind;
   * null is allowed.
   */
  public abstract void setCardName(@Nullable String CardName);

  @Nullable
  public String getCardName() {
    return mCardName;
  }

  /**
   * Left to the subclass, which stores the value in mCardStatus and marks it for the next rebind;
   * null is allowed.
   */
  public abstract void setCardStatus(@Nullable String CardStatus);

  @Nullable
  public String getCardStatus() {
    return mCardStatus;
  }

  @NonNull
  public static AccountIncardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so inflation with a parent lives in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountIncardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters and the
    // view is not added to it.
    return ViewDataBinding.<AccountIncardItemBinding>inflateInternal(inflater, R.layout.account_incard_item, root, attachToRoot, component);
  }

  @NonNull
  public static AccountIncardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountIncardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<AccountIncardItemBinding>inflateInternal(inflater, R.layout.account_incard_item, null, false, component);
  }

  public static AccountIncardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountIncardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from account_incard_item.
    return (AccountIncardItemBinding)bind(component, view, R.layout.account_incard_item);
  }
}
