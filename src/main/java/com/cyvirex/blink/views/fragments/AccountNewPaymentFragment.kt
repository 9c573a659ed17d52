/*
 * Collects a new payment card and billing address and submits them through PaymentProcessing, then
 * opens PaymentConfirmationActivity with the updated profile. onCreateView fills the expiry
 * spinners and wires the scan and save buttons. If the network is connected, onResume starts the
 * region request and the profile request, and the profile response in turn starts the
 * countries-with-states request that builds accountViewLocationManager. A card.io scan returns
 * through onActivityResult and can prefill number, expiry and name. Saving runs validate, builds a
 * BlinkCreditCard, and addCard validates again before copying the address into both a
 * BillingAddress and the cached userProfile.
 */
package com.cyvirex.blink.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.widget.addTextChangedListener
import androidx.databinding.DataBindingUtil
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.PaymentProcessing
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.BillingAddress
import com.cyvirex.blink.dal.models.CodeBillingInfo
import com.cyvirex.blink.dal.models.CountryData
import com.cyvirex.blink.databinding.FragmentAccountNewPaymentBinding
import com.cyvirex.blink.models.BlinkCreditCard
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.models.UserProfile
import com.cyvirex.blink.utils.AddressMixingUtil
import com.cyvirex.blink.utils.CreditCardValidator
import com.cyvirex.blink.views.activities.AccountActivity
import com.cyvirex.blink.views.activities.PaymentConfirmationActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.util.Calendar

/**
 * Delegating CoroutineScope to MainScope() means coroutines started from this fragment run on the
 * main dispatcher.
 */
class AccountNewPaymentFragment : BaseFragmentKt(), CoroutineScope by MainScope() {
    
    /**
     * Created in onCreateView with a callback that toggles AccountActivity's progress, so it
     * cannot be used before the view exists.
     */
    private lateinit var paymentProcessing: PaymentProcessing
    /**
     * Assigned only when the getCountries response arrives; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var countriesWithStates: List<Country>
    /**
     * Spinner positions index straight into these lists, which is how a scanned expiry is mapped
     * back to a selection.
     */
    private var numericMonths = arrayListOf<String>()
    private var numericYears = arrayListOf<String>()
    /**
     * Matched in onActivityResult to recognise the card.io result.
     */
    private val MY_SCAN_REQUEST_CODE = 100
    internal lateinit var binding: FragmentAccountNewPaymentBinding
    /**
     * Holds state. validate() calls validateCardNumber, and saveClicked reads getCardType()
     * afterwards, so the card type reflects the last number validated.
     */
    private val cardValidator = CreditCardValidator()
    /**
     * Filled asynchronously by getCountriesWithRegionInfo; the two requests are not ordered
     * against each other.
     */
    private var countriesWithRegion: Map<String, CountryData>? = null
    /**
     * Stays null until getCountries succeeds. Until then validate passes a null country code and
     * addCard falls back to empty codes.
     */
    internal var accountViewLocationManager: AccountViewLocationManager? = null
    /**
     * Set from the profile response; addCard edits its billing address and passes it to the
     * confirmation screen.
     */
    private var userProfile: UserProfile? = null
    /**
     * Taken from the loaded profile; a missing zip is kept as empty.
     */
    private var billingZipCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_new_payment, container, false)
        numericMonths = ArrayList()
        // The values are not zero-padded: position 0 is "1" and position 11 is "12", so January is
        // later read back as "1".
        for (i in 1..12) {
            numericMonths.add(i.toString())
        }
        binding.monthSpinner.setAdapter(ArrayAdapter<String?>(context, R.layout.spinner_item, numericMonths))
        binding.monthSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        numericYears = ArrayList()
        // The range is inclusive, giving 21 entries; for current year Y, index 0 is Y and index 20
        // is Y+20.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val lastYear = currentYear + 20
        for (i in currentYear..lastYear) {
            numericYears.add(i.toString())
        }

        binding.yearSpinner.setAdapter(ArrayAdapter<String?>(context, R.layout.spinner_item, numericYears))
        binding.yearSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        binding.scanCardButton.setOnClickListener(View.OnClickListener {
            scanCreditCard()
        })
        binding.postalCodeEditText.addTextChangedListener(afterTextChanged = {
        })
        // Returning false leaves the action unconsumed, so default editor handling still runs
        // after focus is cleared.
        binding.postalCodeEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.postalCodeEditText.clearFocus()
            }
            false
        }
        binding.saveButton.setOnClickListener(View.OnClickListener {
            saveClicked()
        })

        // The non-null cast requires the fragment to be attached here. The progress callback uses
        // a safe cast and does nothing under any other host activity.
        paymentProcessing = PaymentProcessing(activity as Activity, this, object: Function1<Boolean, Unit> {
            override fun invoke(showing: Boolean) {
                (activity as? AccountActivity)?.showProgress(showing)
            }

        })

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the profile and country lists reload each time the screen
        // returns to the foreground.
        if (RequestManager.isNetworkConnected()) {
            getCountriesWithRegionInfo()
            getAccountProfile()
        } else {
            handleNoInternetConnection()
        }
    }

    private fun addCard(blinkCreditCard: BlinkCreditCard) {
        try {
            // Validation runs again even after saveClicked has validated, so a failure here also
            // shows the error dialog.
            if (validate()) {
                val countryCode = accountViewLocationManager?.selectedCountryCode?: ""
                // For country code "GR" the state is always sent empty. Otherwise the selected
                // state is used, or "" when there is no location manager or selection.
                val stateCode = if (countryCode != "GR" ) accountViewLocationManager?.selectedStateCode ?: "" else ""
                val addressFirst = binding.streetAddressEditText.text.toString()
                val addressCity = binding.cityEditText.text.toString()
                val addressZip  = binding.postalCodeEditText.text.toString()

                // The arguments are positional, in the order country, street, city, zip, state.
                val billingAddress = BillingAddress (countryCode, addressFirst, addressCity, addressZip, stateCode )

                // The entered address is mirrored into the cached profile so the confirmation
                // screen receives it. Each line does nothing while the profile has not loaded.
                userProfile?.billingAddress?.setStreetFirst( binding.streetAddressEditText.text.toString() )
                userProfile?.billingAddress?.city = ( binding.cityEditText.text.toString() )
                userProfile?.billingAddress?.state = stateCode
                userProfile?.billingAddress?.zip = ( binding.postalCodeEditText.text.toString() )
                userProfile?.billingAddress?.country = countryCode

                val codeInfo = CodeBillingInfo (
                    blinkCreditCard.nameOnCard,
                    blinkCreditCard.cvv,
                    blinkCreditCard.expMonth,
                    null,
                    blinkCreditCard.cardNo,
                    false,
                    blinkCreditCard.expYear,
                    billingAddress
                )

                showProgressBar(true)
                // On success the lambda hides the progress, marks the profile as having a default
                // payment token, and sends it serialized under the key "userProfile".
                paymentProcessing.paymentCheck3DSAddCreditCard(codeInfo,
                    blinkCreditCard,
                    {
                        showProgressBar(false)
                        val intent = Intent(activity, PaymentConfirmationActivity::class.java )
                        val bundle = Bundle()
                        userProfile?.isDefaultPaymentTokenPresent = true
                        bundle.putSerializable("userProfile", userProfile )
                        intent.putExtras(bundle)
                        startActivity(intent)
                    })
            }
        }
        catch (exception: Throwable) {
            // Only exceptions thrown while building the request or starting the call arrive here.
            // Failures reported later by the asynchronous call do not.
            showProgressBar(false)
            System.out.print(exception.message)
        }
    }

    /**
     * The card type is read from cardValidator after validate() has run validateCardNumber on the
     * same text, so it matches the number being saved.
     */
    fun saveClicked() {
        if (validate()) {
            val blinkCreditCard = BlinkCreditCard()
            blinkCreditCard.setNameOnCard(binding.nameOnCardEditText.text.toString())
            blinkCreditCard.setCardNo(binding.cardNumberEditText.text.toString())
            blinkCreditCard.setCvv(binding.cvvEditText.text.toString())
            // The spinner strings are stored as they are: the month is "1" to "12" and the year
            // has four digits.
            blinkCreditCard.setExpMonth(binding.monthSpinner.selectedItem.toString())
            blinkCreditCard.setExpYear(binding.yearSpinner.selectedItem.toString())
            blinkCreditCard.setPaymentTypeName(cardValidator.getCardType().type)
            addCard(blinkCreditCard)
        }
    }

    private fun scanCreditCard()
    {
        // Offline, the scan is not started and the no-connection handling runs instead.
        if (!RequestManager.isNetworkConnected())
        {
            handleNoInternetConnection()
        }
        else
        {
            val scanIntent = Intent(context, CardIOActivity::class.java)

            // Expiry is required, CVV is not requested, and manual entry stays available inside
            // the scanner.
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false)

            startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; whether anything gets filled depends on the scan-result extra
        // tested in getCreditCardInfoFromCardIO.
        if (requestCode == MY_SCAN_REQUEST_CODE) {
            getCreditCardInfoFromCardIO(data)
        }
    }

    /**
     * Copies a card.io CreditCard into the form, touching only the fields the scan can supply; CVV
     * and address fields are left unchanged.
     */
    private fun getCreditCardInfoFromCardIO(data: Intent?) {
        var resultStr: String?

        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            try {
                val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)

                // Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
                resultStr = "Card Number: " + scanResult.redactedCardNumber + "\n"
                val ccNo = scanResult.cardNumber

                if (scanResult.isExpiryValid()) {
                    resultStr += ("Expiration Date: "+  scanResult.expiryMonth+  "/" +  scanResult.expiryYear+  "\n")
                }

                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    resultStr += "CVV has " + scanResult.cvv.length + " digits.\n"
                }
                val expiryMonthText = scanResult.expiryMonth.toString()
                val expiryMonth = scanResult.expiryMonth
                val expiryYearText = scanResult.expiryYear.toString()
                val expiryYear = scanResult.expiryYear

                val cvv = scanResult.cvv
                val cardTypeName = scanResult.cardType.toString()

                 // An existing number is replaced only when the scan produced one, and any earlier
                 // validation error on that field is cleared.
                 if (ccNo.isNotEmpty())
                 {
                     view?.findViewById<EditText>(R.id.cardNumberEditText)?.setText(ccNo)
                     view?.findViewById<EditText>(R.id.cardNumberEditText)?.setError(null)
                 }
                 // The expiry month is matched as a string; for example 7 becomes "7", which sits
                 // at position 6. A month with no match leaves the spinner as it was.
                 val month = numericMonths.find { it == scanResult.expiryMonth.toString() }
                 if (!month.isNullOrEmpty()) {
                     val index = numericMonths.indexOf(month)
                     view?.findViewById<Spinner>(R.id.monthSpinner)?.setSelection(index)
                 }

                // A year outside the 21-year range has no match, so the year spinner keeps its
                // current selection.
                val year = numericYears.find { it == scanResult.expiryYear.toString() }
                if (!year.isNullOrEmpty()) {
                    val index = numericYears.indexOf(year)
                    view?.findViewById<Spinner>(R.id.yearSpinner)?.setSelection(index)
                }
                val cardholderName = scanResult.cardholderName
                // A scan with no cardholder name sets the field to empty text.
                view?.findViewById<EditText>(R.id.nameOnCardEditText)?.setText(scanResult.cardholderName)

            } catch (e: Exception) {
                // A failure partway through is only printed; fields already filled before it stay
                // filled.
                e.printStackTrace()
            }
        }
    }

    /**
     * Every field is checked rather than stopping at the first failure, so each empty field gets
     * its own error and one dialog appears. errorMessage is never set before the final check, so
     * the dialog always shows the generic incomplete-fields text.
     */
    fun validate(): Boolean {

        var valid = true
        var errorMessage = ""

        if (binding.nameOnCardEditText.text.isEmpty()) {
            binding.nameOnCardEditText.error = getString(R.string.name_validation_error_message)
            valid = false
        }

        if (binding.cardNumberEditText.text.isEmpty()) {
            binding.cardNumberEditText.error = getString(R.string.card_number_validation_error_message)
            valid = false
        }
        else {
            // The result is stored inside the validator, where isValidCreditCardNumber and the
            // later getCardType read it.
            cardValidator.validateCardNumber(binding.cardNumberEditText.text.toString())

            if (!cardValidator.isValidCreditCardNumber) {
                binding.cardNumberEditText.error = getString(R.string.card_number_invalid_error_message)
                valid = false
            }
        }

        if (binding.cvvEditText.text.isEmpty()) {
            binding.cvvEditText.error = getString(R.string.cvv_validation_error_message)
            valid = false
        }

        if (binding.cvvEditText.text.isEmpty()) {
            binding.cvvEditText.error = getString(R.string.cvv_validation_error_message)
            valid = false
        }

        if (binding.streetAddressEditText.text.isEmpty()) {
            binding.streetAddressEditText.error = getString(R.string.address_validation_error_message)
            valid = false
        }

        if (binding.cityEditText.text.isEmpty()) {
            binding.cityEditText.error = getString(R.string.city_validation_error_message)
            valid = false
        }

        // A postal code is required only where AddressMixingUtil says so for the selected country.
        // Before the location manager exists, the country code passed is null.
        if (AddressMixingUtil.isPostalCodeMandatory(accountViewLocationManager?.selectedCountryCode)) {
            if (binding.postalCodeEditText.text.isEmpty()) {
                binding.postalCodeEditText.error = getString(R.string.postal_code_validation_error_message)
                valid = false
            }
        }

        if (!valid) {

            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.incomplete_fields_validation_error_message)
            }

            // requireActivity throws if the fragment is detached when validation fails.
            val builder = MaterialAlertDialogBuilder(requireActivity())
            builder.setTitle(getString(R.string.error_title))
            builder.setMessage(errorMessage)
            builder.setPositiveButton(getString(R.string.OKLabel)) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }

        return valid
    }

    private fun getAccountProfile()
    {
        try {
            showProgressBar(true)
            AccountManager.getAccountProfile(
                Response.Listener<UserProfile> { profile: UserProfile ->
                    showProgressBar(false)
                    // The profile is bound to the layout first, and then the zip and the profile
                    // are cached for addCard.
                    binding.setUserProfile(profile)
                    // The binding fills the postal code field from the same profile.
                    billingZipCode = profile.billingAddress?.zip ?: ""
                    this.userProfile = profile
                    // This must run after userProfile is set, because the countries response
                    // preselects the profile's billing state and country.
                    getCountries()
                },
                Response.ErrorListener {e: VolleyError? ->
                    showProgressBar(false)
                    // The error goes to the shared network-error handling after the progress is
                    // hidden.
                    handleNetworkError(e!!)
                })
        }
        catch (exception: Throwable) {
            showProgressBar(false)
            System.out.print(exception.message)
        }
    }

    private fun getCountries()
    {
        try {
            showProgressBar(true)
            // Requires an attached context both here and inside the response.
            AccountManager.getStates(context!!,
                Response.Listener { countries: Array<Country> ->
                    showProgressBar(false)
                    countriesWithStates = countries.toList()
                    // Each response builds a new manager that replaces the previous one, then
                    // fills the country and state spinners with the profile's values preselected.
                    accountViewLocationManager = AccountViewLocationManager(countriesWithStates)
                    accountViewLocationManager?.updateLocationWidgets(context!!, binding.countrySpinner, binding.stateSpinner, userProfile?.billingAddress?.state, userProfile?.billingAddress?.country)
                },
                Response.ErrorListener { e: VolleyError? ->
                    showProgressBar(false)
                    handleNetworkError(e!!)
                })
        }
        catch (exception: Throwable) {
            showProgressBar(false)
            System.out.print(exception.message)
        }
    }

    private fun getCountriesWithRegionInfo()
    {
        try {
            showProgressBar(true)
            // If the application instance or its graph is null, the exception lands in the catch
            // below, which hides the progress.
            val repository = BlinkApplication.instance?.applicationGraph!!.accountRepository()
            repository.getCountries(Response.Listener { countries: Map<String, CountryData> ->
                showProgressBar(false)
                // On success, the request only stores the map; it does not touch the form widgets.
                countriesWithRegion = countries

            }, Response.ErrorListener { e: VolleyError? ->
                showProgressBar(false)
                handleNetworkError(e!!)
            })
        }
        catch (exception: Throwable) {
            showProgressBar(false)
            System.out.print(exception.message)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String): AccountNewPaymentFragment {
            return AccountNewPaymentFragment()
        }
    }
}
