/*
 * Receives the country list and stores it on the fragment, sorted by countryName. When the binding
 * holds a user profile, it builds an AccountViewLocationManager that fills the country and state
 * spinners from the profile's billing address. PostalCodeVisibilityAction then drives whether the
 * postal-code field is shown.
 */
package com.cyvirex.blink.views.fragments

import com.android.volley.Response
import com.cyvirex.blink.models.Country

class CountriesResponseListener(val fragment: AccountNewPaymentFragment):Response.Listener<Array<Country>> {
    override fun onResponse(countrys: Array<Country>) {
        fragment.showProgressBar(false)
        // The cast on the next line yields this same list object, so sortBy, which sorts in place,
        // also leaves the fragment's stored list sorted.
        fragment.countriesWithStates = countrys.toMutableList()
        val listOfCountries: MutableList<Country> = fragment.countriesWithStates as MutableList<Country>
        listOfCountries?.run {
            if (listOfCountries.size > 1) {
                listOfCountries.sortBy {
                    it.countryName
                }
            }
            val mutableList = listOfCountries
            val profile = fragment.binding.userProfile
            mutableList?.run {
                // Without a profile, the spinners and the location manager are left untouched.
                if (profile != null) {
                    fragment.accountViewLocationManager =
                        AccountViewLocationManager(mutableList)
                    fragment.accountViewLocationManager?.updateLocationWidgets(
                        fragment.activity!!,
                        fragment.binding.countrySpinner,
                        fragment.binding.stateSpinner,
                        profile.billingAddress?.state,
                        profile.billingAddress?.country,
                        PostalCodeVisibilityAction(this@CountriesResponseListener)
                    )
                }
            }
        }
    }


}
