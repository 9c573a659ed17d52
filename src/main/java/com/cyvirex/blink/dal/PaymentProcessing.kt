/*
 * Runs a card payment check that tokenizes the card and, for billing addresses outside "US",
 * performs 3-D Secure authentication. The Worldpay Access Checkout client turns card details into
 * a session. SessionListener sends that session to AccountManager.tokenizePayment, then chains
 * initialize3DS, Cardinal setup, authorize3DS, an optional Cardinal challenge and verify3DS. The
 * instance stores tokenInfo and onSuccessOrFailure when a check starts, and the asynchronous
 * listeners read them later. The callback runs only on success paths; failure paths hide progress
 * and usually show an error dialog.
 */
package com.cyvirex.blink.dal

import android.app.Activity
import android.widget.Spinner
import androidx.lifecycle.LifecycleOwner
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.BuildConfig
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.models.BillingAddress
import com.cyvirex.blink.dal.models.CodeBillingInfo
import com.cyvirex.blink.dal.models.CustomerSessionId
import com.cyvirex.blink.dal.models.Initial3DSData
import com.cyvirex.blink.dal.models.Result3DS
import com.cyvirex.blink.dal.models.TokenBillingInfo
import com.cyvirex.blink.dal.models.VerifyReference
import com.cyvirex.blink.models.BlinkCreditCard
import com.cyvirex.blink.utils.ChargerUtils
import com.cardinalcommerce.cardinalmobilesdk.Cardinal
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalRenderType
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver
import com.cardinalcommerce.shared.userinterfaces.UiCustomization
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.worldpay.access.checkout.client.api.exception.AccessCheckoutException
import com.worldpay.access.checkout.client.session.AccessCheckoutClient
import com.worldpay.access.checkout.client.session.AccessCheckoutClientBuilder
import com.worldpay.access.checkout.client.session.listener.SessionResponseListener
import com.worldpay.access.checkout.client.session.model.CardDetails
import com.worldpay.access.checkout.client.session.model.SessionType
import android.content.Context
import java.util.Currency
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity hosts error dialogs, configures Cardinal and gives the checkout client its context.
 * The owner is handed to the client builder. showProgressCallback is only ever called with false,
 * on failure or cancel paths.
 */
class PaymentProcessing(val activity: Activity, val owner: LifecycleOwner, val showProgressCallback: (Boolean) -> Unit) {
    /**
     * Assigned once in init; its listener is the SessionListener built there, so every session
     * result ends up in that listener.
     */
    val accessCheckoutClient : AccessCheckoutClient

    /**
     * Must be set before a session succeeds, or reading it throws. Each paymentCheck3DS* wrapper
     * sets it first, but calling paymentCheck3DS directly does not.
     */
    lateinit var onSuccessOrFailure: () -> Unit
    /**
     * Written by paymentCheck3DS just before a session is requested, then completed and sent by
     * SessionListener.onSuccess; a new check replaces it.
     */
    var tokenInfo: TokenBillingInfo? = null

    /**
     * Cardinal is configured before the checkout client is built, because the same Cardinal
     * instance is handed to SessionListener and used later for init and challenges.
     */
    init {
        val cardinal = Cardinal.getInstance()
        val cardinalConfigurationParameters = CardinalConfigurationParameters();

        // Only the "prod" flavor uses the production Cardinal environment; every other flavor uses
        // staging.
        if (BuildConfig.FLAVOR == "prod") {
            cardinalConfigurationParameters.environment =
                CardinalEnvironment.PRODUCTION
        } else {
            cardinalConfigurationParameters.environment =
                CardinalEnvironment.STAGING
        }

        cardinalConfigurationParameters.requestTimeout = 8000
        cardinalConfigurationParameters.challengeTimeout = 5
        val uiCustomization = UiCustomization()

        // Lists every challenge render type the app accepts, so the Cardinal SDK may show any of
        // these challenge screens.
        val renderTypes: JSONArray = JSONArray()
        renderTypes.put(CardinalRenderType.OTP)
        renderTypes.put(CardinalRenderType.SINGLE_SELECT)
        renderTypes.put(CardinalRenderType.MULTI_SELECT)
        renderTypes.put(CardinalRenderType.OOB)
        renderTypes.put(CardinalRenderType.HTML)
        cardinalConfigurationParameters.setRenderType(renderTypes)
        cardinalConfigurationParameters.setUiType(CardinalUiType.BOTH)
        cardinalConfigurationParameters.setUICustomization(uiCustomization)

        cardinal.configure(activity, cardinalConfigurationParameters)

        val sessionListener = SessionListener(cardinal)

        // Endpoint and merchant id come from build config, so each flavor can point at its own
        // backend.
        accessCheckoutClient = AccessCheckoutClientBuilder()
            .baseUrl(BuildConfig.WORLDPAY_URL)
            .merchantId(BuildConfig.WORLDPAY_MERCHANT_ID)
            .context(activity)
            .sessionResponseListener(sessionListener)
            .lifecycleOwner(owner)
            .build()
    }

    /**
     * Each wrapper stores the callback and delegates to paymentCheck3DS. A later call replaces the
     * stored callback, so two checks running together both report to the newer one.
     */
    fun paymentCheck3DSBlinkCode(billingInfo: CodeBillingInfo, callback: () -> Unit) {
        onSuccessOrFailure = callback
        paymentCheck3DS(billingInfo)
    }


    fun paymentCheck3DSGuestCharge(billingInfo: CodeBillingInfo, chargerType: ChargerUtils.CHARGER, evseId: Long, percentFromSlider: Int, portSpinner: Spinner,
        callback: () -> Unit) {
        onSuccessOrFailure = callback
        paymentCheck3DS(billingInfo)
    }

    fun paymentCheck3DSAddCreditCard(billingInfo: CodeBillingInfo, creditCard: BlinkCreditCard, callback: () -> Unit) {
        onSuccessOrFailure = callback
        paymentCheck3DS(billingInfo)
    }

    fun paymentCheck3DSSignUpBilling(billingInfo: CodeBillingInfo, callback: () -> Unit) {
        onSuccessOrFailure = callback
        paymentCheck3DS(billingInfo)
    }


    /**
     * Builds Access Checkout card details and starts session generation; the rest of the flow runs
     * asynchronously in SessionListener.
     */
    fun paymentCheck3DS(billingInfo: CodeBillingInfo) {
        // Pads a one-digit month, e.g. "7" becomes "07"; a two-digit month is used as is.
        val month = if (billingInfo.expMonth?.length == 1) "0" + billingInfo.expMonth else billingInfo.expMonth.toString()
        // substring(2) drops the first two characters of a four-digit year, so the expiry ends up
        // in MMYY form, e.g. "07" plus the last two year digits.
        val expiryDate = month + (billingInfo.expYear?.substring(2))

        // cardNumber and cvv are cast to String, so a null value throws here before any request is
        // made.
        val cardDetails: CardDetails = CardDetails.Builder()
            .pan(billingInfo.cardNumber as String)
            .expiryDate(expiryDate)
            .cvc(billingInfo.cvv as String)
            .build()

        // nameOnCard and billingAddress must also be non-null. The empty second argument is
        // carried as given, and paymentSessionId is filled in later.
        tokenInfo = TokenBillingInfo(billingInfo.nameOnCard as String, "", billingInfo.billingAddress as BillingAddress)
        // Only a CARD session is requested, and onSuccess reads only that entry.
        accessCheckoutClient.generateSessions(cardDetails, listOf(SessionType.CARD))
    }

    /**
     * Receives the Access Checkout result and drives the backend and Cardinal steps that follow;
     * its nested listeners share the outer tokenInfo and callback.
     */
    inner class SessionListener(val cardinal: Cardinal) : SessionResponseListener {
        /**
         * Session generation failed, so nothing was sent to the backend; the user gets the generic
         * error dialog.
         */
        override fun onError(error: AccessCheckoutException) {
            showProgress(false)
            showErrorDialog()
        }

        override fun onSuccess(sessionResponseMap: Map<SessionType, String>) {
            // Stores the CARD session id on the pending token info before it is sent.
            tokenInfo?.paymentSessionId =
                    sessionResponseMap.get(SessionType.CARD).toString()
            // tokenInfo was set by paymentCheck3DS before the session request, so the non-null
            // assertion holds for a flow started there.
            AccountManager.tokenizePayment(tokenInfo!!, Response.Listener { response ->
                if(tokenInfo?.billingAddress?.country.equals("US")){
                    onSuccessOrFailure()
                } else {
                    AccountManager.initialize3DS(InitialDataListener(), InitialDataErrorListener())
                }

            }, Response.ErrorListener {  error ->
                val responseBody = error.networkResponse?.data
                // With no network response the body is empty, so parsing fails in
                // parseResponseAndShowDialog and the generic dialog is shown.
                val errorVal = responseBody?.toString(Charsets.UTF_8) ?: ""
                System.out.print(errorVal)
                showProgress(false)
                parseResponseAndShowDialog(errorVal)
            })
        }

        /**
         * Handles the backend's 3DS initialization data; its JWT starts Cardinal setup.
         */
        private inner class InitialDataListener : Response.Listener<Initial3DSData> {
            override fun onResponse(data: Initial3DSData) {

                // Cardinal reports success through onSetupCompleted with a consumer session id,
                // and setup failure through onValidated.
                cardinal.init(data.jwt,
                    object : CardinalInitService {
                        override fun onSetupCompleted(consumerSessionId: String) {
                            // The currency is derived from the user's region, e.g. region "US"
                            // gives "USD".
                            val currencyCode = getCurrencyCode()
                            // The outcome string decides the path: "challenged" opens a Cardinal
                            // challenge; authenticated, bypassed, unavailable and notEnrolled
                            // succeed at once; any other value is a failure.
                            AccountManager.authorize3DS(
                                CustomerSessionId(consumerSessionId, currencyCode),
                                Response.Listener<Result3DS> { ds ->
                                    if (ds.outcome == "challenged") {
                                        // Uses the challenge reference and payload from the
                                        // authorize response; the cardholder's answer arrives in
                                        // onValidated below.
                                        cardinal.cca_continue((ds.challenge?.reference), (ds.challenge?.payload),
                                            activity, object : CardinalValidateReceiver {
                                                override fun onValidated(
                                                    currentContext: Context?,
                                                    validateResponse: ValidateResponse,
                                                    s: String?
                                                ) {
                                                    // Only SUCCESS leads on to verification. FAILURE,
                                                    // ERROR and TIMEOUT show an error dialog. CANCEL and
                                                    // NOACTION just hide progress, with no dialog and no
                                                    // callback.
                                                    when (validateResponse.actionCode) {
                                                        CardinalActionCode.SUCCESS -> {
                                                            //3DS authentication passed
                                                            val reference = ds.challenge?.reference as String
                                                            // The success callback is posted to the UI thread.
                                                            // The other success paths call it from whichever
                                                            // thread delivered their response.
                                                            AccountManager.verify3DS(VerifyReference(reference),
                                                                Response.Listener { data ->
                                                                    activity.runOnUiThread(Runnable {
                                                                        onSuccessOrFailure()
                                                                    })
                                                                }, Response.ErrorListener {  error ->
                                                                    val responseBody = error.networkResponse?.data
                                                                    val errorVal = responseBody?.toString(Charsets.UTF_8) ?: ""
                                                                    showProgress(false)
                                                                    System.out.print(errorVal)
                                                                    showErrorDialog()
                                                                })
                                                        }
                                                        CardinalActionCode.FAILURE -> {
                                                            // handle when the model.actionCode equal to FAILURE
                                                            showProgress(false)
                                                            showErrorDialog()
                                                        }
                                                        CardinalActionCode.ERROR -> {
                                                            showProgress(false)
                                                            showErrorDialog()

                                                        }
                                                        CardinalActionCode.CANCEL -> {
                                                            showProgress(false)
                                                        }
                                                        CardinalActionCode.NOACTION -> {
                                                            showProgress(false)

                                                        }
                                                        CardinalActionCode.TIMEOUT -> {
                                                            showProgress(false)
                                                            showErrorDialog()

                                                        }
                                                    }
                                                }
                                            })
                                    } else if (ds.outcome == "authenticated" ||
                                        ds.outcome == "bypassed" ||
                                        ds.outcome == "unavailable" ||
                                        ds.outcome == "notEnrolled"
                                    ) {
                                        // 3DS check finished without a challenge
                                        onSuccessOrFailure()
                                    } else if (ds.outcome == "authenticationFailed") {
                                        // cardholder authentication failed
                                        showProgress(false)
                                        showErrorDialog()
                                    } else {
                                        // unknown 3DS outcome
                                        showProgress(false)
                                        showErrorDialog()
                                    }
                                }, Response.ErrorListener {  error ->
                                    val responseBody = error.networkResponse?.data
                                    val errorVal = responseBody?.toString(Charsets.UTF_8) ?: ""
                                    System.out.print(errorVal)
                                    showProgress(false)
                                    showErrorDialog()
                                })
                        }

                        // In setup this means Cardinal could not initialize; the error number is
                        // printed and the flow stops with the generic dialog.
                        override fun onValidated(validateResponse: ValidateResponse, s: String?) {
                            val errorNumber = validateResponse.errorNumber
                            System.out.print(errorNumber)
                            showProgress(false)
                            showErrorDialog()
                        }
                    })
            }
        }

        /**
         * Handles a failed initialize3DS call the same way as the other backend errors: print the
         * body, hide progress, show the generic dialog.
         */
        private inner class InitialDataErrorListener : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                val responseBody = error.networkResponse?.data
                val errorVal = responseBody?.toString(Charsets.UTF_8) ?: ""
                System.out.print(errorVal)
                showProgress(false)
                showErrorDialog()
            }
        }
    }

    /**
     * Used only for tokenization failures, where a specific server error code gets its own
     * message; all other failures use the generic dialog.
     */
    private fun parseResponseAndShowDialog(errorVal: String) {
        try {
            // optString returns an empty string when "code" is absent, so that case goes to the
            // generic dialog; a body that is not a JSON object throws and is caught below.
            val errorCode = JSONObject(errorVal).optString("code")
            if (errorCode == "E061") { // Too many charging attempts from user
                val message: String = activity.getString(R.string.too_many_attempts)
                showErrorDialog(message)
            } else {
                showErrorDialog()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            showErrorDialog()
        }
    }

    private fun showProgress(progress: Boolean) {
        showProgressCallback(progress)
    }

    /**
     * Shows a fixed network-error message; the OK button has an empty handler, so pressing it only
     * closes the dialog.
     */
    private fun showErrorDialog() {
        val dialog = MaterialAlertDialogBuilder(activity)
        dialog.setTitle(activity.getString(R.string.error_title))
        dialog.setMessage(activity.getString(R.string.network_error))
        dialog.setPositiveButton(
            activity.getString(R.string.OKLabel)
        ) { dialog, which -> }
        dialog.show()
    }

    /**
     * Same dialog as above but with a caller-supplied message, used for the too-many-attempts
     * case.
     */
    private fun showErrorDialog(message:String) {
        val dialog = MaterialAlertDialogBuilder(activity)
        dialog.setTitle(activity.getString(R.string.error_title))
        dialog.setMessage(message)
        dialog.setPositiveButton(
            activity.getString(R.string.OKLabel)
        ) { dialog, which -> }
        dialog.show()
    }

    /**
     * Reads the region code from the app's user locale and maps a country-only Locale to its ISO
     * 4217 currency code through java.util.Currency.
     */
    private fun getCurrencyCode(): String {
        val blinkApp = BlinkApplication.instance
        val regionCode = blinkApp?.userLocale?.regionCode // e.g. "US"
        return Currency.getInstance(Locale("", regionCode)).toString()
    }
}
