package com.cyvirex.blink.views.customview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import com.cyvirex.blink.models.CountryCode
import com.cyvirex.blink.utils.CountriesFetcher
import com.cyvirex.blink.views.adapters.CountrySpinnerAdapter

/**
 * International phone number input: a country spinner showing the flag and dial code, followed by
 * the number field.
 */
class IntlPhoneInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * countryCode is the dial code, for example 44. nationalNumber holds the digits after it as a
     * Long, so any leading zero is lost.
     */
    class PhoneNumber(val countryCode: Int, val nationalNumber: Long)

    /**
     * The list is read once from the asset at construction. An empty list leaves selectedCountry
     * null.
     */
    private val countries: CountriesFetcher.CountryList = CountriesFetcher.getCountries(context)
    private val countrySpinner = Spinner(context)
    private val numberEditText = EditText(context)

    var selectedCountry: CountryCode? = null
        private set

    init {
        orientation = HORIZONTAL
        countrySpinner.adapter = CountrySpinnerAdapter(context, countries)
        countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedCountry = countries[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // This matches the spinner's first position until the user or setCountryCode picks
        // another.
        selectedCountry = countries.firstOrNull()
        numberEditText.inputType = InputType.TYPE_CLASS_PHONE
        addView(countrySpinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(numberEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * Selects the country with the given ISO code; an unknown code leaves the selection as it is.
     */
    fun setCountryCode(iso: String?) {
        val position = countries.indexOfIso(iso)
        if (position >= 0) {
            // setSelection reports to the listener later, so selectedCountry is set here as well
            // to be right immediately.
            countrySpinner.setSelection(position)
            selectedCountry = countries[position]
        }
    }

    fun setDefaultCountry(iso: String?) {
        setCountryCode(iso)
    }

    /**
     * Takes a number in the "+<dial code><national number>" form and selects its country. Among
     * countries that share the dial code the current selection is kept. A number without "+" goes
     * into the field as it is.
     */
    fun setNumber(number: String) {
        if (!number.startsWith("+")) {
            numberEditText.setText(number)
            return
        }
        val digits = number.filter { it.isDigit() }
        // Example: with dial codes 1 and 44, "+44 20 7946" matches only 44 and leaves "207946" for
        // the field. When several codes match, the longest one wins.
        val matches = countries.filter { digits.startsWith(it.dialCode.toString()) }
        // This is 0 when nothing matches, and then all digits go to the field.
        val longest = matches.maxOfOrNull { it.dialCode.toString().length } ?: 0
        val country = matches.filter { it.dialCode.toString().length == longest }
            .let { best -> best.firstOrNull { it == selectedCountry } ?: best.firstOrNull() }
        if (country != null) {
            setCountryCode(country.iso)
            numberEditText.setText(digits.substring(longest))
        } else {
            numberEditText.setText(digits)
        }
    }

    val text: String
        get() = numberEditText.text.toString()

    fun setError(error: CharSequence?) {
        numberEditText.error = error
        // The EditText shows its error popup only while focused, so focus is requested with it.
        numberEditText.requestFocus()
    }

    val selectedCountryCodeAsInt: Int
        get() = selectedCountry?.dialCode ?: 0

    val nationalNumber: Long
        get() = text.filter { it.isDigit() }.toLongOrNull() ?: 0L

    val fullNumber: String
        get() = "+" + selectedCountryCodeAsInt + text.filter { it.isDigit() }

    /**
     * Null while no country is selected or no digits are entered.
     */
    val phoneNumber: PhoneNumber?
        get() = if (selectedCountry == null || text.none { it.isDigit() }) null
        else PhoneNumber(selectedCountryCodeAsInt, nationalNumber)
}
