/*
 * Gives typed access to the views of the fragment_account_manage_in_cards layout: a button, a
 * RecyclerView and a TextView, held as final fields. The static inflate methods build a new view
 * tree from that layout, and the bind methods wrap a tree that already exists. The overloads
 * without a component argument pass DataBindingUtil's default component on to the deprecated ones,
 * which hand off to ViewDataBinding's shared inflation or binding code.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvirex.blink.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentAccountManageInCardsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addInCardButton;

  @NonNull
  public final RecyclerView inCardsRecyclerview;

  @NonNull
  public final TextView paymentDetailTextView;

  /**
   * Only subclasses can call this; they supply the views already found in the tree, and the
   * superclass keeps the component, the root and the local field count.
   */
  protected FragmentAccountManageInCardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton addInCardButton, RecyclerView inCardsRecyclerview,
      TextView paymentDetailTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addInCardButton = addInCardButton;
    this.inCardsRecyclerview = inCardsRecyclerview;
    this.paymentDetailTextView = paymentDetailTextView;
  }

  @NonNull
  public static FragmentAccountManageInCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; if root is given but attachToRoot is
    // false, root still supplies layout parameters for the tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManageInCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountManageInCardsBinding>inflateInternal(inflater, R.layout.fragment_account_manage_in_cards, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountManageInCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached and without layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManageInCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountManageInCardsBinding>inflateInternal(inflater, R.layout.fragment_account_manage_in_cards, null, false, component);
  }

  public static FragmentAccountManageInCardsBinding bind(@NonNull View view) {
    // The view should be the top of a tree inflated from this layout, because the layout id below
    // decides which binding is built for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountManageInCardsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAccountManageInCardsBinding)bind(component, view, R.layout.fragment_account_manage_in_cards);
  }
}
