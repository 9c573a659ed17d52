package com.cyvirex.blink.views.fragments

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.launch

/**
 * Fills the billing city and state from the postal code as it is typed.
 */
class PostalCodeTextWatcher(val fragment: SignUpBillingInfoFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A new coroutine starts on every edit, so lookups for partial codes may overlap.
        // requireActivity throws if the fragment has detached.
        fragment.launch {
            fragment.accountViewLocationManager?.updateFieldsFromPostalCode(fragment.requireActivity(),
                s.toString(), fragment.binding.cityEditText, fragment.binding.stateSpinner)
        }
    }
}
