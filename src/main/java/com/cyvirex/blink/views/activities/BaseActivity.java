/*
 * Turns web API status codes into error dialogs and can hide the system bars for a full-screen
 * mode, as a base class for the app's activities. onCreate caches the window's decor view and the
 * activity as a dialog context, so subclasses must call super.onCreate before any response or
 * UI-flag call. onRequestComplete routes each status code to a dialog. Expired-session and
 * unauthorized replies clear the session or log out, then restart at HomeActivity when OK is
 * pressed. Timeouts offer a retry through the subclass's reloadAPIDataFromServer. Push messages
 * handled by the inner receiver end the same way, with logout and restart on OK.
 */
package com.cyvirex.blink.views.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvirex.blink.BlinkApplication;
import com.cyvirex.blink.R;
import com.cyvirex.blink.interfaces.IWebAPIListener;
import com.cyvirex.blink.models.GcmMessage;
import com.cyvirex.blink.models.Response;
import com.cyvirex.blink.network.WebAPIAuth;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.utils.ChargerUtils;
import com.cyvirex.blink.utils.LibUtils;
import com.cyvirex.blink.utils.NetworkUtils;
import com.cyvirex.blink.utils.PreferenceUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class BaseActivity extends FragmentActivity implements View.OnSystemUiVisibilityChangeListener,
		IWebAPIListener {
	private static final String TAG = "BaseActivity";
	protected View mainView;
	private Context context;

	/**
	 * Stored by setWebApiAuthListener; protected so subclasses can read it.
	 */
	protected IWebAPIListener webApiAuthListener;
	private Dialog gcmDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The decor view is where system UI flags are set and where the visibility listener is
		// attached; it stays null until onCreate runs.
		mainView = getWindow().getDecorView();
		context = this;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@TargetApi(11)
	protected final void enableFullScreenMode() {
		// With this listener, onSystemUiVisibilityChange hides the bars again whenever the system
		// shows them, so full screen comes back after the user reveals the bars.
		mainView.setOnSystemUiVisibilityChangeListener(this);
		hideNavigationBar(true);
	}

	/**
	 * Called only from the timeout dialog's OK button; each subclass decides how to retry.
	 */
	protected abstract void reloadAPIDataFromServer();

	@Override
	public void onRequestComplete(int statusCode, String responseString,
			WebAPIAuth.REQUEST_TYPE requestType, Object userData) {

		String genericErrorMessage = getString(R.string.network_error);
		MaterialAlertDialogBuilder dialogBuilder;

		// 2xx, 404 and 406 produce no dialog. Any code not listed, such as 0 or 302, falls to the
		// default case and shows the generic network error.
		switch (statusCode) {
			case 200:
			case 201:
			case 202:
			case 204:
				break;

			case 500:
				Response response = (Response) NetworkUtils.convertToObject(
						responseString, Response.class);
				// A 500 reply shows the server's own message, but only when the parsed body
				// carries a non-empty code.
				if (AppUtils.isValidString(response.getCode())) {
					dialogBuilder = new MaterialAlertDialogBuilder(context);
					dialogBuilder.setTitle(getString(R.string.error_title));
					String message = response.getMessage();
					dialogBuilder.setMessage(message);
					dialogBuilder.setPositiveButton(getString(R.string.OKLabel),
							(dialog, which) -> {
							});
					dialogBuilder.show();
				}
				break;

			case 400:
				response = (Response) NetworkUtils.convertToObject(
						responseString, Response.class);
				// Code E003 is treated as an expired session. Any other 400 reply shows the
				// server's message instead.
				if (AppUtils.isValidString(response.getCode())
						&& "E003".equalsIgnoreCase(response.getCode())) {
					showSessionExpireDialog();
				} else {
					String message = response.getMessage();
					dialogBuilder = new MaterialAlertDialogBuilder(context);
					dialogBuilder.setTitle(getString(R.string.error_title));
					dialogBuilder.setMessage(message).setPositiveButton(
							getString(R.string.OKLabel),
							(dialog, which) -> {
							});
					dialogBuilder.show();
				}
				break;

			case 401:
				// A 401 reply shows the logout dialog unless its code is E002; a body without a
				// code shows nothing.
				validateSessionExpire(responseString);
				break;

			case 404:
			case 406:
				break;

			case 503:
				String message = getString(R.string.internet_connection_error);
				dialogBuilder = new MaterialAlertDialogBuilder(context);
				dialogBuilder.setTitle(getString(R.string.error_title));
				dialogBuilder.setMessage(message).setPositiveButton(
						getString(R.string.OKLabel),
						(dialog, which) -> {
						});
				dialogBuilder.show();
				break;

			case 507:
			case 509:
			case 504:
				// 504, 507 and 509 are all treated as timeouts, which offer a retry rather than a
				// plain error.
				showTimeoutDialog();
				break;

			default:
				dialogBuilder = new MaterialAlertDialogBuilder(context);
				dialogBuilder.setTitle(getString(R.string.error_title));
				dialogBuilder.setMessage(genericErrorMessage).setPositiveButton(
						getString(R.string.OKLabel), (dialog, which) -> {
						});
				dialogBuilder.show();
				break;

		}

	}

	private void showTimeoutDialog() {
		MaterialAlertDialogBuilder mDialog = new MaterialAlertDialogBuilder(
				context);
		mDialog.setTitle(getString(R.string.error_title));
		mDialog.setMessage(getString(R.string.network_error))
				.setPositiveButton(getString(R.string.OKLabel),
						(dialog, which) -> reloadAPIDataFromServer());
		mDialog.show();
	}

	protected final void validateSessionExpire(String responseString) {
		Response response = (Response) NetworkUtils.convertToObject(
				responseString, Response.class);
		if (AppUtils.isValidString(response.getCode())) {
			// The comparison ignores case, so both "E002" and "e002" are exempt, while a code such
			// as "E001" leads to the logout dialog.
			if (!"E002".equalsIgnoreCase(response.getCode())) {
				showUnauthorizedDialog();
			}
		}

	}

	private void showSessionExpireDialog() {
		MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(
				context);
		dialogBuilder.setTitle(getString(R.string.error_title));
		dialogBuilder.setMessage(getString(R.string.network_error))
				.setPositiveButton(getString(R.string.OKLabel), (dialog, which) -> {
					// Only the stored session id is cleared here, whereas the unauthorized and
					// push dialogs perform a full global logout.
					PreferenceUtils.clearSessionId(context);
					restartApplication();
				});

		dialogBuilder.show();
	}

	private void showUnauthorizedDialog() {
		MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(
				context);
		dialogBuilder.setTitle(getString(R.string.error_title));
		dialogBuilder.setMessage(getString(R.string.network_error))
				.setPositiveButton(getString(R.string.OKLabel), (dialog, which) -> {
					((BlinkApplication) getApplication())
							.performGlobalLogout();
					restartApplication();
				});

		dialogBuilder.show();
	}

	private void restartApplication() {

		Intent intent;
		try {
			// finish only schedules this activity to close, so context can still start
			// HomeActivity on the next line.
			BaseActivity.this.finish();
			intent = new Intent(context, HomeActivity.class);
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	private void showGCMDialog(String gcmMessage) throws Exception {
		MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(
				context);
		dialogBuilder.setTitle(getString(R.string.error_title));
		dialogBuilder.setMessage(gcmMessage).setPositiveButton(
				getString(R.string.OKLabel), (dialog, which) -> {
					((BlinkApplication) getApplication())
							.performGlobalLogout();
					restartApplication();
				});

		dialogBuilder.show();

	}

	protected void showGCMChargerDialog(final GcmMessage gcmMessage) throws Exception {
		MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(
				context);
		// Charger-ready messages get the app name as title instead of the error title, but
		// pressing OK still logs out and restarts.
		dialogBuilder.setTitle(getString(R.string.app_name));
		dialogBuilder.setMessage(gcmMessage.message).setPositiveButton(
				getString(R.string.OKLabel), (dialog, which) -> {
					((BlinkApplication) getApplication())
							.performGlobalLogout();
					restartApplication();
				});

		dialogBuilder.show();
	}

	public final void setWebApiAuthListener(IWebAPIListener listener) {
		webApiAuthListener = listener;
	}

	private class GCMBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppUtils.showLog("GCM", "GCMBroadcastReceiver, msg received");
			try {
				String msg = intent.getStringExtra("GcmMessage");
				GcmMessage gcmMessage = NetworkUtils.convertStringToGcmMsg(msg);
				// The message type is upper-cased before it is compared with READY's state string,
				// and any other type gets the error-titled dialog. A null extra or a null type
				// throws, and the catch block only prints the exception.
				if (ChargerUtils.CHARGER_STATE.READY.getState().equals(gcmMessage.type.toUpperCase()))
					showGCMChargerDialog(gcmMessage);
				else {
					showGCMDialog(gcmMessage.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@TargetApi(11)
	public void hideNavigationBar(boolean lowProfile) {

		if (LibUtils.isHoneycombOrLater() && AppUtils.hasNavBar()) {
			// Flags build up by API level. Level 14 and later hide navigation. Level 16 adds the
			// stable, fullscreen and layout flags. Immersive-sticky is added on JB MR2 or later,
			// but only when there is no comb bar. Example: API 19 with no comb bar and lowProfile
			// true gives HIDE_NAVIGATION | LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | FULLSCREEN |
			// LAYOUT_FULLSCREEN | IMMERSIVE_STICKY.
			int flags = 0;
			int currentApiVersion = android.os.Build.VERSION.SDK_INT;

			if (currentApiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

				System.out.println("Build SDK 14");
			}

			if (currentApiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				System.out.println("Build SDK 16");
			}

			if (!AppUtils.hasCombBar(this)) {
				if (LibUtils.isJellyBeanMR2OrLater()) {
					flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
					System.out.println("Build SDK JellyBeanOrLater");
				}
			}
			if (lowProfile) {
				// On comb-bar devices the bar can only be dimmed, so the low-profile flag is used
				// there in place of hiding.
				flags |= AppUtils.hasCombBar(this) ? View.SYSTEM_UI_FLAG_LOW_PROFILE
						: View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			// When the outer check fails, the view's current visibility flags are left unchanged.
			mainView.setSystemUiVisibility(flags);
		}
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Reapplying the flags on every visibility change keeps the bars hidden after the system
		// or the user brings them back.
		hideNavigationBar(true);
	}

}
