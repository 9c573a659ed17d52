/*
 * Collects the optional InCard shipping address during sign-up, then builds a UserRegistration
 * from the shared sign-up view model and submits it. onCreateView wires the InCard radio group,
 * the same-as-billing checkbox and the next button. onResume refills the address fields and builds
 * the country and state spinners from viewModel.countriesWithStates. Pressing next runs
 * onNextClicked, which reads the shipping fields only when the checkbox is unchecked and an InCard
 * is wanted, copies everything else from userSignUpInfo and hands the request to WebAPIAuth. The
 * result comes back through onRequestComplete, and selectedCountryWithStates, set by the country
 * spinner, decides postal-code visibility and whether a postal code is required.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.Extensions.logErrorEvent
import com.cyvirex.blink.Extensions.showOrGone
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.viewmodels.UserProfileViewModel
import com.cyvirex.blink.dal.viewmodels.UserSignUpViewModel
import com.cyvirex.blink.databinding.FragmentSignUpInCardBinding
import com.cyvirex.blink.interfaces.IWebAPIListener
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.models.Response
import com.cyvirex.blink.models.UserRegistration
import com.cyvirex.blink.network.WebAPIAuth
import com.cyvirex.blink.utils.AddressMixingUtil
import com.cyvirex.blink.views.AnalyticsEventName
import com.cyvirex.blink.views.AnalyticsEventParameterName
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.GsonBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements IWebAPIListener so WebAPIAuth can report the registration result to
 * onRequestComplete, and CoroutineScope so getProfile can launch work on the main thread under
 * this fragment's job.
 */
class SignUpInCardFragment : BaseFragmentKt(), IWebAPIListener, CoroutineScope {
    private lateinit var binding: FragmentSignUpInCardBinding
    /**
     * Scoped to the activity, so this is the same sign-up data that earlier screens filled in;
     * profileViewModel below is scoped to this fragment alone.
     */
    val viewModel: UserSignUpViewModel by activityViewModels()
    val profileViewModel: UserProfileViewModel by viewModels()
    /**
     * Parent of every coroutine started through this scope, combined with the main dispatcher in
     * coroutineContext.
     */
    private var job: Job = Job()
    /**
     * Alphabetical country names behind the country spinner. The spinner listener turns a position
     * into a name through this list, so it must stay the list the current adapter was built from.
     */
    private var sortedCountries: List<String>? = null
    /**
     * Alphabetical state names behind the state spinner, used to find the position of a saved
     * state name.
     */
    private var sortedStateNames : List<String>? = null
    private var postalCode: String? = null
    /**
     * The country chosen in the country spinner, with its states; null until a name matches. Its
     * countryCode decides postal-code visibility and whether validate requires a postal code.
     */
    private var selectedCountryWithStates: Country? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_sign_up_in_card, container, false
        )
        setHasOptionsMenu(true)
        binding.inCardRadioGroup.setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup, id: Int) {
                when (id) {
                    R.id.yesRadioButton -> {
                        // The flags are written onto the current value object in place and skipped
                        // when there is no value. Each choice sets needInCard and skipInCard to
                        // opposite values; any other id changes nothing.
                        viewModel.userSignUpInfo.value?.needInCard = true
                        viewModel.userSignUpInfo.value?.skipInCard = false
                    }
                    R.id.noRadioButton -> {
                        viewModel.userSignUpInfo.value?.needInCard = false
                        viewModel.userSignUpInfo.value?.skipInCard = true
                    }
                }
            }
        })
        // Starts hidden; from then on the checkbox listener shows it only while the box is
        // unchecked.
        binding.shippingAddressRelativeLayout.visibility = View.GONE
        binding.useBillingAddressCheckBox.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                binding.shippingAddressRelativeLayout.visibility = if (isChecked) View.GONE else View.VISIBLE
                // Stored in the view model so both the registration copy and onResume's keyboard
                // handling see the latest choice.
                viewModel.userSignUpInfo.value?.isSameAsBilling = isChecked
                // The postal code field follows the shipping country spinner.
                binding.postalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(selectedCountryWithStates?.countryCode))
            }
        })
        binding.nextButton.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onNextClicked()
                }
            }
        )

        // Log the event
        val bundle = Bundle()
        // Tags the sign-up analytics event with the screen it came from.
        bundle.putString("view", "billing_details")
        firebaseAnalytics?.logEvent(AnalyticsEventName.SignUp.value, bundle)

        return binding.root
    }

    private fun onNextClicked() {
        // Checked before any field is read or validated, so offline taps show only the
        // no-connection handling.
        if (!RequestManager.isNetworkConnected()) {
            handleNoInternetConnection()
            return
        }
        val registration = UserRegistration()
        // Shipping fields are read only when the shipping address differs from billing and an
        // InCard is wanted; otherwise every ship field of the registration stays unset.
        if (!binding.useBillingAddressCheckBox.isChecked) {
            if (viewModel.userSignUpInfo.value!!.isNeedInCard) {
                // validate shows its own error dialog, so returning here needs no further message.
                val isValid = validate()
                if (!isValid) {
                    return
                }
                registration.shipStreet = binding.streetAddressEditText.text.toString()
                registration.shipStreetSecond = binding.streetAddress2EditText.text.toString()
                registration.shipCity = binding.cityEditText.text.toString()
                registration.shipZip = binding.postalCodeEditText.text.toString()
                // A hidden state spinner means the chosen country has no states, so shipState
                // stays unset. The spinner shows names, and the matching state's value is what
                // gets sent; a name with no match gives null.
                if (binding.stateSpinner.visibility == View.VISIBLE) {
                    val stateName = (binding.stateSpinner.selectedItem).toString().trim()
                    registration.shipState = selectedCountryWithStates?.states?.firstOrNull {
                        it.name == stateName
                    }?.value
                }
                if (binding.countrySpinner.visibility == View.VISIBLE) {
                    // The spinner shows country names and the registration gets the matching
                    // countryCode; when no country matches or the list is not loaded, the region
                    // code of the app's user locale is used.
                    val countryName = (binding.countrySpinner.selectedItem).toString().trim()
                    registration.shipCountry = viewModel.countriesWithStates.value?.firstOrNull {
                        it.countryName == countryName
                    }?.countryCode ?: BlinkApplication.instance?.userLocale?.regionCode
                }
            }
        }
        // The conversion overwrites the stored languageCode, so the copy below sends the converted
        // form.
        viewModel.userSignUpInfo.value?.languageCode = AccountManager.isoLanguageCodeToAPILanguageCode(viewModel.userSignUpInfo.value?.languageCode);
        printViewModel();
        // Apart from the shipping fields, every field is copied from userSignUpInfo exactly as
        // earlier screens left it.
        if (viewModel.userSignUpInfo.value != null) {
            // The progress bar stays up until onRequestComplete, where each branch hides it.
            this.showProgressBar(true)
            registration.zip = viewModel.userSignUpInfo.value?.zip
            registration.lastName = viewModel.userSignUpInfo.value?.lastName
            registration.country = viewModel.userSignUpInfo.value?.country
            registration.city = viewModel.userSignUpInfo.value?.city
            registration.timezone = viewModel.userSignUpInfo.value?.timezone
            registration.languageCode = viewModel.userSignUpInfo.value?.languageCode
            registration.membershipPlanId = viewModel.userSignUpInfo.value?.membershipPlanId
            registration.cellNumber = viewModel.userSignUpInfo.value?.phone
            registration.verificationCode = viewModel.userSignUpInfo.value?.verificationCode
            registration.reloadAmount =
                viewModel.userSignUpInfo.value?.reloadAmount
            registration.firstName = viewModel.userSignUpInfo.value?.firstName
            registration.birthMonth = viewModel.userSignUpInfo.value?.birthMonth
            registration.password = viewModel.userSignUpInfo.value?.password
            registration.birthYear = viewModel.userSignUpInfo.value?.birthYear
            registration.street = viewModel.userSignUpInfo.value?.street
            registration.skipInCard = viewModel.userSignUpInfo.value?.skipInCard
            registration.autoRenew = viewModel.userSignUpInfo.value?.isAutoRenew
            registration.sameAsBilling = viewModel.userSignUpInfo.value?.isSameAsBilling
            registration.currency = viewModel.userSignUpInfo.value?.currency
            registration.state = viewModel.userSignUpInfo.value?.state
            registration.street2 = viewModel.userSignUpInfo.value?.streetSecond
            registration.reloadThreshold =
                viewModel.userSignUpInfo.value?.reloadThreshold
            registration.email = viewModel.userSignUpInfo.value?.email
            registration.needInCard = viewModel.userSignUpInfo.value?.needInCard
            // The fragment is passed as listener, so executeRegistration's outcome arrives in
            // onRequestComplete.
            val webAPIAuth: WebAPIAuth = WebAPIAuth(this.context, this)
            webAPIAuth.executeRegistration(registration, false)
        } else {
            // Reached when userSignUpInfo holds no value; the dialog uses the network error text
            // and its OK listener does nothing beyond the dialog's own dismissal.
            val alert = MaterialAlertDialogBuilder(this.activity!!)
            alert.setTitle(getString(R.string.error_title))
            alert.setMessage(getString(R.string.network_error))
            alert.setPositiveButton(getString(R.string.OKLabel), OnNextClickedOkListener())
            alert.show()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Runs each time the fragment resumes, so the street, second street line and city are reset
     * from the view model every time.
     */
    override fun onResume() {
        super.onResume()
        // Fill the address fields with the values from the ViewModel
        val streetName = viewModel.userSignUpInfo.value?.street
        binding.streetAddressEditText.setText(streetName)
        binding.streetAddress2EditText.setText(viewModel.userSignUpInfo.value?.streetSecond)
        binding.cityEditText.setText(viewModel.userSignUpInfo.value?.city)

        // Handle spinner and country selection
        val selectedCountryName = viewModel.selectedCountry?.value ?: "United States"

        // Initialize countries spinner
        sortedCountries = viewModel.countriesWithStates.value
            ?.map {
                it.countryName
            }
            ?.sortedBy {
                it
            }
        val countriesAdapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(
                context,
                R.layout.spinner_item,
                sortedCountries
            )
        binding.countrySpinner.adapter = countriesAdapter

        //set selected country
        if (selectedCountryName.isNotEmpty()) {
            val countryIndex = sortedCountries?.indexOf(selectedCountryName) ?: 0
            binding.countrySpinner.setSelection(countryIndex)
        }

        // Initialize countries spinner again
        sortedCountries = viewModel.countriesWithStates.value
            ?.map {
                it.countryName
            }
            ?.sortedBy {
                it
            }
        val suppliedCountriesAdapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(
                context,
                R.layout.spinner_item,
                sortedCountries
            )
        binding.countrySpinner.adapter = suppliedCountriesAdapter

        //set selected country
        if (selectedCountryName.isNotEmpty()) {
            val countryIndex = sortedCountries?.indexOf(selectedCountryName) ?: 0
            binding.countrySpinner.setSelection(countryIndex)

        }
        // Find the selected Country based on the ViewModel value
        val selectedCountry = viewModel.selectedCountry.value?.takeIf { it.isNotEmpty() } ?: "United States"
        selectedCountryWithStates =
            viewModel.countriesWithStates.value?.firstOrNull {
                it.countryName == selectedCountry
            }
        // The state adapter is replaced only when the country is found; otherwise the spinner
        // keeps whatever adapter it had.
        if (selectedCountryWithStates != null) {
            sortedStateNames = selectedCountryWithStates!!.states
                ?.map {
                    it.name
                }
                ?.sortedBy {
                    it
                }
            val stateAdapter: ArrayAdapter<String?> =
                ArrayAdapter<String?>(context, R.layout.spinner_item, sortedStateNames)
            binding.stateSpinner.adapter = stateAdapter
        }

        // Set selected state
        if (binding.stateSpinner.visibility == View.VISIBLE) {
            // Ensure sortedStateNames is valid and indexOf doesn't return null
            val selectedStateName = viewModel.selectedState.value?.name
            if (selectedStateName != null) {
                val selectedStatePos = sortedStateNames?.indexOf(selectedStateName)
                if (selectedStatePos != null && selectedStatePos >= 0) {
                    binding.stateSpinner.setSelection(selectedStatePos)
                }
            }
        }

        // Initialize country selection listener
        binding.countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position maps straight into sortedCountries because the current adapter was
                // built from that same list.
                val selectedCountryName = sortedCountries?.get(position)
                if (selectedCountryName != null) {
                    selectedCountryWithStates = viewModel.countriesWithStates.value?.firstOrNull {
                        it.countryName == selectedCountryName
                    }
                    // A country with no states hides the state spinner, which makes onNextClicked
                    // leave shipState unset. Otherwise a new adapter replaces the old one, so the
                    // state selection returns to the first item.
                    if (selectedCountryWithStates?.states!!.isEmpty()) {
                        binding.stateSpinner.visibility = View.GONE
                    } else {
                        binding.stateSpinner.visibility = View.VISIBLE
                        sortedStateNames = selectedCountryWithStates?.states
                            ?.map {
                                it.name
                            }
                            ?.sortedBy {
                                it
                            }
                        binding.stateSpinner.adapter = ArrayAdapter(context, R.layout.spinner_item, sortedStateNames)
                    }
                    // Postal-code visibility is decided per country code, here as in the checkbox
                    // listener.
                    binding.postalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(selectedCountryWithStates?.countryCode))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Handle the case when nothing is selected if necessary
            }
        }
        // Set postal code edit text
        postalCode = viewModel.userSignUpInfo.value?.zip
        // Prefilled from the zip already stored in userSignUpInfo.
        binding.postalCodeEditText.setText(postalCode)

        // Update state/region from billing info
        updateStateRegionFromBilling()

        // Check network connectivity
        if (!RequestManager.isNetworkConnected()) {
            handleNoInternetConnection()
        }

        // Handle checkbox and keyboard visibility
        if (viewModel.userSignUpInfo.value?.isSameAsBilling ?: true) {
            activity?.hideKeyboard()
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_signup, menu)
        // The host activity must be an AppCompatActivity with a toolbar view; any other host fails
        // this cast.
        val appCompatActivity = activity as AppCompatActivity
        val toolbar: Toolbar = appCompatActivity.findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hiding the toolbar's next item leaves nextButton as the only way to submit from this
        // screen.
        val nextMenuItem = menu.findItem(R.id.menuItemNext)
        if (nextMenuItem != null) {
            nextMenuItem.isVisible = false
        }
    }

    /**
     * No item is handled here; every selection goes to the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only moves the country spinner to viewModel.selectedCountry; a null list or a name not in it
     * (index -1) leaves the selection unchanged.
     */
    fun updateStateRegionFromBilling() {
        val selectedCountryIndex = sortedCountries?.indexOf(viewModel.selectedCountry?.value)
        if (selectedCountryIndex != null) {
            if (selectedCountryIndex >= 0) {
                binding.countrySpinner.setSelection(selectedCountryIndex)
            }
        }
    }

    /**
     * Checks every field before returning, so all failing fields get their error text at once and
     * one dialog is shown; for example, an empty street and city mark both fields and return
     * false.
     */
    fun validate(): Boolean {
        var valid = true

        if (binding.streetAddressEditText.text.isEmpty()) {
            binding.streetAddressEditText.error = getString(R.string.address_validation_error_message)
            valid = false
        }
        if (binding.cityEditText.text.isEmpty()) {
            binding.cityEditText.error = getString(R.string.city_validation_error_message)
            valid = false
        }
        // Whether a postal code is required follows the shipping country spinner.
        if (AddressMixingUtil.isPostalCodeMandatory(selectedCountryWithStates?.countryCode)) {
            if (binding.postalCodeEditText.text.isEmpty()) {
                binding.postalCodeEditText.error =
                    getString(R.string.postal_code_validation_error_message)
                valid = false
            }
        }
        if (!valid) {
            val message = getString(R.string.incomplete_fields_validation_error_message);
            val alertDialog = MaterialAlertDialogBuilder(this.activity!!)
            alertDialog.setTitle(getString(R.string.error_title))
            alertDialog.setMessage(message)
            alertDialog.setPositiveButton(getString(R.string.OKLabel), ValidateOkListener())
            alertDialog.show()
        }
        return valid
    }

    /**
     * The OK button hands control to SignupCompleteClickListener with this fragment.
     */
    fun signupComplete() {
        val alertDialog = MaterialAlertDialogBuilder(this.activity!!)
        alertDialog.setTitle(getString(R.string.account_created_title))
        alertDialog.setMessage(getString(R.string.account_created_message))
        alertDialog.setPositiveButton(getString(R.string.OKLabel), signupCompleteOkListener(this))
        alertDialog.show()
    }
    fun getProfile() {
        // Runs on the main dispatcher under job, with the fragment passed in so the coroutine can
        // reach it.
        launch {
            getProfileCoroutine(fragment = this@SignUpInCardFragment)
        }
        profileViewModel.profile
    }

    /**
     * Any code from 200 to 299 counts as success, for example 201; 400 means the server rejected
     * the data, and every other code is handled as a lost connection.
     */
    override fun onRequestComplete(responseCode: Int, value: String, requestType: WebAPIAuth.REQUEST_TYPE, userData: Any?) {
        if (200 > responseCode || 299 < responseCode) {
            if (responseCode == 400) {
                this.showProgressBar(false)
                var errMessage: String  = getString(R.string.account_create_error)
                try {
                    val builder = GsonBuilder()
                    // The template yields the same string as value; any parse failure lands in the
                    // catch and keeps the generic message.
                    val response =  builder.create().fromJson("$value", Response::class.java)
                    // Only the codes E018 and E019 switch the message to the invalid credit card
                    // text; every other code keeps the generic account error.
                    errMessage = if (response.code == "E018" || response.code == "E019") {
                        getString(R.string.account_payment_invalid_credit_card_error)
                    } else {
                        getString(R.string.account_create_error)
                    }
                    println(response.message)
                } catch (ex: Throwable) {
                    // some other deserializer error
                    println(errMessage)
                }
                val alertDialog = MaterialAlertDialogBuilder(this.activity!!)
                alertDialog.setTitle(getString(R.string.error_title))
                alertDialog.setMessage(errMessage)
                alertDialog.setPositiveButton(getString(R.string.OKLabel), requestCompleteOkListener())
                alertDialog.show()
                // Log error report
                firebaseAnalytics?.logErrorEvent(AnalyticsEventName.SignUp.value, "$responseCode", "createAccount Detail-${errMessage}")

            } else {
                this.showProgressBar(false)
                // For example 500 or 404 land here and are shown as no internet connection.
                handleNoInternetConnection()
            }
        }
        else {
            this.showProgressBar(false)
            // request is good.
            signupComplete()
            val bundle = Bundle()
            bundle.putString(AnalyticsEventName.SignUp.value, AnalyticsEventParameterName.Success.value)
            firebaseAnalytics?.logEvent(AnalyticsEventName.SignUp.value, bundle)
        }
    }

    /**
     * Prints the sign-up fields to standard output, one line each, before the request is sent.
     */
    fun printViewModel() {
        println("first name: ${viewModel.userSignUpInfo.value?.firstName}")
        println("last name: ${viewModel.userSignUpInfo.value?.lastName}")
        println("email: ${viewModel.userSignUpInfo.value?.email}")
        // Secrets are masked so they never reach the log
        println("password: ${if (viewModel.userSignUpInfo.value?.password != null) "***" else null}")
        println("phone: ${viewModel.userSignUpInfo.value?.phone}")
        println("zip: ${viewModel.userSignUpInfo.value?.zip}")
        println("card type: ${viewModel.userSignUpInfo.value?.cardTypeName}")
        println("card number: ${if (viewModel.userSignUpInfo.value?.cardNo != null) "***" else null}")
        println("card type: ${viewModel.userSignUpInfo.value?.cardTypeName}")
        println("exp month: ${viewModel.userSignUpInfo.value?.expMonth}")
        println("exp year: ${viewModel.userSignUpInfo.value?.expYear}")
        println("card cvv: ${if (viewModel.userSignUpInfo.value?.cvv != null) "***" else null}")
        println("street: ${viewModel.userSignUpInfo.value?.street}")
        println("street2: ${viewModel.userSignUpInfo.value?.streetSecond}")
        println("city: ${viewModel.userSignUpInfo.value?.city}")
        println("state: ${viewModel.userSignUpInfo.value?.state}")
        println("timezone: ${viewModel.userSignUpInfo.value?.timezone}")
        println("verificationCode: ${viewModel.userSignUpInfo.value?.verificationCode}")
        println("membershipPlanId: ${viewModel.userSignUpInfo.value?.membershipPlanId}")
        println("isSameAsBilling: ${viewModel.userSignUpInfo.value?.isSameAsBilling}")
        println("shipStreet: ${viewModel.userSignUpInfo.value?.shipStreet}")
        println("shipStreetSecond: ${viewModel.userSignUpInfo.value?.shipStreetSecond}")
        println("shipCity: ${viewModel.userSignUpInfo.value?.shipCity}")
        println("shipState: ${viewModel.userSignUpInfo.value?.shipState}")
        println("shipZip: ${viewModel.userSignUpInfo.value?.shipZip}")
    }
    /**
     * Work launched from this fragment runs on the main thread and is a child of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    companion object
}

/**
 * Does nothing on OK; the dialog closes itself when its button is pressed. The other no-op
 * listeners below behave the same way.
 */
private class ValidateOkListener : DialogInterface.OnClickListener {
    constructor() { }
    override fun onClick(dialogInterface: DialogInterface, i: Int) { }
}

private class requestCompleteOkListener : DialogInterface.OnClickListener {
    constructor() { }
    override fun onClick(dialogInterface: DialogInterface, i: Int) { }
}

/**
 * Holds the fragment so the account-created dialog's OK can pass it on to
 * SignupCompleteClickListener.
 */
private class signupCompleteOkListener(private val fragment: SignUpInCardFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        SignupCompleteClickListener(fragment).onClick(dialogInterface, i)
    }
}

private class OnNextClickedOkListener : DialogInterface.OnClickListener {
    constructor() { }
    override fun onClick(dialogInterface: DialogInterface, i: Int) { }
}
