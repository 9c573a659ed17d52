/*
 * This is passed to updateLocationWidgets. Given a string, it shows or hides the postal-code field
 * according to AddressMixingUtil.isPostalCodeToBeShown.
 */
package com.cyvirex.blink.views.fragments

import com.cyvirex.blink.Extensions.showOrGone
import com.cyvirex.blink.utils.AddressMixingUtil

class PostalCodeVisibilityAction(val outer: CountriesResponseListener):(String)->Unit{
    override fun invoke(it: String) {
        outer.fragment.binding.postalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(it))
    }
}
