package com.cyvirex.blink.dal

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.dal.models.AccountReload
import com.cyvirex.blink.dal.models.AccountVerification
import com.cyvirex.blink.dal.models.Base64Img
import com.cyvirex.blink.dal.models.BlinkCode
import com.cyvirex.blink.dal.models.ChangePassword
import com.cyvirex.blink.dal.models.ChargingStation
import com.cyvirex.blink.dal.models.CodeBillingInfo
import com.cyvirex.blink.dal.models.CustomerSessionId
import com.cyvirex.blink.dal.models.ImageName
import com.cyvirex.blink.dal.models.Initial3DSData
import com.cyvirex.blink.dal.models.IssueReport
import com.cyvirex.blink.dal.models.MembershipInfo
import com.cyvirex.blink.dal.models.MembershipPlans
import com.cyvirex.blink.dal.models.RemoteStart
import com.cyvirex.blink.dal.models.Result3DS
import com.cyvirex.blink.dal.models.SignInInfo
import com.cyvirex.blink.dal.models.TokenBillingInfo
import com.cyvirex.blink.dal.models.VerifyReference
import com.cyvirex.blink.models.BlinkCreditCard
import com.cyvirex.blink.models.BlinkInCard
import com.cyvirex.blink.models.BlinkPreference
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.models.IssueType
import com.cyvirex.blink.models.Reload
import com.cyvirex.blink.models.UserProfile
import com.cyvirex.blink.models.UserSignUp
import com.cyvirex.blink.models.Response as BlinkResponse
import org.json.JSONObject

/**
 * Holds the account and payment calls as companion functions. Nothing is stored between calls.
 * Each call looks up the shared RequestManager, sends one request and reports back only through
 * the listener or the error listener it was given.
 */
class AccountManager {
    companion object {

        /**
         *Sign in to the Blink Charging Cloud Service
         *
         * @param signInInfo - SignInInfo object containing the login credentials of the user to login
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see SignInInfo
         */
        fun signIn(signInInfo: SignInInfo,
                   context: Context,
                   listener: Response.Listener<BlinkResponse>,
                   errorListener: Response.ErrorListener) {

            // The manager is always looked up with the application context, not with the context
            // argument, so the request does not depend on the caller's lifetime.
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.signIn

            // The body is sent as JSON with JSON Accept/Content-type headers
            requestManager.jsonRequest<SignInInfo, BlinkResponse>(requestInfo, signInInfo, listener, errorListener)
        }

        /**
         * Reset Password
         *
         * @param email - String of the user's email
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         */
        fun resetPassword(email: String,
                          context: Context,
                          listener: Response.Listener<JSONObject>,
                          errorListener: Response.ErrorListener) {
            // A UserSignUp is built just to carry the email, so every other field keeps its
            // default value.
            val userSignUp = UserSignUp()
            userSignUp.email = email

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.resetPassword

            requestManager.jsonRequest<UserSignUp, JSONObject>(requestInfo, userSignUp, listener, errorListener)
        }

        /**
         * Checks the availability of email or phone Number
         *
         * @param accountVerification - POJO containing the phonenumber or email address of who you want to lookup
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see AccountVerification
         */
        fun checkAccountAvailability(accountVerification: AccountVerification,
                                     context: Context,
                                     listener: Response.Listener<BlinkResponse>,
                                     errorListener: Response.ErrorListener) {
            // Mutates the caller's object in place, so after this call
            // accountVerification.languageCode holds the API form, for example "fr-CA" becomes
            // "fr_CA". A null code becomes "en" rather than being sent as null.
            accountVerification.languageCode = AccountManager.isoLanguageCodeToAPILanguageCode(accountVerification.languageCode) ?: "en"

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.checkAccountAvailability

            requestManager.jsonRequest<AccountVerification, BlinkResponse>(requestInfo, accountVerification, listener, errorListener)
        }

        /**
         * Post Base64 Image
         *
         * @param image - POJO representing the Base64 string
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see Base64Img
         */
        fun postBase64Image(image: Base64Img,
                            context: Context,
                            listener: Response.Listener<ImageName>,
                            errorListener: Response.ErrorListener) {

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.postBase64Image

            requestManager.jsonRequest<Base64Img, ImageName>(requestInfo, image, listener, errorListener)
        }

        /**
         *
         * Post Issue Report
         *
         * @param report - POJO containing the specifics about the issue report
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see IssueReport
         */
        fun postIssueReport(report: IssueReport,
                            context: Context,
                            listener: Response.Listener<String>,
                            errorListener: Response.ErrorListener){
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.postIssueReport

            requestManager.jsonRequest<IssueReport, String>(requestInfo, report, listener, errorListener)
        }


        /**
         *
         * Get Location By Serial Number
         *
         * @param serialNo - The serial number string of the target charger
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see ChargingStation
         */
        fun getLocationBySerNum(serialNo: String,
                                context: Context,
                                listener: Response.Listener<ChargingStation>,
                                errorListener: Response.ErrorListener){
            // The serial number is sent as the single entry of a string map, under the key
            // "serialNo".
            val params = hashMapOf("serialNo" to serialNo)

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getLocationBySerialNumber

            requestManager.jsonRequest<ChargingStation>(requestInfo, params, listener, errorListener)
        }

        /**
         *
         * Get Issues
         *
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see IssueType
         */
        fun getIssues(context: Context,
                      listener: Response.Listener<Array<IssueType>>,
                      errorListener: Response.ErrorListener){
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getIssues

            // Passes null instead of a parameter map because this lookup takes no input.
            requestManager.jsonRequest<Array<IssueType>>(requestInfo, null, listener, errorListener)
        }

        /**
         *
         * Get Single Location
         *
         * @param locationId - Id of the requested location
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see ChargingStation
         */
        fun getSingleLocation(locationId: Long,
                              listener: Response.Listener<ChargingStation>,
                              errorListener: Response.ErrorListener){
            // The id is converted to a String because the parameter map carries only string
            // values, for example 42L is sent as "42".
            val params = hashMapOf("locationId" to locationId.toString())

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getSingleLocation

            requestManager.jsonRequest<ChargingStation>(requestInfo, params, listener, errorListener)
        }

        /**
         * Get Notification Settings
         *
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see BlinkPreference
         */
        fun getNotificationSettings(context: Context,
                                    listener: Response.Listener<BlinkPreference>,
                                    errorListener: Response.ErrorListener) {

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getNotificationSettings

            // Sends no parameters; the settings returned are those of the account the request
            // manager is acting for.
            requestManager.jsonRequest<BlinkPreference>(requestInfo, null, listener, errorListener)
        }

        /**
         * Set Notification Settings
         *
         * @param preferences - POJO containing the desired application preferences
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see BlinkPreference
         */
        fun setNotificationSettings(preferences: BlinkPreference,
                                    context: Context,
                                    listener: Response.Listener<BlinkResponse>,
                                    errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.postNotificationSettings

            requestManager.jsonRequest<BlinkPreference, BlinkResponse>(requestInfo, preferences, listener, errorListener)
        }

        /**
         * Recieve Blink Code
         *
         * @param billingInfo - POJO containing the credentials required for receiving the Blink Code
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see CodeBillingInfo
         */
        fun recieveBlinkCode(billingInfo: CodeBillingInfo,
                             listener: Response.Listener<BlinkCode>,
                             errorListener: Response.ErrorListener) {

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            // Without a CVV the code is requested for a member, otherwise for a guest
            val requestInfo = if (billingInfo.cvv == null)
                AppRequestInfo.recieveMemberBlinkCode
            else
                AppRequestInfo.recieveGuestBlinkCode

            // The same body goes to either endpoint; only the endpoint chosen above changes.
            requestManager.jsonRequest<CodeBillingInfo, BlinkCode>(requestInfo, billingInfo, listener, errorListener)
        }


        /**
         *
         * Start Charge
         *
         * @param start - POJO containing the info required to start charge a specific evse
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see RemoteStart
         */
        fun startCharge(start: RemoteStart,
                        listener: Response.Listener<BlinkResponse>,
                        errorListener: Response.ErrorListener){
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.startCharge

            // The RemoteStart object is the JSON body as given, with no change made here.
            requestManager.jsonRequest<RemoteStart, BlinkResponse>(requestInfo, start, listener, errorListener)
        }

        /**
         * Validate Verification Code
         *
         * @param email - String of the email
         * @param verificationCode - String containing the verification code
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         */
        fun validateVerificationCode(email: String,
                                     verificationCode: String,
                                     context: Context,
                                     listener: Response.Listener<BlinkResponse>,
                                     errorListener: Response.ErrorListener) {

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.validateVerificationCode
            // Both values go into one map under the keys "email" and "verificationCode". An empty
            // string is sent as it is, with no check here.
            val params = hashMapOf("email" to email, "verificationCode" to verificationCode)

            requestManager.jsonRequest<HashMap<String, String>, BlinkResponse>(requestInfo, params, listener, errorListener)
        }

        /**
         * Get Countries
         *
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see Country
         */
        fun getStates(context: Context? = null,
                      listener: Response.Listener<Array<Country>>,
                      errorListener: Response.ErrorListener) {

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getStates

            // The context argument may be null here, since it is never used to build the request.
            requestManager.jsonRequest<Array<Country>>(requestInfo, null, listener, errorListener)
        }

        /**
         * Get Time Zones
         *
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         */
        fun getTimeZones(context: Context,
                         listener: Response.Listener<Array<String>>,
                         errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getTimeZones

            requestManager.jsonRequest<Array<String>>(requestInfo, null, listener, errorListener)
        }

        /**
         * Get Account Plans
         *
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see MembershipPlans
         */
        fun getAccountPlans(context: Context,
                            listener: Response.Listener<MembershipPlans>,
                            errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getMembershipPlans

            requestManager.jsonRequest<MembershipPlans>(requestInfo, null, listener, errorListener)
        }

        /**
         * Create Account
         *
         * @param userSignUp - POJO containing the credentials pertaining to the creation of a new blink charging cloud account
         * @param context - Context of the caller
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see UserSignUp
         */
        fun createAccount(userSignUp: UserSignUp,
                          context: Context,
                          listener: Response.Listener<BlinkResponse>,
                          errorListener: Response.ErrorListener) {
            // Unlike checkAccountAvailability there is no fallback here: a null language code
            // stays null in the body. The caller's userSignUp is changed in place, so it keeps the
            // underscore form after the call.
            userSignUp.languageCode = AccountManager.isoLanguageCodeToAPILanguageCode(userSignUp.languageCode)

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.createAccount

            requestManager.jsonRequest<UserSignUp, BlinkResponse>(requestInfo, userSignUp, listener, errorListener)
        }

        /**
         * Get Account Profile
         *
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see UserProfile
         */
        fun getAccountProfile(listener: Response.Listener<UserProfile>,
                              errorListener: Response.ErrorListener) {

            // Converts the API language code of the received profile back to ISO form
            val interceptListener = object : Response.Listener<UserProfile> {
                // The response may be null. The safe calls leave it null and the caller's listener
                // is still invoked with null, so callers must handle that case.
                override fun onResponse(response: UserProfile?) {
                    // Must run before the listener is called, so callers only ever see the ISO
                    // form, for example "en_US" becomes "en-US".
                    response?.languageCode = apiLanguageCodeToISOLanguageCode(response?.languageCode)
                    listener.onResponse(response)
                }
            }

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getProfile

            // The wrapping listener is passed here instead of the caller's, so the language code
            // conversion runs before the caller sees the profile.
            requestManager.jsonRequest<UserProfile>(requestInfo, null, interceptListener, errorListener)
        }

        /**
         * Update Account Profile
         *
         * @param userProfile - POJO containing the details of the user's profile
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see UserProfile
         */
        fun updateAccountProfile(userProfile: UserProfile,
                                 listener: Response.Listener<BlinkResponse>,
                                 errorListener: Response.ErrorListener) {

            // Rewrites the caller's userProfile in place, for example "en-US" becomes "en_US". If
            // the same object is shown again it needs apiLanguageCodeToISOLanguageCode to get the
            // hyphen form back.
            userProfile.languageCode = AccountManager.isoLanguageCodeToAPILanguageCode(userProfile.languageCode)

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.setProfile

            requestManager.jsonRequest<UserProfile, BlinkResponse>(requestInfo, userProfile, listener, errorListener)
        }

        /**
         * Set Default Payment
         *
         * @param creditCard - POJO that represents the credit card that is using changed to the default card
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see BlinkCreditCard
         */
        fun setDefaultPayment(creditCard: BlinkCreditCard,
                              listener: Response.Listener<BlinkResponse>,
                              errorListener: Response.ErrorListener) {

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.setDefaultCreditCard

            requestManager.jsonRequest<BlinkCreditCard, BlinkResponse>(requestInfo, creditCard, listener, errorListener)
        }

        /**
         * Remove Payment
         *
         * @param creditCard - POJO that represents the credit card to be removed
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         *
         * @see BlinkCreditCard
         */
        fun removePayment(creditCard: BlinkCreditCard,
                          listener: Response.Listener<BlinkResponse>,
                          errorListener: Response.ErrorListener) {

            // Only the card id is sent. The other fields of creditCard are ignored by this call.
            val params = hashMapOf("cardId" to creditCard.cardId)

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.removeCreditCard

            requestManager.jsonRequest<BlinkResponse>(requestInfo, params, listener, errorListener)
        }

        /**
         *
         * Add Payment
         *
         * @param listener - Caller's callback class for successful execution
         * @param errorListener - Caller's callback class for unsuccessful execution
         */
        fun addPayment(listener: Response.Listener<BlinkResponse>,
                       errorListener: Response.ErrorListener) {

            val headers = hashMapOf("Accept" to "application/json", "Content-type" to "application/json")

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.addCreditCard

            requestManager.jsonRequest<BlinkResponse>(requestInfo, headers, listener, errorListener)
        }

        fun updateProfileAddress(userProfile: UserProfile,
                                 listener: Response.Listener<BlinkResponse>,
                                 errorListener: Response.ErrorListener) {

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.updateProfileAddress

            // The whole profile object is sent as the body, not just its address fields.
            requestManager.jsonRequest<UserProfile, BlinkResponse>(requestInfo, userProfile, listener, errorListener)
        }

        fun getInCards(listener: Response.Listener<Array<BlinkInCard>>,
                       errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getInCards

            requestManager.jsonRequest<Array<BlinkInCard>>(requestInfo, null, listener, errorListener)
        }

        fun addInCard(inCard: BlinkInCard,
                      listener: Response.Listener<BlinkResponse>,
                      errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.addInCard

            // The card is sent as the whole JSON body, with no fields filtered out.
            requestManager.jsonRequest<BlinkInCard, BlinkResponse>(requestInfo, inCard, listener, errorListener)
        }

        fun deactivateInCard(inCard: BlinkInCard,
                             listener: Response.Listener<BlinkResponse>,
                             errorListener: Response.ErrorListener) {
            // Only the serial number identifies the card to deactivate. No other field of inCard
            // is sent.
            val params = hashMapOf("serialNumber" to inCard.serialNumber)

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.deactivateInCard

            requestManager.jsonRequest<BlinkResponse>(requestInfo, params, listener, errorListener)
        }

        fun changePassword(password: ChangePassword,
                           listener: Response.Listener<BlinkResponse>,
                           errorListener: Response.ErrorListener) {

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.changePassword

            // The ChangePassword object goes out unchanged as the body.
            requestManager.jsonRequest<ChangePassword, BlinkResponse>(requestInfo, password, listener, errorListener)
        }

        fun reloadAccountBalance(accountReload: AccountReload,
                                 listener: Response.Listener<BlinkResponse>,
                                 errorListener: Response.ErrorListener) {

            // Passes every error, including a null one, straight to the caller's error listener
            // without changing it, so failures reach the caller exactly as the request manager
            // reports them.
            val interceptListener = object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError?) {
                    errorListener.onErrorResponse(error)
                }
            }

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.reloadAccountBalance

            // The wrapper goes in place of the caller's error listener; the success listener is
            // passed through directly.
            requestManager.jsonRequest<AccountReload, BlinkResponse>(requestInfo, accountReload, listener, interceptListener)
        }


        fun getMembershipProfile(listener: Response.Listener<MembershipInfo>,
                                 errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.getMembershipProfile

            requestManager.jsonRequest<MembershipInfo>(requestInfo, null, listener, errorListener)
        }

        fun updateMembershipProfile(membershipInfo: MembershipInfo,
                                    listener: Response.Listener<BlinkResponse>,
                                    errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.updateMembershipProfile

            // The whole MembershipInfo is sent, not only the fields that changed.
            requestManager.jsonRequest<MembershipInfo, BlinkResponse>(requestInfo, membershipInfo, listener, errorListener)
        }

        fun tokenizePayment(billingInfo: TokenBillingInfo,
                             listener: Response.Listener<BlinkResponse>,
                             errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.retrieveTokenizedInfo

            // The response type is the generic BlinkResponse rather than a dedicated token model.
            requestManager.jsonRequest<TokenBillingInfo, BlinkResponse>(requestInfo, billingInfo, listener, errorListener)
        }

        fun initialize3DS(listener: Response.Listener<Initial3DSData>,
                          errorListener: Response.ErrorListener) {
            val headers = hashMapOf("Accept" to "application/json", "Content-type" to "application/json")

            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.initialize3DS

            // Both keys are sent as a plain string map through the same params argument the other
            // GET style calls use.
            requestManager.jsonRequest<Initial3DSData>(requestInfo, headers, listener, errorListener)
        }

        fun authorize3DS(sessionId: CustomerSessionId,
                          listener: Response.Listener<Result3DS>,
                          errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.authorize3DS

            // Takes the session id wrapped in CustomerSessionId, so it is serialized as an object
            // rather than as a bare string.
            requestManager.jsonRequest<CustomerSessionId, Result3DS>(requestInfo, sessionId, listener, errorListener)
        }

        fun verify3DS(reference: VerifyReference,
                         listener: Response.Listener<BlinkResponse>,
                         errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.verify3DS

            // The reference is sent as the JSON body.
            requestManager.jsonRequest<VerifyReference, BlinkResponse>(requestInfo, reference, listener, errorListener)
        }

        /**
         * Converts an ISO language code (e.g. en-US) to the form used by the API (e.g. en_US).
         */
        fun isoLanguageCodeToAPILanguageCode(languageCode: String?): String? {
            // Replaces every hyphen, not just the first, so "zh-Hant-TW" becomes "zh_Hant_TW".
            // Null in gives null out and an empty string stays empty. A code that already has
            // underscores passes through unchanged.
            return languageCode?.replace("-", "_")
        }

        /**
         * Converts an API language code (e.g. en_US) to ISO form (e.g. en-US).
         */
        fun apiLanguageCodeToISOLanguageCode(languageCode: String?): String? {
            // Inverse of isoLanguageCodeToAPILanguageCode, replacing every underscore. A round
            // trip restores the input only when it had no underscores to begin with, for example
            // "en_US" becomes "en-US" and goes back to "en_US".
            return languageCode?.replace("_", "-")
        }

        fun checkReloadThresolds(listener: Response.Listener<Array<Reload>>,
                                 errorListener: Response.ErrorListener) {
            val requestManager = RequestManager.getInstance(BlinkApplication.appContext)
            val requestInfo = AppRequestInfo.reloadThreshold

            // The thresholds arrive as an array; an empty array is passed to the listener as it
            // is.
            requestManager.jsonRequest<Array<Reload>>(requestInfo, null, listener, errorListener)
        }
    }
}
