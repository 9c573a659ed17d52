/*
 * Builds every server endpoint URL the app calls, and holds the network timeouts and the status
 * and error codes that replies are checked against. Each builder joins BASE_URL, a path, a
 * sessionId query value and a "&version=" suffix from GET_API_VERSION. BASE_URL is read once from
 * NetworkUtils.getBaseUrl() when the class is first loaded, so a later change there does not reach
 * these URLs. Builders that return StringBuilder hand back a new builder on each call, which lets
 * callers append more query parameters, as the location methods do with ALL_LOCATIONS_URL.
 */
package com.cyvirex.blink.config;

import com.cyvirex.blink.models.LocationRequest;
import com.cyvirex.blink.utils.NetworkUtils;

import java.util.List;

public class NetworkConstant {
    /**
     * Only the no-argument GET_API_VERSION() sends this value. Endpoints that pass their own
     * version string are untouched when it changes, even those that pass "2.1" today.
     */
    private static final String API_VERSION = "2.1";
    /**
     * Evaluated during class initialization, before any builder below can run, and then fixed for
     * the life of the process.
     */
    private static final String BASE_URL    = NetworkUtils.getBaseUrl();

    /**
     * Returns "&version=2.1" with the current API_VERSION. The leading ampersand means it must
     * follow a query that already has a '?' parameter, which every path here supplies.
     */
    public static String GET_API_VERSION()  { return "&version=" + API_VERSION; }
    /**
     * Pins one endpoint to its own version: GET_API_VERSION("2.4") gives "&version=2.4" whatever
     * API_VERSION holds.
     */
    public static String GET_API_VERSION(String apiVersion)  { return "&version=" + apiVersion; }

    /**
     * The connection timeout is 5000 above the read timeout; both are plain ints with no unit
     * attached here.
     */
    public static final int TIME_OUT_CONNECTION = 30000;
    public static final int TIME_OUT_READ = 25000;

    public static final class RESPONSE_CODE {
        /**
         * Standard HTTP status codes, from 2xx success through 5xx server errors.
         */
        public static final int STATUS_SUCCESS                  = 200;
        public static final int STATUS_CREATED                  = 201;
        public static final int STATUS_ACCEPTED                 = 202;
        public static final int STATUS_SUCCESS_NODATA           = 204;
        public static final int STATUS_BADREQUEST               = 400;
        public static final int STATUS_UNAUTHORIZED             = 401;
        public final static int STATUS_FORBIDDEN                = 403;
        public static final int STATUS_NOTFOUND                 = 404;
        public static final int STATUS_NOT_ACCEPTABLE           = 406;
        public static final int STATUS_CONFLICT                 = 409;
        public static final int STATUS_EXPECTATION_FAILED       = 417;
        public static final int STATUS_INTERNAL_SERVER_ERROR    = 500;
        public static final int STATUS_GENERAL_NOTIMPLEMENTED   = 501;
        public static final int STATUS_GENERAL_UNAVAILABLE      = 503;

        /**
         * String-valued codes, so they are matched against text and cannot be confused with the
         * int statuses above.
         */
        public static final String SESSION_EXPIRE_OR_INVALID_ERROR_CODE = "E003";
        public static final String UNAUTHORIZED_ERROR_CODE              = "E002";


        /**
         * Int codes for connection failures. None of 504, 507 or 509 equals a status listed above,
         * so code that compares against this class's ints keeps them apart.
         */
        public static final int ERROR_CONNECTION_TIMEOUT            = 504;
        public static final int ERROR_SERVER_CONNECTION_REFUSED     = 507;
        public static final int ERROR_SOCKET_TIMEOUT                = 509;

        /**
         * Zero lies outside the HTTP status range of 100 to 599, so it can never equal the code of
         * a real status line.
         */
        public static final int STATUS_ZERO_RESPONSE                = 0;
    }

    public static final class API {
        //region API: General
        public static StringBuilder GET_SESSION_URL() {
            // The only builder with no sessionId parameter: it yields BASE_URL +
            // "/getSession?platform=android&version=2.0".
            return new StringBuilder().append(BASE_URL).append("/getSession?platform=android").append(NetworkConstant.GET_API_VERSION("2.0"));
        }

        public static StringBuilder GET_AUTH_URL(String sessionId) {
            // For example, GET_AUTH_URL("s1") gives BASE_URL + "/auth?sessionId=s1&version=2.1".
            // StringBuilder.append adds the id exactly as passed, and a null id becomes the text
            // "null".
            return new StringBuilder().append(BASE_URL).append("/auth?sessionId=").append(
                    sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public static StringBuilder GET_LOG_OUT_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/auth/logout?sessionId=").append(
                    sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public static String GET_FORGOT_PASSWORD_URL(String sessionId) {
            // Returns a String rather than a StringBuilder, so further parameters must be added by
            // concatenation. Its version follows API_VERSION.
            return BASE_URL + "/users/forgotPassword?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }
        //endregion

        //region GET TOS
        public static final String GET_TOS_URL   = BASE_URL + "/document?version=tosandroid&sessionId=";
        //endregion

        //region GET: User
        public static StringBuilder GET_USER_PROFILE_URL(String sessionId) {
            // Pinned to version 2.3 rather than the 2.1 default.
            return new StringBuilder().append(BASE_URL).append("/users/getProfile?sessionId=").append(sessionId)
                    .append(NetworkConstant.GET_API_VERSION("2.3"));
        }

        public static StringBuilder GET_STATES_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/getStates?sessionId=").append(sessionId).append(NetworkConstant.GET_API_VERSION("2.0"));
        }

        public static StringBuilder GET_TIMEZONE_URL(String sessionId){
            // Uses the default version, so it moves whenever API_VERSION changes.
            return new StringBuilder().append(BASE_URL).append("/getTimezones?sessionId=").append(sessionId)
                    .append(NetworkConstant.GET_API_VERSION());
        }

        public static StringBuilder GET_NOTIFICATION_PREFERENCE_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/getNotificationPreferences?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.0"));
        }

        public static StringBuilder GET_MEMBERSHIP_PLAN_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/membership/plans?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION());
        }

        public static StringBuilder GET_READY_NOTIFICATION_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/location/getReadyNotification?sessionId=")
            .append(sessionId).append(NetworkConstant.GET_API_VERSION());
        }

        public static StringBuilder GET_CHARGING_STATUS_URL(String sessionId){
            // Both the charge status and the remote-start button status below are pinned to 2.4.
            return new StringBuilder().append(BASE_URL).append("/users/getChargeStatus?sessionId=").append(sessionId)
                    .append(NetworkConstant.GET_API_VERSION("2.4"));
        }

        public static StringBuilder GET_REMOTE_CHARGE_BUTTON_STATUS_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/evse/remoteStart/getButtonStatus?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.4"));
        }

        public static String GET_CHARGING_HISTORY_URL(String sessionId) {
            return BASE_URL + "/users/getChargeHistory?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.3");
        }

        public static String GET_CHECK_EMAIL_AVAILABILITY(String sessionId) {
            return BASE_URL + "/users/checkAvailability?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.1");
        }

        //endregion

        //region GET: App Info (About, TOS, Privacy Policy, Favorites)
        public static String GET_APP_ABOUT_URL(String sessionId) {
            return BASE_URL + "/aboutUs?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }

        public static String GET_APP_TOS_URL(String sessionId) {
            // Fetches the tosandroid document through /getDocument, a different path from the
            // GET_TOS_URL field's /document. That field already carries version=tosandroid in its
            // query and gets no &version suffix.
            return BASE_URL + "/getDocument?type=tosandroid&sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }

        public static String GET_APP_PRIVACY_POLICY_URL(String sessionId) {
            return BASE_URL + "/getDocument?type=privacy&sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }

        public static String GET_FAVORITES_URL(String sessionId) {
            // The three favorites URLs differ only in path and all share the default version.
            return BASE_URL + "/users/locations/getFavorites?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }

        public static String GET_FAVORITES_DELETE_URL(String sessionId) {
            return BASE_URL + "/users/locations/deleteFavorite?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }

        public static String GET_FAVORITES_ADD_URL(String sessionId) {
            return BASE_URL + "/users/locations/setFavorite?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }

        //endregion

        //region GET InCards
        public static String GET_INCARDS_URL(String sessionId) {
            return BASE_URL + "/users/incards/getAllActive?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.0");
        }


        public static String GET_INCARDS_ADD_URL(String sessionId)    {
            return BASE_URL + "/users/incards/create?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.1");
        }

        public static String GET_INCARDS_EDIT_URL(String sessionId) {
            return BASE_URL + "/users/incards/edit?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.1");
        }

        public static String GET_INCARDS_DELETE_URL(String sessionId) {
            return BASE_URL + "/users/incards/delete?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.1");
        }

        public static String GET_INCARD_STOLEN_URL(String sessionId) {
            return BASE_URL + "/users/incards/setStolen?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }
        //endregion

        //region GET Location
        public static StringBuilder ALL_LOCATIONS_URL(String sessionId) {
            // Returns a fresh builder on each call, so the two location-list methods below can
            // append to it without affecting each other.
            return new StringBuilder().append(BASE_URL).append("/locations/getAll?sessionId=").append(sessionId).append(NetworkConstant.GET_API_VERSION("2.3"));
        }

        public static StringBuilder GET_SINGLE_LOCATION_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/locations/getSingle?sessionId=").append(sessionId).append(NetworkConstant.GET_API_VERSION("2.3"));
        }

        public static String GET_ALL_LOCATIONS_SEARCH_URL(String sessionId, LocationRequest locationRequest, String queryStr) {
            // The search variant asks for up to 10000 results, sends no levels, statuses or types,
            // and appends queryStr as given. The result ends with "&maxCount=10000&lat=", then
            // each map-bound value in turn, then "&queryStr=" and the query.
            return ALL_LOCATIONS_URL(sessionId).append("&maxCount=10000&lat=" + locationRequest.getLat() + "&lng=" + locationRequest.getLng() + "&latd=" + locationRequest.getLatd() + "&lngd=" + locationRequest.getLngd() + "&queryStr=" + queryStr).toString();
        }

        public static String GET_ALL_LOCATIONS_URL(String sessionId, List<String> chargerLevelString, List<String> chargerAvailabilityString, LocationRequest locationRequest) {
            // Same as the five-argument form with an empty query, so the URL still ends with
            // "&queryStr=" and no value.
            return GET_ALL_LOCATIONS_URL(sessionId, chargerLevelString, chargerAvailabilityString, locationRequest, "");
        }

        /**
         * Turns the level and availability filter lists into comma-separated levels and statuses
         * values, then appends them with the map bounds to ALL_LOCATIONS_URL. It asks for
         * maxCount=0 and always sends an empty types value. Both lists must be non-null, because
         * the loop and the size checks dereference them.
         */
        public static String GET_ALL_LOCATIONS_URL(String sessionId, List<String> chargerLevelString, List<String> chargerAvailabilityString, LocationRequest locationRequest, String queryStr) {
            final String ALL_STR = "ALL";
            final String EMPTY_STR = "";
            final int ZERO = 0;
            String urlString = "";
            String levelTypeString = "";
            int levelStringIndex = 0;
            String availabilityTypeString = "";
            int availabilityStringIndex = 0;

            // Convert chargerLevelString List to String
            for(String str : chargerLevelString){

                // The first element is taken alone and each later one gets a leading comma, so
                // ["1","2","3"] becomes "1,2,3" and an empty list leaves levels empty. "ALL" has
                // no special meaning in this list and is sent as it stands.
                if(levelStringIndex == ZERO)
                    levelTypeString = str;
                else
                    levelTypeString += "," + str;

                levelStringIndex++;
            }

            // Convert chargerAvailabilityString List to String; an "ALL" entry leaves it empty
            if(chargerAvailabilityString.size() == 1){
                // With exactly one entry, that entry is sent as the statuses value unless it is
                // ALL_STR.
                if(!ALL_STR.equals(chargerAvailabilityString.get(0)))
                    availabilityTypeString = chargerAvailabilityString.get(0);
            } else if(chargerAvailabilityString.size() > 1){
                // Built separately and copied out only after the loop, so values joined before an
                // "ALL" entry are dropped: ["A","ALL","B"] gives an empty statuses value, while
                // ["A","B"] gives "A,B".
                String joinedAvailabilityString = EMPTY_STR;
                boolean containsAll = false;
                for(String str : chargerAvailabilityString){

                    // An "ALL" entry stops the join and leaves statuses empty.
                    if(ALL_STR.equals(str)) {
                        containsAll = true;
                        // Breaking here skips the remaining entries; the flag, not the partial
                        // join, decides the result.
                        break;
                    }

                    // Uses its own counter rather than levelStringIndex, so the first-element
                    // check starts over for this list.
                    if(availabilityStringIndex == ZERO)
                        joinedAvailabilityString = str;
                    else
                        joinedAvailabilityString += "," + str;

                    availabilityStringIndex++;
                }
                // The join is used only here. An empty availability list skips both branches above
                // and, like any "ALL", leaves statuses empty.
                if(!containsAll)
                    availabilityTypeString = joinedAvailabilityString;
            }

            // create API URL to retrieve charger location info
            urlString = ALL_LOCATIONS_URL(sessionId).append("&maxCount=0" + "&types=" + EMPTY_STR + "&lat=" + locationRequest.getLat() + "&lng=" + locationRequest.getLng() + "&latd=" + locationRequest.getLatd() + "&lngd=" + locationRequest.getLngd())
                    .append("&levels=" + levelTypeString + "&statuses=" + availabilityTypeString + "&queryStr=" + queryStr).toString();

            // Return URL after appending the value of charger level and charger availability
            return urlString;
        }

        //endregion

        //region POST Users
        public final static StringBuilder POST_USER_PROFILE_URL(String sessionId){
            return new StringBuilder().append(BASE_URL).append("/users/setProfile?sessionId=").append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder POST_EMAIL_VERIFICATION_CODE_VERIFIER_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/verifyCode?sessionId=").append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder POST_CHANGE_PASSWORD_URL(String sessionId){
            return new StringBuilder().append(BASE_URL).append("/users/changePassword?sessionId=").append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder POST_CHANGE_MEMBERSHIP_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/plan?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION());
        }

        public final static StringBuilder POST_ADD_NEW_CREDIT_CARD_URL(String sessionId) {
            // Adding a card is pinned to 2.4, whereas setting a default card or deleting one uses
            // 2.1.
            return new StringBuilder().append(BASE_URL).append("/users/setCreditCard?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.4"));
        }

        public final static StringBuilder POST_DEFAULT_CREDIT_CARD_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/creditCard/setDefault?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder POST_DELETE_CREDIT_CARD_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/creditCard/delete?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder POST_CHANGE_ADDRESS_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/changeAddress?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }


        public final static StringBuilder POST_NOTIFICATION_PREFERENCE_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/setNotificationPreferences?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder POST_GUEST_BLINK_CODE_URL(String sessionId) {
            // Same path as GET_BLINKCODE_GUEST_CODE_URL, which pins "2.1" explicitly. This one
            // follows API_VERSION, so the two give equal text only while API_VERSION is "2.1", and
            // this one returns a builder rather than a String.
            return new StringBuilder().append(BASE_URL).append("/users/blinkcode/issueGuestCode?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION());
        }

        public final static StringBuilder POST_MEMBER_BLINK_CODE_URL(String sessionId) {
            // Produces the same text as GET_BLINKCODE_REGISTERED_CODE_URL, since both use version
            // 2.1; only the return type differs.
            return new StringBuilder().append(BASE_URL).append("/users/blinkcode/issueCode?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder POST_START_REMOTE_CHARGE_URL(String sessionId) {
            // Remote start and remote stop sit under /evse on 2.1, while the button-status GET
            // under the same prefix is on 2.4.
            return new StringBuilder().append(BASE_URL).append("/evse/remoteStart?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder POST_STOP_REMOTE_CHARGE_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/evse/remoteStop?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION("2.1"));
        }

        public final static StringBuilder SET_READY_NOTIFICATION_URL(String sessionId) {
            // Setting and deleting the ready notification follow API_VERSION, like its GET.
            return new StringBuilder().append(BASE_URL).append("/users/location/setReadyNotification?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION());
        }

        public final static StringBuilder DELETE_READY_NOTIFICATION_URL(String sessionId) {
            return new StringBuilder().append(BASE_URL).append("/users/location/deleteReadyNotification?sessionId=")
                    .append(sessionId).append(NetworkConstant.GET_API_VERSION());
        }
        //endregion

        //region GET Account
        public static String GET_SIGN_UP_URL(String sessionId) {
            // Registration is pinned to 2.4, above the 2.1 used by password verification below.
            return BASE_URL + "/users/register?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.4");
        }

        public static String GET_VERIFY_PASSWORD_URL(String sessionId) {
            return BASE_URL + "/users/verifyPassword?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.1");
        }
        //endregion

        //region GET Report issues

        public static String GET_SUPPORT_UPLOAD_IMAGE_URL(String sessionId) {
            // Image upload is on 2.1, while the serial lookup and the issue types below use 2.0.
            return BASE_URL + "/issue/uploadB64Img?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.1");
        }

        public static String GET_SUPPORT_LOCATION_BY_SERIAL_URL(String sessionId) {
            return BASE_URL + "/locations/getByEvseSerial?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.0");
        }

        public static String GET_SUPPORT_TYPES_URL(String sessionId) {
            return BASE_URL + "/issue/getTypes?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.0");
        }

        public static String GET_BLINKCODE_GUEST_CODE_URL(String sessionId) {
            return BASE_URL + "/users/blinkcode/issueGuestCode?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.1");
        }

        public static String GET_BLINKCODE_REGISTERED_CODE_URL(String sessionId) {
            return BASE_URL + "/users/blinkcode/issueCode?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION("2.1");
        }



        //endregion

        //region GET Contact Us
        public static String GET_CONTACT_US_URL(String sessionId) {
            return BASE_URL + "/contactUs?sessionId=" + sessionId + NetworkConstant.GET_API_VERSION();
        }
        //endregion

        //region POST
        public static StringBuilder UPDATE_SERVER_GCM_TOKEN_REFRESHED_URL(String sessionId) {
            // Follows API_VERSION, like the contact-us URL above.
            return new StringBuilder().append(BASE_URL).append("/users/updateDeviceToken?sessionId=").append(sessionId).append(NetworkConstant.GET_API_VERSION());
        }

        //endregion
    }
}
