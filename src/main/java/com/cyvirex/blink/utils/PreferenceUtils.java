/*
 * Stores app settings and user state in SharedPreferences in two ways. Instances wrap the private
 * "blink_pref" file: their setters commit at once and return the instance so calls can be chained.
 * Static helpers pass fixed keys to PreferenceConnector for session and auth ids, terms-of-service
 * values, the cached user profile JSON, the user id, map positions and the zoom level. Login state
 * comes only from the auth session id, so setAuthSessionId must store a non-empty value before
 * isUserLoggedIn returns true. Each location is kept as a float latitude and longitude pair and is
 * rebuilt into a LatLng when read.
 */
package com.cyvirex.blink.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyvirex.blink.BlinkApplication;
import com.cyvirex.blink.models.UserProfile;
import com.cyvirex.blink.storages.PreferenceConnector;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceUtils {
    /**
     * One instance is kept per application Context, so no Activity passed in stays referenced by
     * this map.
     */
    private static Map<Context, PreferenceUtils> instances =  new HashMap<Context, PreferenceUtils>();
    /**
     * Every instance opens this same file, so instances built from different contexts read and
     * write the same values.
     */
    private final String PREF_NAME = "blink_pref";
    private SharedPreferences settings;
    /**
     * One editor is created per instance and reused by every setter, so pending edits are shared
     * across calls on that instance.
     */
    private SharedPreferences.Editor editor;

    private PreferenceUtils(Context context) {
        settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    public static PreferenceUtils getInstance(Context context)
    {
        // Using the application context as the key makes every Activity of the app resolve to one
        // entry, so repeated calls return the same instance.
        context = context.getApplicationContext();
        if(!instances.containsKey(context))
            instances.put(context, new PreferenceUtils(context));
        return instances.get(context);
    }

    public String getString(String key, String defvalue)
    {
        return settings.getString(key, defvalue);
    }

    public PreferenceUtils setString(String key, String value)
    {
        editor.putString(key, value);
        // commit writes to disk before returning and blocks the calling thread.
        editor.commit();
        return this;
    }

    public int getInt(String key, int defvalue)
    {
        return settings.getInt(key, defvalue);
    }

    public PreferenceUtils setInt(String key, int value)
    {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public boolean getBoolean(String key, boolean defvalue)
    {
        return settings.getBoolean(key, defvalue);
    }

    public PreferenceUtils setBoolean(String key, boolean value)
    {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public static String getSessionId(Context context) {
        return PreferenceConnector.readString(context, "user_session_id", "");
    }

    public static void setSessionId(Context context, String sessionId) {
        PreferenceConnector.writeString(context, "user_session_id", sessionId);
    }

    /**
     * Reads the same key as getSessionId(Context) but takes the application-wide context, for
     * callers that have no Context of their own.
     */
    public static String getSessionId() {
        return PreferenceConnector.readString(BlinkApplication.getAppContext(),
                "user_session_id", "");
    }

    /**
     * Clearing writes an empty string instead of removing the key, so getSessionId returns ""
     * whether the id was cleared or never set.
     */
    public static void clearSessionId(Context context) {
        PreferenceConnector.writeString(context, "user_session_id", "");
    }

    public static void setTOSAccepted(Context context, boolean isAccepeted) {
        PreferenceConnector.writeBoolean(context,
                "isTOSAccepted", isAccepeted);
    }

    public static boolean introDisplayed(Context context) {
        return PreferenceConnector.readBoolean(context,
                "intro_displayed", false);
    }

    public static void introDisplayed(Context context, boolean displayed) {
        PreferenceConnector.writeBoolean(context,
                "intro_displayed", displayed);
    }

    /**
     * The default is null rather than "", so callers can tell an unset version apart from a stored
     * value.
     */
    public static String getTOSVersion(Context context) {
        return PreferenceConnector.readString(context,
                "TOSVersion", null);
    }

    public static void setTOSVersion(Context context, String version) {
        PreferenceConnector.writeString(context, "TOSVersion",
                version);
    }

    public static void clearPasswordHashed(Context context) {
        PreferenceConnector.writeString(context, "user_hashed_password",
                "");
    }

    public static boolean isUserLoggedIn(Context context) {
        // The session id under "user_session_id" plays no part here. A missing key reads as "" and
        // therefore counts as logged out.
        return !getAuthSessionId(context).isEmpty();
    }

    public static boolean isUserGuest(Context context) {
        return PreferenceConnector.readBoolean(context, "user_guest", false);
    }

    public static void storeUserDetails(Context context, String response) {
        PreferenceConnector.writeString(context, "USER_INFO", response);
    }

    public static UserProfile getUserDetails(Context context) {
        UserProfile userProfile = null;
        String resp = PreferenceConnector.readString(context, "USER_INFO", null);
        if (AppUtils.isValidString(resp)) {
            JSONObject userJson;
            try {
                userJson = new JSONObject(resp);
                // optJSONObject returns null when the key is absent or its value is not a JSON
                // object, such as JSON null or a string. Such entries are dropped before
                // conversion to UserProfile.
                if (userJson.optJSONObject("billingAddress") == null) {
                    userJson.remove("billingAddress");
                }
                if (userJson.optJSONObject("shippingAddress") == null) {
                    userJson.remove("shippingAddress");
                }
                resp = userJson.toString();
            } catch (JSONException e) {
                AppUtils.showLog("BlinkUser", "BlinkUser JSON parse error : " + e.getMessage(), Log.VERBOSE);
            }
            try {
                // Any conversion exception is logged, and the method returns null, the same result
                // as when nothing is stored.
                userProfile = (UserProfile) NetworkUtils.convertToObject(resp, UserProfile.class);
            } catch (Exception e) {
                AppUtils.showLog("BlinkUser", "BlinkUser parse error : " + e.getMessage(), Log.VERBOSE);
            }
        }
        // This runs on every call, including when nothing is stored and resp is null.
        AppUtils.showLog("BlinkUser","GET > ===================================================\n" + resp, Log.VERBOSE);
        return userProfile;
    }


    public static long getUserId(Context context) {
        return PreferenceConnector.readLong(context, "user_id", 0);
    }

    public static void setUserId(Context context, long userId) {
        PreferenceConnector.writeLong(context, "user_id", userId);
    }

    public static LatLng getSavedDefaultLocation(Context context) {
        // Values are stored as floats and widened to double. With nothing saved, the result is
        // LatLng(0, 0).
        double latitude = PreferenceConnector.readFloat(context, "DEFAULT_LATITUDE", 0);
        double longitude = PreferenceConnector.readFloat(context, "DEFAULT_LONGITUDE", 0);

        return new LatLng(latitude, longitude);
    }

    public static void setLastScrolledLocation(Context context,
                                               LatLng latLng) {
        // The float cast keeps about seven significant digits, so a latitude of 12.3456789 comes
        // back as roughly 12.345679.
        PreferenceConnector.writeFloat(context,
                "LAST_SCROLLED_LATITUDE", (float) latLng.latitude);
        PreferenceConnector.writeFloat(context,
                "LAST_SCROLLED_LONGITUDE", (float) latLng.longitude);
    }

    public static LatLng getLastScrolledLocation(Context context) {
        // Uses the same default as the other location readers, so an unsaved position reads as (0,
        // 0).
        double latitude = PreferenceConnector.readFloat(context,
                "LAST_SCROLLED_LATITUDE", 0);
        double longitude = PreferenceConnector.readFloat(context,
                "LAST_SCROLLED_LONGITUDE", 0);

        return new LatLng(latitude, longitude);
    }

    public static void setCurrentLocation(Context context,
                                          LatLng latLng) {
        PreferenceConnector.writeFloat(context,
                "CURRENT_LOCATION_LATITUDE", (float) latLng.latitude);
        PreferenceConnector.writeFloat(context,
                "CURRENT_LOCATION_LONGITUDE", (float) latLng.longitude);
    }

    public static LatLng getCurrentLocation(Context context) {
        double latitude = PreferenceConnector.readFloat(context,
                "CURRENT_LOCATION_LATITUDE", 0);
        double longitude = PreferenceConnector.readFloat(context,
                "CURRENT_LOCATION_LONGITUDE", 0);

        return new LatLng(latitude, longitude);
    }

    public static void setLastZoomLevel(Context context,
                                        float zoomValue) {
        PreferenceConnector.writeFloat(context,
                "BLINK_MAP_ZOOM_LEVEL", zoomValue);
    }

    public static float getLastZoomLevel(Context context) {
        // Returns 8.0 when no zoom level has been stored.
        return PreferenceConnector.readFloat(context,
                "BLINK_MAP_ZOOM_LEVEL", 8.0F);
    }

    public static void setSelectedLocationId(Context context,
                                             long locationId) {
        PreferenceConnector.writeLong(context,
                "SELECTED_LOCATION_ID", locationId);
    }

    public static long getSelectedLocationId(Context context) {
        // Returns 0 when no id has been stored.
        return PreferenceConnector.readLong(context,
                "SELECTED_LOCATION_ID", 0);
    }

    /**
     * Only isUserLoggedIn reads this key; its value is written through setAuthSessionId.
     */
    private static String getAuthSessionId(Context context) {
        return PreferenceConnector.readString(context, "user_auth_session_id", "");
    }

    public static void setAuthSessionId(Context context, String sessionId) {
        PreferenceConnector.writeString(context, "user_auth_session_id", sessionId);
    }
}
