/*
 * Collects a new user's card and billing address during sign-up, checks the input, runs a 3DS
 * payment check, and on success writes the entered values into the activity-scoped
 * UserSignUpViewModel before asking IntroActivity to move on. onCreateView builds the country,
 * month and year spinners, wires the postal code watcher and the next actions, and creates the
 * PaymentProcessing helper. onResume refills the postal code and launches a coroutine on the
 * fragment's MainScope that fills city and state from it. AccountViewLocationManager holds the
 * selected country and state codes that validate and onNextClicked read. A CardIOActivity scan
 * comes back through onActivityResult and fills the card fields and expiry spinners.
 */
package com.cyvirex.blink.views.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.showOrGone
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.PaymentProcessing
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.BillingAddress
import com.cyvirex.blink.dal.models.CodeBillingInfo
import com.cyvirex.blink.dal.viewmodels.UserSignUpViewModel
import com.cyvirex.blink.databinding.FragmentSignUpBillingInfoBinding
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.utils.AddressMixingUtil
import com.cyvirex.blink.utils.CreditCardValidator
import com.cyvirex.blink.views.AnalyticsEventName
import com.cyvirex.blink.views.activities.IntroActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SignUpBillingInfoFragment : BaseFragmentKt(), CoroutineScope by MainScope() {

    /**
     * Created in onCreateView from the view model's country list. While it is null, updateSpinners
     * returns at once, and validate and onNextClicked fall back to an empty country code.
     */
    var accountViewLocationManager: AccountViewLocationManager? = null

    lateinit var binding: FragmentSignUpBillingInfoBinding
    /**
     * Scoped to the host activity through activityViewModels, so every fragment of that activity
     * that asks for it this way gets the same instance, and the values written in onNextClicked
     * outlive this fragment.
     */
    val viewModel: UserSignUpViewModel by activityViewModels()

    private lateinit var introActivity: IntroActivity
    private var sortedStateNames: List<String>? = null
    private var sortedCountries: List<String>? = null
    private var postalCode: String? = null
    /**
     * Holds the strings "1" to "12". getCreditCardInfoFromCardIO finds a scanned month's spinner
     * position by matching its toString against these entries.
     */
    private var numericMonths = ArrayList<String>()
    /**
     * Runs from the current year to twenty years later inclusive, 21 entries. A scanned expiry
     * year outside that range matches nothing and leaves the year spinner as it was.
     */
    private var numericYears = ArrayList<String>()

    /**
     * Set in onCreateView to the entry named exactly "United States", or null. onNextClicked
     * matches the state spinner's text against the states of whatever this holds at submit time.
     */
    var selectedCountryWithStates: Country? = null


    /**
     * Passed to startActivityForResult when scanning; onActivityResult acts only on results that
     * carry this code.
     */
    private val MY_SCAN_REQUEST_CODE = 100
    /**
     * Keeps state between calls: validate runs validateCardNumber before isValidCreditCardNumber,
     * and the success callback in onNextClicked reads getCardType for the number that was last
     * validated.
     */
    val cardValidator = CreditCardValidator()
    /**
     * Assigned near the end of onCreateView, so onNextClicked can only use it after the view has
     * been created.
     */
    private lateinit var paymentProcessing: PaymentProcessing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_sign_up_billing_info, container, false)
        // The cast throws if the host is any activity other than IntroActivity; updateSpinners
        // passes this reference to the location manager.
        introActivity = activity as IntroActivity
        binding.toolbar.visibility = View.GONE
        // Lets onCreateOptionsMenu add the sign-up menu, whose next item calls onNextClicked just
        // as the next button does.
        setHasOptionsMenu(true)

        binding.dcChargingInput.visibility = View.GONE
        binding.emailText.visibility = View.GONE
        binding.scanCardButton.setOnClickListener {
            scanCreditCard()
        }


        // Sorted country names
        val sortedCountryNames =
            viewModel.countriesWithStates.value?.map { it.countryName }?.sortedBy { it }

        // sortedCountries is never assigned in this class, so this lookup yields null and the
        // first entry of sortedCountryNames becomes the fallback name.
        var countryNameInSpinner =
            sortedCountries?.firstOrNull { it.contains("United States", ignoreCase = true) }


        // When the lookup above gives null or "", the first sorted name is used; first() throws if
        // the list is present but empty.
        if (countryNameInSpinner.isNullOrEmpty()) {
            countryNameInSpinner = sortedCountryNames?.first()
        }

        // The default selection uses an exact name match. The index below comes from the same
        // sorted names that back the adapter, so it points at that row; indexOf gives -1 when the
        // name is absent, and the result is null only when the list itself is null.
        selectedCountryWithStates =
            viewModel.countriesWithStates.value?.firstOrNull { it.countryName == "United States" }
        val positionCountryInSpinner = sortedCountryNames?.indexOf("United States")

        // The adapter ends up null when either the country list or the context is null, which
        // leaves the spinner with no entries.
        binding.countrySpinner?.adapter = sortedCountryNames?.let {
            context?.let { context ->
                ArrayAdapter(
                    context, // Context
                    R.layout.spinner_item,
                    it)
            }
        }

        if (positionCountryInSpinner != null) {
            binding.countrySpinner?.setSelection(positionCountryInSpinner)
        }

        // set up location manager
        val countriesWithCodes = viewModel.countriesWithStates.value!!

        // The !! above throws if the country list has not loaded yet. The manager is built before
        // updateSpinners runs, because that call does nothing without it.
        accountViewLocationManager = AccountViewLocationManager(countriesWithCodes)
        updateSpinners()
        // The postal field's visibility is first decided from the device locale's region code. It
        // is decided again in onResume and in the updateSpinners callback.
        binding.postalCodeEditText.showOrGone(
            AddressMixingUtil.isPostalCodeToBeShown(BlinkApplication.instance?.userLocale?.regionCode))

        // set listener on field postalCodeEditText
        binding.postalCodeEditText?.addTextChangedListener(PostalCodeTextWatcher(this))
        // Returning false lets the default editor action handling go on after focus is cleared on
        // GO.
        binding.postalCodeEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                binding.postalCodeEditText?.clearFocus()
            }
            false
        }

        /////////////// Add the numeric months to the ArrayList
        this.numericMonths = ArrayList()
        for (i in 1..12) {
            numericMonths.add(i.toString())

        }
        binding?.monthSpinner?.adapter = ArrayAdapter(
            requireContext(), // Context
            R.layout.spinner_item,
            numericMonths)
        // Month and year are read straight from the spinners at submit time and after a scan, so
        // both listener callbacks here do nothing.
        binding?.monthSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        /////////////// Add the years to the ArrayList starting from the current year
        this.numericYears = ArrayList()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The first entry, at index 0, is the current year, so the year spinner starts on it.
        for (i in currentYear..(currentYear + 20)) {
            numericYears.add(i.toString())
        }
        binding?.yearSpinner?.adapter = ArrayAdapter(
            requireContext(), // Context
            R.layout.spinner_item,
            numericYears)
        binding?.yearSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        binding.nextButton.setOnClickListener {
            onNextClicked()
        }

        // Logs a sign-up analytics event tagged with view billing_details each time the view is
        // created; the call is skipped when firebaseAnalytics is null.
        val args = Bundle()
        args.putString("view", "billing_details")
        firebaseAnalytics?.logEvent(AnalyticsEventName.SignUp.value, args)
        // The lambda lets PaymentProcessing turn IntroActivity's progress indicator on and off;
        // the safe cast makes it do nothing under any other host.
        paymentProcessing =
            PaymentProcessing(
                activity as Activity, this@SignUpBillingInfoFragment) { showProgress ->
                (activity as? IntroActivity)?.showProgress(showProgress)
            }
        return binding.root
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Offline, the postal lookup and the spinner refresh are skipped and
        // handleNoInternetConnection runs instead.
        if (RequestManager.isNetworkConnected()) {
            // A postal code already typed stays; only an empty field takes the stored zip.
            val postalCode = binding.postalCodeEditText.text.toString().ifEmpty { viewModel.userSignUpInfo.value?.zip ?: "" }
            binding.postalCodeEditText?.setText(postalCode)

            // Runs on the main scope this fragment delegates to; the coroutine is launched every
            // resume with that postal code, including "".
            launch {
                // The city field and state spinner are looked up by ID on each resume, so the
                // lookup writes into the current view's widgets.
                accountViewLocationManager?.updateFieldsFromPostalCode(this@SignUpBillingInfoFragment.requireActivity(),
                    postalCode,
                    requireView().findViewById(R.id.cityEditText),
                    requireView().findViewById(R.id.stateSpinner))
            }


            binding.postalCodeEditText.showOrGone(
                AddressMixingUtil.isPostalCodeToBeShown(BlinkApplication.instance?.userLocale?.regionCode))

            // This runs after the visibility line above, and its callback can change the postal
            // field's visibility again, this time for the selected country.
            updateSpinners()
        } else {
            handleNoInternetConnection()
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The sign-up menu is inflated before super is called.
        inflater.inflate(R.menu.menu_signup, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns super's result even after handling the next item, so this method does not itself
     * mark the item as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuItemNext -> onNextClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    public fun onNextClicked() {
        // validate shows its own error dialog when it fails, so a false result simply ends the
        // method here.
        if (validate()) {
            // If valid then build a new instance of BillingInfo Object with Selected Country
            val selectedCountryCode: String =
                accountViewLocationManager?.selectedCountryCode ?: ""

            // Country code "GR" sends no state code. Any other country uses the manager's state
            // code, or "" when none is set.
            val selectedState = if (selectedCountryCode != "GR") {
                accountViewLocationManager?.selectedStateCode ?: ""
            } else {
                ""
            }

            // Street, city and postal code go to the payment check untrimmed. The success callback
            // stores trimmed copies of them in the view model.
            val billingAddress = BillingAddress(
                selectedCountryCode,
                binding.streetAddressEditText.text.toString(),
                binding.cityEditText.text.toString(),
                binding.postalCodeEditText.text.toString(),
                selectedState,
            )

            // Arguments are positional: the trimmed name, CVV, month, null, card number, false,
            // year and the billing address built above.
            val codeBillingInfo = CodeBillingInfo(
                binding.nameOnCardEditText.text.toString().trim(),
                requireView().findViewById<EditText>(R.id.cvvEditText).text.toString(),
                requireView().findViewById<Spinner>(R.id.monthSpinner).selectedItem.toString(),
                null,
                requireView().findViewById<EditText>(R.id.cardNumberEditText).text.toString(),
                false,
                requireView().findViewById<Spinner>(R.id.yearSpinner).selectedItem.toString(),
                billingAddress
            )
            // Progress is shown before the 3DS check starts. The view model changes and the flow
            // moves on only when paymentProcessing calls the lambda below.
            showProgressBar(true)
            paymentProcessing.paymentCheck3DSSignUpBilling(codeBillingInfo) {
                viewModel.userSignUpInfo.value?.street = binding.streetAddressEditText.text.toString().trim()
                viewModel.userSignUpInfo.value?.streetSecond = binding.streetAddress2EditText.text.toString().trim()
                viewModel.userSignUpInfo.value?.city = binding.cityEditText.text.toString().trim()
                viewModel.userSignUpInfo.value?.zip = binding.postalCodeEditText.text.toString().trim()
                // The timezone is fixed to the same value whatever country was selected.
                viewModel.userSignUpInfo.value?.timezone = "US/Eastern"


                // The state spinner's visibility decides whether a state is stored at all; when it
                // is hidden, the state becomes "".
                if (binding.stateSpinner.visibility == View.VISIBLE) {
                    val selectedStateName = this@SignUpBillingInfoFragment.requireView()
                        .findViewById<Spinner>(R.id.stateSpinner).selectedItem.toString().trim()

                    // Compares the spinner text with AppStyling.getStateDisplayName for each
                    // state, so a state whose display name matches the selected row is picked.
                    var selectedStateValue: Country.State? = this.selectedCountryWithStates?.states?.firstOrNull {
                        AppStyling.getStateDisplayName(it) == selectedStateName
                    }

                    // A matched state with a non-empty value stores that value. If nothing
                    // matched, or the value is empty, the state code from the location manager (or
                    // "") is stored.
                    viewModel.userSignUpInfo.value?.state =
                        if (selectedStateValue?.value.isNullOrEmpty() == false) selectedStateValue?.value
                        else selectedState

                    // Holds the matched state object, which is null when no display name matched.
                    viewModel.selectedState.value = selectedStateValue

                } else {
                    viewModel.userSignUpInfo.value?.state = ""
                }
                // The country is stored as the manager's code, while selectedCountry gets the
                // spinner's display name, so the two hold different forms of the same choice.
                viewModel.userSignUpInfo.value?.country = selectedCountryCode
                viewModel.selectedCountry.value = this@SignUpBillingInfoFragment.requireView().findViewById<Spinner>(R.id.countrySpinner).selectedItem.toString()
                val apiCountryCode = viewModel.selectedCountryFromAPI.value
                val currentCurrency = viewModel.userSignUpInfo.value?.currency
                println("$currentCurrency")
                var currencyOfCountrySelected = ""

                if (apiCountryCode != null) {
                    // Takes the first currency of the country from the API. It gives "" when the
                    // list is null and throws when the list is empty.
                    currencyOfCountrySelected = apiCountryCode.currency?.get(0) ?: ""
                }
                println("$currencyOfCountrySelected")

                val userSignUpInfo = viewModel.userSignUpInfo.value.toString()
                println(userSignUpInfo)

                viewModel.userSignUpInfo.value?.cardNo =
                    this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.cardNumberEditText).text.toString()
                viewModel.userSignUpInfo.value?.cvv =
                    this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.cvvEditText).text.toString()
                viewModel.userSignUpInfo.value?.expMonth =
                    this@SignUpBillingInfoFragment.requireView().findViewById<Spinner>(R.id.monthSpinner).selectedItem.toString()
                viewModel.userSignUpInfo.value?.expYear =
                    this@SignUpBillingInfoFragment.requireView().findViewById<Spinner>(R.id.yearSpinner).selectedItem.toString()

                // Reads the type for the card number that validate last passed to cardValidator
                // during this submit.
                viewModel.userSignUpInfo.value?.cardTypeName = cardValidator.getCardType().type
                viewModel.userSignUpInfo.value?.needInCard = true
                viewModel.userSignUpInfo.value?.skipInCard = false
                viewModel.userSignUpInfo.value?.sameAsBilling = true

                (this.activity as? IntroActivity)?.onNextPressed()
            }
        }
    }

    private fun scanCreditCard() {
        // While offline, the scanner is not started and handleNoInternetConnection runs instead.
        if (!RequestManager.isNetworkConnected()) {
            // Handle the case where there is no network connection
            handleNoInternetConnection()
        } else {
            val scanIntent = Intent(context, CardIOActivity::class.java)

            // The scanner asks for the expiry date but not the CVV, and manual entry stays
            // allowed, so the result's cvv can be null.
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false)
            // Calling the fragment's own startActivityForResult brings the result back to this
            // fragment's onActivityResult with MY_SCAN_REQUEST_CODE.
            startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. The helper below does nothing unless data carries
        // EXTRA_SCAN_RESULT.
        if (requestCode == MY_SCAN_REQUEST_CODE) {
            getCreditCardInfoFromCardIO(data)
        }
    }

    private fun getCreditCardInfoFromCardIO(data: Intent?) {
        // Extract the credit card information obtained from CardIO activity
        try {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                val scanResult =
                    data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)

                scanResult?.let { card ->
                    var resultStr = "Card Number: " + card.redactedCardNumber + "\n"
                    if (card.isExpiryValid) {
                        resultStr += "Expiration Date: " + card.expiryMonth + "/" + card.expiryYear + "\n"

                    }
                    val cvvLength = card.cvv?.length ?: 0

                    val sCardNumber= card.cardNumber
                    val sCardExpiryMonth = card.expiryMonth.toString()
                    val sCardExpiryYear =  card.expiryYear.toString()
                    val cvv = card.cvv
                    val sCardType = card.cardType.toString()

                    // Shows the name-on-card row before filling the fields from the scan.
                    binding.relativeLayoutNameOnCard.visibility = View.VISIBLE

                    // Only a non-empty card number replaces the field, and it also clears any
                    // earlier validation error on that field.
                    if (sCardNumber.isNotEmpty()) {
                        this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.cardNumberEditText)
                            .setText(sCardNumber)

                        this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.cardNumberEditText).error =
                            null
                    }

                    // For example, expiryMonth 7 matches "7" at index 6, while a month of 0
                    // matches nothing and leaves the spinner unchanged.
                    val month = numericMonths.firstOrNull { it == card.expiryMonth.toString() }
                    if (!month.isNullOrEmpty()) {
                        val index = numericMonths.indexOf(month)

                        this@SignUpBillingInfoFragment.requireView().findViewById<Spinner>(R.id.monthSpinner)
                            .setSelection(index)
                    }

                    // Same lookup as for the month: an expiry year outside the 21-entry list
                    // leaves the year spinner where it was.
                    val year = numericYears.firstOrNull { it == card.expiryYear.toString() }
                    if (!year.isNullOrEmpty()) {
                        val index = numericYears.indexOf(year)
                        this@SignUpBillingInfoFragment.requireView().findViewById<Spinner>(R.id.yearSpinner)
                            .setSelection(index)
                    }

                    // The name field is overwritten with the scanner's cardholder name on every
                    // scan result.
                    this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.nameOnCardEditText)
                        .setText(card.cardholderName)
                }

            }
        } catch (ex: Exception) {
            // Any exception while filling the fields is printed and swallowed, so the fields set
            // before it stay filled.
            ex.printStackTrace()
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so each bad field gets its own
     * error marker and then one dialog is shown. The postal code is required only when
     * isPostalCodeMandatory says so for the selected country, and the CVV is checked only for
     * being empty. Returns true only when every check passes.
     */
    fun validate(): Boolean {
        // Flag to track whether all fields are valid
        var isAllFieldsValid = true

        // Validate cardholder name
        if (binding.nameOnCardEditText.text.isEmpty()) {
            // If the cardholder name is empty, set an error message
            this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.nameOnCardEditText).error =
                getString(R.string.name_validation_error_message)
            isAllFieldsValid = false
        }

        // Validate street address
        if (binding.streetAddressEditText.text.isEmpty()) {
            // If the street address is empty, set an error message
            this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.streetAddressEditText).error =
                getString(R.string.address_validation_error_message)
            isAllFieldsValid = false
        }

        // Validate city
        if (binding.cityEditText.text.isEmpty()) {
            // If the city is empty, set an error message
            this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.cityEditText).error =
                getString(R.string.city_validation_error_message)
            isAllFieldsValid = false
        }

        // Validate postal code if mandatory for the selected country
        val selectedCountryCode = accountViewLocationManager?.selectedCountryCode ?: ""
        // Without a location manager the country code is "", and that is what
        // isPostalCodeMandatory receives.
        if (AddressMixingUtil.isPostalCodeMandatory(selectedCountryCode) && binding.postalCodeEditText.text.isEmpty()) {
            // If postal code is empty and mandatory, set an error message
            this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.postalCodeEditText).error =
                getString(R.string.postal_code_validation_error_message)
            isAllFieldsValid = false
        }

        // Validate card number
        if (binding.cardNumberEditText.text.isEmpty()) {
            // If the card number is empty, set an error message
            this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.cardNumberEditText).error =
                getString(R.string.card_number_validation_error_message)
            isAllFieldsValid = false
        } else {
            // If the card number is not empty, perform additional validation using a card validator
            this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.cardNumberEditText)
                ?.let {
                    // validateCardNumber has to run before isValidCreditCardNumber, because the
                    // latter reads the result the validator kept from this call.
                    cardValidator.validateCardNumber(it.text.toString())
                }
            if (!cardValidator.isValidCreditCardNumber()) {
                // If the card number is invalid, set an error message
                this@SignUpBillingInfoFragment.requireView().findViewById<EditText>(R.id.cardNumberEditText).error =
                    getString(R.string.card_number_invalid_error_message)
                isAllFieldsValid = false
            }
        }

        // Validate CVV
        if (binding.cvvEditText.text.isEmpty()) {
            // If the CVV is empty, set an error message
            binding.cvvEditText.error = getString(R.string.cvv_validation_error_message)
            isAllFieldsValid = false
        }

        // Check if all fields are valid
        if (!isAllFieldsValid) {
            // If not all fields are valid, show an error message using an AlertDialog
            var errorMessage = ""
            // errorMessage is still empty at this point, so the dialog always shows the
            // incomplete-fields text.
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.incomplete_fields_validation_error_message)
            }

            val alertDialogBuilder = MaterialAlertDialogBuilder(
                requireActivity()
            )
            alertDialogBuilder.setTitle(getString(R.string.error_title))
            alertDialogBuilder.setMessage(errorMessage)
            alertDialogBuilder.setPositiveButton(getString(R.string.OKLabel)) { dialog, _ ->
                dialog.dismiss()
            }
            alertDialogBuilder.show()
        }

        // Return whether all fields are valid
        return isAllFieldsValid
    }


    /**
     * Points the location manager at the country and state spinners with an empty state code and
     * the device region code, or "us" when no locale is available. The callback shows or hides the
     * postal field from the value it receives. Nothing happens while accountViewLocationManager is
     * null.
     */
    fun updateSpinners() {
        val locationManager = accountViewLocationManager ?: return

        locationManager.updateLocationWidgets(introActivity,
            binding.countrySpinner,
            binding.stateSpinner,
            stateCode = "",
            countryCode = BlinkApplication.instance?.userLocale?.regionCode ?: "us") {
            binding.postalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(it))
        }
    }

    companion object
}
