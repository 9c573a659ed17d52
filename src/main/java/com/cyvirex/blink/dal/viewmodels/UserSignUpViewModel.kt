/*
 * Holds sign-up form state as independent observable holders, each empty until a value is set.
 */
package com.cyvirex.blink.dal.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyvirex.blink.dal.models.MembershipPlan
import com.cyvirex.blink.dal.models.SignInInfo
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.models.UserSignUp

class UserSignUpViewModel : ViewModel() {

    /**
     * Created eagerly, unlike the others, which are built on first access.
     */
    val email: MutableLiveData<String> = MutableLiveData()

    /**
     * by lazy builds the holder once, on first read, and returns the same instance afterwards.
     */
    val signIn: MutableLiveData<SignInInfo> by lazy {
        MutableLiveData<SignInInfo>()
    }
    val userSignUpInfo: MutableLiveData<UserSignUp> by lazy {
        MutableLiveData<UserSignUp>()
    }
    /**
     * The selected country is stored as a String here, separately from the Country object held
     * further down.
     */
    val selectedCountry : MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val selectedState : MutableLiveData<Country.State> by lazy {
        MutableLiveData<Country.State>()
    }
    val countriesWithStates: MutableLiveData<List<Country>> by lazy {
        MutableLiveData<List<Country>>()
    }
    val timeZones: MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>()
    }
    val membershipPlans: MutableLiveData<List<MembershipPlan>> by lazy {
        MutableLiveData<List<MembershipPlan>>()
    }
    val selectedCountryFromAPI: MutableLiveData<Country> by lazy {
        MutableLiveData<Country>()
    }
    val selectedCurrency: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
}
