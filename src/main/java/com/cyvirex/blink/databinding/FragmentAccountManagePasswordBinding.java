/*
 * Holds typed references to ten views of the fragment_account_manage_password layout, so callers
 * reach them without lookups by id. Among them are two password EditTexts, a show-password
 * CheckBox and a save button. Instances come from the static inflate methods, which build a fresh
 * tree from that layout, or from the bind methods, which wrap an existing one. The overloads
 * without a component forward DataBindingUtil's default component to the deprecated ones, and
 * those hand off to ViewDataBinding.
 */
package com.cyvirex.blink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentAccountManagePasswordBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonContainerLogin;

  @NonNull
  public final LinearLayout linearLayoutBody;

  @NonNull
  public final EditText newPasswordEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final RelativeLayout relativeLayoutPassword;

  /**
   * FragmentAccountManagePasswordBindingImpl fills this from slot 0 of its mapped views, the root
   * of the tree.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ScrollView scrollViewBody;

  @NonNull
  public final CheckBox showPasswordCheckBox;

  @NonNull
  public final RelativeLayout titleRelativeLayout;

  /**
   * The view parameters are positional, and several share a type (four RelativeLayouts, two
   * EditTexts), so a caller that swaps two of them would still compile but bind the wrong views.
   */
  protected FragmentAccountManagePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttonContainerLogin, LinearLayout linearLayoutBody,
      EditText newPasswordEditText, EditText passwordEditText,
      RelativeLayout relativeLayoutPassword, RelativeLayout rlParent, MaterialButton saveButton,
      ScrollView scrollViewBody, CheckBox showPasswordCheckBox,
      RelativeLayout titleRelativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainerLogin = buttonContainerLogin;
    this.linearLayoutBody = linearLayoutBody;
    this.newPasswordEditText = newPasswordEditText;
    this.passwordEditText = passwordEditText;
    this.relativeLayoutPassword = relativeLayoutPassword;
    this.rlParent = rlParent;
    this.saveButton = saveButton;
    this.scrollViewBody = scrollViewBody;
    this.showPasswordCheckBox = showPasswordCheckBox;
    this.titleRelativeLayout = titleRelativeLayout;
  }

  @NonNull
  public static FragmentAccountManagePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManagePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and casts the binding it gets
    // back to this type.
    return ViewDataBinding.<FragmentAccountManagePasswordBinding>inflateInternal(inflater, R.layout.fragment_account_manage_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountManagePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManagePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached tree that the caller must add to a
    // parent itself.
    return ViewDataBinding.<FragmentAccountManagePasswordBinding>inflateInternal(inflater, R.layout.fragment_account_manage_password, null, false, component);
  }

  public static FragmentAccountManagePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountManagePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding code which class to build for the view, so the cast holds
    // only for a view inflated from fragment_account_manage_password.
    return (FragmentAccountManagePasswordBinding)bind(component, view, R.layout.fragment_account_manage_password);
  }
}
