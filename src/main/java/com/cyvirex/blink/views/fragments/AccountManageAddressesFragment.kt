/*
 * Shows and edits the signed-in account's billing and shipping addresses, then saves both in one
 * profile update. On each resume with a network connection it requests a country-to-region map and
 * the account profile. The profile response binds the form and then requests the country-and-state
 * list, whose response builds the AccountViewLocationManager that fills the country and state
 * spinners. Until that manager exists, postal-code lookups are skipped, validation gets a null
 * country code and saving falls back to "US". The use-billing checkbox hides the shipping section,
 * and on save it makes the shipping address the same object as the billing one.
 */
package com.cyvirex.blink.views.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.android.volley.Response
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.AppStyling.Companion.getCountryDisplayName
import com.cyvirex.blink.Extensions.logErrorEvent
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.Extensions.showOrGone
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.CountryData
import com.cyvirex.blink.databinding.FragmentAccountManageAddressesBinding
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.models.UserProfile
import com.cyvirex.blink.utils.AddressMixingUtil
import com.cyvirex.blink.views.AnalyticsEventName
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A simple [Fragment] subclass.
 * Use the [AccountManageAddressesFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AccountManageAddressesFragment : BaseFragmentKt(), CoroutineScope by MainScope() {
    // For Android widgets
    lateinit var binding: FragmentAccountManageAddressesBinding
    /**
     * Country data keyed by string, filled by getCountriesWithRegionInfo when its request
     * succeeds.
     */
    private var countriesWithRegion: Map<String, CountryData>? = null
    /**
     * After the profile loads, this is the same object that is bound to binding.userProfile.
     */
    private var userProfile:UserProfile? = null
    /**
     * Set only in the getCountries response, as a list sorted by country name. Reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var countriesWithStates :List<Country>
    /**
     * Stays null until the country-and-state list arrives. Every use goes through a safe call, so
     * an early postal-code edit or save does nothing with it instead of failing.
     */
    var accountViewLocationManager: AccountViewLocationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    /**
     * Builds the form and wires its listeners. Nothing is loaded here; the data requests start in
     * onResume, after the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {


        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_manage_addresses, container, false)
        // The shipping section starts hidden. The checkbox listener then shows it only while "use
        // billing address" is unchecked.
        binding.shippingAddressRelativeLayout.visibility = View.GONE
        binding.useBillingAddressCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.shippingAddressRelativeLayout.visibility = if(isChecked) View.GONE else View.VISIBLE
        }
        binding.postalCodeEditText.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fill in city and state from the entered postal code
                launch {
                    // Runs on each text change, so every keystroke starts its own coroutine on the
                    // main scope. activity!! throws if the fragment is detached.
                    accountViewLocationManager?.updateFieldsFromPostalCode(activity!!, s.toString(), binding.cityEditText, binding.stateSpinner)
                }

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        binding.postalCodeEditText.setOnEditorActionListener(TextView.OnEditorActionListener{ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.postalCodeEditText.clearFocus()
            }
            // Returning false leaves the action unconsumed, so the keyboard still does its default
            // handling for the action.
            false
        })

        binding.shippingPostalCodeEditText.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fill in city and state from the entered postal code
                launch {
                    accountViewLocationManager?.updateFieldsFromPostalCode(activity!!, s.toString(), binding.shippingCityEditText, binding.shippingStateSpinner)
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        binding.shippingPostalCodeEditText.setOnEditorActionListener(TextView.OnEditorActionListener{ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.shippingPostalCodeEditText.clearFocus()
            }
            false
        })

        binding.saveButton.setOnClickListener {
            saveClicked()
        }
        return binding.root
    }

    /**
     * Runs on every return to the foreground, so the form is reloaded from the server each time,
     * which overwrites unsaved edits.
     */
    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.account_profile)

        // With no connection, neither request is sent and the form stays empty.
        if(RequestManager.isNetworkConnected()) {
            getCountriesWithRegionInfo()
            getAccountProfile()
        }
        else
        {
            handleNoInternetConnection()
        }
    }

    /**
     * Country and state codes are rebuilt from the display names currently selected in the
     * spinners, not read from the bound profile.
     */
    private fun saveClicked() {

        if (validate()) {
            // Nothing is saved before the profile has loaded and been bound.
            val userProfile = binding.userProfile ?: return
            showProgressBar(true)
            // "US" is the fallback when the location manager has not loaded or the matched country
            // has no code.
            var countryCode = "US"
            var stateCode: String? = null
            if(accountViewLocationManager?.countries != null) {
                val countries = accountViewLocationManager?.countries!!
                        .filter { getCountryDisplayName(it) == binding.countrySpinner!!.selectedItem.toString() }
                // first() throws NoSuchElementException if no country's display name equals the
                // selected spinner text. The selection must therefore come from the same countries
                // list.
                countryCode = countries.first().countryCode ?: "US"
            }
            // The billing state is only overwritten when the state spinner is visible; otherwise
            // the bound value is kept.
            if(binding.stateSpinner!!.visibility == View.VISIBLE) {
                stateCode = accountViewLocationManager?.getStateCode(binding.countrySpinner!!.selectedItem.toString(), binding.stateSpinner!!.selectedItem.toString())
                userProfile.billingAddress?.state = stateCode
            }

            // Sets the app-wide region before the request is sent, so the region changes even if
            // the save fails.
            BlinkApplication.instance?.userLocale?.regionCode = countryCode

            var shippingCountryCode = countryCode
            if (!binding.useBillingAddressCheckBox.isChecked) {
                // Do shipping address instance
                if (binding.shippingCountrySpinner.selectedItem != null && binding.shippingStateSpinner.selectedItem != null) {
                    // The safe calls only cover a null manager. On a non-null list with no
                    // matching name, first() still throws.
                    shippingCountryCode = accountViewLocationManager?.countries?.filter { getCountryDisplayName(it) == binding.shippingCountrySpinner!!.selectedItem.toString() }?.first()?.countryCode?: "US"

                    if(binding.shippingStateSpinner.visibility == View.VISIBLE)
                        stateCode = accountViewLocationManager?.getStateCode(binding.shippingCountrySpinner.selectedItem.toString(), binding.shippingStateSpinner.selectedItem.toString())
                }
            } else {
                userProfile.shippingAddress = userProfile.billingAddress
            }
            userProfile.billingAddress?.country = countryCode
            userProfile.shippingAddress?.country = shippingCountryCode
            userProfile.shippingAddress?.state = stateCode

            AccountManager.updateProfileAddress(userProfile,
                    Response.Listener { response ->
                        showProgressBar(false)
                        // The user may have left the screen before the save was answered.
                        if (activity == null) return@Listener
                        // On success the dialog's OK button hides the keyboard and finishes the
                        // hosting activity.
                        val builder = MaterialAlertDialogBuilder(activity!!)
                        builder.setTitle(getString(R.string.account_update_title))
                        builder.setMessage(getString(R.string.account_updated_message))
                        builder.setPositiveButton(getString(R.string.OKLabel)) { _: DialogInterface, _: Int ->
                            activity?.hideKeyboard()
                            activity?.finish()
                        }
                        builder.show()
                    },
                    Response.ErrorListener { error ->
                        showProgressBar(false)
                        if (activity == null) return@ErrorListener
                        val errorMessage = error.message
                        handleNetworkError(error)
                        // Uses the runtime class name of the Volley error as the error code, or
                        // "VolleyError" when the class has no simple name.
                        var errorCode = error::class.simpleName?: "VolleyError"
                        firebaseAnalytics?.logErrorEvent(AnalyticsEventName.SignUp.value, errorCode, "checkAccountAvailability Detail-$errorMessage")
                    })
        }
    }

    /**
     * Checks every required field without stopping at the first failure, so each empty field gets
     * its own inline error before the dialog appears.
     */
    fun validate(): Boolean {
        var errorMessage = ""
        var valid = true
        val streetAddressEditText = binding.streetAddressEditText
        val cityEditText = binding.cityEditText
        val postalCodeEditText = binding.postalCodeEditText
        if (streetAddressEditText.text.isEmpty()) {
            streetAddressEditText.error = getString(R.string.address_validation_error_message)
            valid = false
        }
        if (cityEditText.text.isEmpty()) {
            cityEditText.error = getString(R.string.city_validation_error_message)
            valid = false
        }

        // Whether the postal code is required depends on the selected country code. That code is
        // null until the location manager is built.
        if(AddressMixingUtil.isPostalCodeMandatory(accountViewLocationManager?.selectedCountryCode))
        {
            if (postalCodeEditText.text.isEmpty()) {
                postalCodeEditText.error = getString(R.string.postal_code_validation_error_message)
                valid = false
            }
        }

        if (!valid) {
            if (errorMessage.isEmpty())
                errorMessage = getString(R.string.incomplete_fields_validation_error_message)
            val builder = MaterialAlertDialogBuilder(activity!!)
            builder.setTitle(getString(R.string.error_title))
            builder.setMessage(errorMessage)
            builder.setPositiveButton(getString(R.string.OKLabel)) { dialog: DialogInterface, which: Int -> }
            builder.show()
        }
        return valid
    }

    /**
     * The profile response triggers getCountries, so the spinners are only filled once the profile
     * is bound.
     */
    private fun getAccountProfile() {
        try {
            showProgressBar(true)
            AccountManager.getAccountProfile(
                    Response.Listener { userProfile ->

                        showProgressBar(false)
                        binding.userProfile = userProfile
                        this.userProfile = userProfile
                        val billingAddress = userProfile.billingAddress
                        // The checkbox is checked when the two addresses differ in country or
                        // city. For example, US billing with CA shipping checks it, which hides
                        // the shipping section. getCountries later resets the checkbox by
                        // comparing street lines instead.
                        if(billingAddress?.country != userProfile.shippingAddress?.country)
                            binding.useBillingAddressCheckBox.isChecked = true
                        else if(billingAddress?.city != userProfile.shippingAddress?.city)
                            binding.useBillingAddressCheckBox.isChecked = true

                        // The postal-code field is shown or hidden for each address according to
                        // its country.
                        binding.postalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(billingAddress?.country))
                        binding.shippingPostalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(userProfile.shippingAddress?.country))
                        getCountries()

                    },
                    Response.ErrorListener { error ->
                        showProgressBar(false)
                        handleNetworkError(error)
                    })
        } catch (t: Throwable) {
            showProgressBar(false)
            print(t.message)
        }

    }

    /**
     * Requires the profile to be bound already, which is true when it is called from the
     * getAccountProfile response.
     */
    private fun getCountries() {
        try {
            showProgressBar(true)
            AccountManager.getStates(context!!,
                    Response.Listener { countries ->
                        showProgressBar(false)
                        val countriesList = countries.toMutableList()
                        // The list is sorted by country name so the spinners list countries
                        // alphabetically.
                        if (countriesList.size > 1) {
                            countriesList.sortBy {
                                it.countryName
                            }
                        }
                        countriesWithStates = countriesList
                        // If no profile is bound, the list is stored but no location manager is
                        // created.
                        val userProfile = binding.userProfile ?: return@Listener

                        // Each call to getCountries builds a fresh manager, replacing the one from
                        // the previous resume.
                        accountViewLocationManager = AccountViewLocationManager(countriesWithStates)
                        accountViewLocationManager?.updateLocationWidgets(activity!!, binding.countrySpinner, binding.stateSpinner, userProfile.billingAddress?.state, userProfile.billingAddress?.country)  { countryCode ->
                            binding.postalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(countryCode))
                        }

                        // Equal first street lines, including both null, count as "same address".
                        // In that case every shipping field is overwritten with the billing value,
                        // and the shipping spinners are seeded from the billing state and country.
                        if(userProfile.billingAddress?.streetFirst == userProfile.shippingAddress?.streetFirst) {
                            userProfile.shippingAddress?.streetFirst = userProfile.billingAddress?.streetFirst
                            userProfile.shippingAddress?.streetSecond = userProfile.billingAddress?.streetSecond
                            userProfile.shippingAddress?.city = userProfile.billingAddress?.city
                            userProfile.shippingAddress?.state = userProfile.billingAddress?.state
                            userProfile.shippingAddress?.zip = userProfile.billingAddress?.zip
                            userProfile.shippingAddress?.country = userProfile.billingAddress?.country
                            accountViewLocationManager?.updateLocationWidgets(activity!!, binding.shippingCountrySpinner, binding.shippingStateSpinner, userProfile.billingAddress?.state, userProfile.billingAddress?.country)  { countryCode ->
                                binding.shippingPostalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(countryCode))
                            }
                            // Checking the box here hides the shipping section through the
                            // listener set in onCreateView.
                            binding.useBillingAddressCheckBox.isChecked = true
                        }
                        else
                        {
                            // The shipping spinners are seeded with the shipping address's own state and country.
                            accountViewLocationManager?.updateLocationWidgets(activity!!, binding.shippingCountrySpinner, binding.shippingStateSpinner, userProfile.shippingAddress?.state, userProfile.shippingAddress?.country)  { countryCode ->
                                binding.shippingPostalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(countryCode))
                            }
                            // Unchecking the box shows the shipping section so the separate
                            // address can be edited.
                            binding.useBillingAddressCheckBox.isChecked = false
                        }

                        Handler().post {
                        }
                    },
                    Response.ErrorListener { error ->
                        showProgressBar(false)
                        handleNetworkError(error)
                    })
        } catch (t: Throwable) {
            showProgressBar(false)
            print(t.message)
        }
    }

    /**
     * Runs alongside getAccountProfile. Each request shows and hides the progress bar on its own.
     */
    private fun getCountriesWithRegionInfo() {
        try {
            showProgressBar(true)
            // The !! throws NullPointerException if the application instance or its graph is null.
            // The catch below then hides the progress bar and prints the message to standard
            // output.
            val accountRepository = BlinkApplication.instance?.applicationGraph!!.accountRepository()
            accountRepository.getCountries(
                    Response.Listener { countries ->
                        showProgressBar(false)
                        // The map replaces whatever the previous resume stored.
                        countriesWithRegion = countries
                    },
                    Response.ErrorListener { error ->
                        showProgressBar(false)
                        handleNetworkError(error)
                    })
        } catch (t: Throwable) {
            showProgressBar(false)
            print(t.message)
        }

    }

    companion object {

        /**
         * Creates a new instance of this fragment. The parameters are not used.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                AccountManageAddressesFragment()
    }
}
