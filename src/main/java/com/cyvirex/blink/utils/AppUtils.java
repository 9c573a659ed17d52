/*
 * Collects static helpers used across the app: map defaults and distances, device checks, font
 * application, GPS prompts, model-to-LatLng conversion and saving login credentials to
 * preferences. Most methods are stateless and take a Context for system services or resources. The
 * exceptions are the public static myPoint and mapCenterPoint fields, which any caller can read or
 * overwrite, and the hasNavBar flag, fixed once when the class loads. The GPS flow runs
 * checkGPSServiceDisabled, which calls isGPSAvailable, then isGPSEnabled, then
 * showGPSDisabledAlertToUser. The font helpers accept the result of fontStyle, which may be null,
 * and return early when it is.
 */
package com.cyvirex.blink.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirex.blink.R;
import com.cyvirex.blink.models.BlinkLocation;
import com.cyvirex.blink.models.Response;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashSet;

/**
 * Some of the utility functions
 */
public class AppUtils {
	public static final boolean isTestMode = true;
	public static final int startChargeDifferenceAmount = 10;
	private static final boolean hasNavBar;
	
	static {
        // Runs once when the class loads, so hasNavBar reflects the device and OS for the whole
        // process; it is true when LibUtils.isICSOrLater() holds and Build.MODEL is not one of the
        // four listed models, and false otherwise.
        HashSet<String> no_home_btn_list = new HashSet<String>();
        no_home_btn_list.add("HTC One V");
        no_home_btn_list.add("HTC One S");
        no_home_btn_list.add("HTC One X");
        no_home_btn_list.add("HTC One XL");
        hasNavBar = (LibUtils.isICSOrLater() && !no_home_btn_list.contains(Build.MODEL));
    }
	
	/**
	 * Shared points that any caller can read or replace; they stay null until some code assigns
	 * them.
	 */
	public static LatLng myPoint, mapCenterPoint;
	
	public static LatLng getDefaultLocation(Context context){
		LatLng defaultLatLng = PreferenceUtils.getSavedDefaultLocation(context);
		// A saved point of exactly (0, 0) is treated as no saved location, so a saved (0.0, 0.0)
		// yields getAlternativeDefaultLocation(); any other point, even (0.0, 5.0), is returned as
		// is.
		return (defaultLatLng.latitude == 0 && defaultLatLng.longitude == 0) 
				? getAlternativeDefaultLocation() :  defaultLatLng;
	}
	
	public static LatLng getAlternativeDefaultLocation(){
		return new LatLng(38.740584, -121.196448);
	}
	
	public static boolean hasNavBar(){
        return hasNavBar;
    }

    public static boolean hasCombBar(Context context){
        // True only for a device without a phone radio running API 11 (Honeycomb) through API 16
        // (Jelly Bean) inclusive; any phone, or API 17 or later, gives false.
        return !AppUtils.isPhone(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }
	
	public static boolean isPhone(Context context) {
		final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns true unless the telephony service reports PHONE_TYPE_NONE.
		if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
		   return true;
		}
		return false;
	}
	public static boolean isInEmulator(){
		return Build.FINGERPRINT.startsWith("generic");
	}
	public static int convertDipToPixel(Context context, int dipValue) {

        Resources r = context.getResources();
        // applyDimension scales by the display density and the cast truncates, so 10 dip at
        // density 1.5 gives 15 px, while 3 dip at 1.5 gives 4.5 and becomes 4.
        int pixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
        return pixelValue;
	}
	
	// calculate the distance
	public static double calculateDistance(LatLng sourceLatLng, LatLng destLatLng) {
		return calculateDistance(sourceLatLng.latitude, sourceLatLng.longitude, destLatLng.latitude, destLatLng.longitude);
 
	}

	// calculate the distance
	public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {

		// distanceBetween writes the distance in meters into results[0]; a one-element array asks
		// for the distance only, not the bearings, and the float is widened to double on return.
		float[] results = new float[1];
		Location.distanceBetween(lat1, lon1, lat2, lon2, results);
		return results[0];
	}
	
	public static boolean isValidString(String s){
		return ((s != null) && (!s.equals("") || !s.isEmpty()));
	}
	
	public static final void setAppFont(ViewGroup mContainer, Typeface mFont) {
	    if (mContainer == null || mFont == null) return;

	    final int mCount = mContainer.getChildCount();

	    // Loop through all of the children.
	    for (int i = 0; i < mCount; ++i) {
	        // Children that match no branch are skipped, and nested ViewGroups are walked depth
	        // first, so the whole subtree under mContainer is visited.
	        final View mChild = mContainer.getChildAt(i);
	        if (mChild instanceof TextView) {
	            // Set the font if it is a TextView.
	            ((TextView) mChild).setTypeface(mFont);
	        }
	        else if(mChild instanceof Button){
	        	((Button) mChild).setTypeface(mFont);
	        }
	        else if (mChild instanceof ViewGroup) {
	            // Recursively attempt another ViewGroup.
	            setAppFont((ViewGroup) mChild, mFont);
	        }
	    }
	}
	
	public static final void setSingleViewFont(View mView, Typeface mFont) {
		if( mView == null || mFont ==null)return;
		
		if(mView instanceof TextView){
			((TextView)mView).setTypeface(mFont);
		}
		else if(mView instanceof Button){
			((Button)mView).setTypeface(mFont);
		}
		else if(mView instanceof EditText){
			((EditText)mView).setTypeface(mFont);
		}
		else if(mView instanceof CheckBox){
			((CheckBox)mView).setTypeface(mFont);
		}
	}
	
	public static final boolean checkGPSServiceDisabled(final Context mContext) {
		boolean
			isGPSServiceDisabled = false;
		// Returns true only when the device has GPS hardware and the GPS provider is off, after
		// the settings prompt is shown; when the hardware is missing it shows an information
		// dialog and still returns false, so the return value alone does not tell that case apart
		// from GPS being on.
		if(AppUtils.isGPSAvailable(mContext)){
	    	if(!AppUtils.isGPSEnabled(mContext)){
	    		AppUtils.showGPSDisabledAlertToUser(mContext);
	    		isGPSServiceDisabled = true;
	    	}
	    }
	    else{
	    	String message = mContext.getString(R.string.gps_not_available);
        	MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(mContext);
        	alertDialog.setTitle(mContext.getString(R.string.gps_not_available_title));
        	alertDialog.setMessage(message);
        	// The empty listener means the button only closes the dialog.
        	alertDialog.setPositiveButton(mContext.getString(R.string.OKLabel), (dialog, which) -> {
        	});
        	alertDialog.show(); 
	    }
	    return isGPSServiceDisabled;
	}
	
	// Check if gps is available in device by checking the feature
	public static boolean isGPSAvailable(final Context mContext){
		return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
	}
	
	// return true if gps provider is running
	public static boolean isGPSEnabled(final Context mContext) {
	    LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
	    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	// Show alert with option to open the settings
	public static void showGPSDisabledAlertToUser(final Context mContext){
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
	    // setCancelable(false) stops back-press dismissal, so the dialog closes only through
	    // Settings or Cancel; Settings starts the system location-source settings screen on
	    // mContext.
	    alertDialogBuilder.setMessage(mContext.getResources().getString(R.string.msg_gps_disabled))
	    .setCancelable(false)
	    .setPositiveButton("Settings",
	            new DialogInterface.OnClickListener(){
	        public void onClick(DialogInterface dialog, int id){
	            Intent callGPSSettingIntent = new Intent(
	                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	            mContext.startActivity(callGPSSettingIntent);
	        }
	    });
	    alertDialogBuilder.setNegativeButton("Cancel",
	            new DialogInterface.OnClickListener(){
	        public void onClick(DialogInterface dialog, int id){
	            dialog.cancel();
	        }
	    });
	    AlertDialog alert = alertDialogBuilder.create();
	    alert.show();
	}
	
	public static void showLog(String TAG, String messgae){
		showLog(TAG, messgae, 0);
	}
	
	/**
	 * Only reports a missing tag or message; the message itself is not logged.
	 */
	public static void showLog(String TAG, String message , int type){
		if(message == null || TAG==null){
			Log.e("TAG is Null", "Message is null");
            return;
		}
	}
	
	/**
	 * Returns the current time as a unix timestamp in seconds
	 */
	public static long getUnixTimestamp() {
    	// Integer division truncates toward zero, so 1234567 ms becomes 1234 s.
    	return System.currentTimeMillis() / 1000L;
	}
	
	
	/**
	 * When typefaceValue matches one of the four branches, a new Typeface is loaded from assets on
	 * every call; otherwise null is returned, which setAppFont and setSingleViewFont treat as a
	 * no-op.
	 */
	public static Typeface fontStyle(Context context,String typefaceValue )
    {
    	if(typefaceValue == "fonts/Futura_LT_Bold.ttf") 
    	 {
    		return Typeface.createFromAsset(context.getAssets(), "fonts/Futura_LT_Bold.ttf");
    	 }
    	else if(typefaceValue == "fonts/Futura_LT_Book.ttf")
    	{
    		return Typeface.createFromAsset(context.getAssets(), "fonts/Futura_LT_Book.ttf");
    	}
    	else if(typefaceValue == "fonts/Futura_LT_Condensed_Bold.ttf")
    	{
    		return Typeface.createFromAsset(context.getAssets(), "fonts/Futura_LT_Condensed_Bold.ttf");
    	}
    	
    	else if(typefaceValue == "fonts/Futura_LT_Condensed_Medium.ttf")
    	{
    		return Typeface.createFromAsset(context.getAssets(), "fonts/Futura_LT_Condensed_Medium.ttf");
    	}
    	return null;
    
    }
	
	public static LatLng getLatLngFromObject(Object object){
		// Returns null for null or for any type other than the two location models, so callers
		// must check the result before using it.
		LatLng latLng = null;
		if(object instanceof com.cyvirex.blink.models.Location){
			com.cyvirex.blink.models.Location location = (com.cyvirex.blink.models.Location)object;
			latLng = new LatLng(location.getLat(), location.getLng());
		}
		else if(object instanceof BlinkLocation){
			BlinkLocation location = (BlinkLocation)object;
			latLng = new LatLng(location.getLatitude(), location.getLongitude());
		}
		
		return latLng;
	}
	
	public static void storeLogInCredentials(Context mContext, Response responseObj){
		// The same session ID is stored as both the session ID and the auth session ID, and the
		// user ID goes through Long.valueOf before it is saved.
		PreferenceUtils.setSessionId(mContext, responseObj.getSessionId());
		PreferenceUtils.setAuthSessionId(mContext, responseObj.getSessionId());
		PreferenceUtils.setUserId(mContext, Long.valueOf(responseObj.getUserId()));
	}
}
