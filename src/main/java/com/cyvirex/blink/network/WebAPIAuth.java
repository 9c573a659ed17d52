/*
 * Runs one server call per instance on a background thread and reports its status code and raw
 * body to an IWebAPIListener. A caller builds the task with a context and listener, then calls one
 * execute method. That method picks a REQUEST_TYPE, builds an AuthClient for the endpoint URL
 * (most URLs carry the stored session id), sets the loading flag and starts the task. onPreExecute
 * either shows a loading indicator or, when offline, cancels and reports at once. doInBackground
 * fills the response and status fields, which onPostExecute hands to the listener with the request
 * type; getResponse is a separate static helper that turns such a body into a Response.
 */
package com.cyvirex.blink.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvirex.blink.R;
import com.cyvirex.blink.config.NetworkConstant;
import com.cyvirex.blink.interfaces.IWebAPIListener;
import com.cyvirex.blink.models.BlinkStartCharge;
import com.cyvirex.blink.models.Response;
import com.cyvirex.blink.models.UserRegistration;
import com.cyvirex.blink.storages.PreferenceConnector;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.utils.NetworkUtils;
import com.cyvirex.blink.utils.PreferenceUtils;
import com.cyvirex.blink.views.interfaces.IProgress;
import com.cyvirex.blink.views.widgets.AppProgressBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask lets execute run only once per instance, so each WebAPIAuth object serves a single
 * request and a new one is needed for every call.
 */
public class WebAPIAuth extends AsyncTask<AuthClient.RequestMethod, Void, String> {
    static String TAG = "WebAPIAuth";
    private final String headerDefaultKey = "Location";
    private AuthClient authClient;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
     * AsyncTask hands them across, so no extra locking is used.
     */
    private String response;
    /**
     * Keeps its default 0 if the request throws something other than IOException before a code is
     * read.
     */
    private int status;
    /**
     * Set by every execute method before execute() and echoed back to the listener, so one
     * listener can tell which call finished.
     */
    private REQUEST_TYPE requestType;
    private Context context;
    private IWebAPIListener callback;
    private String progressMessage = "", progressTitle = "";
    private AppProgressBar progressBar;
    /**
     * Only the session-id and registration calls set this; doInBackground checks it solely to
     * decide whether to clear extraData, which otherwise reaches the listener as it stands.
     */
    private String headerKey = null;
    private String extraData = null;
    /**
     * Read in onPreExecute, so it must be set before execute(); every execute method sets it. It
     * also decides whether onCancelled hides an IProgress indicator.
     */
    private boolean showLoading = true;

    public WebAPIAuth(Context context, IWebAPIListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns null only for null input. For any other string a Response is created before parsing,
     * so malformed JSON yields an empty Response rather than null. Each of the four keys is copied
     * only when present and not JSON null; for example {"session_id":"a","data":null} sets just
     * the session id. getString also turns numbers into strings.
     */
    public static Response getResponse(String resultStr) {
        Response response = null;
        if (resultStr != null) {
            try {
                response = new Response();
                JSONObject jsonObject = new JSONObject(resultStr);
                if (!jsonObject.isNull("session_id")) {
                    response.setSessionId(jsonObject.getString("session_id"));
                }
                if (!jsonObject.isNull("password_hash")) {
                    response.setPasswordHash(jsonObject.getString("password_hash"));
                }
                if (!jsonObject.isNull("data")) {
                    response.setData(jsonObject.getString("data"));
                }
                if (!jsonObject.isNull("user_id")) {
                    response.setUserId(jsonObject.getString("user_id"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before any network work; this connectivity check is the only gate
        // before the request starts.
        if (NetworkUtils.isConnectionAvailable(context)) {
            super.onPreExecute();
            showProgressDialog(progressTitle, progressMessage);
        } else {
            // Without a connection the task is cancelled before doInBackground, so onPostExecute
            // never runs and the listener is told here instead. No indicator was shown, so
            // onCancelled has none to hide.
            showLoading = false;
            cancel(true);
            AppUtils.showLog(TAG + "onPreExecute", "cancel");
            try {
                if (callback != null) {
                    // Status is set before the listener call so the listener sees this code rather
                    // than the field's default 0.
                    status = NetworkConstant.RESPONSE_CODE.STATUS_GENERAL_UNAVAILABLE;
                    response = null;
                    callback.onRequestComplete(status,
                            response, requestType, extraData);
                }
            } catch (final Exception e) {
                AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String doInBackground(AuthClient.RequestMethod... method) {
        try {
            AppUtils.showLog(TAG + "doInBackground", "running");
            // Only method[0] is used, so each execute method passes exactly one RequestMethod.
            // authClient is built by that execute method before execute(); response and status are
            // read only after the call returns.
            authClient.execute(method[0]);
            response = authClient.getResponse();
            status = authClient.getResponseCode();
            if (headerKey != null) {
                extraData = null;
            }
        } catch (final IOException e) {
            // A connection failure maps to this status, while response keeps what it held before,
            // which is null on a fresh task.
            status = NetworkConstant.RESPONSE_CODE.ERROR_SERVER_CONNECTION_REFUSED;
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // The return value is ignored; results reach onPostExecute through the response and status
        // fields instead.
        return "";
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        try {
            // Both indicator kinds are hidden: the dialog made for a plain Activity and the one an
            // IProgress context draws itself. Failures here are swallowed so the listener below is
            // still called.
            if (progressBar != null) {
                progressBar.dismiss();
                progressBar = null;
            }
            if (context instanceof IProgress) {
                ((IProgress) context).showProgress(false, true);
            }
        } catch (Exception e) {
        }
        try {
            // The listener gets the raw body, not a parsed Response; getResponse can turn it into
            // one. Exceptions thrown by the listener are logged and go no further.
            if (callback != null) {
                callback.onRequestComplete(status,
                        response, requestType, extraData);
            }
        } catch (final Exception e) {
            AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
            e.printStackTrace();
        }
    }

    /**
     * After abort() onPostExecute is skipped, so the indicator onPreExecute showed is hidden here.
     * The listener is not told: the caller aborts because it no longer wants the reply.
     */
    @Override
    protected void onCancelled() {
        try {
            if (progressBar != null) {
                progressBar.dismiss();
                progressBar = null;
            }
            if (showLoading && context instanceof IProgress) {
                ((IProgress) context).showProgress(false, true);
            }
        } catch (Exception e) {
        }
    }

    private void showProgressDialog(String title, String text) {
        try {
            // An IProgress context draws its own indicator; only an Activity that is not IProgress
            // gets an AppProgressBar, and any other context shows nothing.
            if (showLoading) {
                if (context instanceof IProgress) {
                    ((IProgress) context).showProgress(true, false);
                } else if (context instanceof Activity) {
                    progressBar = new AppProgressBar(context);
                    progressBar.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only takes effect if called before execute(); after that it changes nothing but whether
     * onCancelled hides an IProgress indicator.
     */
    public void setProgressBarVisibility(boolean visibility) {
        showLoading = visibility;
    }

    private void setUpProgressBar(boolean visibility, boolean cancelable, boolean showDefaultText, String title, String description) {
        setProgressBarVisibility(visibility);
    }

    /**
     * cancel(true) interrupts the worker and makes AsyncTask call onCancelled instead of
     * onPostExecute; disconnect then closes the connection. If no execute method has built
     * authClient yet, the exception is logged and the task is only cancelled.
     */
    public void abort() {
        try {
            cancel(true);
            authClient.disconnect();
        } catch (Exception e) {
            AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
        }
    }

    /**
     * This URL is built without the session id, unlike most calls below; setting headerKey makes
     * doInBackground clear extraData for this request.
     */
    public void executeGetSessionId(boolean showLoading) {
        StringBuilder request = NetworkConstant.API.GET_SESSION_URL();
        AppUtils.showLog(TAG, "URL for Get Session ID : " + request);
        this.requestType = REQUEST_TYPE.GET_SESSION_ID;
        this.headerKey = headerDefaultKey;
        authClient = new AuthClient(request.toString(), false);
        setProgressBarVisibility(showLoading);
        this.execute(AuthClient.RequestMethod.GET);
    }

    public void executeUserDetails(long userId, boolean showLoading) {
        // The URL carries the session id read from preferences, as do the later calls that pass it
        // to NetworkConstant.
        StringBuilder request = NetworkConstant.API.GET_USER_PROFILE_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Get User Details : " + request);
        this.requestType = REQUEST_TYPE.GET_USER_DETAILS;
        authClient = new AuthClient(request.toString(), false, true);
        setProgressBarVisibility(showLoading);
        this.execute(AuthClient.RequestMethod.GET);
    }

    public void executeRegistration(UserRegistration userSignUp, boolean showLoading) {
        final String request = NetworkConstant.API.GET_SIGN_UP_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG + " URL for Sign Up", request);
        this.headerKey = headerDefaultKey;
        this.requestType = REQUEST_TYPE.REG;
        authClient = new AuthClient(request, true, true);
        // The user object is serialised twice, once for the body and once for the log line below.
        authClient.setJsonData(NetworkUtils.convertToJson(userSignUp));
        AppUtils.showLog(TAG + "user data send to server", NetworkUtils.convertToJson(userSignUp).toString());
        setProgressBarVisibility(showLoading);
        this.execute(AuthClient.RequestMethod.POST);
    }

    public void executeGetChargingStatus(long userId, boolean showLoading) {
        StringBuilder request = NetworkConstant.API.GET_CHARGING_STATUS_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Charging Status : " + request, Log.DEBUG);
        this.requestType = REQUEST_TYPE.GET_CHARGING_STATUS;
        authClient = new AuthClient(request.toString(), false, true);
        setProgressBarVisibility(showLoading);
        this.execute(AuthClient.RequestMethod.GET);
    }

    public void executeGetChargingHistory(boolean showLoading) {
        final String request = NetworkConstant.API.GET_CHARGING_HISTORY_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Charging History " + request, Log.DEBUG);
        this.requestType = REQUEST_TYPE.GET_CHARGING_HISTORY;
        authClient = new AuthClient(request, false, true);
        setProgressBarVisibility(showLoading);
        this.execute(AuthClient.RequestMethod.GET);
    }

    public void executeGetLocationsAll(final String url, final boolean showLoading) {
        // Uses the caller's URL as given; no session id is added here, and the read timeout is set
        // on the client before execute.
        AppUtils.showLog(TAG, "URL for Get Locations " + url, Log.DEBUG);
        this.requestType = REQUEST_TYPE.GET_DATA_LOCATIONS;
        authClient = new AuthClient(url, false, true);
        authClient.setReadTimeout(300);
        setProgressBarVisibility(showLoading);
        this.execute(AuthClient.RequestMethod.GET);
    }

    public void executeGetLocationDetails(long locationId, boolean showLoading) {
        StringBuilder request = NetworkConstant.API.GET_SINGLE_LOCATION_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Get Location Details : " + request + "\n" + "Location id : " +
                locationId, Log.DEBUG);
        this.requestType = REQUEST_TYPE.GET_DATA_LOCATIONS_DETAILS;
        authClient = new AuthClient(request.toString(), false, true);
        // The location id travels as a request header, not in the URL.
        authClient.addHeader("locationId", String.valueOf(locationId));
        setProgressBarVisibility(showLoading);
        this.execute(AuthClient.RequestMethod.GET);
    }

    public void executeSetReadyNotification(long evseId, boolean showLoading) {
        StringBuilder request = NetworkConstant.API.SET_READY_NOTIFICATION_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Set Notify Me status : " + request, Log.DEBUG);
        this.requestType = REQUEST_TYPE.SET_READY_NOTIFICATION;
        authClient = new AuthClient(request.toString(), true, true);
        // A fresh object with one key, so accumulate acts like put and the body is
        // {"evseId":<id>}. If building it throws, execute is never reached, so no indicator shows
        // and the listener is never called.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.accumulate("evseId", evseId);
            authClient.setJsonData(jsonData.toString());
            AppUtils.showLog(TAG + " executeSetReadyNotification", jsonData.toString());
            setProgressBarVisibility(showLoading);
            this.execute(AuthClient.RequestMethod.POST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void executeGetRemoteChargeButtonStatus(long locationId, boolean showLoading) {
        StringBuilder request = NetworkConstant.API.GET_REMOTE_CHARGE_BUTTON_STATUS_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Get Remote Charge Button status : " + request + "\n" + "Location id : " +
                locationId, Log.DEBUG);
        this.requestType = REQUEST_TYPE.GET_REMOTE_CHARGE_BUTTON_STATUS;
        authClient = new AuthClient(request.toString(), true, true);
        // As in executeGetLocationDetails, the location id goes in a header rather than the URL.
        authClient.addHeader("locationId", String.valueOf(locationId));
        setProgressBarVisibility(showLoading);
        this.execute(AuthClient.RequestMethod.GET);
    }

    public void executeStartRemoteCharge(BlinkStartCharge chargeRequest, boolean showLoading) {
        StringBuilder request = NetworkConstant.API.POST_START_REMOTE_CHARGE_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Get Start Remote Charge : " + request, Log.DEBUG);
        this.requestType = REQUEST_TYPE.POST_START_REMOTE_CHARGE;
        authClient = new AuthClient(request.toString(), true, true);
        authClient.setJsonData(NetworkUtils.convertToJson(chargeRequest));

        // Both timeouts are set before execute(), since doInBackground starts the request as soon
        // as the task runs.
        authClient.setConnectionTimeout(120);
        authClient.setReadTimeout(120);
        AppUtils.showLog(TAG, "Start Remote Charge : " + "\n" + NetworkUtils.convertToJson(chargeRequest), Log.DEBUG);
        // setUpProgressBar stores only showLoading; the two string resources are looked up but do
        // not change what is shown.
        setUpProgressBar(showLoading, false, false, context.getResources().getString(R.string.please_wait_text),
                context.getResources().getString(R.string.sending_request_text));
        this.execute(AuthClient.RequestMethod.POST);
    }

    public void executeStopRemoteCharge(BlinkStartCharge chargeRequest, boolean showLoading) {
        StringBuilder request = NetworkConstant.API.POST_STOP_REMOTE_CHARGE_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Get Stop Remote Charge : " + request, Log.DEBUG);
        this.requestType = REQUEST_TYPE.POST_STOP_REMOTE_CHARGE;
        authClient = new AuthClient(request.toString(), true, true);
        authClient.setJsonData(NetworkUtils.convertToJson(chargeRequest));

        // Stop uses the same 120 connection and read timeouts as start, set before execute() for
        // the same reason.
        authClient.setConnectionTimeout(120);
        authClient.setReadTimeout(120);
        AppUtils.showLog(TAG, "Stop Remote Charge : " + "\n" + NetworkUtils.convertToJson(chargeRequest), Log.DEBUG);
        setUpProgressBar(showLoading, false, false, context.getResources().getString(R.string.please_wait_text),
                context.getResources().getString(R.string.sending_request_text));
        this.execute(AuthClient.RequestMethod.POST);
    }

    public void executeBlinkCodeRegisteredRemoteStart(boolean showLoading) {
        final String request = NetworkConstant.API.GET_BLINKCODE_REGISTERED_CODE_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG + " URL for blinkCode Registered code", request);
        this.requestType = REQUEST_TYPE.GET_BLINK_CODE;
        authClient = new AuthClient(request, true, true);
        JSONObject jsonData = new JSONObject();
        try {
            // Body is {"snm":false}; as with the notification call, a JSONException skips both the
            // request and the listener.
            jsonData.accumulate("snm", false);
            authClient.setJsonData(jsonData.toString());
            AppUtils.showLog(TAG, "Get Remote start registered blink code: " + jsonData.toString());
            setProgressBarVisibility(showLoading);
            this.execute(AuthClient.RequestMethod.POST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs without an indicator: the loading flag is forced off whatever the caller wants, and the
     * body carries the user id with the new and old tokens.
     */
    public void executeUpdateServerGCMTokenRefreshed(long user_id, String newDeviceToken, String oldDeviceToken) {
        StringBuilder request = NetworkConstant.API.UPDATE_SERVER_GCM_TOKEN_REFRESHED_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Set Notify Server when GCM Refreshed : " + request, Log.DEBUG);
        this.requestType = REQUEST_TYPE.UPDATE_SERVER_GCM_TOKEN_REFRESHED;
        authClient = new AuthClient(request.toString(), true, true);
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.accumulate("userId",
                    user_id);
            jsonData.accumulate("newDeviceToken", newDeviceToken);
            jsonData.accumulate("oldDeviceToken", oldDeviceToken);
            authClient.setJsonData(jsonData.toString());
            AppUtils.showLog(TAG + " executeUpdateServerGCMTokenRefreshed", jsonData.toString());
            setProgressBarVisibility(false);
            this.execute(AuthClient.RequestMethod.POST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void executeLogOut(boolean showLoading) {
        StringBuilder request = NetworkConstant.API.GET_LOG_OUT_URL(PreferenceUtils
                .getSessionId(context));
        AppUtils.showLog(TAG, "URL for Log Out : " + request);
        // Both entries use the key "deviceToken", so the second put replaces the first and the
        // body carries only the value stored under "firebase_user_token_id", or "" when none is
        // stored.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceToken", PreferenceConnector.readString(context, "user_token_id", ""));
        map.put("deviceToken", PreferenceConnector.readString(context, "firebase_user_token_id", ""));
        this.requestType = REQUEST_TYPE.LOG_OUT;
        // Built with the two-argument constructor, like the session-id call.
        authClient = new AuthClient(request.toString(), true);
        authClient.setJsonData(NetworkUtils.convertToJson(map));
        setUpProgressBar(showLoading, false, true, null, null);
        this.execute(AuthClient.RequestMethod.POST);
    }

    public enum LOGIN_TYPE {
        BLINK
    }

    /**
     * Tags echoed to the listener with each result; this class's execute methods set fourteen of
     * them.
     */
    public enum REQUEST_TYPE {
        GET_SESSION_ID,
        REG,
        AUTH,
        AUTH_GUEST,
        FB_AUTH,
        EDIT_PROFILE,
        EMAIL_VERIFICATION_CODE_VERIFIER,
        UPLOAD1,
        UPLOAD2,
        UPLOAD3,
        CHANGE_PASSWORD,
        CHANGE_MEMBERSHIP_TYPE,
        GET_USER_DETAILS,
        NOTIFICATION_UPDATE, TW_AUTH, UPDATE, DELETE,
        SAVE,
        RENAME,
        ADD,
        MOVE,
        FORGOT_PASSWORD, ADDVEHICLE,
        GET_DATA,
        GET_DATA_LOCATIONS,
        GET_DATA_LOCATIONS_DETAILS, GET_DIRECTION_API_DATA,
        GET_LOCATION_DETAILS, GET_BLINK_CODE,
        GET_READY_NOTIFICATION, SET_READY_NOTIFICATION, DELETE_READY_NOTIFICATION, GET_REMOTE_CHARGE_BUTTON_STATUS,
        PAST_ROUTE_COMMENT, PAST_ROUTE_LIKE, PAST_ROUTE_DISLIKE, PAST_ROUTE_LIKE_DISLIKE,
        GET_MEMBERSHIP_TYPE, REG_DEVICE, UNREG_DEVICE, LOG_OUT, GET_CHARGING_STATUS, GET_CHARGER_TYPE,
        SAVE_DEFAULT_LOCATION, GET_EMAIL_AVAILABILITY, GET_ROUTE_LOCATIONS, GET_STATES, GET_TIMEZONE,
        VERIFY_PASSWORD, INCARD_STOLEN, GET_CHARGING_HISTORY, POST_START_REMOTE_CHARGE, POST_STOP_REMOTE_CHARGE,
        GET_LOCATION_BY_SERIAL_NUMBER, CONTACT_US, UPDATE_SERVER_GCM_TOKEN_REFRESHED
    }
}
