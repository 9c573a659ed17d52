/*
 * Lets the user view and edit their account profile. On resume it loads the profile into the
 * data-bound UserProfile, then fills the country and language spinners. On save it validates the
 * form, writes the language code and phone number back into that same bound object, and posts it.
 * If the email has changed, it first checks availability and asks for an emailed verification
 * code. Spinner positions map back to data through the countries list and languages map, and
 * isInitialLoad keeps the first programmatic country selection from overwriting the phone field.
 */
package com.cyvirex.blink.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.databinding.DataBindingUtil

import com.android.volley.ClientError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.Extensions.isValidEmail
import com.cyvirex.blink.Extensions.logErrorEvent
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.di.DaggerApplicationGraph
import com.cyvirex.blink.dal.models.AccountVerification
import com.cyvirex.blink.dal.models.Language
import com.cyvirex.blink.databinding.FragmentAccountManageProfileBinding
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.models.UserProfile
import com.cyvirex.blink.views.AnalyticsEventName
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AccountManageProfileFragment : BaseFragmentKt() {

    /**
     * Set in onCreateView; every network callback below reads it, so they all assume the view was
     * created first.
     */
    private lateinit var binding: FragmentAccountManageProfileBinding
    /**
     * Keyed by API language code and filled by getLanguages; while it is null, saveClicked keeps
     * the language code at "en".
     */
    private var languages: Map<String, Language>? = null
    /**
     * The email as loaded from the server; saveClicked compares the edited email with it to decide
     * whether an availability check and verification code are needed.
     */
    private var originalEmail: String? = null
    /**
     * Kept in the same order as the country spinner's items, so a spinner position indexes
     * straight into this list.
     */
    private val countries: MutableList<Country> = mutableListOf()
    /**
     * True until the country spinner reports its first selection, which comes from getCountries
     * calling setSelection rather than from the user.
     */
    private var isInitialLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_manage_profile, container, false)
        setHasOptionsMenu(true)

        binding.saveButton.setOnClickListener { saveClicked() }

        binding.lifecycleOwner = viewLifecycleOwner;
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        activity?.title = getString(R.string.account_profile)
        // With no connection, neither the profile request nor the spinner listener is set up.
        if (RequestManager.isNetworkConnected()) {
            // The request is asynchronous, so the listener below is attached before the spinner
            // has an adapter; its first event arrives later, from getCountries.
            getAccountProfile()
            val countrySpinner = binding.countrySpinner
            countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(arg0: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Example: getCountries selects index 4, so that event is skipped and the flag
                    // turns false; when the user then picks index 7, the phone field gets
                    // countries[7].countryCode.
                    if (!isInitialLoad) {
                        binding.phoneEditText.setCountryCode(countries[position].countryCode)
                    }
                    isInitialLoad = false
                }

                override fun onNothingSelected(arg0: AdapterView<*>) {}
            }
        } else {
            handleNoInternetConnection()
        }
    }

    override fun onPause() {
        super.onPause()
        // Reset so the programmatic selection made by the reload on the next resume is skipped
        // again.
        isInitialLoad = true
    }

    /**
     * Changes are written straight onto the bound UserProfile object, so they stay on it even when
     * no request is sent, for example when the verification dialog is cancelled.
     */
    fun saveClicked() {

        if (validate()) {
            binding.userProfile?.let {
                showProgressBar(true)

                var defaultLanguageCode = "en"
                it.languageCode = defaultLanguageCode

                // Language codes are found by matching the spinner's selected display name against
                // each language's display name. If the languages never loaded, or none matches,
                // the code stays "en".
                languages?.let { langs ->
                    val filtered = langs.filterKeys { k ->
                        val languageName = AppStyling.getLanguageDisplayName(langs[k]!!)
                        val languageSpinner = view!!.findViewById<Spinner>(R.id.languageSpinner)
                        languageName == languageSpinner.selectedItem?.toString()
                    }

                    if (filtered.isNotEmpty()) {
                        it.languageCode = filtered.keys.first()
                    }
                }

                // Example: country code 44 and national number 2071234567 give "+442071234567";
                // validate has already rejected a null phoneNumber, so neither part comes from a
                // missing number.
                it.cellNumber = "+" + binding.phoneEditText.phoneNumber?.countryCode +
                        binding.phoneEditText.phoneNumber?.nationalNumber

                val emailEditText = binding.emailEditText
                // This is an exact string comparison on untrimmed text, so a change only in letter
                // case or surrounding spaces still counts as a new email.
                if (emailEditText.text.toString() == originalEmail) {
                    postUpdatedProfile(it)
                } else {
                    val accountVerification = AccountVerification(emailEditText.text.toString(),
                            it.languageCode ?: defaultLanguageCode)

                    // The progress bar is hidden on either answer; in this path,
                    // postUpdatedProfile then runs without showing it again.
                    AccountManager.checkAccountAvailability(accountVerification, context!!,
                        Response.Listener { _ ->
                            showProgressBar(false)
                            // The user may have left the screen before the check was answered.
                            if (!isAdded) return@Listener

                            val builder = MaterialAlertDialogBuilder(requireActivity())

                            // Input field for the emailed verification code
                            val input = EditText(activity)
                            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)
                            input.layoutParams = lp

                            builder.setTitle(getString(R.string.account_manage_profile_update_account_title))
                            builder.setMessage(getString(R.string.verificationEmailCodeSentLabel))
                            builder.setView(input)
                            // Continue posts only if a code was typed; an empty code shows a
                            // second dialog, and because the first dialog has closed, the user has
                            // to press save again to get a new prompt.
                            builder.setPositiveButton(getString(R.string.continueLabel)) { _, _ ->
                                if (input.text.isNotEmpty()) {
                                    it.verificationCode = input.text.toString()
                                    postUpdatedProfile(it)
                                } else {
                                    val builder2 = MaterialAlertDialogBuilder(requireActivity())
                                    builder2.setTitle(getString(R.string.account_manage_profile_verification_code_validation_error))
                                    builder2.setMessage(getString(R.string.verificationEmailCodeSentLabel))
                                    builder2.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->  }
                                    builder2.show()
                                }
                            }
                            builder.setNegativeButton(R.string.cancelLabel) { dialog, _ ->
                                dialog.dismiss()
                            }
                            builder.show()

                            // Requested after show so the code field has focus once the dialog
                            // opens.
                            input.requestFocus()
                        },
                        Response.ErrorListener { error ->
                            showProgressBar(false)
                            if (!isAdded) return@ErrorListener
                            var errorMessageDetail = error.message

                            // Volley raises ClientError for 4xx responses; each one is treated
                            // here as the email already being taken, with a field error and a
                            // dialog, while every other error goes to handleNetworkError.
                            if (error is ClientError) {

                                val message = getString(R.string.account_exists_message)
                                emailEditText.error = message

                                val builder = MaterialAlertDialogBuilder(requireActivity())
                                builder.setTitle(getString(R.string.error_title))
                                builder.setMessage(message)
                                builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->  }
                                builder.show()
                                errorMessageDetail = "Account already exists"
                            } else {
                                handleNetworkError(error)
                            }
                            // The event name is the error's class name, for example
                            // "TimeoutError", falling back to "VolleyError" when the class has no
                            // simple name.
                            val errorEventName = error::class.simpleName ?: "VolleyError"
                            firebaseAnalytics?.logErrorEvent(AnalyticsEventName.SignUp.value,
                                    errorEventName, "checkAccountAvailability Detail-${errorMessageDetail}")
                        })
                }
            }
        }
    }

    /**
     * In the unchanged-email path, the progress bar shown by saveClicked stays visible until the
     * success dialog's OK or the error callback hides it.
     */
    fun postUpdatedProfile(userProfile: UserProfile) {
        AccountManager.updateAccountProfile(userProfile,
            Response.Listener { _ ->
                println("success")
                // The API code is converted to an ISO code, with "en" used when conversion gives
                // null; this runs before the isAdded check, so the app locale changes even if the
                // user has left the screen.
                var isoCode: String? = AccountManager.apiLanguageCodeToISOLanguageCode(userProfile.languageCode)
                if (isoCode == null) isoCode = "en"
                BlinkApplication.instance?.userLocale?.languageCode = isoCode
                // The user may have left the screen before the save was answered.
                if (!isAdded) return@Listener

                val builder = MaterialAlertDialogBuilder(requireActivity())
                builder.setTitle(getString(R.string.account_update_title))
                builder.setMessage(getString(R.string.account_updated_message))
                // OK hides the progress bar and keyboard, then finishes the host activity, which
                // closes the screen.
                builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->
                    showProgressBar(false)
                    activity?.hideKeyboard()
                    activity?.finish()
                }
                builder.show()
            },
            Response.ErrorListener { error ->
                showProgressBar(false)
                if (!isAdded) return@ErrorListener
                val response = error.blinkResponse()
                if (response != null) {

                    // Only the server code "E042" gets its own dialog, showing the
                    // verification-code error message; any other code, or no parsed response, goes
                    // to handleNetworkError.
                    when (response.code) {
                        "E042" -> {
                            val builder = MaterialAlertDialogBuilder(requireActivity())
                            builder.setTitle(getString(R.string.error_title))
                            builder.setMessage(getString(R.string.verificationEmailCodeErrorMessage))
                            builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->  }
                            builder.show()
                        }

                        else -> handleNetworkError(error)
                    }
                } else {
                    handleNetworkError(error)
                }

                println(error.message)
            })
    }

    /**
     * The try block only catches failures raised while starting the request; the callbacks run
     * later, outside it.
     */
    private fun getAccountProfile() {

        try {
            showProgressBar(true)

            AccountManager.getAccountProfile(
                Response.Listener { profile ->
                    showProgressBar(false)
                    binding.userProfile = profile
                    originalEmail = profile.email
                    // A stored number without "+" gets one prepended, e.g. "15551234567" becomes
                    // "+15551234567", so the phone field always receives an international form.
                    profile.cellNumber?.let { cellNumber ->
                        if (cellNumber.startsWith("+")) {
                            binding.phoneEditText.setNumber(cellNumber)
                        } else {
                            binding.phoneEditText.setNumber("+" + cellNumber)
                        }
                    }

                    // Both lists are requested only after the profile arrives because both read
                    // binding.userProfile: the cell number decides whether a default country is
                    // set, and the language code picks the initial language.
                    getCountries()
                    getLanguages()

                },

                Response.ErrorListener { error ->
                    showProgressBar(false)
                    handleNetworkError(error)
                })
        } catch (error : Throwable) {
            showProgressBar(false)
            print(error.message)
        }
    }

    private fun getCountries() {

        try {
            showProgressBar(true)

            val app = BlinkApplication.instance
            val appGraph = app?.applicationGraph
            val accountRepo = appGraph!!.accountRepository()

            AccountManager.getStates(context!!,
                Response.Listener { serverCountries ->
                    showProgressBar(false)

                    // The list is replaced wholesale so its positions match the adapter built from
                    // the same list below.
                    val countriesList = serverCountries.toMutableList();
                    countries.clear()
                    countries.addAll(countriesList)

                    // Get display names for countries
                    val countryNames = mutableListOf<String>()
                    for ((_, country) in (countriesList).withIndex()) {
                        countryNames.add(AppStyling.getCountryDisplayName(country))
                    }

                    var defaultCountryPosition : Int = 0
                    val defaultCountryName = "United States"
                    val defaultCountryIndex = countryNames.indexOf(defaultCountryName)
                    defaultCountryPosition = if (defaultCountryIndex < 0) {
                        countryNames.size - 1
                    } else {
                        0
                    }

                    // Select the country matching the user's region
                    var selection = defaultCountryPosition
                    // Every entry is checked, so if several share the user's region code the last
                    // one wins; no match, or no region code, leaves the fallback position.
                    for ((index, country) in (countriesList).withIndex()) {
                        val code = country.countryCode
                        val userCountryCode = BlinkApplication.instance?.userLocale?.regionCode
                        if (code.equals(userCountryCode, ignoreCase = true)) {
                            selection = index
                        }
                    }

                    defaultCountryPosition = selection

                    // Names are added in the same order as countries, which keeps spinner
                    // positions and list indexes aligned.
                    binding.countrySpinner.adapter = ArrayAdapter(context, R.layout.spinner_item,
                            countryNames)
                    // This fires onItemSelected, which isInitialLoad makes skip, so a loaded phone
                    // number keeps its own country code.
                    binding.countrySpinner.setSelection(defaultCountryPosition)

                    // Set default country only if there is no cell number yet
                    if (binding.userProfile?.cellNumber.isNullOrEmpty()) {
                        binding.phoneEditText.setDefaultCountry(countriesList[defaultCountryPosition].countryCode)
                    }
                },

                Response.ErrorListener { error ->
                    showProgressBar(false)
                    handleNetworkError(error)
                })
        } catch (error : Throwable) {
            showProgressBar(false)
            print(error.message)
        }
    }

    private fun getLanguages() {

        try {
            showProgressBar(true)

            // A new graph is created on each call, unlike getCountries, which uses the
            // application's graph.
            val appGraph = DaggerApplicationGraph.create()
            val accountRepo = appGraph.accountRepository()

            accountRepo.getLanguages(
                Response.Listener { serverLanguages ->
                    showProgressBar(false)
                    languages = serverLanguages

                    // Get display names for languages
                    val languageNames = mutableListOf<String>()
                    var selectionId: Int = 0
                    var count = 0
                    // Spinner order follows the map's iteration order, and selectionId records the
                    // position of the profile's code. Example: keys en, es, fr with profile code
                    // "fr" give selection 2; with no match it stays 0.
                    for ((code, language) in (serverLanguages)) {
                        languageNames.add(AppStyling.getLanguageDisplayName(language))
                        if (code == binding.userProfile?.languageCode) {
                            selectionId = count
                        }
                        count++
                    }

                    println(selectionId)

                    binding.languageSpinner.adapter = ArrayAdapter(context, R.layout.spinner_item,
                            languageNames)
                    // saveClicked later maps the selected display name back to its code by
                    // matching names in the same map.
                    binding.languageSpinner.setSelection(selectionId)
                },

                Response.ErrorListener { error ->
                    showProgressBar(false)
                    handleNetworkError(error)
                })
        } catch (error : Throwable) {
            showProgressBar(false)
            print(error.message)
        }
    }

    /**
     * Every check runs even after a failure, so all bad fields are marked at once instead of only
     * the first one.
     */
    fun validate(): Boolean {

        var valid = true

        if (binding.firstNameEditText.text.isEmpty()) {
            binding.firstNameEditText.error = getString(R.string.first_name_validation_error_message)
            valid = false
        }

        if (binding.lastNameEditText.text.isEmpty()) {
            binding.lastNameEditText.error = getString(R.string.last_name_validation_error_message)
            valid = false
        }

        if (binding.emailEditText.text.isEmpty()) {
            binding.emailEditText.error = getString(R.string.email_validation_error_message)
            valid = false
        }

        // The text is trimmed before the format check, so surrounding spaces alone do not fail it.
        if (!binding.emailEditText.text?.trim().toString().isValidEmail()) {
            binding.emailEditText.error = getString(R.string.email_validation_error_message)
            valid = false
        }

        // This also protects saveClicked, which builds the cell number from phoneNumber's parts.
        if (binding.phoneEditText.phoneNumber == null) {
            binding.phoneEditText.setError(getString(R.string.phone_validation_error_message))
            valid = false
        }

        if (!valid) {
            var message: String = ""
            if (message.isEmpty()) {
                message = getString(R.string.incomplete_fields_validation_error_message)
            }
            // Before the dialog is shown, the app locale's language is set from the profile's
            // language code, with "en" as the fallback.
            var isoCode: String? = AccountManager.apiLanguageCodeToISOLanguageCode(binding.userProfile?.languageCode)
            if (isoCode == null) isoCode = "en"
            BlinkApplication.instance?.userLocale?.languageCode = isoCode

            val builder = MaterialAlertDialogBuilder(requireActivity())
            builder.setTitle(getString(R.string.error_title))
            builder.setMessage(message)
            builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->  }
            builder.show()
        }

        return valid
    }

    companion object {
        /**
         * Creates a new instance of this fragment; the parameters are not used.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AccountManageProfileFragment()
    }
}
