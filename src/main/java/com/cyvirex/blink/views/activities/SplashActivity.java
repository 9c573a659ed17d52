/*
 * Shows a splash screen while making sure a session id is stored, then moves on to HomeActivity.
 * Each onResume checks preferences. A stored id navigates at once. Otherwise WebAPIAuth requests a
 * new id with this activity as listener, and a 200 reply stores it and navigates after a 2-second
 * delay. Expired or unauthorized replies clear the id and request again, while server and timeout
 * errors use the base dialogs and unlock the back button. Retries from the timeout dialog are
 * limited to three, after which the activity closes.
 */
package com.cyvirex.blink.views.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvirex.blink.R;
import com.cyvirex.blink.models.Response;
import com.cyvirex.blink.network.WebAPIAuth;
import com.cyvirex.blink.storages.PreferenceConnector;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.utils.NetworkUtils;
import com.cyvirex.blink.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity{

	private static final String TAG = "SplashActivity";
	/**
	 * Caps the retries made through reloadAPIDataFromServer. noOfTried counts them for the life of
	 * the activity and is not reset in onResume.
	 */
	private static final int NO_OF_TRIES = 3;
	private Handler handler = new Handler();
	private int noOfTried = 0;
	/**
	 * Back presses are ignored until a failure response sets this to true; onResume resets it to
	 * false for each new attempt.
	 */
	private boolean enableBackButton = false;
	/**
	 * Ensures only one delayed navigation is posted, even if several successful session responses
	 * arrive.
	 */
	private boolean isGoingToNextPage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Log.i(TAG, "Base Url : " + NetworkUtils.getBaseUrl());
		setFont();
		if(AppUtils.isInEmulator()) {
			// On an emulator, the dummy device token from resources is written under user_token_id
			// in place of a real one.
			PreferenceConnector.writeString(this, "user_token_id", getString(R.string.gcm_dummy_device_token));
			Toast.makeText(this, "Beware! Using dummy Device Token!!!", Toast.LENGTH_SHORT).show();
		}
		AppUtils.showLog("Loading dimens ", getString(R.string.screen),Log.VERBOSE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		enableBackButton = false;
		// Runs on every resume, so returning to this screen checks the session again.
		getSessionId();
	}

	private void setFont() {
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Futura_LT_Book.ttf");
		AppUtils.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), typeface);
	}

	private void getSessionId() {
		// An empty stored id triggers a network request whose result arrives later in
		// onRequestComplete.
		if (PreferenceUtils.getSessionId(this).isEmpty()) {
			new WebAPIAuth(this, this).executeGetSessionId(false);
		} else {
			navigateToNextPage();
		}
	}

	private void storeSessionId(Response response) {
		PreferenceUtils.setSessionId(this, response.getSessionId());
		AppUtils.showLog(TAG, "Session Id stored", Log.DEBUG);
	}


	// ------------------------------------------------------------
	//
	// -------------------- NAVIGATE TO NEXT ACTIVITY -------------
	//
	// ------------------------------------------------------------

	private synchronized void navigateToNext() {
		if (isGoingToNextPage) {
			return;
		} else {
			isGoingToNextPage = true;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					navigateToNextPage();
				}
			}, 2000);
		}
	}

	private void navigateToNextPage() {
		Intent intent = null;
		intent = new Intent(SplashActivity.this, HomeActivity.class);
		// Finishing before startActivity keeps the splash screen out of the back stack.
		SplashActivity.this.finish();
		SplashActivity.this.startActivity(intent);
	}

	@Override
	public void onRequestComplete(int statusCode, String responseString, WebAPIAuth.REQUEST_TYPE requestType, Object userData) {
		AppUtils.showLog(TAG, "Status : " + statusCode + "\nRequestType : " + requestType + "\nResponse : " + responseString, Log.DEBUG);
		JSONObject jsonObject;
		
		try {
			switch (statusCode) {
				case 200:
					// A 200 reply for any other request type is ignored.
					if (requestType == WebAPIAuth.REQUEST_TYPE.GET_SESSION_ID) {
						Response objResponse = (Response) NetworkUtils.convertToObject(responseString, Response.class);
						storeSessionId(objResponse);
						AppUtils.showLog(TAG, "Session ID received");

						navigateToNext();
					}
					
					break;

				case 400:
					jsonObject = new JSONObject(responseString);
					// E003 clears the id, so getSessionId finds it empty and requests a fresh one,
					// with no dialog as there is in the base class. Other 400 codes do nothing and
					// leave the user on the splash.
					if (!jsonObject.optString("code").isEmpty()
							&& jsonObject.optString("code").equalsIgnoreCase("E003")) {
						AppUtils.showLog(TAG, "Session Expired. Getting new session.", 1);
						PreferenceUtils.clearSessionId(this);
						getSessionId();
					}
					break;

				case 401:
					jsonObject = new JSONObject(responseString);
					// A code other than E002 triggers the same re-request. A body without a "code"
					// key does nothing.
					if (jsonObject.has("code") && !jsonObject.optString("code").equalsIgnoreCase("E002")) {
						AppUtils.showLog(TAG, "Session Expired. Getting new session.", 1);
						PreferenceUtils.clearSessionId(this);
						getSessionId();
					}
					break;

				case 503:
				case 504:
				case 500:
					super.onRequestComplete(statusCode, responseString, requestType, userData);
					enableBackButton = true;
					break;

				case 302:
				case 507:
					super.onRequestComplete(statusCode, responseString, requestType, userData);
					enableBackButton = true;
					break;

				// Status 0 only unlocks the back button and shows no dialog.
				case 0:
					enableBackButton = true;
					break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void reloadAPIDataFromServer() {
		// Example: the first three timeout retries each call getSessionId, raising noOfTried to 1,
		// 2 and then 3. The fourth press of OK closes the activity after 500 ms.
		if(noOfTried < NO_OF_TRIES) {
			getSessionId();
			noOfTried++;
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);

		}

	}

	@Override
	public void onBackPressed() {
		// While the session is still loading, back presses are swallowed.
		if(enableBackButton) {
			super.onBackPressed();
		}
	}

}
