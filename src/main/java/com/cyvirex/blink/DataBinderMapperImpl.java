/*
 * Turns a layout resource id plus its inflated root view into the matching generated binding
 * object for thirteen layouts, and answers the reverse lookups the binding runtime asks for.
 * getDataBinder converts the resource id into a local code from 1 to 13 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names the same layout, then
 * constructs the binding class for that code. getLayoutId maps a tag string back to its resource
 * id through InnerLayoutIdLookup, and convertBrIdToString maps a property id from BR to its name
 * through InnerBrLookup. All three tables are static, filled once in static initializers and only
 * read afterwards. For example, tag "layout/billing_info_0" gives R.layout.billing_info, whose
 * local code 2 selects BillingInfoBindingImpl.
 */
package com.cyvirex.blink;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvirex.blink.databinding.AccountIncardItemBindingImpl;
import com.cyvirex.blink.databinding.BillingInfoBindingImpl;
import com.cyvirex.blink.databinding.FragmentAccountManageAddressesBindingImpl;
import com.cyvirex.blink.databinding.FragmentAccountManageBalanceBindingImpl;
import com.cyvirex.blink.databinding.FragmentAccountManageInCardsBindingImpl;
import com.cyvirex.blink.databinding.FragmentAccountManagePasswordBindingImpl;
import com.cyvirex.blink.databinding.FragmentAccountManageProfileBindingImpl;
import com.cyvirex.blink.databinding.FragmentAccountMembershipPlanBindingImpl;
import com.cyvirex.blink.databinding.FragmentAccountNewPaymentBindingImpl;
import com.cyvirex.blink.databinding.FragmentSignUpBillingInfoBindingImpl;
import com.cyvirex.blink.databinding.FragmentSignUpBindingImpl;
import com.cyvirex.blink.databinding.FragmentSignUpInCardBindingImpl;
import com.cyvirex.blink.databinding.FragmentSignUpMembershipPlanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because a missed lookup in a SparseIntArray yields 0 and
   * getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACCOUNTINCARDITEM = 1;

  private static final int LAYOUT_BILLINGINFO = 2;

  private static final int LAYOUT_FRAGMENTACCOUNTMANAGEADDRESSES = 3;

  private static final int LAYOUT_FRAGMENTACCOUNTMANAGEBALANCE = 4;

  private static final int LAYOUT_FRAGMENTACCOUNTMANAGEINCARDS = 5;

  private static final int LAYOUT_FRAGMENTACCOUNTMANAGEPASSWORD = 6;

  private static final int LAYOUT_FRAGMENTACCOUNTMANAGEPROFILE = 7;

  private static final int LAYOUT_FRAGMENTACCOUNTMEMBERSHIPPLAN = 8;

  private static final int LAYOUT_FRAGMENTACCOUNTNEWPAYMENT = 9;

  private static final int LAYOUT_FRAGMENTSIGNUP = 10;

  private static final int LAYOUT_FRAGMENTSIGNUPBILLINGINFO = 11;

  private static final int LAYOUT_FRAGMENTSIGNUPINCARD = 12;

  private static final int LAYOUT_FRAGMENTSIGNUPMEMBERSHIPPLAN = 13;

  /**
   * Keyed by R.layout resource id and valued by local code; the capacity of 13 matches the
   * thirteen entries put below, and a layout missing here makes both getDataBinder overloads
   * return null for it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each resource id must appear once, since a second put for the same key would replace the
    // earlier code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.account_incard_item, LAYOUT_ACCOUNTINCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.billing_info, LAYOUT_BILLINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_account_manage_addresses, LAYOUT_FRAGMENTACCOUNTMANAGEADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_account_manage_balance, LAYOUT_FRAGMENTACCOUNTMANAGEBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_account_manage_in_cards, LAYOUT_FRAGMENTACCOUNTMANAGEINCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_account_manage_password, LAYOUT_FRAGMENTACCOUNTMANAGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_account_manage_profile, LAYOUT_FRAGMENTACCOUNTMANAGEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_account_membership_plan, LAYOUT_FRAGMENTACCOUNTMEMBERSHIPPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_account_new_payment, LAYOUT_FRAGMENTACCOUNTNEWPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_sign_up_billing_info, LAYOUT_FRAGMENTSIGNUPBILLINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_sign_up_in_card, LAYOUT_FRAGMENTSIGNUPINCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvirex.blink.R.layout.fragment_sign_up_membership_plan, LAYOUT_FRAGMENTSIGNUPMEMBERSHIPPLAN);
  }

  /**
   * Returns null for any layout id not in the lookup; for a registered id it either returns a new
   * binding or throws, and never returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, such as an id not registered above, which the
    // next check sends to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, so a view without a tag for an unregistered
      // layout does not throw.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so no case falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTINCARDITEM: {
          // The tag must equal the exact string layout/<name>_0; calling equals on the literal
          // means a tag that is not a String simply fails the match and reaches the throw.
          if ("layout/account_incard_item_0".equals(tag)) {
            return new AccountIncardItemBindingImpl(component, view);
          }
          // A tag that is present but different, for example one naming another layout, ends here
          // with the tag in the message instead of producing a mismatched binding.
          throw new IllegalArgumentException("The tag for account_incard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGINFO: {
          if ("layout/billing_info_0".equals(tag)) {
            return new BillingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for billing_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTMANAGEADDRESSES: {
          if ("layout/fragment_account_manage_addresses_0".equals(tag)) {
            return new FragmentAccountManageAddressesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_manage_addresses is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTMANAGEBALANCE: {
          if ("layout/fragment_account_manage_balance_0".equals(tag)) {
            return new FragmentAccountManageBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_manage_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTMANAGEINCARDS: {
          if ("layout/fragment_account_manage_in_cards_0".equals(tag)) {
            return new FragmentAccountManageInCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_manage_in_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTMANAGEPASSWORD: {
          if ("layout/fragment_account_manage_password_0".equals(tag)) {
            return new FragmentAccountManagePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_manage_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTMANAGEPROFILE: {
          if ("layout/fragment_account_manage_profile_0".equals(tag)) {
            return new FragmentAccountManageProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_manage_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTMEMBERSHIPPLAN: {
          if ("layout/fragment_account_membership_plan_0".equals(tag)) {
            return new FragmentAccountMembershipPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_membership_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTNEWPAYMENT: {
          if ("layout/fragment_account_new_payment_0".equals(tag)) {
            return new FragmentAccountNewPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_new_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if ("layout/fragment_sign_up_0".equals(tag)) {
            return new FragmentSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPBILLINGINFO: {
          if ("layout/fragment_sign_up_billing_info_0".equals(tag)) {
            return new FragmentSignUpBillingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_billing_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPINCARD: {
          if ("layout/fragment_sign_up_in_card_0".equals(tag)) {
            return new FragmentSignUpInCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_in_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPMEMBERSHIPPLAN: {
          if ("layout/fragment_sign_up_membership_plan_0".equals(tag)) {
            return new FragmentSignUpMembershipPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_membership_plan is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0 for this layout id.
    return null;
  }

  /**
   * For a registered layout this overload checks only that the first view carries a tag; it
   * returns null for every input it does not throw on, including a null or empty array, and never
   * builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; an unregistered id skips the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: a tag such as layout/fragment_sign_up_0 yields
   * R.layout.fragment_sign_up, and a null or unknown tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that nested class's static initializer,
    // so the map is built on the first call here rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed because unboxing a missing entry directly would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up by BR id: 4 yields membershipInfo, and any id outside 0 to 5 yields null, since
   * SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh one-element list on each call, holding a new instance of the data binding
   * library's base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the BR id table; as a nested static class it is initialized only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Keys and names must stay equal to the constants in BR, for example billingDetails = 1, or
      // convertBrIdToString reports the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "billingDetails");
      sKeys.put(2, "cardName");
      sKeys.put(3, "cardStatus");
      sKeys.put(4, "membershipInfo");
      sKeys.put(5, "userProfile");
    }
  }

  /**
   * Holder for the tag-to-resource table, read only by getLayoutId and likewise built on first
   * access.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // Each tag string here must match the literal compared in the corresponding getDataBinder
      // case, so that a tag resolved here leads to the case that accepts the same tag.
      sKeys.put("layout/account_incard_item_0", com.cyvirex.blink.R.layout.account_incard_item);
      sKeys.put("layout/billing_info_0", com.cyvirex.blink.R.layout.billing_info);
      sKeys.put("layout/fragment_account_manage_addresses_0", com.cyvirex.blink.R.layout.fragment_account_manage_addresses);
      sKeys.put("layout/fragment_account_manage_balance_0", com.cyvirex.blink.R.layout.fragment_account_manage_balance);
      sKeys.put("layout/fragment_account_manage_in_cards_0", com.cyvirex.blink.R.layout.fragment_account_manage_in_cards);
      sKeys.put("layout/fragment_account_manage_password_0", com.cyvirex.blink.R.layout.fragment_account_manage_password);
      sKeys.put("layout/fragment_account_manage_profile_0", com.cyvirex.blink.R.layout.fragment_account_manage_profile);
      sKeys.put("layout/fragment_account_membership_plan_0", com.cyvirex.blink.R.layout.fragment_account_membership_plan);
      sKeys.put("layout/fragment_account_new_payment_0", com.cyvirex.blink.R.layout.fragment_account_new_payment);
      sKeys.put("layout/fragment_sign_up_0", com.cyvirex.blink.R.layout.fragment_sign_up);
      sKeys.put("layout/fragment_sign_up_billing_info_0", com.cyvirex.blink.R.layout.fragment_sign_up_billing_info);
      sKeys.put("layout/fragment_sign_up_in_card_0", com.cyvirex.blink.R.layout.fragment_sign_up_in_card);
      sKeys.put("layout/fragment_sign_up_membership_plan_0", com.cyvirex.blink.R.layout.fragment_sign_up_membership_plan);
    }
  }
}
