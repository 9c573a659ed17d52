/*
 * Builds a billing form screen that collects card, billing address and email details, then checks
 * them before they are used. At creation it binds the form views, fills the month and year
 * spinners, and requests the country and state lists, which arrive later through a network
 * callback that creates the location manager. The scan button opens the card.io scanner, and its
 * result returns through onActivityResult to pre-fill the card number, expiry spinners and
 * cardholder name. validate marks each bad field with an error, shows one dialog if anything
 * failed, and reads the location manager, so it needs the state request to have succeeded first.
 */
package com.cyvirex.blink.views.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner

import com.android.volley.Response
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.isValidEmail
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.utils.AddressMixingUtil
import com.cyvirex.blink.utils.CreditCardValidator
import com.cyvirex.blink.views.fragments.AccountViewLocationManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import java.util.ArrayList
import java.util.Calendar
import java.util.Dictionary

/**
 * Declared open, with protected fields, so subclasses can reuse the bound views, spinner data and
 * validation.
 */
open class CodeBilling: GetCodeParentActivity() {

    private lateinit var context: Context
    /**
     * Holds the month spinner labels; the scan handler finds the spinner position by comparing the
     * scanned month as a string against these same labels.
     */
    protected var numericMonths = ArrayList<String>()
    /**
     * Holds the year spinner labels, compared with the scanned expiry year in the same way as the
     * months.
     */
    protected var numericYears = ArrayList<String>()
    /**
     * Passed to startActivityForResult and checked again in onActivityResult to tell the scan
     * result apart from other results.
     */
    protected val MY_SCAN_REQUEST_CODE = 100
    protected val cardValidator = CreditCardValidator()

    //region "Child View Variables of Parent Layout"
    protected lateinit var billingInfoRelativeLayout: RelativeLayout
    //region "CREDIT CARD"
    protected lateinit var cardNumberEditText: EditText
    protected lateinit var yearSpinner: Spinner
    protected lateinit var monthSpinner: Spinner
    protected lateinit var nameOnCardEditText: EditText
    protected lateinit var scanButton: Button
    //endregion

    //region "BILLING ADDRESS"
    protected lateinit var streetAddressEditText: EditText
    protected lateinit var street2AddressEditText: EditText
    protected lateinit var cityEditText: EditText
    protected lateinit var postalCodeEditText: EditText
    /**
     * Filled by the location manager once the country list has arrived, not during onCreate.
     */
    protected lateinit var countrySpinner: Spinner
    protected lateinit var stateSpinner: Spinner
    protected lateinit var isoCountries: Dictionary<String, String>
    protected lateinit var countries: List<String>
    //endregion

    protected lateinit var emailEditText: EditText
    /**
     * Assigned only in the success callback of getStates; validate reads its selected country and
     * state codes, so it cannot run before that callback has run.
     */
    protected lateinit var manager: AccountViewLocationManager
    //endregion



    override fun onCreate(savedInstanceState: Bundle?) {
        // The findViewById calls below need a layout that already contains all of these ids.
        super.onCreate(savedInstanceState)

        billingInfoRelativeLayout = findViewById(R.id.relativeLayoutNameOnCard)
        cardNumberEditText = findViewById(R.id.cardNumberEditText)
        yearSpinner = findViewById(R.id.yearSpinner)
        monthSpinner = findViewById(R.id.monthSpinner)
        nameOnCardEditText = findViewById(R.id.nameOnCardEditText)
        streetAddressEditText = findViewById(R.id.streetAddressEditText)
        street2AddressEditText = findViewById(R.id.streetAddress2EditText)
        cityEditText = findViewById(R.id.cityEditText)
        postalCodeEditText = findViewById(R.id.postalCodeEditText)
        countrySpinner = findViewById(R.id.countrySpinner)
        stateSpinner = findViewById(R.id.stateSpinner)
        scanButton = findViewById(R.id.scanCardButton)
        emailEditText = findViewById(R.id.emailText)
        // Set before getStates and the adapters below, which all pass this context on.
        context = this


        scanButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                scanCreditCard()
            }
        })

        // Starts an asynchronous request, so the country and state spinners stay empty until the
        // response arrives.
        getStates()

        numericMonths = ArrayList()
        // Labels run from "1" to "12" with no zero padding, so a scanned month of 3 matches the
        // label "3" at position 2.
        for (numericValue in 1..12) {
            numericMonths.add(java.lang.String.valueOf(numericValue))
        }
        val monthAdapter = ArrayAdapter(
            context,
            R.layout.spinner_item, numericMonths
        )
        monthSpinner.setAdapter(monthAdapter)
        // Both callbacks are empty, so picking a month triggers nothing; the choice stays only in
        // the spinner.
        monthSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        numericYears = ArrayList()
        // If the current year is Y, the loop below adds Y through Y+20 inclusive, which makes 21
        // entries with Y at position 0.
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        for (numericValue in currentYear .. currentYear + 20) {
            numericYears.add(java.lang.String.valueOf(numericValue))
        }
        val yearAdapter = ArrayAdapter(
            context,
            R.layout.spinner_item, numericYears
        )
        yearSpinner.setAdapter(yearAdapter)
        yearSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
    }

    private fun getStates() {
        try {
            showProgress(true)

            // The progress indicator is hidden on both success and error; on success the country
            // list is handed to a new location manager, which fills the country and state spinners
            // with no preset selections.
            AccountManager.getStates(context, Response.Listener { countries -> showProgress(false); manager = AccountViewLocationManager(countries.toList()); manager.updateLocationWidgets(context, countrySpinner, stateSpinner, null, null) }, {error -> showProgress(false); handleNetworkError(error);})

        } catch (ex: Throwable)
        {
            // Only errors thrown while the request is being started reach this catch; network
            // failures go to the error listener above.
            showProgress(false)
            print(ex.message)
        }

    }

    private fun scanCreditCard() {
        // Stops at once when offline, so the scanner never opens.
        if (!RequestManager.isNetworkConnected()) {
            handleNoInternetConnection()
            return;
        }

        val scanIntent = Intent(context, CardIOActivity::class.java)

        // MY_SCAN_REQUEST_CODE is arbitrary and is only used within this activity.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        // The scanner asks for an expiry date, skips the CVV and still allows the card to be typed
        // in by hand.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false)

        // start scanning
        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; a cancelled scan is handled because the helper does
        // nothing unless the scan-result extra is present.
        if (requestCode == MY_SCAN_REQUEST_CODE) {
            getCreditCardInfoFromCardIO(data)
        }
    }

    /**
     * Copies a card.io scan result into the form; any exception is caught and printed, which
     * leaves the form partly filled.
     */
    private fun getCreditCardInfoFromCardIO(data: Intent?)
    {
        try {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                // The extra was checked to exist just above, so this is read as a non-null
                // CreditCard.
                val scanResult: CreditCard = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)

                // Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
                var resultStr =
                    "Card Number: " + scanResult.getRedactedCardNumber() + "\n"

                val cardNumber = scanResult.cardNumber

                if (scanResult.isExpiryValid()) {
                    resultStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n"
                }
                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    scanResult.cvv.length
                }

                var expMonth = scanResult.expiryMonth.toString()
                var expYear = scanResult.expiryYear.toString()
                var cvv = scanResult.cvv
                var cardTypeName = scanResult.cardType.toString()

                // Makes the billing layout visible, whether or not the card number below turns out
                // to be empty.
                billingInfoRelativeLayout.setVisibility(View.VISIBLE)
                // An empty scanned number leaves whatever the user already typed; a filled one
                // also clears an earlier error on the field.
                if (cardNumber.isNotEmpty()){
                    cardNumberEditText.setText(cardNumber)
                    cardNumberEditText.setError(null)

                }

                var expmonth:String?=null
                // If the scanned month has no matching label, expmonth stays null and the month
                // spinner keeps its current selection.
                for (item in numericMonths) {
                    if (item == java.lang.String.valueOf(scanResult.expiryMonth)) {
                        expmonth = item
                        break
                    }
                }
                if (!expmonth.isNullOrEmpty()) {
                    val spinnerPosition: Int = numericMonths.indexOf(expmonth)
                    monthSpinner.setSelection(spinnerPosition)
                }

                var expyear:String?=null
                // A scanned year outside the 21-year range, such as one more than 20 years ahead,
                // finds no label, so the year spinner stays unchanged.
                for (item in numericYears) {
                    if (item == java.lang.String.valueOf(scanResult.expiryYear)) {
                        expyear = item
                        break
                    }
                }
                if (!expyear.isNullOrEmpty()) {
                    val spinnerPosition: Int = numericYears.indexOf(expyear)
                    yearSpinner.setSelection(spinnerPosition)
                }


                var cardholderName = scanResult.cardholderName


                // The name is copied as the scanner returns it, with no check for emptiness.
                nameOnCardEditText.setText(scanResult.cardholderName)


            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Runs every check rather than stopping at the first failure, so every bad field gets its own
     * error marker before the single dialog appears.
     */
    fun validate(): Boolean {
        var valid = true
        var emailError: String

        if (emailEditText.text.length == 0) {
            emailError = getString(R.string.email_validation_error_message)
            emailEditText.setError(emailError)
            valid = false
        } else if (!emailEditText.text?.trim().toString().isValidEmail()) {
            emailError = getString(R.string.email_validation_error_message)
            emailEditText.setError(emailError)
            valid = false
        }

        if (nameOnCardEditText.text.length == 0) {
            nameOnCardEditText.setError(getString(R.string.name_validation_error_message))
            valid = false
        }

        if (streetAddressEditText.text.length == 0) {
            streetAddressEditText.setError(getString(R.string.address_validation_error_message))
            valid = false
        }

        if (cityEditText.text.length == 0) {
            cityEditText.setError(getString(R.string.city_validation_error_message))
            valid = false
        }

        // The postal code is required only when the country chosen through the location manager
        // needs one, so an empty code is allowed for other countries.
        if (AddressMixingUtil.isPostalCodeMandatory(manager.selectedCountryCode) && postalCodeEditText.text.length == 0) {
            postalCodeEditText.setError(getString(R.string.postal_code_validation_error_message))
            valid = false
        }

        if (cardNumberEditText.text.length == 0) {
            cardNumberEditText.setError(getString(R.string.card_number_validation_error_message))
            valid = false
        } else {
            // validating the credit card number
            cardValidator.validateCardNumber(cardNumberEditText.text.toString())

            if (!cardValidator.isValidCreditCardNumber()) {
                cardNumberEditText.setError(getString(R.string.card_number_invalid_error_message))
                valid = false
            }
        }

        // The CVV field is looked up by id here rather than held in a field, so the layout must
        // contain cvvEditText.
        if (findViewById<EditText>(R.id.cvvEditText).text.length == 0) {
            findViewById<EditText>(R.id.cvvEditText).setError(getString(R.string.cvv_validation_error_message))
            valid = false
        }

        val selectedStateCode:String= manager.selectedStateCode.toString()
        // A missing state fails the form without any field error, so only the dialog tells the
        // user.
        if (selectedStateCode.isEmpty()) {
            valid = false
        }

        // One generic dialog covers every failure; the messages for each field stay on the fields
        // themselves.
        if (!valid) {
            var alertMessage: String = ""

            if(alertMessage.isEmpty() )
            {
                alertMessage = getString(R.string.incomplete_fields_validation_error_message)
            }


            val builder = MaterialAlertDialogBuilder(context).apply {
                // Title and button text come from the application context, while the dialog itself
                // is built on this activity's context.
                setTitle(BlinkApplication.appContext.getString(R.string.error_title))
                setMessage(alertMessage)
                setPositiveButton(
                    BlinkApplication.appContext.getString(R.string.OKLabel)
                ) { dialog, _ -> dialog.dismiss() }
            }
            builder.show()
        }

        // Callers get false whenever any single check failed.
        return valid
    }


}
