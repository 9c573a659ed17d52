/*
 * Drives a country spinner and a dependent state spinner from a list of Country models, and turns
 * display names back into codes. updateLocationWidgets fills the country spinner and, on each
 * country selection, rebuilds the state spinner's adapter and listener, storing the picked codes
 * in selectedCountryCode and selectedStateCode. stateNames holds the sorted state names of the
 * last selected country, and updateFieldsFromPostalCode searches that list to move the state
 * spinner to a geocoded region. getCountryCode and getStateCode map names to codes without
 * touching any widget.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.location.Geocoder
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.R
import com.cyvirex.blink.models.Country
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewLocationManager(val countries: List<Country>) {
    var selectedCountryCode: String? = null;
    var selectedStateCode: String? = null;

    var stateNames: List<String>? = null;

    var countryNames: List<String>? = null;
    var countryCodes: List<String>? = null;

    init {
        // Both lists are built in the order of countries, so one spinner position indexes
        // countryNames, countryCodes and countries alike; a null countryCode becomes an empty
        // string.
        countryNames = countries.map { AppStyling.getCountryDisplayName(it) }
        countryCodes = countries.map { it.countryCode ?: "" }
    }

    fun updateLocationWidgets(context: Context, countrySpinner: Spinner, stateSpinner: Spinner, stateCode: String?, countryCode: String?, onCountrySelected: ((String) -> Unit)? = null) {
        // A null countryCode falls back to "US", and the default index is found through the
        // display name so it agrees with the adapter built from countryNames.
        val selectedCountry = countries.find{ it.countryCode == (countryCode ?: "US") }
        val defaultCountryName = selectedCountry?.let{ AppStyling.getCountryDisplayName(it) }
        val defaultCountryIndex = countryNames?.indexOfFirst { it == defaultCountryName } ?: 0

        countrySpinner.adapter =
            countryNames?.let { ArrayAdapter(context, R.layout.spinner_item, it) }

        countrySpinner.setSelection(defaultCountryIndex)

        countrySpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes countryCodes directly because the adapter was built from
                // countryNames in the same order.
                selectedCountryCode = countryCodes?.get(position) ?: ""
                onCountrySelected?.let {
                    if (selectedCountryCode != null) {
                        it.invoke(countryCodes?.get(position) ?: "")
                    }
                }
                countryNames?.get(position)?.let { countryName ->
                    val selectedCountry = countries.find {
                        AppStyling.getCountryDisplayName(it) == countryName
                    }!!

                    if (selectedCountry.states.isNullOrEmpty()) {
                        stateSpinner.visibility = View.GONE
                    } else {
                        stateSpinner.visibility = View.VISIBLE

                        // Replaced on every country selection, so it always holds the names of the
                        // country last chosen here.
                        stateNames = selectedCountry.states?.map { it.name }?.sortedBy { it }

                        stateSpinner.adapter =
                            stateNames?.let { ArrayAdapter(context, R.layout.spinner_item, it) }

                        stateSpinner.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    // Maps the sorted position back to a state by the name this
                                    // spinner shows there, because the position does not match the
                                    // order in the source list.
                                    val selectedState =
                                        selectedCountry.states?.find { it.name == parent?.getItemAtPosition(position) }
                                    // An empty string is stored when no state has the name shown
                                    // at that position.
                                    selectedStateCode = selectedState?.value ?: ""
                                    println(selectedState)
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {

                                }
                            }

                        // This preselection runs on every country selection, not only the first,
                        // so the given stateCode is tried again each time; its state is found by
                        // value and its name is then in stateNames, so the index is valid.
                        if (stateCode != null) {
                            val selectedState = selectedCountry.states?.find { it.value == stateCode }

                            if (selectedState != null) {
                                val selectedStateIndex = stateNames?.indexOf(selectedState.name)
                                if (selectedStateIndex != null) {
                                    stateSpinner.setSelection(selectedStateIndex)
                                }
                            }
                        } else {
                            // With no stateCode, the first name in sorted order is selected.
                            stateSpinner.setSelection(0)
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Matches the raw countryName, not the display name used by the spinner; an unknown name gives
     * "US".
     */
    fun getCountryCode(countryName: String): String {
        val country = countries.find { it.countryName == countryName}

        return country?.countryCode ?: "US"
    }

    fun getStateCode(countryName: String, stateName: String): String {
        val country = countries.find { AppStyling.getCountryDisplayName(it) == countryName}
        val state = country?.states?.find { it.name == stateName }

        // An unmatched name is returned as the code itself, for example a state typed for a
        // country that has no state list.
        return if (state != null) state.value else stateName
    }

    suspend fun updateFieldsFromPostalCode(
        context: Context,
        postalCode: String,
        cityEditText: EditText,
        stateSpinner: Spinner
    ) {
        println(postalCode)

        // The Geocoder lookup blocks, so it runs on the IO dispatcher; the widget updates go back
        // to Main through launch, and withContext waits for that child before the function
        // returns.
        withContext(Dispatchers.IO) {
            if (postalCode.isNotBlank()) {
                try {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    // Asks for at most one result, and only the first is used. No match or no
                    // geocoder backend gives null or an empty list.
                    val addresses = geocoder.getFromLocationName(postalCode, 1)

                    launch(Dispatchers.Main) {
                        if (!addresses.isNullOrEmpty()) {
                            val address = addresses[0]

                            println(address.adminArea)
                            println(address.countryCode)
                            println(address.locality)

                            val city = address.locality
                            val state = address.adminArea

                            // Update the city field and the state spinner with retrieved data
                            if (!city.isNullOrEmpty()) {
                                cityEditText.setText(city)
                            }

                            // adminArea has to equal one of the sorted names exactly; when no
                            // country with states has been selected yet, stateNames is null and
                            // the state spinner is left unchanged.
                            stateNames?.indexOfFirst { it == state }?.let { stateSpinner.setSelection(it) }
                        }
                    }
                } catch (e: IOException) {
                    // An IOException, such as a network or service failure, is only printed, and
                    // the city and state fields keep their values.
                    e.printStackTrace()
                }
            }
        }
    }
}
