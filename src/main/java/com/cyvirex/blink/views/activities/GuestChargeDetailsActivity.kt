/*
 * Lets a guest enter card and billing details, choose a charge percentage and port on DC fast
 * chargers, and start a remote charging session. The card and address fields come from the
 * CodeBilling superclass. On tap they are packed into a CodeBillingInfo and checked with
 * validate(). They are then passed to PaymentProcessing's 3DS guest check, whose callback gets a
 * code through getCode. That code goes into a RemoteStart sent by AccountManager.startCharge.
 * evseId and chargerType are read from the intent in onCreate, and percentFromSlider is updated by
 * the slider listener; all three are read when the request is built.
 */
package com.cyvirex.blink.views.activities

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.android.volley.Response
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.PaymentProcessing
import com.cyvirex.blink.dal.models.BillingAddress
import com.cyvirex.blink.dal.models.CodeBillingInfo
import com.cyvirex.blink.dal.models.RemoteStart
import com.cyvirex.blink.utils.ChargerUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class GuestChargeDetailsActivity : CodeBilling(), SeekBar.OnSeekBarChangeListener {

    private lateinit var nextButton: Button
    private lateinit var percentSlider: SeekBar
    private lateinit var percentTextView: TextView
    private lateinit var toolbar: Toolbar

    /**
     * Starts at 100, so a charge started without moving the slider asks for 100; only user drags
     * change it.
     */
    var percentFromSlider: Int = 100
    var evseId: Long = 0
    /**
     * Set from the "ChargerType" intent extra in onCreate; it decides whether the percentage and
     * port inputs are shown and sent.
     */
    lateinit var chargerType: ChargerUtils.CHARGER

    private lateinit var portSpinner: Spinner

    private lateinit var paymentProcessing: PaymentProcessing

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so any view lookups made there find this
        // layout's views.
        setContentView(R.layout.fragment_sign_up_billing_info)
        super.onCreate(savedInstanceState)

        nextButton = findViewById(R.id.nextButton)
        percentSlider = findViewById(R.id.percentSlider)
        percentTextView = findViewById(R.id.percentTextView)
        portSpinner = findViewById(R.id.portSpinner)
        toolbar = findViewById(R.id.toolbar)

        title = getString(R.string.billingDetailsLabel)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        portSpinner.adapter = ArrayAdapter(
            this,
            R.layout.spinner_item,
            arrayOf(
                getString(R.string.report_issue_left_port),
                getString(R.string.report_issue_right_port)
            )
        )

        percentSlider.setOnSeekBarChangeListener(this)
        // A missing "EvseId" extra gives 0.
        evseId = intent.getLongExtra("EvseId", 0);
        if (intent.hasExtra("ChargerType") && intent.getSerializableExtra("ChargerType") != null) {
            chargerType =
                intent.getSerializableExtra("ChargerType") as ChargerUtils.CHARGER
        }
        // For any charger type other than DCFC, the percentage and port inputs are hidden, and
        // startCharge sends fixed values instead.
        if (chargerType != ChargerUtils.CHARGER.DCFC) {
            findViewById<LinearLayout>(R.id.dcChargingInput).visibility = View.GONE
        }

        nextButton.text = getString(R.string.start_charging_label)
        nextButton.setOnClickListener {
            startChargeClicked()
        }
        // The lambda passed last hides the progress indicator shown by startCharge.
        paymentProcessing =
            PaymentProcessing(this,
                this,
                {showProgress(false)})
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val itemId: Int? = item?.itemId
        when (itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Reads every billing field from the views. The CodeBillingInfo is built whether or not
     * validate() passes, but it is only sent when it does.
     */
    private fun startChargeClicked(context: Context? = this) {
        val country = manager.getCountryCode(countrySpinner.selectedItem.toString())
        val address = streetAddressEditText.text.toString()
        val city = cityEditText.text.toString()
        val zip = postalCodeEditText.text.toString()
        val state = manager?.selectedStateCode.toString()
        val billAdddress = BillingAddress(country, address, city, zip, state)
        val ownerName = nameOnCardEditText.text.toString()
        val cvv = findViewById<EditText>(R.id.cvvEditText).text.toString()

        val month = monthSpinner.selectedItem.toString()
        val email = emailEditText.text.toString()
        val cardNumber = cardNumberEditText.text.toString()
        // This screen always sends false for this flag.
        val isBillingAddress = false
        val expYear = yearSpinner.selectedItem.toString()
        val codeBillingInfo = CodeBillingInfo(
            ownerName,
            cvv,
            month,
            email,
            cardNumber,
            isBillingAddress,
            expYear,
            billAdddress
        )

        if (validate()) {
            startCharge(codeBillingInfo)
        }


    }

    /**
     * Shows progress, then runs the 3DS guest payment check. Only inside that check's callback is
     * a code fetched and the charge started, and both the success and error listeners hide
     * progress again.
     */
    fun startCharge(info: CodeBillingInfo = CodeBillingInfo()) {
        showProgress(true)
        paymentProcessing.paymentCheck3DSGuestCharge(
            info,
            chargerType,
            evseId, percentFromSlider, portSpinner
        ) {
            getCode(info, {

                // Non-DCFC chargers always send 100 and port 0. For DCFC, a slider at 80 with the
                // right port selected sends RemoteStart(80, code, evseId, 1). evseId.toInt()
                // narrows the Long to an Int.
                val remoteStart: RemoteStart = if (chargerType != ChargerUtils.CHARGER.DCFC) {
                    RemoteStart(100, it, evseId.toInt(), 0)
                } else {
                    RemoteStart(percentFromSlider, it, evseId.toInt(), portSpinner.selectedItemPosition)
                }

                AccountManager.startCharge(
                    remoteStart,
                    Response.Listener<com.cyvirex.blink.models.Response> { _ ->
                        showProgress(false)
                        // Tapping OK in the confirmation dialog finishes the activity.
                        val dialogBuilder = MaterialAlertDialogBuilder(this)
                        dialogBuilder.setTitle(getString(R.string.charging_started_dialog_title))
                        dialogBuilder.setMessage(getString(R.string.charging_started_dialog_content))
                        dialogBuilder.setPositiveButton(
                            getString(R.string.OKLabel)
                        ) { _, _ ->
                            finish()
                        }
                        dialogBuilder.show()

                    },
                    Response.ErrorListener { e ->
                        showProgress(false)
                        handleNetworkError(e)
                    }
                )
            })
        }
    }

    /**
     * Only user-initiated changes update the label and the value sent by startCharge.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            percentTextView.text = ("${progress}%")
            percentFromSlider = progress
        }
    }

    /**
     * Touch start and end only print to standard output.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        System.out.print("Started Touch")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        System.out.print("Ended Touch")
    }
}
