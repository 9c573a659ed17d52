/*
 * Collects a guest's card and billing details, gets a code for them and returns it to the calling
 * activity. The form fields come from the CodeBilling base. A tap packs them into a
 * CodeBillingInfo, checks them with validate(), runs the 3DS check in PaymentProcessing and then
 * calls getCode. Success finishes with RESULT_OK and the code under the "code" extra, and the up
 * button finishes with RESULT_CANCELED.
 */
package com.cyvirex.blink.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.PaymentProcessing
import com.cyvirex.blink.dal.models.BillingAddress
import com.cyvirex.blink.dal.models.CodeBillingInfo
import com.google.firebase.analytics.FirebaseAnalytics

class GuestBlinkCodeBillingActivity : CodeBilling() {

    private lateinit var toolbar: Toolbar
    private lateinit var codeButton: Button
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var paymentProcessing: PaymentProcessing

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate so that any view lookups the base class makes in
        // its onCreate find these views.
        setContentView(R.layout.activity_blink_code_billing)
        super.onCreate(savedInstanceState)

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        codeButton = findViewById<Button>(R.id.nextButton)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.logEvent("blink_code_guest_billing", Bundle())

        title = getString(R.string.blink_code_activity_title)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        codeButton.apply {
            text = getString(R.string.blink_code_guest_billing_button)
            setOnClickListener {
                // Values are read at tap time, so the request reflects the form as it is then.
                val blinkCodeCountryCode = manager.getCountryCode(countrySpinner.selectedItem.toString())
                val streetAddress = streetAddressEditText.text.toString()
                val city = cityEditText.text.toString()
                val postalCode = postalCodeEditText.text.toString()
                val state = stateSpinner.selectedItem.toString()

                val blinkCodeBillingAddress = BillingAddress(blinkCodeCountryCode, streetAddress, city, postalCode, state)
                val blinkCodeNameOnCard = nameOnCardEditText.text.toString()
                // Looked up on the activity, not on the button receiver of apply
                val blinkCodeCVV = this@GuestBlinkCodeBillingActivity.findViewById<EditText>(R.id.cvvEditText).text.toString()
                val blinkCodeMonth = monthSpinner.selectedItem.toString()
                val blinkCodeEmail = emailEditText.text.toString()
                val blinkCodeCardNumber = cardNumberEditText.text.toString()
                val blinkCodeYear = yearSpinner.selectedItem.toString()
                // This is null when the application instance or its locale is missing, and it is
                // passed on as is.
                val languageCode = BlinkApplication.instance?.userLocale?.languageCode

                val blinkCodeBillingInfo = CodeBillingInfo(blinkCodeNameOnCard, blinkCodeCVV, blinkCodeMonth, blinkCodeEmail, blinkCodeCardNumber,
                        false, blinkCodeYear, blinkCodeBillingAddress, languageCode)
                // The info object is built before validation; if validate() fails, nothing is sent
                // and the form stays open.
                if (validate()) {
                    showProgress(true)
                    // getCode runs only once the 3DS check calls back; both outcomes hide the
                    // progress indicator first.
                    paymentProcessing.paymentCheck3DSBlinkCode(blinkCodeBillingInfo) {
                        getCode(blinkCodeBillingInfo, { blinkCode ->
                            showProgress(false)
                            endActivity(Activity.RESULT_OK, Intent().putExtra("code", blinkCode))
                        }, { throwable ->
                            showProgress(false)
                            handleNetworkError(throwable)
                        })
                    }
                }
            }
        }
        // It is created after the listener is set, which works because the listener reads
        // paymentProcessing only on a tap, after onCreate has returned.
        paymentProcessing = PaymentProcessing(this, this) { loading ->
            showProgress(loading)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            android.R.id.home -> {
                endActivity(Activity.RESULT_CANCELED)
                return true
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    private fun endActivity(resultCode: Int, content: Intent? = null) {
        // The result is set before finish so that the caller receives it; the transition call
        // after finish replaces the default exit animation.
        setResult(resultCode, content)
        finish()
        overridePendingTransition(R.anim.fragment_close_enter, R.anim.slide_left_out)
    }
}
