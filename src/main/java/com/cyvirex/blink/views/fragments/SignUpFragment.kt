/*
 * Runs the first sign-up page: it collects name, email, password, phone, country, postal code,
 * language and an optional birth month and year, checks them, and stores them in the
 * activity-scoped UserSignUpViewModel. Reference data is fetched through AccountManager and the
 * account repository, and the results fill the spinners and the shared view model. Countries and
 * languages are fetched when the view is created; time zones and membership plans are fetched on
 * resume. The next button, the keyboard Go action on the postal code and the toolbar menu item all
 * reach nextClicked. nextClicked runs validate, shows a terms dialog, and on Continue calls
 * sendVerificationCode, which advances the host activity. The country spinner positions line up
 * with the countries list, and the language spinner positions line up with the key order of
 * languages, so each list must be rebuilt together with its adapter.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.KeyEvent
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.android.volley.ClientError
import com.android.volley.Response
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.isValidEmail
import com.cyvirex.blink.Extensions.isValidPassword
import com.cyvirex.blink.Extensions.showOrGone
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.di.ApplicationGraph
import com.cyvirex.blink.dal.models.AccountVerification
import com.cyvirex.blink.dal.models.Language
import com.cyvirex.blink.dal.models.MembershipPlans
import com.cyvirex.blink.dal.viewmodels.UserSignUpViewModel
import com.cyvirex.blink.databinding.FragmentSignUpBinding
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.utils.AddressMixingUtil
import com.cyvirex.blink.views.AnalyticsEventName
import com.cyvirex.blink.views.activities.IntroActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar
import java.util.TimeZone

/**
 * Must be hosted by an IntroActivity: onCreateView casts the host to it, and a successful
 * availability check calls its onNextPressed.
 */
class SignUpFragment : BaseFragmentKt() {
    private lateinit var binding: FragmentSignUpBinding
    private lateinit var introActivity: IntroActivity
    /**
     * Scoped to the host activity through activityViewModels, so later pages in the same activity
     * read the same instance that this page writes.
     */
    val viewModel: UserSignUpViewModel by activityViewModels()

    /**
     * Language code mapped to Language, set by getLanguages; its keys supply languageCode, and its
     * values supply the spinner labels in the same iteration order.
     */
    var languages: Map<String, Language>? = null

    private val countriesMap: MutableMap<String,List<String>> = HashMap()
    /**
     * Sorted list behind the country spinner; index i here is spinner position i, which the
     * spinner listener relies on.
     */
    public val countries: MutableList<Country> = ArrayList<Country>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_sign_up, container, false
        )
        // Kotlin's as throws ClassCastException if the host is any other activity.
        introActivity = activity as IntroActivity
        // Without this, onCreateOptionsMenu is not called and the toolbar Next item never appears.
        setHasOptionsMenu(true)

        // The Go key on the last field submits the form by clicking the next button, so it takes
        // the same path as a tap.
        binding.postalCodeEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handledKeyboard = false
                when(actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        binding.nextButton.callOnClick()
                        handledKeyboard = true
                    }
                }

                // Returning false for other actions leaves them to the default editor handling.
                return handledKeyboard
            }
        })

        binding.showPasswordCheckBox.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                updatePasswordInputTransformation()
            }
        })

        // Nothing is tracked on selection; nextClicked reads selectedItemPosition only when the
        // user confirms.
        binding.languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Position 0 is the placeholder label, and position p holds p zero-padded, so position 3
        // shows "03".
        val monthsMenuItems: MutableList<String> = ArrayList<String>()
        monthsMenuItems.add(getString(R.string.month)) //0
        for (index in 1..12) {
            monthsMenuItems.add(String.format("%02d", index))
        }

        binding.birthdayMonthSpinner.adapter = ArrayAdapter<String>(requireContext(),
            R.layout.spinner_item, monthsMenuItems
        )


        // Years run newest first. With current year Y the list is Y-14 down to Y-100, which is 87
        // years after the placeholder at position 0.
        val yearMenuItems: MutableList<String> = ArrayList<String>()
        yearMenuItems.add(getString(R.string.year)) //0
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val maximumYear = currentYear - 14
        val minimumYear = currentYear - 100
        if (maximumYear >= minimumYear) {
            for (i in maximumYear downTo minimumYear) {
                yearMenuItems.add(i.toString())
            }
        }

        binding.birthdayYearSpinner.adapter = ArrayAdapter<String>(requireContext(),
            R.layout.spinner_item, yearMenuItems
        )


        binding.nextButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                nextClicked()
            }
        })

        // Both requests run every time the view is recreated, replacing the spinner adapters.
        getCountries()
        getLanguages()

        // Logs the sign-up event with view "initial_info" through the base class's
        // firebaseAnalytics, if it is set.
        var bundle = Bundle()
        bundle.putString("view", "initial_info")
        
        this.firebaseAnalytics?.logEvent(AnalyticsEventName.SignUp.value, bundle)


        AnalyticsEventName.SignIn.also { println(it) }
        
        return binding.root
    }

    /**
     * Entry point for all three submit paths. If validate fails it has already shown its own
     * dialog, so this method just returns.
     */
    fun nextClicked() {
        if (!validate()) {
            return
        }

        // The dialog and the link TextView use the host activity as their context.
        val appContext = activity as AppCompatActivity
        val builder = MaterialAlertDialogBuilder(appContext)
        val textView = TextView(appContext)
        textView.setText(R.string.terms_acceptance_link)
        textView.setLinkTextColor(ResourcesCompat.getColor(resources, R.color.link, null))
        val container = LinearLayout(appContext)
        container.orientation = LinearLayout.VERTICAL
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Margins are given in dp and converted to pixels so the text lines up with the dialog's
        // content inset on any screen density.
        params.topMargin = AppStyling.dpToPx(8)
        params.leftMargin = AppStyling.dpToPx(24)
        params.rightMargin = AppStyling.dpToPx(24)

        textView.layoutParams = params
        container.addView(textView)
        // Without LinkMovementMethod, links in the terms text are drawn but do not respond to
        // taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        builder.setTitle(getString(R.string.signUpLabel))

        builder.setView(container)
        // Only Continue moves on. The fields are read again here, at confirmation time, not at
        // validation time.
        builder.setPositiveButton(getString(R.string.continueLabel),
            DialogInterface.OnClickListener { _, _ ->
                val bundle = Bundle().apply {
                    // Fields this page does not collect are filled with empty strings or false.
                    // Only the values copied into the view model below are used.
                    putString("countryDetails", "")
                    putString(
                        "firstName",
                        binding.firstNameEditText.text?.trim().toString()
                    )
                    putString(
                        "lastName",
                        binding.lastNameEditText.text?.trim().toString()
                    )
                    putString(
                        "email",
                        binding.emailEditText.text?.trim().toString()
                    )
                    // The password is trimmed, so leading or trailing spaces typed by the user are
                    // not kept.
                    putString(
                        "password",
                        binding.passwordEditText.text?.trim().toString()
                    )
                    putString("phoneCountryCode", binding.phoneEditText.selectedCountryCodeAsInt.toString())
                    putString("phoneSubscriberNumber", binding.phoneEditText.nationalNumber.toString())
                    putString("phone", binding.phoneEditText.fullNumber.toString())
                    putString("addressLine1", "")
                    putString("city", "")
                    // A blank postal code becomes an empty string rather than null.
                    putString("postalCode",
                        if ((binding.postalCodeEditText.text?.length ?: 0) > 0)
                            binding.postalCodeEditText.text.toString() else "")
                    putString("birthdayMonth", "")
                    putString("birthdayDay", "")
                    putString("birthdayYear", "")
                    putString("iban", "")
                    putBoolean("bankVerified", false)
                    putBoolean("nric", false)
                    putBoolean("passport", false)
                    putBoolean("emailIndicator", false)
                    putString("swift", "")
                    putString("bankName", "")
                    putString("accountType", "")
                }

                // The values go into the shared sign-up state that the later pages read.
                viewModel.email.value = bundle.getString("email")
                // When userSignUpInfo holds null, none of these assignments happen, but
                // sendVerificationCode still runs using viewModel.email.
                viewModel.userSignUpInfo.value?.apply {
                    firstName = bundle.getString("firstName")
                    lastName = bundle.getString("lastName")
                    email = bundle.getString("email")
                    password = bundle.getString("password")
                    phone = bundle.getString("phone")
                    zip = bundle.getString("postalCode")
                    // This is the country last chosen in the spinner, or the initial choice made
                    // by getCountries.
                    countryCode = viewModel.selectedCountryFromAPI.value?.countryCode
                    // Maps spinner position to the key at the same position in the map's iteration
                    // order. It gives null if languages has not loaded yet.
                    languageCode = languages?.keys?.elementAtOrNull(binding.languageSpinner.selectedItemPosition)
                    // Placeholder positions leave the old value untouched. Month position 3 stores
                    // "03", and year position 1 stores the newest allowed year.
                    if (binding.birthdayMonthSpinner.selectedItemPosition > 0) birthMonth = binding.birthdayMonthSpinner.selectedItem.toString()
                    if (binding.birthdayYearSpinner.selectedItemPosition > 0) birthYear = binding.birthdayYearSpinner.selectedItem.toString()
                }
                sendVerificationCode()

            })

        // Cancel only dismisses the dialog, so the user stays on this page with the fields intact.
        builder.setNegativeButton(R.string.cancelLabel,
            DialogInterface.OnClickListener { dialog, id ->

            })

        builder.show()


    }

    // The availability check mails the verification code that the next page asks for.
    private fun sendVerificationCode() {
        showProgressBar(true)
        // A missing email is sent as an empty string. The language falls back to "en" when the
        // application locale is not available.
        val verification = AccountVerification(viewModel.email.value ?: "", BlinkApplication.instance?.userLocale?.languageCode ?: "en")
        AccountManager.checkAccountAvailability(verification, requireContext(),
            Response.Listener<com.cyvirex.blink.models.Response> {
                showProgressBar(false)
                // The host activity moves to the next sign-up page only after the server accepts
                // the address.
                introActivity.onNextPressed()
            },
            Response.ErrorListener { error ->
                showProgressBar(false)
                // Volley reports 4xx responses as ClientError, and here any of them is shown as an
                // existing account on the email field and in a dialog. Other failures go to the
                // base class's handleNetworkError.
                if (error is ClientError) {
                    binding.emailEditText.error = getString(R.string.account_exists_message)
                    val builder = MaterialAlertDialogBuilder(requireActivity())
                    builder.setTitle(getString(R.string.error_title))
                    builder.setMessage(getString(R.string.account_exists_message))
                    builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ -> }
                    builder.show()
                } else {
                    handleNetworkError(error)
                }
            })
    }

    /**
     * Inflates the Next item and makes the activity's toolbar visible, which may be hidden on
     * other intro pages.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_signup, menu)

        val mToolbar: Toolbar = (activity as AppCompatActivity).findViewById(R.id.toolbar)
        mToolbar.setVisibility(Toolbar.VISIBLE)


        super.onCreateOptionsMenu(menu, inflater)
    }



    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Next is handled but still falls through to super, so the return value is whatever the base
     * class reports.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuItemNext -> nextClicked()

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        activity?.title = getString(R.string.signUpLabel)

        // Reapplied so the masking matches the checkbox state after the view is restored.
        updatePasswordInputTransformation()

        // Without a connection nothing is fetched and the country listener is not attached.
        // handleNoInternetConnection comes from the base class.
        if (RequestManager.isNetworkConnected()) {
            if (countriesMap.keys.count() == 0) {
                getTimeZones()
            }
            // Plans are requested only while the shared list is null or empty, so returning to
            // this page does not fetch them again.
            if ((viewModel.membershipPlans.value?.size ?: 0) == 0) {
                getAccountPlans()
            }

            // Replaced on every resume. Positions index the countries list, which getCountries
            // fills in the same order as the adapter.
            binding.countrySpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {

                    // update the phone number prefix for the selected country and show/hide the postal code
                    binding.phoneEditText.setCountryCode(countries.get(pos).countryCode)
                    // Postal code visibility follows the selected country, and validate separately
                    // decides whether the code is mandatory.
                    binding.postalCodeEditText.showOrGone(AddressMixingUtil.isPostalCodeToBeShown(countries.get(pos).countryCode))
                    // show/hide the birthday details if the US is selected
                    binding.textViewBirthdayDetails.visibility = if(countries.get(pos).countryCode == "US") View.VISIBLE else View.GONE
                    // Recorded for nextClicked, which copies its countryCode into the sign-up
                    // info.
                    viewModel.selectedCountryFromAPI.value = countries!!.get(pos)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        }
        else {
            handleNoInternetConnection()
        }


    }

    /**
     * Fetches the time-zone names into viewModel.timeZones. The device time-zone lookups below
     * only print to standard output.
     */
    private fun getTimeZones() {
        try {
            showProgressBar(true)

            // Cleared before the request, so observers see an empty list until the response
            // arrives.
            viewModel.timeZones.value = ArrayList<String>()
            AccountManager.getTimeZones(this.requireContext(),
                Response.Listener<Array<String>> { response ->
                    showProgressBar(false)

                    for (value in response) println(value)

                    viewModel.timeZones.value = response!!.asList()
                    val tz = TimeZone.getDefault()
                    var displayName = tz.displayName
                    println(displayName)
                    var id = tz.id
                    println(id)
                    var shortName = tz.getDisplayName(false, TimeZone.SHORT)
                    println(shortName)
                
                },
                Response.ErrorListener { response ->
                    showProgressBar(false)
                    handleNetworkError(response)
                })

        } catch (e: Throwable){
            // Any exception thrown while starting the request hides the progress bar, and its
            // message goes to standard output.
            showProgressBar(false)
            System.out.print(e.message)
        }
    }

    /**
     * Fetches the same country data as getCountries but stores it unsorted and does not touch the
     * spinners.
     */
    private fun getCountriesWithStates() {
        try {
            showProgressBar(true)

            AccountManager.getStates(this.requireContext(),
                Response.Listener<Array<Country>> { response ->
                    showProgressBar(false)

                    val USA = response?.find { c -> c.countryName == "United States" }
                    val countries = response?.map { c -> c.countryName }?.sortedBy { it }

                    val states = USA?.states?.map { s -> s.name }

                    viewModel.countriesWithStates.value = mutableListOf<Country>().apply {
                        addAll(response)
                    }
                },
                Response.ErrorListener { response ->
                    showProgressBar(false)
                    handleNetworkError(response)
                })

        } catch (e: Throwable){
            showProgressBar(false)
            System.out.print(e.message)
        }
    }

    /**
     * Fills countries, the country spinner and viewModel.countriesWithStates from one response,
     * then selects an initial country.
     */
    private fun getCountries() {
        try {
            showProgressBar(true)

            AccountManager.getStates(this.requireContext(),
                Response.Listener<Array<Country>> { response ->
                    showProgressBar(false)


                    val countries = response.toMutableList<Country>()
                    // Sorted by countryName, while the spinner shows getCountryDisplayName, so the
                    // spinner order follows the raw names.
                    if (countries.size > 1) {
                        countries.sortBy { it.countryName }

                    }


                    // validate treats a null or empty value here as missing data and blocks
                    // sign-up.
                    viewModel.countriesWithStates.value = countries

                    // Cleared before filling, so a repeated response replaces the list instead of
                    // appending to it.
                    this.countries.clear()
                    this.countries.addAll(countries)

                    var countryName:String = ""
                    var countryNames: ArrayList<String> = ArrayList()
                    for(country in countries) {
                        countryName = AppStyling.getCountryDisplayName(country)
                        countryNames.add(countryName)
                    }

                    // The default is the entry whose display name is "United States". If there is
                    // none, the last country in sorted order is used.
                    var initialSelectedIndex = countryNames.indexOf("United States")

                    if(initialSelectedIndex < 0)
                        initialSelectedIndex = countryNames.size - 1

                    binding.countrySpinner.adapter = ArrayAdapter(this.requireContext(), R.layout.spinner_item, countryNames)
                    binding.countrySpinner.setSelection(initialSelectedIndex)

                    viewModel.selectedCountryFromAPI.value = countries.get(initialSelectedIndex)

                    // Sets the phone field's default country to match the initial spinner choice.
                    binding.phoneEditText.setDefaultCountry(countries[initialSelectedIndex].countryCode)
                },
                Response.ErrorListener { response ->
                    showProgressBar(false)
                    handleNetworkError(response)
                })

        } catch (e: Throwable){
            showProgressBar(false)
            System.out.print(e.message)
        }
    }

    /**
     * Requests the language map through the application's dependency graph and fills the language
     * spinner from it.
     */
    private fun getLanguages() {
        try {
            showProgressBar(true)
            val app = BlinkApplication.instance
            val diIntegration: ApplicationGraph? = app?.applicationGraph

            // If the application instance or its graph is null, !! throws, and the catch block
            // below hides the progress bar.
            diIntegration!!.accountRepository().getLanguages(

                Response.Listener<Map<String, Language>> { response ->
                    showProgressBar(false)
                    languages = response

                    var languageName:String = ""
                    var languageNames: ArrayList<String> = ArrayList()
                    // Labels follow the values' iteration order, which nextClicked maps back onto
                    // the keys by position.
                    for(langValue in languages!!.values) {
                        languageName = AppStyling.getLanguageDisplayName(langValue)
                        languageNames.add(languageName)
                    }
                    binding.languageSpinner.adapter = ArrayAdapter(this.requireContext(), R.layout.spinner_item, languageNames)
                    // The first language is preselected, so languageCode resolves to the first key
                    // unless the user changes it.
                    binding.languageSpinner.setSelection(0)

                },
                Response.ErrorListener { response ->
                    showProgressBar(false)
                    handleNetworkError(response)
                })

        } catch (e: Throwable){
            showProgressBar(false)
            System.out.print(e.message)
        }
    }

    /**
     * Stores the membership plans in the shared view model for later pages.
     */
    private fun getAccountPlans() {
        try {
            showProgressBar(true)


            AccountManager.getAccountPlans(this.requireContext(),
                Response.Listener<MembershipPlans> { response ->
                    showProgressBar(false)

                    println(response.membershipPlan[0].name)
                    println(response.membershipPlan[0].membershipPlanId)

                    // Replaces the shared list, which also stops onResume from requesting it
                    // again.
                    viewModel.membershipPlans.value = response.membershipPlan

                },
                Response.ErrorListener { response ->
                    showProgressBar(false)
                    handleNetworkError(response)
                })

        } catch (e: Throwable){
            showProgressBar(false)
            System.out.print(e.message)
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Masks the password unless the checkbox is ticked, in which case
     * HideReturnsTransformationMethod shows the plain text.
     */
    fun updatePasswordInputTransformation() {
        var transformationMethod: TransformationMethod = PasswordTransformationMethod()
        if (binding.showPasswordCheckBox.isChecked) {
            transformationMethod = HideReturnsTransformationMethod()
        }


        binding.passwordEditText.transformationMethod = transformationMethod
        // Changing the transformation moves the cursor, so it is put back at the end of the text.
        binding.passwordEditText.setSelection(binding.passwordEditText.text.length)
    }

    /**
     * Runs every check rather than stopping at the first failure, so each bad field gets its own
     * error. One dialog then summarises the result.
     */
    fun validate(): Boolean {
        var success: Boolean = true
        var errorMessage: String = ""

        if (binding.firstNameEditText.text.length == 0) {
            binding.firstNameEditText.error = getString(R.string.first_name_validation_error_message)
            success = false
        }

        if (binding.lastNameEditText.text.length == 0) {
            binding.lastNameEditText.error = getString(R.string.last_name_validation_error_message)
            success = false
        }
        if (binding.emailEditText.text.length == 0) {
            binding.emailEditText.error = getString(R.string.email_validation_error_message)
            success = false
        }

        // This check also runs when the email field is empty, which leaves the same message on
        // that field.
        if (!binding.emailEditText.text?.trim().toString().isValidEmail()) {
            binding.emailEditText.error = getString(R.string.email_validation_error_message)
            success = false
        }

        if (binding.passwordEditText.text.length == 0) {
            binding.passwordEditText.error =
                getString(R.string.password_empty_validation_error_message)
            success = false
        }

        // Rejects the password when isValidPassword returns false.
        if (!requireView().findViewById<EditText>(R.id.passwordEditText).text.toString().isValidPassword()) {
            val passwordHint = getString(R.string.passwordHintLabel)
            // the hint only becomes the dialog message when no other field failed before
            if (success) errorMessage = passwordHint
            binding.passwordEditText.error = passwordHint
            success = false
        }

        // Whether a postal code is mandatory follows the country selected in the phone field, not
        // the country spinner.
        if (AddressMixingUtil.isPostalCodeMandatory(binding.phoneEditText.selectedCountry?.iso))
        {
            if (binding.postalCodeEditText.text.length == 0) {
                binding.postalCodeEditText.error = getString(R.string.postal_code_validation_error_message)
                success = false
            }
        }

        if (binding.phoneEditText.text.length == 0) {
            binding.phoneEditText.setError(getString(R.string.phone_validation_error_message))
            success = false
        }

        // With no country data loaded, sign-up is refused. This message overwrites any earlier one
        // because it is assigned last.
        if (viewModel.countriesWithStates.value != null && viewModel.countriesWithStates.value!!.size > 0) {

        }
        else {
            success = false;
            errorMessage = getString(R.string.network_error_missing_data)
        }


        if (!success) {
            // With no specific message set, the generic one is used. A blank first name plus a
            // weak password gives the generic text, while only a weak password shows the hint.
            if (errorMessage.length == 0) errorMessage = getString(R.string.incomplete_fields_validation_error_message)

            val builder = MaterialAlertDialogBuilder(requireActivity())
            builder.setTitle(getString(R.string.error_title))
            builder.setMessage(errorMessage)
            builder.setPositiveButton(getString(R.string.OKLabel),
                DialogInterface.OnClickListener { dialog, id ->
                })

            builder.show()
        }

        return success
    }

}
