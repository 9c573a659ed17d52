/*
 * Lists the backend endpoints as enum constants, each pairing an HTTP method and a resource path
 * with an API version string and, for most constants, a URL builder from NetworkConstant.API that
 * takes the session id. RequestInfo consumers read method, resource and url from a constant, and
 * only url does any work: it reads the stored session id and either hands it to the builder or
 * assembles the URL itself. Because url is recomputed on each read, a session id saved after
 * sign-in reaches every later request without any change to the enum.
 */
package com.cyvirex.blink.dal

import com.android.volley.Request
import com.cyvirex.blink.config.NetworkConstant
import com.cyvirex.blink.config.NetworkConstant.API
import com.cyvirex.blink.utils.NetworkUtils
import com.cyvirex.blink.utils.PreferenceUtils

/**
 * The backend endpoint of each AccountManager call. The URL is built on every read, so it carries
 * the session id stored at that moment; calls that send a body are POST, the others GET.
 */
enum class AppRequestInfo(override val method: Int,
                          override val resource: String,
                          private val version: String,
                          private val builder: ((String) -> CharSequence)? = null) : RequestInfo {
    /**
     * Where a builder is given, url comes from the builder alone, so for these constants resource
     * and version never reach the URL; resource is still exposed through RequestInfo.
     */
    signIn(Request.Method.POST, "/auth", "2.1", API::GET_AUTH_URL),
    resetPassword(Request.Method.POST, "/users/forgotPassword", "2.1", API::GET_FORGOT_PASSWORD_URL),
    checkAccountAvailability(Request.Method.POST, "/users/checkAvailability", "2.1", API::GET_CHECK_EMAIL_AVAILABILITY),
    validateVerificationCode(Request.Method.POST, "/users/verifyCode", "2.1", API::POST_EMAIL_VERIFICATION_CODE_VERIFIER_URL),
    getStates(Request.Method.GET, "/getStates", "2.0", API::GET_STATES_URL),
    getTimeZones(Request.Method.GET, "/getTimezones", "2.1", API::GET_TIMEZONE_URL),
    getMembershipPlans(Request.Method.GET, "/membership/plans", "2.1", API::GET_MEMBERSHIP_PLAN_URL),
    createAccount(Request.Method.POST, "/users/register", "2.4", API::GET_SIGN_UP_URL),
    getProfile(Request.Method.GET, "/users/getProfile", "2.3", API::GET_USER_PROFILE_URL),
    setProfile(Request.Method.POST, "/users/setProfile", "2.1", API::POST_USER_PROFILE_URL),
    updateProfileAddress(Request.Method.POST, "/users/changeAddress", "2.1", API::POST_CHANGE_ADDRESS_URL),
    setDefaultCreditCard(Request.Method.POST, "/users/creditCard/setDefault", "2.1", API::POST_DEFAULT_CREDIT_CARD_URL),
    removeCreditCard(Request.Method.GET, "/users/creditCard/delete", "2.1", API::POST_DELETE_CREDIT_CARD_URL),
    addCreditCard(Request.Method.GET, "/users/setCreditCard", "2.4", API::POST_ADD_NEW_CREDIT_CARD_URL),
    /**
     * Uses the same resource, version and builder as addCreditCard, so both produce the same URL;
     * only the method differs, POST here and GET there.
     */
    retrieveTokenizedInfo(Request.Method.POST, "/users/setCreditCard", "2.4", API::POST_ADD_NEW_CREDIT_CARD_URL),
    getInCards(Request.Method.GET, "/users/incards/getAllActive", "2.0", API::GET_INCARDS_URL),
    addInCard(Request.Method.POST, "/users/incards/create", "2.1", API::GET_INCARDS_ADD_URL),
    deactivateInCard(Request.Method.GET, "/users/incards/delete", "2.1", API::GET_INCARDS_DELETE_URL),
    changePassword(Request.Method.POST, "/users/changePassword", "2.1", API::POST_CHANGE_PASSWORD_URL),
    /**
     * No builder, so url takes the fallback: with session id abc it yields the base URL, then
     * /users/reloadBalance?sessionId=abc, then whatever GET_API_VERSION("2.1") returns.
     */
    reloadAccountBalance(Request.Method.POST, "/users/reloadBalance", "2.1"),
    getMembershipProfile(Request.Method.GET, "/users/getPlan", "2.1"),
    updateMembershipProfile(Request.Method.POST, "/users/plan", "2.1", API::POST_CHANGE_MEMBERSHIP_URL),
    reloadThreshold(Request.Method.GET, "/users/getReloadThresholds", "2.1"),
    getNotificationSettings(Request.Method.GET, "/users/getNotificationPreferences", "2.0", API::GET_NOTIFICATION_PREFERENCE_URL),
    postNotificationSettings(Request.Method.POST, "/users/setNotificationPreferences", "2.1", API::POST_NOTIFICATION_PREFERENCE_URL),
    recieveMemberBlinkCode(Request.Method.POST, "/users/blinkcode/issueCode", "2.1", API::POST_MEMBER_BLINK_CODE_URL),
    recieveGuestBlinkCode(Request.Method.POST, "/users/blinkcode/issueGuestCode", "2.1", API::POST_GUEST_BLINK_CODE_URL),
    startCharge(Request.Method.POST, "/evse/remoteStart", "2.1", API::POST_START_REMOTE_CHARGE_URL),
    getIssues(Request.Method.GET, "/issue/getTypes", "2.0", API::GET_SUPPORT_TYPES_URL),
    getLocationBySerialNumber(Request.Method.GET, "/locations/getByEvseSerial", "2.0", API::GET_SUPPORT_LOCATION_BY_SERIAL_URL),
    postBase64Image(Request.Method.POST, "/issue/uploadB64Img", "2.1", API::GET_SUPPORT_UPLOAD_IMAGE_URL),
    postIssueReport(Request.Method.POST, "/issue/report", "2.1"),
    getSingleLocation(Request.Method.GET, "/locations/getSingle", "2.3", API::GET_SINGLE_LOCATION_URL),
    initialize3DS(Request.Method.GET, "/users/3ds/initialize", "2.1"),
    authorize3DS(Request.Method.POST, "/users/3ds/authorize", "2.1"),
    verify3DS(Request.Method.POST, "/users/3ds/verify", "2.1");

    override val url: String
        get() {
            val sessionId = PreferenceUtils.getSessionId()
            // The builder returns a non-null CharSequence, so the elvis branch runs only when
            // builder is null; the version suffix follows the sessionId value directly, with no
            // separator added here.
            return builder?.invoke(sessionId)?.toString()
                    ?: NetworkUtils.getBaseUrl() + resource + "?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION(version)
        }
}
