/*
 * Wraps connectivity checks and Gson conversion for network calls, and parses push message
 * payloads into GcmMessage. Each conversion builds a fresh Gson and prints parsing errors rather
 * than throwing them, so failures show up as a null or partly filled result.
 */
package com.cyvirex.blink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvirex.blink.models.GcmMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utils for the network operations
 */
public class NetworkUtils {
	
	/**
	 * This function checks for the network connectivity
	 */
	public static boolean isConnectionAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as available; with no active network the info
		// is null and the result is false.
		return networkInfo != null && networkInfo.isConnectedOrConnecting() ? true : false;
	}
	
	/**
	 * convert object into json base String. In various cases like the string, integer primitive.
	 */
	public static String convertToJson(Object object) {
        if (object == null) return null;
        Type type = null;
        // Scalars are wrapped in a one-entry map under key "0" holding their string form, so 5
        // becomes {"0":"5"}; other types, such as Boolean, are passed to Gson unwrapped.
        if (object instanceof String || object instanceof Integer
                || object instanceof Long || object instanceof Double
                || object instanceof Float || object instanceof Character) {
            Map<String, String> primitiveMap = new HashMap<String, String>();
            primitiveMap.put("0", String.valueOf(object));
            object = primitiveMap;
        } else if (object instanceof List) {
            type = new TypeToken<List>(){}.getType();
        } else if (object instanceof Map) {
            type = new TypeToken<Map>(){}.getType();
        }
        Gson gson = new Gson();
        return type == null ? gson.toJson(object) : gson.toJson(object, type);
    }
	
	
public static Object convertToObject(String jsonObject, Class typeToken) {
	Object object = null;
        try {
            // Any exception during parsing is printed and null is returned, so null means either a
            // JSON null or a failure; callers cast the returned Object themselves.
            object =  new Gson().fromJson(jsonObject, typeToken);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e){
        	e.printStackTrace();
        }
		return object;
    }
	
	public static Object convertToObject(String jsonObject, Type typeToken) {
		Object object = null;
        try {
            object =  new Gson().fromJson(jsonObject, typeToken);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e){
        	e.printStackTrace();
        }
		return object;
    }
	
	public static GcmMessage convertStringToGcmMsg(String messageResult){
		GcmMessage gcmMessage = new GcmMessage();
		try {                        
            // A malformed messageResult throws here and is caught below, so the returned
            // GcmMessage keeps its default fields.
            JSONObject msgObject            = new JSONObject(messageResult);
            AppUtils.showLog("NetworkUtils", "Message Result : " + msgObject.toString(4));

            gcmMessage.message           = msgObject.optString("message");
            gcmMessage.type           = msgObject.optString("type");
            
            if(msgObject.has("location")){
            	// location may arrive as a nested object or as a string holding JSON;
            	// optJSONObject gives null in the second case, so the string is parsed, and a
            	// string that is not valid JSON throws, leaving message and type set but location
            	// untouched.
            	JSONObject locObj = msgObject.optJSONObject("location");
            	if(locObj == null){
            		String loc = msgObject.optString("location");
            		locObj = new JSONObject(loc);
            	}
            	
            	if(locObj != null){
            		// Missing keys fall back to the opt defaults: 0 for id and NaN for lat and
            		// lng.
            		gcmMessage.location.setId(locObj.optInt("id"));
                	gcmMessage.location.setLatitude(locObj.optDouble("lat"));
                	gcmMessage.location.setLongitude(locObj.optDouble("lng"));
            	}                	
            }            
        } 
		catch (JSONException e) { e.printStackTrace(); }
		catch (Exception e) { e.printStackTrace(); }
		return gcmMessage;
	}
	
	public static String getBaseUrl(){
		// A blink.api.baseUrl system property, when set, overrides the built-in default.
		return System.getProperty("blink.api.baseUrl", "https://prod.chargeapp.example/api/mobile2");
	}
}
