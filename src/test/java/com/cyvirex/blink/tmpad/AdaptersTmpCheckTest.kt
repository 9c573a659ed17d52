package com.cyvirex.blink.tmpad

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.cyvirex.blink.R
import com.cyvirex.blink.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdaptersTmpCheckTest {
    @Test
    fun inflateAll() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val inf = LayoutInflater.from(ctx)
        val layouts = listOf(R.layout.account_incard_item, R.layout.billing_info, R.layout.fragment_account_manage_addresses,
            R.layout.fragment_account_manage_balance, R.layout.fragment_account_manage_in_cards, R.layout.fragment_account_manage_password,
            R.layout.fragment_account_manage_profile, R.layout.fragment_account_membership_plan, R.layout.fragment_account_new_payment,
            R.layout.fragment_sign_up, R.layout.fragment_sign_up_billing_info, R.layout.fragment_sign_up_in_card, R.layout.fragment_sign_up_membership_plan)
        val fails = mutableListOf<String>()
        for (l in layouts) {
            try {
                val b: ViewDataBinding = DataBindingUtil.inflate(inf, l, null, false)
                b.executePendingBindings()
                println("OK " + ctx.resources.getResourceEntryName(l) + " " + b.javaClass.simpleName)
            } catch (t: Throwable) {
                fails.add(ctx.resources.getResourceEntryName(l) + ": " + t)
                t.printStackTrace()
            }
        }
        val su = DataBindingUtil.inflate<FragmentSignUpBinding>(inf, R.layout.fragment_sign_up, null, false)
        assertNotNull(su.showPasswordCheckBox); assertNotNull(su.passwordEditText); assertNotNull(su.languageSpinner); assertNotNull(su.countrySpinner)
        val ic = DataBindingUtil.inflate<FragmentAccountManageInCardsBinding>(inf, R.layout.fragment_account_manage_in_cards, null, false)
        assertNotNull(ic.inCardsRecyclerview); assertNotNull(ic.addInCardButton)
        val mp = DataBindingUtil.inflate<FragmentSignUpMembershipPlanBinding>(inf, R.layout.fragment_sign_up_membership_plan, null, false)
        assertNotNull(mp.nextButton); assertNotNull(mp.thresholdCurrencyTextView)
        if (fails.isNotEmpty()) throw AssertionError(fails.joinToString("\n"))
    }
}
